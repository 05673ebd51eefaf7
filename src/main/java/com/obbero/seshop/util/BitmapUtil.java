/*
 * Loads a remote image into an ImageView with xUtils, showing the gray color while it loads and
 * when it fails, and decoding as RGB_565 at 2 bytes per pixel instead of the 4 of ARGB_8888. A
 * null or empty url skips loading and sets the gray color at once. Both methods behave the same,
 * and each call configures a new BitmapUtils.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.obbero.seshop.R;

public class BitmapUtil {

	public static void display(Context context,ImageView iv,String url){
		BitmapUtils bu = new BitmapUtils(context);
		bu.configDefaultLoadingImage(new ColorDrawable(context.getResources().getColor(R.color.gray)));
		bu.configDefaultLoadFailedImage(new ColorDrawable(context.getResources().getColor(R.color.gray)));
		bu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		if (TextUtils.isEmpty(url))
			iv.setImageDrawable(new ColorDrawable(
					context.getResources().getColor(R.color.gray)));
		else
			bu.display(iv, url);
	}
	
	public static void displayHeader(Context context,ImageView iv,String url){
		BitmapUtils bu = new BitmapUtils(context);
		bu.configDefaultLoadingImage(new ColorDrawable(context.getResources().getColor(R.color.gray)));
		bu.configDefaultLoadFailedImage(new ColorDrawable(context.getResources().getColor(R.color.gray)));
		bu.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		if (TextUtils.isEmpty(url))
			iv.setImageDrawable(new ColorDrawable(
					context.getResources().getColor(R.color.gray)));
		else
			bu.display(iv, url);
	}
}
