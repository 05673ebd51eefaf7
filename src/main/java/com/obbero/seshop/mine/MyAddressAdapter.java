/*
 * Binds address rows to the item_address layout and turns taps on a row's checkbox, edit and
 * delete controls into actions. Each control carries its row position as a tag, set on every
 * getView call, and onClick reads it back. Delete and default changes go to the
 * ListItemCheckListener, while edit opens UpdateAddress directly. The list and the isSelected
 * flags are indexed in parallel and replaced together through the notifyDataSetChanged overload.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.util.ListItemCheckListener;
import com.obbero.seshop.util.QueryCityDB;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAddressAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Runs parallel to list, and getView reads the flag at the same position, so both must have
	 * the same length.
	 */
	public ArrayList<Boolean> isSelected;
	private ListItemCheckListener listener;

	public MyAddressAdapter(Context context,
			ArrayList<HashMap<String, String>> list,
			ArrayList<Boolean> isSelected, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Needed when the caller has built a new list object: this adapter keeps its own reference, so
	 * the plain notifyDataSetChanged would redraw the old one.
	 */
	public void notifyDataSetChanged(ArrayList<HashMap<String, String>> list,
			ArrayList<Boolean> isSelected) {
		this.isSelected = isSelected;
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map, so callers index the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row view is inflated and its child views are looked up once, and recycled views
		// reuse the holder stored as the view tag. Listeners are set only here because the adapter
		// itself handles all three controls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_address, null);
			holder.cb_address = (CheckBox) convertView
					.findViewById(R.id.cb_address);
			holder.cb_address.setOnClickListener(this);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.Phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.shiQu = (TextView) convertView.findViewById(R.id.tv_shiqu);
			holder.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_edit.setOnClickListener(this);
			holder.tv_Delete = (TextView) convertView
					.findViewById(R.id.tv_Delete);
			holder.tv_Delete.setOnClickListener(this);
			// 绑定便签
			convertView.setTag(holder);
		} else {
			// 取出标签
			holder = (ViewHolder) convertView.getTag();
		}
		// 绑定数据
		holder.tv_Delete.setTag(position);
		// Tags are reset on every bind because a recycled view may now show a different position
		// than when it was inflated.
		holder.cb_address.setTag(position);
		holder.tv_edit.setTag(position);
		HashMap<String, String> map = list.get(position);
		String name = map.get("username");
		String mobile = map.get("mobile");
		String isdefault = map.get("isdefault");
		String address = map.get("address");
		String areacode = map.get("areacode");

		// Uses the same city lookup as the activity's row tap, so areacode needs at least four
		// characters.
		String op = areacode.substring(0, 2);
		String oc = areacode.substring(0, 4);
		String city = QueryCityDB.instance(context).getCity(op, oc, areacode);

		holder.name.setText(name);
		holder.Phone.setText(mobile);
		holder.shiQu.setText(city+address);
		// The default row's box is checked and disabled, so it cannot be unchecked.
		if (isSelected.get(position)) {
			holder.tv_moren.setVisibility(View.VISIBLE);
			holder.cb_address.setChecked(true);
			holder.cb_address.setEnabled(false);
		} else {
			holder.tv_moren.setVisibility(View.GONE);
			holder.cb_address.setChecked(false);
			holder.cb_address.setEnabled(true);
		}

		return convertView;
	}

	class ViewHolder {
		private CheckBox cb_address;
		private TextView name, Phone;
		private TextView shiQu,tv_moren;
		private TextView tv_edit, tv_Delete;
	}

	@Override
	public void onClick(View v) {
		// Every clickable child gets its position tag in getView, so this cast covers all three
		// cases.
		final int position = (Integer) v.getTag();
		Intent intent;
		switch (v.getId()) {
		// 设置默认地址
		case R.id.cb_address:
			CheckBox box = (CheckBox) v;
			final int which = (Integer) box.getTag();
			// The click has already toggled the box, and only a newly checked box is reported. The
			// default row's box is disabled, so clicks here come from other rows.
			if (box.isChecked()) {
				listener.onCheck(true, which);
			}

			break;
		// 编辑
		case R.id.tv_edit:
			intent = new Intent();
			// UpdateAddress receives the row's server id under the key "addressid".
			intent.putExtra("addressid", list.get(position).get("address_id"));
			intent.setClass(context, UpdateAddress.class);
			context.startActivity(intent);
			break;
		// 删除
		case R.id.tv_Delete:
			// 99 tells the activity's onClick(int, int) to confirm and then delete this row.
			listener.onClick(position, 99);

			break;

		}

	}
}
