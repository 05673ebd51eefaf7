/*
 * Shows goods for a keyword or a category in one of two modes. With the default keyword it loads
 * an HTML page into a WebView and routes taps on its links to other screens; otherwise it pages a
 * pull-to-refresh list under three sort tabs (newest, price, popularity). Each tab keeps its own
 * list, and searchType decides which list a tab tap, a reply, a pull or an item tap works on.
 * Requests go out through HttpMethod with a request code, and onSuccessHttp parses each reply by
 * that code and appends it. catId picks the request: empty uses the keyword search, otherwise the
 * category goods list.
 */
package com.obbero.seshop.sort;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.SearchHistory;
import com.obbero.seshop.home.GoodsListActivity;
import com.obbero.seshop.home.everydayDiscountActivity;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.SearchListAdapter;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

/**
 * 分类里面所有商品
 * 
 * @ClassName: ClassIficationActivity
 * 
 */
public class ClassIficationActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private SearchListAdapter adapter;
	private ImageView cursor, img1, img2, img3;
	/**
	 * currIndex is the selected tab, 0 to 2; cursorOffset is the pixel step between neighbouring
	 * tab positions, computed in initView.
	 */
	private int currIndex, cursorOffset, cursorWidth, gapWidth, width;
	private LinearLayout ll_four;
	private DisplayMetrics displaysMetrics;
	private String catId, keyWord;
	/**
	 * One cache per sort tab, so switching back to a tab can redraw it without a new request.
	 */
	private ArrayList<HashMap<String, String>> newList = null;// 最新商品
	private ArrayList<HashMap<String, String>> priceList = null;// 价格
	private ArrayList<HashMap<String, String>> popularityList = null;// 最热
	/**
	 * 1-based page number sent with each request; every page asks for 10 items.
	 */
	private int currentPage = 1;
	/**
	 * Current sort key, and also the selector for which of the three lists gets replies, pulls and
	 * item taps. Values used are newproduct_down, price_up, price_down and popularity_down.
	 */
	private String searchType = "newproduct_down";
	private boolean priceUp = false;

	// 显示web商品页面
	private WebView webView;
	private RelativeLayout layout_webview, layout_sort;
	private ProgressBar progressBar;
	private WebSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classif_details);
		initView();
		initData();
	}

	private void initView() {
		keyWord = getIntent().getStringExtra("keyWord");
		// An absent or empty keyword falls back to the default keyword, which further down selects
		// web mode.
		if ("".equals(keyWord) || keyWord == null)
			keyWord = "所有商品";
		catId = getIntent().getStringExtra("catId");
		initTitle(true, true, false, false, false, R.drawable.icon_back,
				keyWord, -1, "", "");
		registBack();

		// 调用初始化横线数据
		displaysMetrics = StringUtil.getDisplayMetrics(ClassIficationActivity.this);
		width = displaysMetrics.widthPixels;
		cursorWidth = StringUtil.dip2px(ClassIficationActivity.this, 90);
		// Three cursors and eight equal gaps share the screen width. For example, a width of 1080
		// and a cursor of 270 px give (1080 - 810) / 8 = 33, because integer division drops the
		// 0.75, and the step between tabs is then 3 * 33 + 270 = 369.
		gapWidth = (width - cursorWidth * 3) / 8;
		cursorOffset = gapWidth * 3 + cursorWidth;

		img1 = (ImageView) findViewById(R.id.classif_img1);
		img1.setOnClickListener(this);
		img2 = (ImageView) findViewById(R.id.classif_img2);
		img2.setOnClickListener(this);
		img3 = (ImageView) findViewById(R.id.classif_img3);
		img3.setOnClickListener(this);

		ll_four = (LinearLayout) findViewById(R.id.ci_four);
		cursor = new ImageView(ClassIficationActivity.this);
		cursor.setBackgroundColor(Color.parseColor("#FF9500"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				cursorWidth, StringUtil.dip2px(ClassIficationActivity.this,
						4));
		// A left margin of one gap puts the resting cursor under the first tab; the animations in
		// setSelect move it relative to this spot.
		lp.setMargins(gapWidth, 0, 0, 0);
		cursor.setLayoutParams(lp);
		ll_four.addView(cursor);

		listView = (PullToRefreshListView) findViewById(R.id.classif_details);
		listView.getRefreshableView().setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// 设置下拉刷新和加载更多都能使用
		listView.setMode(Mode.BOTH);
		
		layout_webview = (RelativeLayout) findViewById(R.id.layout_webview);
		layout_sort = (RelativeLayout) findViewById(R.id.layout_sort);

		webView = (WebView) findViewById(R.id.MyWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The client intercepts every link tap in the page; see MyWebClicne.
		webView.setWebViewClient(new MyWebClicne());
		
		System.out.println("------------keyWord:" + keyWord);
		// Web mode hides the sort bar and the list and asks for the full page; the reply arrives
		// in onSuccessHttp under LoadSearchAllPage_CODE.
		if ("所有商品".equals(keyWord)) {
			layout_webview.setVisibility(View.VISIBLE);
			layout_sort.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			System.out.println("------------显示全部商品-------------------------------");
			HttpMethod.LoadSearchAllPage(ClassIficationActivity.this, UrlConfig.LoadSearchAllPage_CODE);
		} else {
			layout_webview.setVisibility(View.GONE);
			// An empty catId means a keyword search, so the search request is used; otherwise the
			// category request is used.
			if (StringUtil.isEmpty(catId)) {
				callSearchData();
			} else {
				callGoodData();
			}
		}
	}

	/**
	 * Runs after initView has already sent the first request, and the lists and adapter must exist
	 * before onSuccessHttp appends to them. The adapter starts on newList because the default
	 * searchType is newproduct_down.
	 */
	private void initData() {
		priceList = new ArrayList<HashMap<String, String>>();
		popularityList = new ArrayList<HashMap<String, String>>();
		newList = new ArrayList<HashMap<String, String>>();
		adapter = new SearchListAdapter(ClassIficationActivity.this, newList);
		listView.setAdapter(adapter);
	}

	/**
	 * Swaps the three tab images so that only the chosen item shows its selected drawable, and
	 * slides the cursor from the currIndex position to the item position. The positions are 0,
	 * cursorOffset and 2 * cursorOffset from the resting spot, so with cursorOffset 369, moving
	 * from tab 0 to tab 2 animates from 0 to 738. Tapping the current tab runs no animation.
	 * setFillAfter keeps the cursor at the end point, because the animation does not move its
	 * layout position.
	 */
	@SuppressLint("NewApi")
	public void setSelect(int item) {// 设置导航条
		if (item == 0) {
			img1.setImageResource(R.drawable.xinpin02);
			img2.setImageResource(R.drawable.jiage01);
			img3.setImageResource(R.drawable.renqi01);

			if (currIndex == 2) {
				TranslateAnimation animation = new TranslateAnimation(
						cursorOffset * 2, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			} else if (currIndex == 1) {
				TranslateAnimation animation = new TranslateAnimation(
						cursorOffset, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}

		} else if (item == 1) {
			img1.setImageResource(R.drawable.xinpin01);
			img2.setImageResource(R.drawable.jiage02);
			img3.setImageResource(R.drawable.renqi01);
			if (currIndex == 2) {
				TranslateAnimation animation = new TranslateAnimation(
						cursorOffset * 2, cursorOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			} else if (currIndex == 0) {
				TranslateAnimation animation = new TranslateAnimation(0,
						cursorOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		} else if (item == 2) {
			img1.setImageResource(R.drawable.xinpin01);
			img2.setImageResource(R.drawable.jiage01);
			img3.setImageResource(R.drawable.renqi02);
			if (currIndex == 0) {
				TranslateAnimation animation = new TranslateAnimation(0,
						cursorOffset * 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			} else if (currIndex == 1) {
				TranslateAnimation animation = new TranslateAnimation(
						cursorOffset, cursorOffset * 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		}
		// Recorded only after the animation, since the animation needs the previous index as its
		// start.
		currIndex = item;
	}

	private void callSearchData() {
		// The fixed page size of 10 matches the page count worked out in onClick.
		HttpMethod.searchList(ClassIficationActivity.this, currentPage + "",
				"10", keyWord, searchType, UrlConfig.SEARCHLIST_CODE);
	}

	private void callGoodData() {
		HttpMethod.goodsList(ClassIficationActivity.this, currentPage + "",
				"10", catId, searchType, UrlConfig.GOODSLIST_CODE);
	}

	@Override
	public void onClick(View v) {
		// 切换排序后从第一页取;已有数据的标签页接着它已取到的页
		currentPage = 1;
		switch (v.getId()) {
		case R.id.classif_img1:
			setSelect(0);
			// A tab with cached rows is shown without a request. For example, 25 cached rows give
			// (25 + 9) / 10 = 3, so the next pull-up asks for page 4.
			if (newList != null && newList.size() >= 1) {
				searchType = "newproduct_down";
				currentPage = (newList.size() + 9) / 10;// 已取到的页数
				adapter.notifyDataSetChanged(newList);
				return;
			}
			searchType = "newproduct_down";
			if (StringUtil.isEmpty(catId)) {
				callSearchData();
			} else {
				callGoodData();
			}
			break;
		case R.id.classif_img2:
			setSelect(1);
			// Tapping price while already on price flips the direction, clears the price cache and
			// fetches again from page 1, since currentPage was reset above. Coming from another
			// tab reuses the cache if it has rows.
			if (searchType.equals("price_up")) {
				priceList.clear();
				searchType = "price_down";
				if (StringUtil.isEmpty(catId)) {
					callSearchData();
				} else {
					callGoodData();
				}
			} else if (searchType.equals("price_down")) {
				priceList.clear();
				searchType = "price_up";
				if (StringUtil.isEmpty(catId)) {
					callSearchData();
				} else {
					callGoodData();
				}
			} else {
				if (priceList != null && priceList.size() >= 1) {
					searchType = "price_up";
					currentPage = (priceList.size() + 9) / 10;
					adapter.notifyDataSetChanged(priceList);
					return;
				} else {
					searchType = "price_up";
				}
				if (StringUtil.isEmpty(catId)) {
					callSearchData();
				} else {
					callGoodData();
				}
			}
			break;
		case R.id.classif_img3:
			setSelect(2);
			// Same cache-or-fetch choice as the first tab; here the else branch does the job of
			// the early return.
			if (popularityList != null && popularityList.size() >= 1) {
				searchType = "popularity_down";
				currentPage = (popularityList.size() + 9) / 10;
				adapter.notifyDataSetChanged(popularityList);
			} else {
				searchType = "popularity_down";
				if (StringUtil.isEmpty(catId)) {
					callSearchData();
				} else {
					callGoodData();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccessHttp(SoapObject response, int requestCode) {
		super.onSuccessHttp(response, requestCode);
		Bundle bundle;
		switch (requestCode) {
		case UrlConfig.SEARCHLIST_CODE:// 关键字分页搜索
			bundle = ParserFactory.parserSearchList(response);
			if (bundle.getInt("status") == 1) {
				ArrayList<HashMap<String, String>> temp = (ArrayList<HashMap<String, String>>) bundle
						.getSerializable("info");
				// A null info list shows a no-data toast and leaves the cached list as it was.
				if (temp == null) {
					ToastUtil.makeLongText(ClassIficationActivity.this, "暂无数据");
				} else {
					if (searchType.equals("popularity_down")) {
						popularityList.addAll(temp);
						adapter.notifyDataSetChanged(popularityList);
					} else if (searchType.equals("newproduct_down")) {
						newList.addAll(temp);
						adapter.notifyDataSetChanged(newList);
					} else {
						priceList.addAll(temp);
						adapter.notifyDataSetChanged(priceList);
					}
				}
				// Only searches opened with the action history record the keyword, and only when
				// the current list holds at least one row.
				String action = getIntent().getStringExtra("action");
				if (action != null && action.equals("history")) {
					ArrayList<HashMap<String, String>> arrayList = null;
					if (searchType.equals("popularity_down")) {
						arrayList = popularityList;
					} else if (searchType.equals("newproduct_down")) {
						arrayList = newList;
					} else {
						arrayList = priceList;
					}
					if (arrayList.size() >= 1) {
						List<SearchHistory> allList = DataSupport
								.findAll(SearchHistory.class);
						// A linear scan over all saved entries keeps duplicate keywords out of the
						// history.
						boolean isContain = false;
						for (int i = 0; i < allList.size(); i++) {
							String string = allList.get(i).getText();
							if (string.equals(keyWord)) {
								isContain = true;
							}
						}
						if (isContain == false) {
							SearchHistory searchHistory = new SearchHistory();
							searchHistory.setText(keyWord);
							searchHistory.save();
						}
					}
				}
			} else {
				ToastUtil.makeLongText(ClassIficationActivity.this,
						bundle.getString("msg"));
			}
			// Ends the pull spinner after both success and failure status, so the list can be
			// pulled again.
			listView.onRefreshComplete();
			break;
		case UrlConfig.GOODSLIST_CODE:// 获取商城商品列表,分类跳转进入
			System.out.println(response);
			bundle = ParserFactory.parserGoodsList(response);
			// Same append rule as the search reply, without the history step.
			if (bundle.getInt("status") == 1) {
				ArrayList<HashMap<String, String>> temp = (ArrayList<HashMap<String, String>>) bundle
						.getSerializable("info");
				if (temp == null) {
					ToastUtil.makeLongText(ClassIficationActivity.this, "暂无数据");
				} else {
					if (searchType.equals("popularity_down")) {
						popularityList.addAll(temp);
						adapter.notifyDataSetChanged(popularityList);
					} else if (searchType.equals("newproduct_down")) {
						newList.addAll(temp);
						adapter.notifyDataSetChanged(newList);
					} else {
						priceList.addAll(temp);
						adapter.notifyDataSetChanged(priceList);
					}
				}
			} else {
				ToastUtil.makeLongText(ClassIficationActivity.this,
						bundle.getString("msg"));
			}
			listView.onRefreshComplete();
			break;
		case UrlConfig.LoadSearchAllPage_CODE:
			bundle = ParserFactory.LoadSearchAllPage(response);
			// Any status other than 1 leaves the web view empty, and the progress bar stays
			// visible until a page finishes or fails.
			if (bundle.getInt("status") == 1) {
				String data = bundle.getString("data");
				// The page text arrives with full-width exclamation marks in place of double
				// quotes and with bars in place of line breaks; these are restored, and the
				// isAndroid script flag is switched on before loading.
				data = data.replace('！', '"');
				data = data.replace('|', '\n');
				data = data.replace("isAndroid = false", "isAndroid = true");

				System.out.println(data);
				webView.loadDataWithBaseURL("https://m.shop.example", data,
						"text/html", "utf-8", null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Uses the same searchType-to-list mapping as onSuccessHttp, so it reads the list the
		// adapter is showing.
		ArrayList<HashMap<String, String>> arrayList = null;
		if (searchType.equals("popularity_down")) {
			arrayList = popularityList;
		} else if (searchType.equals("newproduct_down")) {
			arrayList = newList;
		} else {
			arrayList = priceList;
		}
		Intent intent = new Intent(ClassIficationActivity.this,
				goodsDetailActivity.class);
		// The position counts the pull-to-refresh header row, so one is subtracted to reach the
		// matching item.
		intent.putExtra("goodsSN", arrayList.get(position - 1).get("goods_id"));
		startActivity(intent);
	}

	/**
	 * Empties only the current tab's cache and restarts it at page 1. notifyDataSetChanged without
	 * an argument redraws the list the adapter already holds.
	 */
	private void pullSearchData() {
		if (searchType.equals("popularity_down")) {
			popularityList.clear();
		} else if (searchType.equals("newproduct_down")) {
			newList.clear();
		} else {
			priceList.clear();
		}
		adapter.notifyDataSetChanged();
		currentPage = 1;
		callSearchData();
	}

	private void pullGoodData() {
		if (searchType.equals("popularity_down")) {
			popularityList.clear();
		} else if (searchType.equals("newproduct_down")) {
			newList.clear();
		} else {
			priceList.clear();
		}
		adapter.notifyDataSetChanged();
		currentPage = 1;
		callGoodData();
	}

	private void moreSearchData() {
		// Advances the page before the request, and the reply is appended to the current tab's
		// list.
		currentPage++;
		callSearchData();
	}

	private void moreGoodData() {
		currentPage++;
		callGoodData();
	}

	/**
	 * As in initView, catId chooses between the keyword search and the category request.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		if (StringUtil.isEmpty(catId)) {
			pullSearchData();
		} else {
			pullGoodData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		if (StringUtil.isEmpty(catId)) {
			moreSearchData();
		} else {
			moreGoodData();
		}
	}

	/**
	 * Routes taps inside the web page to native screens. The checks run in order, so a link with
	 * sn= goes to goods detail even if it also contains .htm.
	 */
	class MyWebClicne extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The sn value becomes the goods id. For example, "...?sn=12&a=1" gives "12".
			if (url.indexOf("sn=") >= 0) {
				String goodsSn = StringUtil.getUrlSn(url);
				Intent intent = new Intent(ctx,
						goodsDetailActivity.class);
				intent.putExtra("goodsSN", goodsSn);
				startActivity(intent);
			}
			else if (url.indexOf("zt_lh.html") >= 0) {
				Intent intent = new Intent(ctx,
						ClassIficationActivity.class);
				intent.putExtra("keyWord", "礼盒");
				startActivity(intent);
			}
			else if (url.indexOf("jrtj.html") >= 0) {
				Intent intent = new Intent(ctx,
						everydayDiscountActivity.class);
				startActivity(intent);
			}

			else if (url.indexOf(".htm") >= 0) {
				Intent intent = new Intent(ctx,
						GoodsListActivity.class);
				intent.putExtra("pageUrl", url);
				if (url.indexOf("search") >= 0) {
					intent.putExtra("isSearch", true);
				}
				startActivity(intent);
			}
			Log.v("url:", url);
			// Returning true for every URL, matched or not, stops the WebView from navigating by
			// itself, so an unmatched link only gets logged.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the spinner whether the page loads or fails.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
		}
	}


}
