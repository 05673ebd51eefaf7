package com.obbero.seshop.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏:商品图片、名称与价格
 */
public class MyCollectionAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private Context context;

	public MyCollectionAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.list_my_collection, null);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.collection_name)).setText(map.get("goods_name"));
		((TextView) convertView.findViewById(R.id.collection_price)).setText("￥" + map.get("goods_price"));
		BitmapUtil.display(context, (ImageView) convertView.findViewById(R.id.list_my_collection_img), map.get("goods_thumb"));
		return convertView;
	}
}
