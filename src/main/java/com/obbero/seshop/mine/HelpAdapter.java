/*
 * List adapter for help entries; it binds each map's question and answer strings to two text views
 * in a recycled row.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帮助中心:问题与回答
 */
public class HelpAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public HelpAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_my_help, null);
		}
		// Both fields are set on every bind, so a recycled row never keeps the previous entry's
		// answer; with no holder, the lookups repeat each time.
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.help_problem)).setText(map.get("question"));
		((TextView) convertView.findViewById(R.id.help_answer)).setText(map.get("answer"));
		return convertView;
	}
}
