/*
 * Checkable list of pay types that reuses City to hold each name; each row shows the area name
 * next to a checkbox whose state comes from a parallel Boolean list.
 */
package com.obbero.seshop.shopcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ArrayListAdapter;
import com.obbero.seshop.dao.City;

import java.util.ArrayList;

/**
 * 支付方式列表:名称与是否选中
 */
public class PayTypeAdapter extends ArrayListAdapter<City> {
	/**
	 * Matched to list by index; it needs at least as many entries as list, or isSelected.get fails
	 * in getView.
	 */
	private ArrayList<Boolean> isSelected;

	public PayTypeAdapter(Context context, ArrayList<City> list, ArrayList<Boolean> isSelected) {
		super(context, list);
		this.isSelected = isSelected;
	}

	/**
	 * Swaps both lists before redrawing so their indexes stay matched; the inherited one-list
	 * overload would leave isSelected unchanged.
	 */
	public void notifyDataSetChanged(ArrayList<City> list, ArrayList<Boolean> isSelected) {
		this.list = list;
		this.isSelected = isSelected;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pay_type_layout, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAreaName());
		((CheckBox) convertView.findViewById(R.id.cb_box)).setChecked(isSelected.get(position));
		return convertView;
	}
}
