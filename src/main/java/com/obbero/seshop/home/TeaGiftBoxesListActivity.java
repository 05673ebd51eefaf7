/*
 * Paged product list for one of two kinds chosen by the "type" extra, fetched ten items per page
 * and appended to shop_list. Pulling down clears the list and requests page 1 again, and pulling
 * up requests the next page. Each successful reply appends its rows and refreshes
 * SearchListAdapter. Every reply for this request code ends the refresh animation. A row tap opens
 * the goods detail screen.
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

public class TeaGiftBoxesListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lv_shop_list;

	private ArrayList<HashMap<String, String>> shop_list;
	/**
	 * Page number sent to the server, starting at 1; moreData raises it and pullData resets it.
	 */
	private int currentPage = 1;
	private String titleStr;
	private int type;
	private SearchListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list);
		initView();
		initData();
	}

	private void initView() {
		// A missing extra defaults to 1; any value other than 1 gives the second title and is also
		// sent as the type in each request.
		type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			titleStr = "食材";
		} else {
			titleStr = "礼盒";
		}
		initTitle(true, true, true, false, false, R.drawable.icon_back, titleStr, -1, "", "");
		registBack();

		lv_shop_list = (PullToRefreshListView) findViewById(R.id.lv_shop_list);
		lv_shop_list.setOnItemClickListener(this);
		lv_shop_list.setOnRefreshListener(this);
		// BOTH enables pull-down refresh and pull-up paging.
		lv_shop_list.setMode(PullToRefreshBase.Mode.BOTH);

		callData();
	}

	private void initData() {
		shop_list = new ArrayList<HashMap<String, String>>();
		adapter = new SearchListAdapter(this, shop_list);
		lv_shop_list.setAdapter(adapter);
	}

	@Override
	public void onSuccessHttp(SoapObject result, int requestCode) {
		super.onSuccessHttp(result, requestCode);

		// Results are appended, so paging only adds rows.
		if (requestCode == UrlConfig.TEAGIFTBOXESLIST_CODE) {
			System.out.println(result);
			Bundle bundle = ParserFactory.parserTeaGiftBoxesList(result);
			int status = bundle.getInt("status");
			if (status == 1) {
				ArrayList<HashMap<String, String>> info =
						(ArrayList<HashMap<String, String>>) bundle.getSerializable("info");
				shop_list.addAll(info);
				adapter.notifyDataSetChanged();
			} else {
				String msg = bundle.getString("msg");
				ToastUtil.makeLongText(this, msg);
			}
			// Runs on failure as well, so the refresh indicator stops either way.
			lv_shop_list.onRefreshComplete();
		}
	}

	private void callData() {
		// Sends the page, a page size of "10", the type and a fixed sort key.
		HttpMethod.teaGiftBoxesList(this, currentPage + "", "10", type + "", "newproduct_down",
				UrlConfig.TEAGIFTBOXESLIST_CODE);
	}

	private void pullData() {
		// Clears the list before resetting the page so old rows disappear before the new page
		// arrives.
		shop_list.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		callData();
	}

	private void moreData() {
		// The page is raised before the request and is not lowered again if the reply fails.
		currentPage = currentPage + 1;
		callData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		moreData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, goodsDetailActivity.class);
		// position minus one gives the shop_list index; the goods_id value is passed as "goodsSN".
		HashMap<String, String> map = shop_list.get(position - 1);
		String goodsSN = map.get("goods_id");
		intent.putExtra("goodsSN", goodsSN);
		startActivity(intent);
	}
}
