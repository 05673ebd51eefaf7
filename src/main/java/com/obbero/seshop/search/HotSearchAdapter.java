/*
 * Grid adapter whose items are plain keyword strings, each drawn into one text cell.
 */
package com.obbero.seshop.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 热门搜索词网格,每格一个关键词
 */
public class HotSearchAdapter extends ArrayListAdapter<String> {

	public HotSearchAdapter(Context context, ArrayList<String> list) {
		super(context, list);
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
