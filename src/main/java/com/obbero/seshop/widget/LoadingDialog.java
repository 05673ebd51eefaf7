/*
 * Waiting dialog shown during network requests; a touch outside it does not close it, though the
 * back key still can.
 */
package com.obbero.seshop.widget;

import android.app.Dialog;
import android.content.Context;

import com.obbero.seshop.R;

/**
 * 网络请求时的等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
