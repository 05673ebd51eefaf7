/*
 * Shows messages through one shared toast centered on screen, so a new message replaces the
 * visible one instead of queuing behind it.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

	private static int duration;

	private static Toast t;

	/**
	 * The toast is rebuilt only when the duration differs from the last call or no toast exists
	 * yet; otherwise only its text is swapped. duration starts at 0, which equals LENGTH_SHORT, so
	 * a first short call takes the null branch and a first long call takes the rebuild branch.
	 */
	private static void makeText(Context context, String text, int duration) {
		if (ToastUtil.duration != duration) {
			if (t != null)
				t.cancel();
			// The shared toast holds the application context, not the caller's screen.
			t = Toast.makeText(context.getApplicationContext(), text, duration);
			t.setGravity(Gravity.CENTER, 0, 0);
		} else if (t == null) {
			t = Toast.makeText(context.getApplicationContext(), text, duration);
			t.setGravity(Gravity.CENTER, 0, 0);
		} else
			t.setText(text);
		ToastUtil.duration = duration;
		t.show();
	}

	public static void makeText(Context context, int resId, int duration) {
		makeText(context, context.getResources().getString(resId), duration);
	}

	public static void makeShortText(Context context, String text) {
		makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static void makeShortText(Context context, int resId) {
		makeText(context, resId, Toast.LENGTH_SHORT);
	}

	public static void makeLongText(Context context, String text) {
		makeText(context, text, Toast.LENGTH_LONG);
	}

	public static void makeLongText(Context context, int resId) {
		makeText(context, resId, Toast.LENGTH_LONG);
	}
}
