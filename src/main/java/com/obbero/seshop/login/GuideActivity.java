/*
 * Shows the first-launch guide as two full-screen images in a ViewPager with a row of dot
 * indicators. Tapping the second image clears the first-launch flag, sets the reward-alert flag
 * and opens HomeActivity, passing on any goodsSN or pushUrl extras this screen was started with.
 * Every click that reaches onClick also finishes this activity.
 */
package com.obbero.seshop.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private LinearLayout point_layout;
	private ImageView pointImageViews[];
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
    private SpUtil sharedPreferenceUtil;
    private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Number of indicator dots; it has to match the number of pages built in setBinner.
	 */
	private final int BOOT_LENGTH = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		initView();
	}

	/**
	 * Builds the dots, the pages and the adapter; it runs from initView after point_layout and
	 * mViewPager are looked up, since both are used here.
	 */
	private void setBinner() {
		// 页面指示点
		pointImageViews = new ImageView[BOOT_LENGTH];
		for (int i = 0; i < pointImageViews.length; i++) {
			ImageView point = new ImageView(this);
			// Each dot is 10x10 pixels with a 12-pixel left margin; the first starts in the
			// focused style because page 0 is shown first.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(12, 0, 0, 0);
			point.setLayoutParams(lp);
			pointImageViews[i] = point;
			if (i == 0) {
				pointImageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				pointImageViews[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
			point_layout.addView(pointImageViews[i]);
		}
		ArrayList<View> views = new ArrayList<View>();
		ImageView image1 = new ImageView(this);
		image1.setBackgroundResource(R.drawable.img_boot1);
		// 最后一页点击进入首页
		ImageView image2 = new ImageView(this);
		// Fixed id lets onClick recognise the last page.
		image2.setId(10002);
		image2.setBackgroundResource(R.drawable.img_boot2);
		image2.setOnClickListener(GuideActivity.this);
		views.add(image1);
		views.add(image2);
		// instantiateItem adds the prebuilt view and returns that same view as the page key, which
		// isViewFromObject then matches by identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	private void initView() {
		point_layout = (LinearLayout) findViewById(R.id.point_layout);
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		setBinner();
	}

	@Override
	public void onClick(View v) {
		// Only the last page's id opens home; the finish() below runs for any click.
		if (v.getId() == 10002) {
			UserInfo.saveIsFirst(GuideActivity.this, false);
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this, HomeActivity.class);
			// Push and goods extras are copied unchanged to HomeActivity's intent, each only when
			// present.
			if(getIntent().hasExtra("goodsSN")){
				intent.putExtra("goodsSN", getIntent().getStringExtra("goodsSN"));
			}
			if (getIntent().hasExtra("pushUrl")) {
				intent.putExtra("pushUrl",
						getIntent().getStringExtra("pushUrl"));
			}
			UserInfo.saveIsShowRewardAlert(ctx, true);
			startActivity(intent);
		}
		finish();
	}

}
