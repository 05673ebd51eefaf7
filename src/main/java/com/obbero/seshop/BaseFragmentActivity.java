/*
 * Base for fragment-hosting activities. It mirrors the plain activity base: it fills the title
 * bar, makes the left icon finish the activity, and runs one loading dialog from the HTTP
 * callbacks. Unlike that base, it does not override getResources, so the system font scale
 * applies. It is subscribed to EventBus from onResume to onStop. Subclasses call initTitle and
 * registBack after setContentView.
 */
package com.obbero.seshop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.util.ListItemCheckListener;
import com.obbero.seshop.util.LogUtil;
import com.obbero.seshop.widget.LoadingDialog;

import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;

/**
 * Activity基类
 *
 */
public class BaseFragmentActivity extends FragmentActivity implements ObserverCallBack, ListItemCheckListener {

    public TextView middle_tv, right_tv, left_tv;
    public ImageView left_iv, right_iv;
    /**
     * Points at this activity once onCreate runs; registBack's listener finishes through it.
     */
    public BaseFragmentActivity ctx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }

    /**
     * 初始化标题
     */
    public void initTitle(boolean left_iv_state, boolean middle_tv_state,
                          boolean right_iv_state, boolean left_tv_state, boolean right_tv_state,
                          int left_iv_res, String middle_text, int right_iv_res, String left_text,
                          String right_text) {
        // The ids are looked up in the activity's content view, so this must follow setContentView
        // with a layout holding all five; a missing id leaves a null field that the branch below
        // dereferences.
        left_iv = (ImageView) findViewById(R.id.left_iv);
        right_iv = (ImageView) findViewById(R.id.right_iv);
        left_tv = (TextView) findViewById(R.id.left_tv);
        middle_tv = (TextView) findViewById(R.id.tv_title);
        right_tv = (TextView) findViewById(R.id.right_tv);

        // A true flag shows the item with its image resource or text; false hides it with GONE, so
        // the matching argument is unused.
        if (left_iv_state) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setImageResource(left_iv_res);
        } else {
            left_iv.setVisibility(View.GONE);
        }
        if (middle_tv_state) {
            middle_tv.setVisibility(View.VISIBLE);
            middle_tv.setText(middle_text);
        } else {
            middle_tv.setVisibility(View.GONE);
        }
        if (right_iv_state) {
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setImageResource(right_iv_res);
        } else {
            right_iv.setVisibility(View.GONE);
        }
        if (left_tv_state) {
            left_tv.setVisibility(View.VISIBLE);
            left_tv.setText(left_text);
        } else {
            left_tv.setVisibility(View.GONE);
        }
        if (right_tv_state) {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(right_text);
        } else {
            right_tv.setVisibility(View.GONE);
        }
    }

    // 退出
    protected void registBack() {

        // Tapping the left title icon finishes the activity; the icon must already be in the
        // layout.
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ctx.finish();
            }
        });
    }
    /**
     * 更改背景颜色和样式
     *
     * @param and_background 未点击时背景
     * @param ind_background 点击时背景
     */
    protected static View.OnTouchListener clickSelectorBg(
            final int and_background, final int ind_background) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press shows the pressed background and release or cancel restores the
                    // normal one. Returning false leaves clicks working.
                    v.setBackgroundResource(ind_background);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(and_background);
                }
                return false;
            }
        };
    }

    /**
     * 更换图片充
     */
    protected static View.OnTouchListener clickSelectorImageView(
            final int and_background, final int ind_background) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view is cast to ImageView, so attaching this to another view type fails on
                // the first touch.
                ImageView mImageView = (ImageView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImageView.setImageResource(ind_background);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImageView.setImageResource(and_background);
                }
                return false;
            }
        };
    }


    private LoadingDialog loading_dialog;

    /**
     * 显示加载对话框
     */
    public void showWaitDialog() {
        // A previous dialog is dismissed and released before a new one is shown, so repeated
        // starts never stack dialogs.
        if (loading_dialog != null) {
            if (loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
            loading_dialog = null;
        }
        loading_dialog = new LoadingDialog(this);
        loading_dialog.show();
    }

    /**
     * 取消对话框
     */
    public void dismissDialog() {
        // The reference is dropped only while the dialog shows; otherwise the next showWaitDialog
        // discards it.
        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
            loading_dialog = null;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sticky events already posted are delivered on registration; unregister in onStop closes
        // the window.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is closed with the activity.
        dismissDialog();
    }

    @Override
    public void onStartHttp() {
        showWaitDialog();
    }

    @Override
    public void onFailureHttp(String error) {
        dismissDialog();
        LogUtil.e("onFailureHttp " + error);
    }

    @Override
    public void onSuccessHttp(SoapObject soapJson, int type) {
        // Subclasses handling the result must call super so the dialog closes.
        dismissDialog();
    }

    @Override
    public void onCheck(boolean b, int position) {

    }

    @Override
    public void onClick(int type, int postion) {

    }

}
