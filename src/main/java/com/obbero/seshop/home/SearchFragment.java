/*
 * Hosts a JavaScript-enabled WebView that shows the search navigation page and turns some of its
 * link taps into native screens. initView loads the page as soon as the view exists. The inner
 * WebViewClient then checks each navigation: the home address switches the parent's tab, links
 * with an sn= parameter open goods details for a result, and two page names open the gift-box
 * category list or the daily discount screen. Results from the details screen arrive in
 * onActivityResult and are passed on to the hosting HomeActivity. Because that activity is cast
 * from getActivity, it must be the host.
 */
package com.obbero.seshop.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.sort.ClassIficationActivity;
import com.obbero.seshop.util.StringUtil;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
	private WebView webView;
	// 加载进度条
	private ProgressBar progressBar;
	private WebSettings settings;
	// 搜索导航页面url
	private String searchNavigationUrl = "https://m.shop.example/searchNavigationApp.htm";
	// 输入历史纪录
	private String searchHistoryWords;
	private HomeActivity parentActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.activity_search, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initData();
	}

	private void initView(View view) {
		parentActivity = (HomeActivity) getActivity();
		webView = (WebView) view.findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());

		view.findViewById(R.id.MyWebView).requestFocus();
		webView.loadUrl(searchNavigationUrl);
	}

	// 类似刷新 再次加载url
	public void ReloadUrl() {
		webView.loadUrl(searchNavigationUrl);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("=====【searchFg】requestCode======", requestCode + "");
		Log.v("=====【searchFg】resultCode======", resultCode + "");
		// Forwarding lets HomeActivity handle the REQUEST_CODE_SWITCH_TAB results raised by this
		// fragment's own startActivityForResult.
		parentActivity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}

	private void initData() {

	}

	// 重写webView的client
	class MyWebClicne extends WebViewClient {
		/**
		 * The checks run in order and the first match wins, so a URL containing both sn= and
		 * zt_lh.html opens goods details. Returning true cancels the WebView load, while false
		 * lets the page load in place.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击的是首页地址则切回首页
			if (url.toLowerCase().equals("https://m.shop.example/") ){
				// The URL is lowercased before an exact comparison, so only the bare root address,
				// in any letter case, switches tabs; any path after the slash falls through.
				parentActivity.toHomePager(parentActivity.tab1_tv);
				
				return true;
			}

			if (url.indexOf("sn=") >= 0) {
				// The serial is the sn value alone, so "...?sn=A12&x=1" yields "A12".
				String goodsSN = StringUtil.getUrlSn(url);
				Intent intent = new Intent(ctx, goodsDetailActivity.class);
				intent.putExtra("goodsSN", goodsSN);

				// 发出一个请求从搜索界面到商品详情界面
				startActivityForResult(intent, HomeActivity.REQUEST_CODE_SWITCH_TAB);
				return true;
			}

			if (url.indexOf("zt_lh.html") >= 0) {
				// 礼盒推荐 进入分类界面 关键字为礼盒
				Intent intent = new Intent(ctx, ClassIficationActivity.class);
				intent.putExtra("keyWord", "礼盒");
				startActivity(intent);
				return true;
			}

			if (url.indexOf("jrtj.html") >= 0) {
				// 每日优惠
				Intent intent = new Intent(ctx, everydayDiscountActivity.class);
				startActivity(intent);
				return true;
			}

			Log.v("url:", url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The bar is hidden here and again on error, so it disappears whichever way a load
			// ends.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {

			progressBar.setVisibility(View.GONE);

		}

	}

}
