/*
 * Adapter for the horizontal hot-items list; it binds the title, the price with a yuan sign in
 * front, and the cover image from each row map.
 */
package com.obbero.seshop.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;
import com.obbero.seshop.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情"最近热销"横向列表:图片、名称与价格
 */
public class DetailsHotAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public DetailsHotAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, which keeps the item layout's root
			// size params, unlike the null-root inflates in the other adapters.
			convertView = inflater.inflate(R.layout.item_home_hot, parent, false);
		}
		// No holder is used, so every bind repeats all three findViewById lookups; a missing
		// shop_price key prints as ￥null because string concatenation turns null into text.
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(map.get("title"));
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + map.get("shop_price"));
		BitmapUtil.display(context, (ImageView) convertView.findViewById(R.id.iv_hot_logo), map.get("coverpath"));
		return convertView;
	}
}
