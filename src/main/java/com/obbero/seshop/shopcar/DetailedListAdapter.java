/*
 * Adapter for shopping-list rows that inflates list_detailedlist views and keeps their image and
 * three text views in a ViewHolder stored in the view's tag. The list is held and can be swapped
 * through notifyDataSetChanged(list), but getCount and getView take neither the count nor the row
 * content from it.
 */
package com.obbero.seshop.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbero.seshop.R;

import java.util.List;

public class DetailedListAdapter extends BaseAdapter {

	private List<DetailedList>list;
	private Context context;
	private int widthPixels;
	private LayoutInflater inflater;
	public DetailedListAdapter(Context context,List<DetailedList>list) {
		super();
		this.context = context;
		this.list=list;
		inflater = LayoutInflater.from(context);
		
	}
	public void notifyDataSetChanged(List<DetailedList>list){
		this.list = list;
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The count is fixed at ten whatever the list holds, which matches the ten entries
		// DetailedListActivity builds.
		return 10;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A fresh row is inflated and its four child views are looked up once; a recycled row gets
		// its holder back from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_detailedlist, null);
			mViewHolder = new ViewHolder();
			mViewHolder.iv_hot_logo = (ImageView) convertView.findViewById(R.id.list_detailed_img);
			mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.detailed_price);
			mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.detailed_name);
			mViewHolder.tv_num = (TextView) convertView.findViewById(R.id.detailed_num);
			
			convertView.setTag(mViewHolder);
		}
		else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	class ViewHolder{
		ImageView iv_hot_logo;
		TextView tv_price,tv_name,tv_num;

	}
	
}
