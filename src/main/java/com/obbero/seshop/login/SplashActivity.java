/*
 * Launch screen that holds the app behind a privacy-policy page shown in a WebView, then forwards
 * to the guide or the home screen. If the stored agreement flag is set, it forwards at once.
 * Otherwise the policy page loads, and the WebViewClient watches for two exact URLs: one closes
 * the activity, and the other saves the agreement and forwards. An exit extra, checked both at
 * creation and on a new intent, finishes the activity instead.
 */
package com.obbero.seshop.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;

/**
 * 启动页:未同意隐私政策时先显示政策页;首次启动进入引导页,否则进入首页
 */
public class SplashActivity extends BaseActivity {

	private static final String POLICY_URL = "https://m.shop.example/shop/MobileUI/mine/firstPopPrivacyPolicy.html";

	private ImageView Img_tip;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断是否关闭该activity
		if (getIntent().getBooleanExtra(OpenClickActivity.TAG_EXIT, false)) {
			finish();
			return;
		}
		setContentView(R.layout.layout_splash);
		// Returning after goOn skips the WebView setup; Img_tip and progressBar stay null on this
		// path, and only the WebViewClient uses them.
		if (UserInfo.getIsAgreePrivacyPolicy(this)) {
			goOn();
			return;
		}
		Img_tip = (ImageView) findViewById(R.id.Img_tip);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		WebView MyWebView = (WebView) findViewById(R.id.MyWebView);
		MyWebView.getSettings().setJavaScriptEnabled(true);
		// No cache, so each launch fetches the policy page from the network.
		MyWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		MyWebView.setWebViewClient(new MyWebClicne());
		MyWebView.loadUrl(POLICY_URL);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null && intent.getBooleanExtra(OpenClickActivity.TAG_EXIT, false)) {
			finish();
		}
	}

	/**
	 * 首次启动进入引导页,否则进入首页;推送带来的参数和链接一并传过去
	 */
	private void goOn() {
		Intent intent = new Intent(this, UserInfo.getIsFirst(this) ? GuideActivity.class : HomeActivity.class);
		// Extras and the data URI are copied from the launching intent so that a push payload
		// reaches the next screen; a null data URI leaves the new intent without data.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		intent.setData(getIntent().getData());
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Finishing after the start keeps the splash screen off the back stack.
		finish();
	}

	class MyWebClicne extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.equals("http://m.shop.example/closeApp.html")) {
				finish();
				return true;
			} else if (url.equals("https://m.shop.example/agreed.html")) {
				// Saved before goOn, so the next launch takes the early branch in onCreate and
				// skips the policy page.
				UserInfo.saveIsAgreePrivacyPolicy(ctx, true);
				goOn();
				return true;
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			// Img_tip is hidden only when the policy URL itself finishes loading, not for any
			// other page.
			if (url.equals(POLICY_URL)) {
				Img_tip.setVisibility(View.GONE);
			}
		}
	}
}
