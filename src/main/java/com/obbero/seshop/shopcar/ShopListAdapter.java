/*
 * Binds a list of ShopCar rows to item_shop_list views, showing quantity, name, line total, image
 * and some optional details. Views are recycled through a ViewHolder stored as the view's tag. A
 * merchant strip appears only for rows flagged as third-party, and a weight or style line appears
 * only for goods type 7.
 */
package com.obbero.seshop.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.util.BitmapUtil;
import com.obbero.seshop.util.StringUtil;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ShopCar> list;

	private int widthPixels;

	public ShopListAdapter(Context ctx, ArrayList<ShopCar> list) {
		this.context = ctx;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list before asking the view to redraw.
	 */
	public void notifyDataSetChanged(ArrayList<ShopCar> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the row, so callers read rows from their own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh view is inflated and its children looked up once; a recycled view reuses the
		// holder saved in its tag.
		if (null == view) {
			view = inflater.inflate(R.layout.item_shop_list, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) view.findViewById(R.id.tv_goods_num);
			holder.tv_goodsWeight = (TextView) view.findViewById(R.id.tv_goodsWeight);

			holder.ly_merchantInfo = (LinearLayout) view.findViewById(R.id.ly_merchantInfo);
			holder.tv_merchantName = (TextView) view.findViewById(R.id.tv_merchantName);
			holder.im_tip = (ImageView) view.findViewById(R.id.im_tip);

			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}

		ShopCar shopCar = list.get(position);
		holder.tv_num.setText(shopCar.getShopNum() + "");
		holder.tv_name.setText(shopCar.getShopName() + "");
		holder.tv_price.setText("￥" + StringUtil.Double2String(shopCar.getShopSumPrice()));

		int isThirdMerchant = shopCar.getIsThirdMerchant();
		String thirdMerchantName = shopCar.getThirdMerchantName();
		holder.tv_merchantName.setText(thirdMerchantName);
		// Visibility is set in both branches so a recycled view does not keep the merchant strip
		// from an earlier row.
		if (isThirdMerchant == 0) {
			holder.ly_merchantInfo.setVisibility(View.GONE);
		}
		else {
			holder.ly_merchantInfo.setVisibility(View.VISIBLE);
		}

		int goodsType = shopCar.getGoodsType();
		// For type 7 the line shows the weight text, which is replaced by styleName when that is
		// non-empty; other types hide the line.
		if (goodsType == 7) {
			holder.tv_goodsWeight.setVisibility(View.VISIBLE);
			String styleName = shopCar.getStyleName();
			holder.tv_goodsWeight.setText("重量:" + shopCar.getGoodsWeight() + "斤");
			if (styleName != null && !"".equals(styleName)) {
				holder.tv_goodsWeight.setText(styleName);
			}
		}
		else {
			holder.tv_goodsWeight.setVisibility(View.GONE);
		}

		BitmapUtil.display(context, holder.iv_pic, shopCar.getShopUrl());

		return view;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_price;
		TextView tv_name;
		TextView tv_num;

		TextView tv_goodsWeight;

		LinearLayout ly_merchantInfo;
		TextView tv_merchantName;
		ImageView im_tip;
	}
}
