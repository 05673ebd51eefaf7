/*
 * Shows a web page in a WebView, loading it only when the "pageUrl" extra of the launching Intent
 * has an http or https scheme. MyWebClicne intercepts link clicks. Links containing
 * "onlineService" open OnlineServiceActivity, links containing "sn=" open goodsDetailActivity with
 * the extracted value, and all others load in place. The progress bar is hidden when a page
 * finishes, when loading fails, or at once if no page is loaded.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

/**
 * 功能模块:文化商城
 */
public class WhMallActivity extends BaseActivity{
                                                                                                                            
	   private WebSettings settings;  
	   private WebView webView;  
	   private ProgressBar progressBar;
	   /**
	    * Read once in initView and null when the extra is absent, which isWebUrl treats as not
	    * loadable.
	    */
	   private String pageUrl;
	
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  
		  setContentView(R.layout.layout_whmall_page);
		  initView();
		  
	   }   
	
	   private void initView() {
		  registBack();
		  
		  //页面参数
		  pageUrl = getIntent().getStringExtra("pageUrl");
		  initTitle(true, true, false, false, false, R.drawable.icon_back, "文化商城", -1, "", "");
		  
		  webView=(WebView) findViewById(R.id.MyWebView);  
		  progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		  
		  //获取WebSettings对象  
		  settings = webView.getSettings();  
		  //设置支持javascirpt  
		  settings.setJavaScriptEnabled(true);  
		  //滚动条覆盖在网页外侧  
		  webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);  
		  // Installed before loadUrl so the first page's link clicks and its finish and error
		  // callbacks go through MyWebClicne.
		  webView.setWebViewClient(new MyWebClicne());  
		  
		  // A wide viewport with overview mode starts the page zoomed out to fit the screen width.
		  webView.getSettings().setUseWideViewPort(true);
		  webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		  webView.getSettings().setLoadWithOverviewMode(true);
		  
		  // 加载网页
		  if (isWebUrl(pageUrl)) {
			 webView.loadUrl(pageUrl);
		  } else {
			 // Without a load no onPageFinished or onReceivedError will arrive, so the bar must be
			 // hidden here or it would keep spinning.
			 progressBar.setVisibility(View.GONE);
		  }
	   }
	   
	   private static boolean isWebUrl(String url) {
		  if (url == null) {
			 return false;
		  }
		  String scheme = Uri.parse(url).getScheme();
		  return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	   }
	   
	   @Override
	   protected void registBack() {
		  findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				ctx.finish();
			 }
			
		  });
	   }
	   
	   public DisplayMetrics getScreen(Activity activity) {  
		  DisplayMetrics dm = new DisplayMetrics();  
		  activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  return dm;     
		}
	
	   class MyWebClicne extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 // Checked before "sn=", so a URL containing both opens the online service screen;
			 // returning true stops the WebView from loading the URL itself.
			 if(url.indexOf("onlineService") >= 0){
				
				Intent intent = new Intent(ctx, OnlineServiceActivity.class);
				startActivity(intent);
				
				return true;
				
			 }
			 if(url.indexOf("sn=") >= 0){
				
				// The value goes out under the "goodsSN" key, which goodsDetailActivity reads in
				// its initView to build its page address.
				String sn = StringUtil.getUrlSn(url);
				Intent it = new Intent(ctx, goodsDetailActivity.class);
				it.putExtra("goodsSN", sn);
				startActivity(it);
				return true;
				
			 }else{
				// Returning false lets the WebView load every other link in place.
				return false;
			 }
		  }
		
		  @Override
		  public void onPageFinished(WebView view, String url) {
			 progressBar.setVisibility(View.GONE);//加载完网页进度条消失
					
		  }
	
		  @Override
		  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			 progressBar.setVisibility(View.GONE);//加载失败
		  }
	   }

}
