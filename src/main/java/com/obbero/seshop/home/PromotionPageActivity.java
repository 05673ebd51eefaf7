/*
 * Shows the shop's promotion page in a WebView with JavaScript enabled, under a title bar whose
 * back icon closes the screen. Links containing sn= open the native goods detail screen with the
 * serial number taken from the URL. All other links load inside the WebView, and the progress bar
 * is hidden once a page finishes or fails.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.util.StringUtil;

public class PromotionPageActivity extends BaseActivity {

	private WebView webView;
	private WebSettings settings;
	private ProgressBar progressBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_everyday_discount);
		initView();
	}

	private void initView() {
		registBack();
		initTitle(true, true, false, false, false, R.drawable.icon_back, "促销", -1, "", "");
		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// 设置WebView属性，能够执行Javascript脚本
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());

        String url = "https://m.shop.example/promotionPage.aspx";
		webView.loadUrl(url);
	}

	@Override
	protected void registBack() {
		findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ctx.finish();
			}
		});
	}

	/**
	 * 获取窗口大小
	 */
	public DisplayMetrics getScreen(Activity activity) {
		// Reads the size and density of the given activity's default display.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;

	}

	class MyWebClicne extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the goods link itself.
			if(url.indexOf("sn=") >= 0) {
				//界面跳转
				String goodsSN = StringUtil.getUrlSn(url);
					Intent intent = new Intent(ctx, goodsDetailActivity.class);
					intent.putExtra("goodsSN", goodsSN);
					startActivity(intent);
					return true;
			}else {
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
