/*
 * List adapter for City objects that shows only each area name; the area code stays on the object
 * for whoever calls getItem.
 */
package com.obbero.seshop.shopcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;
import com.obbero.seshop.dao.City;

import java.util.ArrayList;

/**
 * 地区选择列表,每行一个地区名
 */
public class CityAdapter extends ArrayListAdapter<City> {

	public CityAdapter(Context context, ArrayList<City> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_layout, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAreaName());
		return convertView;
	}
}
