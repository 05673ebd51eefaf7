/*
 * Counts down on a button, keeping it unclickable and gray and showing the seconds left, then
 * makes it pressable again when the time runs out.
 */
package com.obbero.seshop.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.obbero.seshop.R;

public class TimeCount extends CountDownTimer {
	Button v = null;

	public TimeCount(long millisInFuture, long countDownInterval, Button v) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.v = v;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		v.setText("重新获取");
		v.setClickable(true);
		v.setBackgroundResource(R.anim.btn_bg_click);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		v.setClickable(false);
		// Whole seconds, truncated: 59999 ms left shows 59.
		v.setText(millisUntilFinished / 1000 + "秒");
		v.setOnTouchListener(null);
		v.setBackgroundResource(R.anim.btn_gray_yuan);

	}

}
