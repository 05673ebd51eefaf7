package com.obbero.seshop.home;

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
 * 商品详情"最近热销"横向列表:图片、名称与价格
 */
public class DetailsHotAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private Context context;

	public DetailsHotAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.item_home_hot, parent, false);
		}
		HashMap<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(map.get("title"));
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + map.get("shop_price"));
		BitmapUtil.display(context, (ImageView) convertView.findViewById(R.id.iv_hot_logo), map.get("coverpath"));
		return convertView;
	}
}
