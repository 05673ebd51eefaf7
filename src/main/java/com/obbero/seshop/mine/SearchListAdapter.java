/*
 * Goods list adapter that binds the name, a short description, the price with a yuan sign in
 * front, and a thumbnail, all read under Constant keys. A ViewHolder kept in each row's tag saves
 * repeated view lookups.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;
import com.obbero.seshop.dao.Constant;
import com.obbero.seshop.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表:图片、名称、简介与价格
 */
public class SearchListAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public SearchListAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	/**
	 * Holds the four child views found at inflate time; it is stored with setTag and read back
	 * with getTag when a row is recycled.
	 */
	class ViewHolder {
		ImageView img;
		TextView name, desc, price;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_sortinfo, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.list_classification_img);
			holder.name = (TextView) convertView.findViewById(R.id.classification_name);
			holder.desc = (TextView) convertView.findViewById(R.id.classification_xiangxi);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			// The cast depends on every recycled view having been inflated by this adapter, since
			// only those carry this ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		holder.name.setText(map.get(Constant.GOODS_NAME));
		holder.desc.setText(map.get(Constant.SORT_DESC));
		// The price is joined as stored, with no formatting: a value of 12.5 shows as ￥12.5, not
		// ￥12.50.
		holder.price.setText("￥" + map.get(Constant.SHOP_PRICE));
		BitmapUtil.display(context, holder.img, map.get(Constant.GOODS_THUMB));
		return convertView;
	}
}
