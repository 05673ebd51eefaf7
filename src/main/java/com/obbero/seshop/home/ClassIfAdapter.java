/*
 * Grid adapter that renders each category map as a cell with an image, a name and a description,
 * reusing cells through a holder. Rows come from the list shared through ArrayListAdapter. Name
 * and description are read under Constant keys, while the image URL uses the literal key img_url.
 */
package com.obbero.seshop.home;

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
 * 商品分类网格:分类图片、名称与描述
 */
public class ClassIfAdapter extends ArrayListAdapter<HashMap<String, String>> {

	public ClassIfAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	/**
	 * Caches the three child views of an inflated cell, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView name, desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout root's own layout params are dropped and the
			// grid applies its defaults.
			convertView = inflater.inflate(R.layout.list_sort, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.list_classif_img);
			holder.name = (TextView) convertView.findViewById(R.id.classif_name);
			holder.desc = (TextView) convertView.findViewById(R.id.classif_xiangxi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		holder.name.setText(map.get(Constant.CAT_NAME));
		holder.desc.setText(map.get(Constant.CAT_DESC));
		// Called on every bind, recycled cell or not, so each cell requests the current row's
		// image.
		BitmapUtil.display(context, holder.img, map.get("img_url"));
		return convertView;
	}
}
