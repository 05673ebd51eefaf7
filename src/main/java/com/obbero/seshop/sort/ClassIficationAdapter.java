/*
 * List adapter over ClassIfication rows. getView inflates list_sortinfo only when no recycled row
 * is given, and it stores the looked-up image and text views in a ViewHolder tag so that recycled
 * rows skip findViewById. getCount reads the current list, which notifyDataSetChanged(list) can
 * replace.
 */
package com.obbero.seshop.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;

import java.util.List;

public class ClassIficationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ClassIfication> list;
	private Context context;
	private int  widthPixels;

	public ClassIficationAdapter(Context context,List<ClassIfication> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is held by reference, so later changes made by the caller show up on the next
	 * redraw.
	 */
	public void notifyDataSetChanged(List<ClassIfication> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the position itself, not a ClassIfication, so callers must look up rows in their own
	 * list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_sortinfo, null);
			ViewHolder holder = new ViewHolder();
			holder.list_classification_img = (ImageView)convertView.findViewById(R.id.list_classification_img);
			holder.classification_name = (TextView)convertView.findViewById(R.id.classification_name);
			holder.classification_price = (TextView)convertView.findViewById(R.id.classification_xiangxi);
			convertView.setTag(holder);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView list_classification_img;
		TextView classification_name,classification_price;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
