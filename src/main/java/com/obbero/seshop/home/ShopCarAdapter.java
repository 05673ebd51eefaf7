/*
 * Binds shopping cart rows, one per ShopCar, to a recycled item layout. Each row shows name, unit
 * and total price, quantity, image, a no-discount notice, a weight or style line for type 7 goods
 * and a third-party merchant row. Checkbox state comes from isSelected, a Boolean list supplied by
 * the caller and indexed in parallel with the goods list, so it needs an entry for every goods
 * position. Taps on the checkbox and the quantity are not handled here but reported to the
 * ListItemCheckListener with the row position. The caller then updates its lists and pushes them
 * back through notifyDataSetChanged(list, isSelected).
 */
package com.obbero.seshop.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.util.BitmapUtil;
import com.obbero.seshop.util.ListItemCheckListener;
import com.obbero.seshop.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表Adapter类
 */
public class ShopCarAdapter extends BaseAdapter implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	// 用来控制CheckBox的选中状况
	public ArrayList<Boolean> isSelected = new ArrayList<Boolean>();
	private Context context;
	private List<ShopCar> list;
	private LayoutInflater inflater;
	private ListItemCheckListener listener;
	private int widthPixels;

	public ShopCarAdapter(Context context, List<ShopCar> list,
			ArrayList<Boolean> isSelected, ListItemCheckListener listener) {
		this.context = context;
		this.listener = listener;
		this.list = list;
		this.isSelected = isSelected;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Both references are replaced together so the goods list and the selection list stay the same
	 * length for the redraw.
	 */
	public void notifyDataSetChanged(List<ShopCar> list,
			ArrayList<Boolean> isSelected) {
		this.list = list;
		this.isSelected = isSelected;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gift_box_list, null);
			holder = new ViewHolder();
			holder.ly_merchantInfo = (LinearLayout) convertView
					.findViewById(R.id.ly_merchantInfo);
			holder.Img_tip = (ImageView) convertView.findViewById(R.id.Img_tip);
			holder.tv_merchantName = (TextView) convertView
					.findViewById(R.id.tv_merchantName);
			holder.cb_gift_box = (CheckBox) convertView
					.findViewById(R.id.cb_gift_box);
			holder.cb_gift_box.setOnClickListener(this);
			holder.cb_gift_box.setTag(position);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_NoDiscountGoodsInfo = (TextView) convertView
					.findViewById(R.id.tv_NoDiscountGoodsInfo);
			holder.tv_unit_price = (TextView) convertView
					.findViewById(R.id.tv_unit_price);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_goodsWeight = (TextView) convertView
					.findViewById(R.id.tv_goodsWeight);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_goods_num);
			holder.tv_num.setTag(position);
			holder.tv_num.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still carries the tags of the position it was first inflated for, so they
		// are reset on every bind; onClick reads the row from these tags.
		holder.cb_gift_box.setTag(position);
		holder.tv_num.setTag(position);

		ShopCar car = list.get(position);
		String shopId = car.getShopId();
		String shopName = car.getShopName();
		String shopUrl = car.getShopUrl();
		String shopPrice = car.getShopPrice() + "";
		String shopNum = car.getShopNum() + "";
		String shopSumPrice = StringUtil.Double2String(car.getShopSumPrice());

		// 商品ID以e、fe或ND开头时显示不参与优惠的提示
		if (!"e".equals(shopId.substring(0, 1))
				&& !"fe".equals(shopId.substring(0, 2))
				&& !"ND".equals(shopId.substring(0, 2))) {
			// This branch runs only when the ID starts with none of the three prefixes; "fe12"
			// instead passes the first test, matches the second and shows the notice. The second
			// substring needs at least two characters unless the ID starts with "e".
			holder.tv_NoDiscountGoodsInfo.setVisibility(View.GONE);
		} else {
			holder.tv_NoDiscountGoodsInfo.setVisibility(View.VISIBLE);
		}
		int goodsType = car.getGoodsType();
		if (goodsType == 7) {
			String suitGoodsSpec = car.getStyleName();
			// The weight line is written first and then replaced by the style name when that is
			// non-empty, so a type 7 item with style "2 boxes" shows that text instead of the
			// weight.
			holder.tv_goodsWeight.setText("重量:" + car.getGoodsWeight() + "斤");
			if (suitGoodsSpec != null && !"".equals(suitGoodsSpec)) {
				holder.tv_goodsWeight.setText(suitGoodsSpec);
			}
			holder.tv_goodsWeight.setVisibility(View.VISIBLE);
		} else {
			holder.tv_goodsWeight.setVisibility(View.GONE);
		}

		holder.tv_name.setText(shopName);
		holder.tv_price.setText("￥" + shopSumPrice);
		holder.tv_unit_price.setText("￥" + shopPrice);
		holder.tv_num.setText(shopNum);
		BitmapUtil.display(context, holder.iv_logo, shopUrl);

		if (isSelected.get(position)) {
			holder.cb_gift_box.setChecked(true);
		} else {
			holder.cb_gift_box.setChecked(false);
		}
		int isThirdMerchant = car.getIsThirdMerchant();
		String thirdMerchantName = car.getThirdMerchantName();

		holder.tv_merchantName.setText(thirdMerchantName);

		// The merchant name is set on every bind, but the whole merchant row is hidden when the
		// flag is 0 and shown for any other value.
		if (isThirdMerchant == 0) { // 自营
			holder.ly_merchantInfo.setVisibility(View.GONE);
		} else {
			holder.ly_merchantInfo.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 自定义控件集合
	 * 
	 */
	class ViewHolder {

		CheckBox cb_gift_box;
		ImageView iv_logo;
		TextView tv_name, tv_merchantName;
		TextView tv_price, tv_unit_price;
		TextView tv_goodsWeight;
		TextView tv_num;
		TextView tv_NoDiscountGoodsInfo;
		ImageView Img_tip;
		LinearLayout ly_merchantInfo;

	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.cb_gift_box:
			CheckBox cb = (CheckBox) v;
			int p = (Integer) cb.getTag();
			// CompoundButton toggles its state before calling the click listener, so isChecked is
			// already the new state the user chose.
			if (cb.isChecked()) {
				listener.onCheck(true, p);
			} else {
				listener.onCheck(false, p);
			}
			break;
		case R.id.tv_goods_num:
			// The quantity tap is reported with the fixed second argument 1, leaving any action to
			// the listener.
			listener.onClick(position, 1);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
