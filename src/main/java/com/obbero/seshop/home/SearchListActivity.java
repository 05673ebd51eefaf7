/*
 * Shows a paged list of goods matching the keyword passed in the keyWord extra. Each request goes
 * through HttpMethod.searchList with the current page, a page size of 10 and a fixed sort key. The
 * reply arrives in onSuccessHttp, which appends the parsed rows to shop_list, the list the adapter
 * displays. Pulling down clears the rows and restarts at page 1, pulling up asks for the next
 * page, and tapping a row opens goods details for its goods_id.
 */
package com.obbero.seshop.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.SearchListAdapter;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * 搜索商品列表
 */
public class SearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv_shop_list;
	private ArrayList<HashMap<String, String>> shop_list;
	private int currentPage = 1;
	private SearchListAdapter adapter;
	private String keyWord;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list);
		initView();
		initData();
	}

	private void initView() {
		keyWord = getIntent().getStringExtra("keyWord");
		initTitle(true, true, true, false, false, R.drawable.icon_back,keyWord, -1, "", "");
		registBack();
		lv_shop_list = (PullToRefreshListView) findViewById(R.id.lv_shop_list);
		ListView lv = lv_shop_list.getRefreshableView();
		lv.setOnItemClickListener(this);
		lv_shop_list.setOnRefreshListener(this);
		lv_shop_list.setMode(PullToRefreshBase.Mode.BOTH);
		// The first request is sent here, before initData creates shop_list and the adapter, so
		// onSuccessHttp depends on the reply arriving after onCreate returns.
		callData();
	}

	private void initData() {
		shop_list = new ArrayList<HashMap<String, String>>();
		adapter = new SearchListAdapter(this, shop_list);
		lv_shop_list.setAdapter(adapter);
	}

	@Override
	public void onSuccessHttp(SoapObject obj, int method) {
		super.onSuccessHttp(obj, method);
		switch (method) {
		case UrlConfig.SEARCHLIST_CODE:
			System.out.println(obj);
			Bundle mbundle = ParserFactory.parserSearchList(obj);
			// Status 1 means success; any other status shows the server's msg instead and leaves
			// the rows unchanged.
			if (mbundle.getInt("status") == 1) {
				ArrayList<HashMap<String, String>> info = (ArrayList<HashMap<String, String>>) mbundle
						.getSerializable("info");
				if (info == null || info.size() < 1) {
					ToastUtil.makeLongText(SearchListActivity.this, "暂无数据");
					// The refresh indicator is completed on every path, including this early
					// return, so the pull gesture is released even when there are no rows.
					lv_shop_list.onRefreshComplete();
					return;
				}
				shop_list.addAll(info);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.makeLongText(SearchListActivity.this, mbundle.getString("msg"));
			}
			lv_shop_list.onRefreshComplete();
			break;
		}
	}

	private void callData() {
		HttpMethod.searchList(this, currentPage + "", "10", keyWord, "newproduct_down",
				UrlConfig.SEARCHLIST_CODE);
	}

	private void pullData() {
		shop_list.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		callData();
	}

	private void moreData() {
		currentPage++;
		callData();
	}

	/**
	 * 下拉刷新
	 * */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullData();
	}

	/**
	 * 查看更多
	 * */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		moreData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, goodsDetailActivity.class);
		// Positions are offset by one here, so tapping position 1 reads shop_list index 0; the
		// goods_id is sent under the same goodsSN key that SearchFragment uses.
		intent.putExtra("goodsSN", shop_list.get(position - 1).get("goods_id"));
		startActivity(intent);
	}
}
