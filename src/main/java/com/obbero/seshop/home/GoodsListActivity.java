/*
 * Shows a product list page in a WebView, building the address from the intent extras "pageUrl",
 * "isSearch" and "goodsListCaption". initView picks one of three addresses: the category page with
 * the encoded pageUrl, the search address itself, or a fixed hot-goods page. It then sets the
 * title and loads the page. Link taps go through MyWebClicne, which opens native screens instead.
 * Mall links open WhMallActivity, links with "sn=" open the goods detail screen, and other ".htm"
 * links open a new GoodsListActivity with a caption taken from the keyword. The progress bar is
 * hidden when a page finishes or fails.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GoodsListActivity extends BaseActivity {
	private WebView webView;
	private WebSettings settings;
	private ProgressBar progressBar;
	public String goodsListCaption;
	private String pageUrl;
	private boolean isSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods_list);
		initView();

	}

	private void initView() {
		registBack();

		pageUrl = getIntent().getStringExtra("pageUrl");
		isSearch = getIntent().getBooleanExtra("isSearch", false);

		goodsListCaption = getIntent().getStringExtra("goodsListCaption");
		// A missing or empty caption falls back to the default list title, so a caller may omit
		// the extra.
		if (goodsListCaption == null || "".equals(goodsListCaption)) {
			goodsListCaption = "商品列表";
		}

		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebClicne());


		// pageUrl is encoded as one query value, so any "&" or "?" inside it stays part of that
		// value and does not become a separate parameter.
		String url = "https://m.shop.example/CategoryProducts.aspx?pageUrl=" + Uri.encode(pageUrl) + "&isApp=true";
		// 搜索时直接使用传入的地址，并追加App标识
		if(isSearch)
		{
			url = pageUrl.replace("search3", "m") + (pageUrl.contains("?") ? "&" : "?") + "isApp=true";
		}

		// This is checked after the search branch, so a hot-goods address overrides both the
		// caption and the address set above.
		if(pageUrl.indexOf("hotGoodsList.htm") > -1)
		{
			goodsListCaption = "特别关注";
			url = "https://m.shop.example/hotGoodsList.aspx?isApp=true";
		}

		Log.v("url:", url);
		// The title is set only after the caption may have been changed by the hot-goods branch,
		// so it shows the final caption.
		initTitle(true, true, false, false, false, R.drawable.icon_back, goodsListCaption, -1, "", "");

		webView.loadUrl(url);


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

	/**
	 * Fills a new DisplayMetrics with the metrics of the given activity's default display and
	 * returns it.
	 */
	public DisplayMetrics getScreen(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	class MyWebClicne extends WebViewClient {
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.v("=======url:======", url);
			// 商城链接
			if (url.toLowerCase().indexOf("wh.shop.example") >= 0) {
				Intent intent = new Intent(ctx, WhMallActivity.class);
				intent.putExtra("pageUrl", url);
				startActivity(intent);
			}

			// 商品详情
			else if (url.indexOf("sn=") >= 0) {
				// sn is the sn value without later parameters: "?sn=123&x=1" gives "123".
				String sn = StringUtil.getUrlSn(url);
				Intent intent = new Intent(ctx, goodsDetailActivity.class);
				intent.putExtra("goodsSN", sn);
				startActivity(intent);
			}

			// 商品列表
			else if (url.indexOf(".htm") >= 0) {
				Intent intent = new Intent(ctx, GoodsListActivity.class);
				intent.putExtra("pageUrl", url);

				if (url.indexOf("KeyWordsSearch") >= 0) {
					// This skips "KeyWordsSearch" (14 chars) plus one separator, then keeps the
					// text between the next "-" and the next ".". For example,
					// "KeyWordsSearch-1-abc.htm" gives "abc". With no "." after it, the rest is kept.
					String str1 = url.substring(Math.min(url.indexOf("KeyWordsSearch")+14+1, url.length()));
					// If there is no "-", indexOf gives -1 and the +1 makes it 0, so the whole
					// string is kept.
					str1 = str1.substring(str1.indexOf("-") + 1);
					str1 = str1.substring(0, str1.indexOf(".") >= 0 ? str1.indexOf(".") : str1.length());
					String keyWord = null;
					try {
						keyWord = URLDecoder.decode(str1,"utf-8");
					} catch (UnsupportedEncodingException e) {
						// An empty caption here is replaced by the default title in the new
						// activity's initView.
						keyWord = "";
					}
					intent.putExtra("goodsListCaption",keyWord);
				}
				// This check is case-sensitive, so "KeyWordsSearch" alone does not match it; only
				// a lowercase "search" elsewhere in the address sets isSearch.
				if (url.indexOf("search") >= 0) {
					intent.putExtra("isSearch",true);
				}
				startActivity(intent);
			}

			// Every URL is reported as handled, so a link matching none of the branches neither
			// loads here nor leaves the current page.
			return true;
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
