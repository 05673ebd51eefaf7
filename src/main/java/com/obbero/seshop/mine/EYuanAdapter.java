/*
 * List adapter for account ledger rows; each map supplies type, money, createDate and memo, and
 * each is shown as text exactly as stored.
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
 * 账户明细:类型、金额、时间与备注
 */
public class EYuanAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public EYuanAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated with a null root and reused when recycled; all four text views are
			// reset on each bind, so no stale text carries over.
			convertView = inflater.inflate(R.layout.item_e_yuan, null);
		}
		// A missing key yields null text, which TextView displays as empty.
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_type)).setText(map.get("type"));
		((TextView) convertView.findViewById(R.id.tv_money)).setText(map.get("money"));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(map.get("createDate"));
		((TextView) convertView.findViewById(R.id.tv_context)).setText(map.get("memo"));
		return convertView;
	}
}
