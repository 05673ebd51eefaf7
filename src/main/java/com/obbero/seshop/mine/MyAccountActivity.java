/*
 * Hosts two account tabs, e-yuan and prepay, each shown by a fragment in realtabcontent under a
 * sliding orange cursor. Clicking a tab recolours the labels and animates the cursor via
 * setSelect, then rebuilds that tab's fragment so its data is requested again. The transaction
 * field is shared: toEPay and toYuPay open it, and hideFragment adds hide steps to it before the
 * commit. A successful CreateYGOrder reply rebuilds the prepay fragment.
 */
package com.obbero.seshop.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseFragmentActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;

import org.ksoap2.serialization.SoapObject;

/**
 *  账户的界面，EYuanPayFragment、YuPayFragment
 */
public class MyAccountActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout ll_four;
	private TextView tv_eyuanTab,tv_yuFuTab,tb_totalMoney;
	private DisplayMetrics displaysMetrics;
	private int currIndex;
	private ImageView cursor;
	private int width;
	private int cursorWidth; // 滚动游标的宽度
	private int gapWidth;
	private int cursorOffset;
	private FragmentTransaction transaction;
	private EYuanPayFragment ePayFragment;
	private YuPayFragment yuPayFragment;

	/**
	 * 我的账户
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_account);
		initView();
	}
	
	private void initView(){
		initTitle(true, true, false, false, false, R.drawable.icon_back, "我的帐号", -1, "", "");
		registBack();
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;
		cursorWidth = StringUtil.dip2px(this, 100);
		// With a 1080 px screen and a cursorWidth of 300, gapWidth is (1080 − 600) / 4 = 120 and
		// cursorOffset is 120·2 + 300 = 540. The cursor then spans 120–420, centred in the left
		// half, and after moving 540 px it spans 660–960, centred in the right half.
		gapWidth = (width - 2 * cursorWidth) / 4;
		cursorOffset = gapWidth * 2 + cursorWidth;
		
		tv_eyuanTab = (TextView) findViewById(R.id.tv_notice);
		tv_yuFuTab = (TextView) findViewById(R.id.tv_YuFu);
		ll_four = (LinearLayout) findViewById(R.id.ll_four);
		cursor = new ImageView(this);
		cursor.setBackgroundColor(Color.parseColor("#FF9500"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cursorWidth,StringUtil.dip2px(this, 4));
		// This left margin places the cursor under the first tab; the animations move it from
		// there.
		params.setMargins(gapWidth, 0, 0, 0);
		cursor.setLayoutParams(params);
		ll_four.addView(cursor);
		addListener();
		
		registBack();
		toEPay();
	}
	
	private void addListener() {
		tv_eyuanTab.setOnClickListener(this);
		tv_yuFuTab.setOnClickListener(this);
	}
	
	/**
	 * The existing e-yuan fragment is removed and a new one added on every call, so its
	 * onViewCreated requests run again on each switch.
	 */
	public void toEPay() {
		transaction = getSupportFragmentManager().beginTransaction();
		if (ePayFragment != null) {
			transaction.remove(ePayFragment);
		}
		ePayFragment = new EYuanPayFragment();
		transaction.add(R.id.realtabcontent, ePayFragment);
		hideFragment(ePayFragment);
		transaction.commitAllowingStateLoss();
	}
	
	public void toYuPay() {
		transaction = getSupportFragmentManager().beginTransaction();
		if (yuPayFragment != null) {
			transaction.remove(yuPayFragment);
		}
		yuPayFragment = new YuPayFragment();
		transaction.add(R.id.realtabcontent, yuPayFragment);
		hideFragment(yuPayFragment);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Must be called while transaction is open; it hides whichever of the two fragments is not f,
	 * skipping any that are null.
	 */
	private void hideFragment(Fragment f) {
		if (yuPayFragment != null && !yuPayFragment.equals(f)) {
			transaction.hide(yuPayFragment);
		}
		if (ePayFragment != null && !ePayFragment.equals(f)) {
			transaction.hide(ePayFragment);
		}
	}
	
	public void setSelect(int i) {
		if (0 == i) {
			tv_eyuanTab.setTextColor(Color.parseColor("#FF9500"));
			tv_yuFuTab.setTextColor(Color.parseColor("#555555"));
			// The cursor animates only when the index changes; clicking the selected tab just
			// recolours the labels. setFillAfter keeps the cursor drawn at the end position, since
			// the animation does not move the view's layout.
			if (currIndex == 1) {
				Animation animation = new TranslateAnimation(cursorOffset, 0, 0,0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		} else {
			tv_eyuanTab.setTextColor(Color.parseColor("#555555"));
			tv_yuFuTab.setTextColor(Color.parseColor("#FF9500"));
			if (currIndex == 0) {
				Animation animation = new TranslateAnimation(0, cursorOffset, 0,
						0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		}

		// currIndex starts at 0, matching the e-yuan tab that initView shows first.
		currIndex = i;
	}

	@Override
	public void onSuccessHttp(SoapObject obj, int id) {
		super.onSuccessHttp(obj, id);
		switch (id) {
		case UrlConfig.CreateYGOrder_CODE:
			System.out.println(obj);
			Bundle bundle = ParserFactory.CreateYGOrder(obj);
			int status = bundle.getInt("status");
			ToastUtil.makeLongText(this, bundle.getString("msg"));
			// The msg toast appears for both success and failure; only status 1 rebuilds the
			// prepay tab, and it does so without calling setSelect.
			if (1 == status) {
				toYuPay();
			}
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_OneKeyBuyYG:
			String phone = UserInfo.instance(MyAccountActivity.this).getPhone();
			HttpMethod.CreateYGOrder(phone, this, UrlConfig.CreateYGOrder_CODE);
			break;
		case R.id.tv_YG:
			TextView tv_YG = (TextView) findViewById(R.id.tv_YG);
			// The tag is cast to String, so it must hold a String or null.
			String goodsSN = (String) tv_YG.getTag();
			Intent intent = new Intent(this, goodsDetailActivity.class);
			intent.putExtra("goodsSN", goodsSN);
			startActivity(intent);
			break;
		case R.id.tv_notice:
			setSelect(0);
			toEPay();
			break;
		case R.id.tv_YuFu:
			setSelect(1);
			toYuPay();
			break;
		default:
			break;
		}
	}
	
	private void initData(){
		
	}
}
