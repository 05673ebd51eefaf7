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
 * 帮助中心:问题与回答
 */
public class HelpAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;

	public HelpAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(ArrayList<HashMap<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.list_my_help, null);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.help_problem)).setText(map.get("question"));
		((TextView) convertView.findViewById(R.id.help_answer)).setText(map.get("answer"));
		return convertView;
	}
}
