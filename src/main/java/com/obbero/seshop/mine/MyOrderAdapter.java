/*
 * Binds each order map in the list to a row showing order number, amount, date, status and a strip
 * of goods thumbnails, and handles the row's three buttons. Tracking and paying open other screens
 * with the order number read back from the button tag. Re-buying sends a request with this adapter
 * as the callback: onStartHttp shows a loading dialog, and the success handler turns each returned
 * goods entry into a ShopCar record, merges it into the locally stored cart through
 * AddGoodsToShopcart, then opens the cart screen. The success and failure handlers dismiss the
 * shared loading dialog before toasting or leaving.
 */
package com.obbero.seshop.mine;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.shopcar.OnlinePaymentActivityNew;
import com.obbero.seshop.shopcar.ShopCarNoTabActivity;
import com.obbero.seshop.util.BitmapUtil;
import com.obbero.seshop.util.LogUtil;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener,ObserverCallBack{

	 protected ProgressDialog waitDialog;
	private ArrayList<HashMap<String, String>> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Sent with the rebuy request as the lowercase text "true" or "false".
	 */
	private Boolean isHistory; 
	
	public MyOrderAdapter(Context context,
			ArrayList<HashMap<String, String>> list,Boolean isHistory) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.isHistory = isHistory;
		
	}

	/**
	 * Swaps in the caller's new list reference before refreshing, so getCount and getView read the
	 * new data.
	 */
	public void notifyDataSetChanged(ArrayList<HashMap<String, String>> list) {
		this.list = list;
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
	 * Inflates and caches the row views once per recycled row, then refills every field from the
	 * map at this position on each call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_order_list, null);
			holder = new ViewHolder();
			holder.btn_now_pay = (Button) convertView.findViewById(R.id.btn_now_pay);
			// Listeners are attached only when a row is first inflated; recycled rows keep them,
			// and the order each click refers to comes from the button tags set below.
			holder.btn_now_pay.setOnClickListener(this);
			holder.btn_track_order = (Button) convertView.findViewById(R.id.btn_track_order);
			holder.btn_track_order.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
			holder.btn_track_order.setOnClickListener(this);
			holder.btn_rebuy = (Button) convertView.findViewById(R.id.btn_rebuy);
			holder.btn_rebuy.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_gift_box_add_car_selected_bg, R.drawable.img_gift_box_add_car_selected_bg));
			holder.btn_rebuy.setOnClickListener(this);
			holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.layout_goods = (LinearLayout) convertView.findViewById(R.id.layout_goods);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		String order_amount = map.get("order_amount");
		String order_sn = map.get("order_sn");
		String add_time = map.get("add_time");
		String order_id = map.get("order_id");
		String orderStatus = map.get("order_status");
		String goodsThumb = map.get("goods_thumb");
		String userId = map.get("userid");
		
		ArrayList<String> piclist = StringUtil.getPicList(goodsThumb);
		
		// A recycled row still holds the previous order's thumbnails, so they are cleared before
		// this order's images are added.
		holder.layout_goods.removeAllViews();
		
		for(int i = 0;i < piclist.size();i++){
			
			ImageView img = new ImageView(context);
			// Each thumbnail is a 65dp square with 10dp left and top margins, converted to pixels
			// for the screen density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(context, 65), StringUtil.dip2px(context, 65));
			params.leftMargin = StringUtil.dip2px(context, 10);
			params.topMargin = StringUtil.dip2px(context, 10);
			img.setLayoutParams(params);
			
			BitmapUtil.display(context, img, piclist.get(i));
			holder.layout_goods.addView(img);
			
		}
		
		holder.tv_ordernum.setText(order_sn);
		holder.tv_price.setText("￥" + order_amount);
		holder.tv_date.setText(add_time);
		holder.tv_status.setText(orderStatus);
		// onClick reads these tags to know which order was tapped.
		holder.btn_track_order.setTag(order_sn);
		holder.btn_now_pay.setTag(order_sn);
		holder.btn_rebuy.setTag(order_sn);
		
		// Both buttons are hidden first because a recycled row may have shown them for another
		// order; the rebuy button is never hidden.
		holder.btn_track_order.setVisibility(View.GONE);
		holder.btn_now_pay.setVisibility(View.GONE);
		
		// Tracking is offered only for the statuses listed here.
		if("配货".equals(orderStatus) || "部分发货".equals(orderStatus) || "部分发货剩余取消".equals(orderStatus)
				|| "部分发货剩余取消并退款".equals(orderStatus) || "全部发货".equals(orderStatus)|| "已完成".equals(orderStatus) || "全部退货".equals(orderStatus)){
			holder.btn_track_order.setVisibility(View.VISIBLE);
		}
		
		// Paying is offered only for this single status.
		if("未付款".equals(orderStatus)){
			holder.btn_now_pay.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		
		private TextView tv_ordernum;
		private TextView tv_price;
		private TextView tv_date;
		private TextView tv_status;
		private Button btn_now_pay;
		private Button btn_track_order;
		private Button btn_rebuy;
		private LinearLayout layout_goods;
	}

	
	private LoadingDialog loading_dialog;
	/**
	 * 物流跟踪、立即付款、再次购买按钮点击
	 */
	@Override
	public void onClick(View v) {
		// The tag is the order number set in getView for this row.
		String order_sn = (String) v.getTag();
		Intent intent;
		switch(v.getId()){
			case R.id.btn_track_order:
				intent = new Intent();
				intent.putExtra("order_sn", order_sn);
				intent.setClass(context, OrderTrackActivitiy.class);
				context.startActivity(intent);
				break;
			case R.id.btn_now_pay:
				intent = new Intent();
				intent.setClass(context, OnlinePaymentActivityNew.class);
				intent.putExtra("order_sn", order_sn);
				context.startActivity(intent);
				break;
			case R.id.btn_rebuy:
					// The result arrives in onSuccessHttp or onFailureHttp of this adapter under
					// Rebuy_CODE.
					HttpMethod.Rebuy(order_sn, isHistory.toString().toLowerCase(), this, UrlConfig.Rebuy_CODE);
				break;
		}
		
	}
	
	/**
	 * Merges one goods record into the locally stored cart: a matching visible row has its
	 * quantity increased, otherwise the record is saved as a new shown row.
	 */
	private void AddGoodsToShopcart(ShopCar sc) {
 		
		int n = sc.getShopNum();
		double p = sc.getShopPrice();
		sc.setShopSumPrice(n * p);
		List<ShopCar> list = DataSupport.findAll(ShopCar.class); // 查询所有数据
		long id = -1;
		int num;
		for (int i = 0; i < list.size(); i++) {
			ShopCar sc1 = list.get(i);
			//判断同商品在同商家的是做增加数量
			if (sc1.getGoodsWeight() == sc.getGoodsWeight()) {
				if(sc1.isShow()){
					if (sc1.getShopId().equals(sc.getShopId())) {
						id = sc1.getId();
						// Example: an existing row with 2 items plus n = 3 at p = 10 gives num = 5
						// and a sum price of 50; the row's price is replaced by the incoming
						// price.
						num = sc1.getShopNum() + n;
						ContentValues values = new ContentValues();
						values.put("shopPrice", p);
						values.put("shopNum", num);
						values.put("shopSumPrice", p * num);
						DataSupport.update(ShopCar.class, values, id);
 
					}
				}
			}
		}
		// id stays -1 only when no row matched, so the record is saved once and never duplicated
		// alongside a merged row.
		if (id == -1) {
			sc.setShow(true);
			sc.save(); // 保存到数据库
		}
 
	}
	
	
	
	@Override
	public void onSuccessHttp(SoapObject soapObject, int operationTag) {
		if(operationTag == UrlConfig.Rebuy_CODE){
			System.out.println(soapObject);
			ArrayList list = new ArrayList<>();
			Bundle bundle = ParserFactory.parserRebuy(soapObject);
			int status = bundle.getInt("status");
			// Any status other than 1 is reported with the same toast as an empty result.
			if(status == 1){
				ArrayList<HashMap<String, String>> listGoodID = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data");
				list.addAll(listGoodID);
				
				if(list.size() ==0){
					dismissDialog() ;
					ToastUtil.makeLongText(context, "该订单的商品都下架了") ;
				}else{
					for (HashMap<String, String> item : listGoodID) {
						ShopCar sp = new ShopCar() ;
						sp.setShopId(item.get("goods_id"));
						sp.setShopName(item.get("goods_name"));
						sp.setShopNum(Integer.parseInt(item.get("goods_amount")));
						sp.setShopPrice(Double.parseDouble(item.get("goods_price")));
						sp.setShopUrl(item.get("img_url")) ;
						sp.setGoodsWeight(Integer.parseInt(item.get("goodsWeight")));
						// Goods type is set to 7 when the weight is positive and to 0 otherwise.
						sp.setGoodsType(Integer.parseInt(item.get("goodsWeight")) > 0 ? 7 : 0);
						sp.setGoodsPrice(Double.parseDouble(item.get("goods_price")));
						sp.setLimitNum(Integer.parseInt(item.get("goods_limitNum"))) ;
						sp.setLimitPrice(Double.parseDouble(item.get("goods_limitPrice"))) ;
						// Example: 3 items with a limit number of 2 and a limit price of 8 switch
						// the unit price to 8, so the sum price below is 24.
						if(sp.getShopNum()>=sp.getLimitNum()){
							sp.setShopPrice(Double.parseDouble(item.get("goods_limitPrice"))) ;
						}
						sp.setShopSumPrice(sp.getShopPrice()*sp.getShopNum()) ;
						sp.setIsThirdMerchant(Integer.parseInt(item.get("isThirdPartyMerchants")));
						sp.setThirdMerchantName(item.get("ThirdPartyMerchantsName")) ;
						sp.setStyleName(item.get("styleName"));
						System.out.println("======================styleName:"+item.get("styleName")+"============================");
						AddGoodsToShopcart(sp);
					}
					dismissDialog() ;
					Intent intent = new Intent();
					intent.setClass(context, ShopCarNoTabActivity.class);
					context.startActivity(intent);
				}
			}else{
				dismissDialog() ;
				ToastUtil.makeLongText(context, "该订单的商品都下架了") ;
			}
		}
	}	
	
	@Override
	public void onStartHttp() {
		showWaitDialog();
	}
	
	@Override
	public void onFailureHttp(String strMsg) {
		dismissDialog();
		LogUtil.e("onFailureHttp " + strMsg);
	}
	
	/**
	 * 进度条
	 */
	public void showWaitDialog() {
		// Any earlier dialog is dismissed and dropped first, so the field only ever refers to the
		// one currently shown.
		if (null != loading_dialog) {
			if (loading_dialog.isShowing()) {
				loading_dialog.dismiss();
			}
			loading_dialog = null; 
		}
		loading_dialog = new LoadingDialog(context);  
		loading_dialog.show();
	}

	public void dismissDialog() {
		// The field is cleared only when a showing dialog was dismissed.
		if (null != loading_dialog && loading_dialog.isShowing()) {
			loading_dialog.dismiss();
			loading_dialog = null;
		}
	}

	
}
