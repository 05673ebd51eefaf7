/*
 * Confirmation dialog showing a message with OK and cancel areas; the caller's listeners are
 * attached as given, so closing the dialog on either click is left to them.
 */
package com.obbero.seshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obbero.seshop.R;

/**
 * 确认框:提示文字,确定与取消
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String message, View.OnClickListener ok, View.OnClickListener cancel) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_cusom_dialog);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(message);
        findViewById(R.id.layout_dialog_ok).setOnClickListener(ok);
        findViewById(R.id.layout_dialog_cancel).setOnClickListener(cancel);
    }
}
