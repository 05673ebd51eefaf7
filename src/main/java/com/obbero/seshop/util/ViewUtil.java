package com.obbero.seshop.util;

import android.view.MotionEvent;
import android.view.View;

public class ViewUtil {

	/**
	 * Replaces any existing touch listener on v.
	 */
	public static void clickSelector(final int selectBg, final int unSelectBg,
			View v) {
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View _v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					_v.setBackgroundResource(selectBg);
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					_v.setBackgroundResource(unSelectBg);
				// Returning false lets the view still handle clicks; only DOWN, UP and CANCEL change
				// the background.
				return false;
			}
		});
	}
}
