/*
 * List adapter for saved goods; it binds the name, the price with a yuan sign in front, and the
 * thumbnail from each map under goods_name, goods_price and goods_thumb.
 */
package com.obbero.seshop.mine;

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
 * 我的收藏:商品图片、名称与价格
 */
public class MyCollectionAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public MyCollectionAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with a null root and reused when the list recycles it, and its
			// view lookups are repeated on each bind.
			convertView = inflater.inflate(R.layout.list_my_collection, null);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.collection_name)).setText(map.get("goods_name"));
		((TextView) convertView.findViewById(R.id.collection_price)).setText("￥" + map.get("goods_price"));
		// The thumbnail URL goes to BitmapUtil on every bind, so a recycled row requests the
		// current item's image.
		BitmapUtil.display(context, (ImageView) convertView.findViewById(R.id.list_my_collection_img), map.get("goods_thumb"));
		return convertView;
	}
}
