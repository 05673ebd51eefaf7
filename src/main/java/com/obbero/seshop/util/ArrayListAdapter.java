/*
 * Base for the list adapters: it keeps the context, a layout inflater built from it, and the
 * backing list that subclasses read in getView.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器的公共部分:持有数据列表,可整体换成新列表;子类只负责绘制每一行
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> list;
	protected LayoutInflater inflater;
	protected Context context;

	public ArrayListAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference rather than its contents, then redraws.
	 */
	public void notifyDataSetChanged(ArrayList<T> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view draws no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly; the positions the view asks for stay below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}
}
