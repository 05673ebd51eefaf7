package com.obbero.seshop.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbero.seshop.R;

import java.util.ArrayList;

/**
 * 热门搜索词网格,每格一个关键词
 */
public class HotSearchAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private LayoutInflater inflater;

	public HotSearchAdapter(Context context, ArrayList<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(ArrayList<String> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_hot_search, null);
		}
		((TextView) convertView.findViewById(R.id.hot_tv)).setText(list.get(position));
		return convertView;
	}
}
