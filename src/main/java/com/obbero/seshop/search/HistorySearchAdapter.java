/*
 * Adapts a list of stored search-history records to list rows, each showing the record's text in a
 * single TextView. The owner swaps in a fresh list through notifyDataSetChanged(list), and rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.obbero.seshop.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.SearchHistory;

import java.util.ArrayList;

public class HistorySearchAdapter extends BaseAdapter {
	private ArrayList<SearchHistory> list ;
	private LayoutInflater inflater;
	private Context context;
	
	public HistorySearchAdapter(Context context,ArrayList<SearchHistory> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the backing list before the base call, so the redraw that follows reads the new
	 * records; the new list must not be null, because getCount calls size on it.
	 */
	public void notifyDataSetChanged(ArrayList<SearchHistory> list){
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		TextView name;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A row is inflated only when no recycled view is passed in; a recycled view already
		// carries its holder in the tag, so the TextView lookup happens once per row view.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_history_search,null);
			mViewHolder = new ViewHolder();
			mViewHolder.name = (TextView) convertView.findViewById(R.id.hot_tv);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		String text = list.get(position).getText();
		mViewHolder.name.setText(text);
		return convertView;
	}

}
