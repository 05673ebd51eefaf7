/*
 * Shows the cart as a web page in a WebView with JavaScript on and turns four in-page link targets
 * into result codes for the calling screen. Back presses step through web history first, and only
 * when no history is left does the key reach BaseActivity. When the page navigates to one of the
 * four known addresses, the activity sets a result code and finishes instead of loading that page.
 */
package com.obbero.seshop.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;

/**
 * 功能模块:购物车(网页)
 */
public class shopCartNewActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shopcart_new);
		registBack();
		initTitle(true, true, false, false, false, R.drawable.icon_back, "购物车", -1, "", "");
		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// DOM storage is enabled so the page's localStorage works.
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyWebClicne());
		webView.loadUrl("https://m.shop.example/shop/MobileUI/shopCart.htm");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history: after one in-page link, the first
		// back returns to the cart page and the second falls through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebClicne extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matching uses exact string equality, so the same address with a query or without its
			// trailing slash is not matched; any URL that is not matched returns false and the
			// WebView loads it normally.
			int result;
			if (url.equals("https://m.shop.example/")) {//跳转首页
				result = 1;
			} else if (url.equals("https://m.shop.example/shop/MobileUI/mine/index.htm")) {//跳转个人中心
				result = 2;
			} else if (url.equals("https://m.shop.example/searchNavigation.htm")) {//跳转搜索页
				result = 3;
			} else if (url.equals("https://m.shop.example/shop/MobileUI/mine/myConcern.htm")) {//跳转我的收藏
				result = 6;
			} else {
				return false;
			}
			setResult(result);
			finish();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The progress bar is hidden both when a page finishes and when loading fails, so a
			// failed load does not leave it spinning.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
