/*
 * Shows tracking information for the order number passed in the intent: init requests it from the
 * service, and the success handler renders the returned HTML, or the error message, in the
 * WebView. The nested client keeps link navigation inside that WebView and hides the progress bar
 * once a page finishes or fails.
 */
package com.obbero.seshop.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;

import org.ksoap2.serialization.SoapObject;

public class OrderTrackActivitiy extends BaseActivity {

	private WebView webView;

	private ProgressBar progressBar;

	private WebSettings settings;

	private String order_sn;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_details);
		init();

	}

	private void init() {
		registBack();
		order_sn = getIntent().getStringExtra("order_sn");
		// 设置title栏，是否可见/返回可用/搜索可用，返回图片，返回文字，搜索文字
		initTitle(true, true, false, false, false, R.drawable.icon_back, "物流信息", -1, "", "");
		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());
		// The response arrives in onSuccessHttp under ORDERTRACK_CODE.
		HttpMethod.orderTrack(this, order_sn, UserInfo.instance(this).getPhone(), UrlConfig.ORDERTRACK_CODE);
	}

	class MyWebClicne extends WebViewClient {

		/**
		 * 重写父类方法，让新打开的页面在当前的webview中打开
		 */

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the url here keeps followed links in this WebView.
			view.loadUrl(url);
			return true;
		}

		/**
		 * 网页加载完成，进度条消失
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hiding the bar on error too keeps it from spinning after a failed load.
			progressBar.setVisibility(View.GONE);
		}
	}


	@Override
	public void onSuccessHttp(SoapObject soapObject, int operationTag) {
		super.onSuccessHttp(soapObject, operationTag);
		if(operationTag == UrlConfig.ORDERTRACK_CODE){
			System.out.println(soapObject);
			Bundle bundle = ParserFactory.parserOrderTrack(soapObject);
			int status = bundle.getInt("status");
			if(status == 1){
				String ht = bundle.getString("scan_infos");
				// scan_infos is loaded as HTML text with no base URL.
				webView.loadDataWithBaseURL(null, ht, "text/html", "utf-8", null);
			}else{
				String msg = bundle.getString("msg");
				// The failure message is rendered in the same WebView instead of a toast.
				webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
			}
		}
	}

}
