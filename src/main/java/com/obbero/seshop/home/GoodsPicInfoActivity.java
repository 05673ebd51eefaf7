/*
 * Shows a product's picture-and-text details. init reads the "pId" extra, sets the title and
 * prepares the WebView, then sends the request tagged GOODSPICINFO_CODE. onSuccessHttp picks out
 * that tag and parses the reply. On status 1 it renders the returned HTML; otherwise it shows the
 * reply's message as a toast.
 */
package com.obbero.seshop.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.ToastUtil;

import org.ksoap2.serialization.SoapObject;

public class GoodsPicInfoActivity extends BaseActivity {
	private WebView webView;
	private String pId;
	private WebSettings settings;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview_details);
		init();
	}

	private void init() {
		registBack();
		pId = getIntent().getStringExtra("pId");

		initTitle(true, true, false, false, false, R.drawable.icon_back, "图文详情",
				-1, "", "");
		
		 webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);


		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());

		
		// The request is sent last, after webView is assigned, because onSuccessHttp writes into
		// webView.
		HttpMethod.goodsPicInfo(this, pId, UrlConfig.GOODSPICINFO_CODE);
		
	}

	@Override
	public void onSuccessHttp(SoapObject result, int tag) {
		super.onSuccessHttp(result, tag);
		// Replies with other tags are left to the superclass call above.
		if (tag == UrlConfig.GOODSPICINFO_CODE) {
			System.out.println(result);
			Bundle data = ParserFactory.parserGoodsPicInfo(result);
			if (data.getInt("status") == 1) {
				// Despite the key's name, the value is rendered as HTML markup; it is not loaded
				// as an address.
				String str = data.getString("content_url");
				
				// 解决中文乱码
				webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);// 这种写法可以正确解码
				
			}else {
				ToastUtil.makeLongText(this, data.getString("msg"));
			}
		}
	}

	class MyWebClicne extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Tapped links open in this same WebView, so navigation stays inside the screen.
			view.loadUrl(url);// 使用当前WebView处理跳转
			return true;// true表示此事件在此处被处理，不需要再广播
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
