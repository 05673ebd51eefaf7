/*
 * Shows hot search keywords in a grid and opens the classification screen for a tapped keyword.
 * initView issues the hot-search request and initData binds an adapter over an initially empty
 * list. When onSuccessHttp gets a reply tagged with the hot-search code, it parses it and, on
 * status 1, replaces the list and pushes it to the adapter; otherwise it toasts the server
 * message. The same list field feeds onItemClick, so a tap indexes into whatever list was last
 * received.
 */
package com.obbero.seshop.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.sort.ClassIficationActivity;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HotSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private GridView gv_hot;
	private ArrayList<String> list = new ArrayList<String>();
	private HotSearchAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.activity_hot_search, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initView(view);
		this.initData();
	}
	private void initData() {
		adapter = new HotSearchAdapter(getActivity(),list);
		gv_hot.setAdapter(adapter);
	}
	private void initView(View view) {
		gv_hot = (GridView) view.findViewById(R.id.hot_gridview);
		gv_hot.setOnItemClickListener(this);
		HttpMethod.hotSearch(this,UrlConfig.HOTSEARCH_CODE);//获取热门搜索
	}
	@Override
	public void onSuccessHttp(SoapObject object, int method) {
		super.onSuccessHttp(object, method);
		// Replies carrying other request codes get only the base handling.
		if(method == UrlConfig.HOTSEARCH_CODE){//获取热门搜索
			System.out.println(object);
			Bundle bundle = ParserFactory.parserHotSearch(object);
			int status = bundle.getInt("status");
			if(status==1){
				// The field is reassigned rather than filled, so both the adapter and onItemClick
				// see the new list.
				list = (ArrayList<String>) bundle.getSerializable("data");
				adapter.notifyDataSetChanged(list);
			}else{
				String message = bundle.getString ("msg");
				ToastUtil.makeLongText(getActivity(), message);
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),ClassIficationActivity.class);
		intent.putExtra("keyWord", list.get(position));
		intent.putExtra("action", "history");
		startActivity(intent);
	}
	
}
