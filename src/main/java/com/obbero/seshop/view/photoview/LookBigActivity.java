/*
 * Shows a full-screen pager of images whose paths come in the "image_list" extra. It opens at the
 * page given by the "i" extra (default 0) and closes when any image is tapped. Each page is a new
 * ImageView built in instantiateItem and removed in destroyItem, so the container holds only the
 * pages the pager keeps alive.
 */
package com.obbero.seshop.view.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.BitmapUtil;

import java.util.ArrayList;

/**
 * 查看大图:左右翻页,从第i张开始,点击图片关闭
 */
public class LookBigActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_big_image);
		@SuppressWarnings("unchecked")
		final ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("image_list");
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing extra gives an empty pager instead of a crash when the pager asks for
				// the count.
				return images == null ? 0 : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the ImageView itself, so an identity check matches what
				// instantiateItem returned.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(LookBigActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				BitmapUtil.display(LookBigActivity.this, image, images.get(position));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("i", 0));
	}
}
