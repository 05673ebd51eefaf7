/*
 * Shows the shopping-coupon top-up page inside a WebView with JavaScript enabled, loading a mobile
 * page whose query carries the stored phone as the passport parameter. A progress bar is shown
 * before loading and hidden by the inner WebViewClient when the page finishes or fails. The
 * list-click and pull-to-refresh callbacks have empty bodies. Among HTTP replies, only id 81 gets
 * a case, and it is just printed.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;

import org.ksoap2.serialization.SoapObject;

/**
 * 购物券充值E元界面
 *
 */
public class CouponFillEyuanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Context context;
	private WebView webView;
	private ProgressBar progressBar;
	private WebSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_fill_eyuan);
		context = this;
		initView();
		
	}
	

	private void initView() {
		
		initTitle(true, true, false, false, false, R.drawable.icon_back, "购物券充值", -1, "", "");
		registBack();
		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());
		String phone = UserInfo.instance(this).getPhone();
		String couponFillEyuanUrl = "https://m.shop.example/shop/MobileUI/mine/CouponFillEyuan.htm?isApp=true&passport=" + phone;
		System.out.println("couponFillEyuanUrl:" + couponFillEyuanUrl);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(couponFillEyuanUrl);
	}

	@Override
	public void onSuccessHttp(SoapObject obj, int id) {
		switch (id) {
		case 81:
			System.out.println(obj);
			break;

		default:
			break;
		}
		super.onSuccessHttp(obj, id);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	 class MyWebClicne  extends WebViewClient {
		 @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("url:", url);
			// Returning false lets the WebView load each followed link itself, inside this screen,
			// instead of handing it to another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		/**
		 * The error callback hides the progress bar as well, so a failed load also clears it.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
				progressBar.setVisibility(View.GONE);
		}
	}

}
