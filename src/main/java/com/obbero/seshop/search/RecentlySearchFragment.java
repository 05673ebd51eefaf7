/*
 * Lists locally stored search history, lets the user clear it, and offers two shortcuts when it is
 * empty: the collection screen and the home tab. onViewCreated wires the views and binds the
 * adapter to an empty list. Each onResume then reloads every SearchHistory row from the LitePal
 * store, hands it to the adapter, and shows either the history block or the empty block. A static
 * field holds the last fragment whose view was built, so other code can reach it through
 * instance() and call initHistory.
 */
package com.obbero.seshop.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.SearchHistory;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.sort.ClassIficationActivity;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class RecentlySearchFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView lv_history;
	private ArrayList<SearchHistory> historyList;
	private HistorySearchAdapter adapter;
	private TextView tv_clear;
	/**
	 * Set in initView, so it is null until a view has been created and then points at the most
	 * recent instance.
	 */
	private static RecentlySearchFragment recentlySearchFragment;
	private LinearLayout layout_no;
	private RelativeLayout layout_yes;
	
	private Button btn_suibian,btn_shoucang;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.activity_recently_search, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initView(view);
		this.initData();
	}

	private void initView(View view) {
		recentlySearchFragment = this;
		lv_history = (ListView) view.findViewById(R.id.lv_history);
		lv_history.setOnItemClickListener(this);
		layout_no = (LinearLayout) view.findViewById(R.id.layout_no);
		layout_yes = (RelativeLayout) view.findViewById(R.id.layout_yes);
		tv_clear = (TextView) view.findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(this);
		btn_suibian = (Button) view.findViewById(R.id.btn_suibian);
		// Both buttons get a touch listener built from the same two drawables, alongside their
		// click listener.
		btn_suibian.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
		btn_suibian.setOnClickListener(this);
		btn_shoucang = (Button) view.findViewById(R.id.btn_shoucang);
		btn_shoucang.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
		btn_shoucang.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up rows changed while the fragment was paused. It relies
		// on the adapter that initData created in onViewCreated, which runs before the first
		// onResume.
		initHistory();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	public void initHistory(){
		// findAll returns every stored row; the loop below only prints their ids.
		historyList = (ArrayList<SearchHistory>) DataSupport.findAll(SearchHistory.class);
		for(int i=0;i<historyList.size();i++){
			System.out.println(historyList.get(i).getId());
		}
		adapter.notifyDataSetChanged(historyList);
		// An empty result shows layout_no and hides layout_yes, and one or more rows do the
		// reverse.
		if(historyList.size()<1){
			layout_no.setVisibility(View.VISIBLE);
			layout_yes.setVisibility(View.GONE);
		}else{
			layout_no.setVisibility(View.GONE);
			layout_yes.setVisibility(View.VISIBLE);
		}
	}
	
	public static RecentlySearchFragment instance(){
		return recentlySearchFragment;
	}
	
	private void initData(){
		historyList = new ArrayList<SearchHistory>();
		adapter = new HistorySearchAdapter(getActivity(),historyList);
		lv_history.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),ClassIficationActivity.class);
		intent.putExtra("keyWord", historyList.get(position).getText());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			// Deletes every stored history row, then initHistory reloads the now empty set and
			// switches to the empty layout.
			DataSupport.deleteAll(SearchHistory.class);
			initHistory();
			break;
		case R.id.btn_shoucang:
			startActivity(new Intent(getActivity(),MyCollectionActivity.class));
			break;
		case R.id.btn_suibian://随便逛逛:回到首页
			HomeActivity home = HomeActivity.getActivityObj();
			if (home != null) {
				home.toHomePager(home.tab1_tv);
			}
			break;
		}
	}

	
	
}
