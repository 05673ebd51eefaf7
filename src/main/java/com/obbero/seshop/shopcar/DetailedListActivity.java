/*
 * Shows a shopping-list screen. initView sets the title and finds the list view, then initData
 * fills the list with ten identical DetailedList entries and binds them to a DetailedListAdapter.
 * initView must run first, because initData sets the adapter on mListView.
 */
package com.obbero.seshop.shopcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;

import java.util.ArrayList;
import java.util.List;

public class DetailedListActivity extends BaseActivity {

	private LayoutInflater inflater;
	private ListView mListView;
	private DetailedListAdapter adapter;
	private List<DetailedList>list=new ArrayList<DetailedList>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed_list);
		initView();
		initData();
	}
	private void initData() {
		for(int i=0;i<10;i++){
		DetailedList detailedlist=new DetailedList ();
		detailedlist.setDelaName("\u85b0\u8863\u8349\u8702\u871c500g(3\u74f69\u629879\u5143)");
		// Quantity and price are stored preformatted, ready to be shown as text.
		detailedlist.setDelaNum("X 1");
		detailedlist.setDelaPrice("￥88.00");
		list.add(detailedlist);
		}
		adapter=new DetailedListAdapter(this, list);
		mListView.setAdapter(adapter);
	}
	private void initView() {
		
		initTitle(true, true, false, false, false, R.drawable.icon_back, "购物清单", -1, "", "");
		registBack();
		
		mListView=(ListView) findViewById(R.id.detailed_listview);
	}
	
}
