/*
 * Prompt with a message and two choices; the caller's goSet and later listeners are bound to the
 * OK and cancel areas, and the caller also decides whether the dialog closes.
 */
package com.obbero.seshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obbero.seshop.R;

/**
 * 通知设置提示框:去设置,以后再说
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, String message, View.OnClickListener goSet, View.OnClickListener later) {
        super(context, R.style.NoticeDialog);
        setContentView(R.layout.dialog_notice);
        ((TextView) findViewById(R.id.tv_notice)).setText(message);
        findViewById(R.id.layout_dialog_ok).setOnClickListener(goSet);
        findViewById(R.id.layout_dialog_cancel).setOnClickListener(later);
    }
}
