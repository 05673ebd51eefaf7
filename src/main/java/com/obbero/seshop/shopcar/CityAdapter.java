package com.obbero.seshop.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.City;

import java.util.ArrayList;

/**
 * 地区选择列表,每行一个地区名
 */
public class CityAdapter extends BaseAdapter {
	private ArrayList<City> list;
	private LayoutInflater inflater;

	public CityAdapter(Context context, ArrayList<City> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(ArrayList<City> list) {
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
			convertView = inflater.inflate(R.layout.item_city_layout, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAreaName());
		return convertView;
	}
}
