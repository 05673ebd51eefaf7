package com.obbero.seshop.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbero.seshop.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账户明细:类型、金额、时间与备注
 */
public class EYuanAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public EYuanAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_e_yuan, null);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_type)).setText(map.get("type"));
		((TextView) convertView.findViewById(R.id.tv_money)).setText(map.get("money"));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(map.get("createDate"));
		((TextView) convertView.findViewById(R.id.tv_context)).setText(map.get("memo"));
		return convertView;
	}
}
