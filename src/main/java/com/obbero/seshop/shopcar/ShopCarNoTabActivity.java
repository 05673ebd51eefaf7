/*
 * Shows the locally stored cart as a checkable list, keeps a running total for the checked rows,
 * and sends that selection out for a discount quote. Rows whose isShow flag is set are loaded from
 * the database, and isSelected is kept as a parallel list of flags, one per row, indexed the same
 * way as shop_list. Whenever the selection or a quantity changes, initListSum rebuilds the total
 * and two comma-joined strings, then calls getDiscountsNew. The reply arrives in onSuccessHttp,
 * which fills in the discount labels. The quantity dialog, the delete confirmation, the select-all
 * box and the checkout button all work on those same two lists.
 */
package com.obbero.seshop.shopcar;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.ShopCarAdapter;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

public class ShopCarNoTabActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;

	private PullToRefreshListView ptrListView;

	private EditText et_update_num;
	private ShopCarAdapter adapter;
	private CheckBox sc_check_all;
	private int operationPos;
	private int shopNum = 1;
	private LayoutInflater inflater;
	private Button btn_shopcar_suibian;

	private Button btn_shopcar_shoucang;
	private double listPriceSum;
	private TextView tv_price;
	private Button submit;
	private Dialog updateDialog;
	private CustomDialog deleteDialog;
	private ImageView left_iv;
	private RelativeLayout layout_yes;
	private LinearLayout layout_no;
	/**
	 * Only the rows whose isShow flag is set, in database order; index i here matches index i in
	 * isSelected.
	 */
	private List<ShopCar> shop_list;
	private TextView tv_discounted_order_money, tv_discount_info;
	/**
	 * Built by initListSum and sent with the discount request: the selected quantities, and the
	 * selected shop ids or box groups, each joined by commas.
	 */
	private String goodsNumber, recID;
	/**
	 * One flag per shop_list row, passed to ShopCarAdapter. Every rebuild in initData resets all
	 * flags to true.
	 */
	public ArrayList<Boolean> isSelected = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopcar_notab);
		initView();
		initData();

	}

	private void initView() {
		initTitle(true, true, false, false, true, R.drawable.icon_back, "购物车", -1, "", "删除");
		registBack();
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setOnClickListener(this);

		layout_yes = (RelativeLayout) findViewById(R.id.layout_yes);
		layout_no = (LinearLayout) findViewById(R.id.layout_no);
		tv_discounted_order_money = (TextView) findViewById(R.id.tv_discounted_order_money);

		sc_check_all = (CheckBox) findViewById(R.id.sc_check_all);
		sc_check_all.setOnClickListener(this);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_discount_info = (TextView) findViewById(R.id.tv_discount_info);
		submit = (Button) findViewById(R.id.shop_car_submit);
		submit.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg,
				R.drawable.img_login_select_bg));
		submit.setOnClickListener(this);

		ptrListView = (PullToRefreshListView) findViewById(R.id.ptr_listview);

		mListView = ptrListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.selector_listview_lightgray_trans);
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView.setOnRefreshListener(this);

		btn_shopcar_suibian = (Button) findViewById(R.id.btn_shopcar_suibian);
		btn_shopcar_suibian.setOnClickListener(this);

		btn_shopcar_shoucang = (Button) findViewById(R.id.btn_shopcar_shoucang);
		btn_shopcar_shoucang.setOnClickListener(this);

	}

	/**
	 * Runs from onCreate and again from every onResume, so each return to this screen rereads the
	 * database and checks every row again.
	 */
	private void initData() {

		List<ShopCar> allList = DataSupport.findAll(ShopCar.class);

		shop_list = new ArrayList<ShopCar>();
		for (int i = 0; i < allList.size(); i++) {
			if (allList.get(i).isShow())
				shop_list.add(allList.get(i));
		}

		isSelected.clear();
		for (int i = 0; i < shop_list.size(); i++) {
			isSelected.add(true);
		}

		// A non-empty cart shows the list layout, the ticked select-all box and the delete action;
		// an empty cart shows the other layout and hides delete.
		if (isSelected.size() >= 1) {
			layout_yes.setVisibility(View.VISIBLE);
			layout_no.setVisibility(View.GONE);
			sc_check_all.setChecked(true);
			right_tv.setVisibility(View.VISIBLE);
		} else {
			layout_yes.setVisibility(View.GONE);
			layout_no.setVisibility(View.VISIBLE);
			sc_check_all.setChecked(false);
			right_tv.setVisibility(View.GONE);
		}
		adapter = new ShopCarAdapter(ctx, shop_list, isSelected, this);
		mListView.setAdapter(adapter);

		// Recomputing here also sends a discount request, so each load or resume triggers one.
		initListSum();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Callback from the base class; id 1 opens the quantity editor for the row at position.
	 */
	@Override
	public void onClick(int position, int id) {
		super.onClick(position, id);
		switch (id) {
		case 1:
			operationPos = position;
			// 修改数量
			if (updateDialog == null) {
				updateDialog = initUpdateDialog();
			} else {
				updateDialog.show();
			}
			et_update_num.setText(shop_list.get(position).getShopNum() + "");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the bottom-anchored, full-width quantity dialog. Its five controls report back to
	 * this activity's onClick(View), and it assigns et_update_num and updateDialog as side
	 * effects.
	 */
	public Dialog initUpdateDialog() {
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_update_num, null);

		ImageButton ib_cancel = (ImageButton) layout.findViewById(R.id.ib_cancel);
		ib_cancel.setOnClickListener(this);
		ImageButton ib_num_jian = (ImageButton) layout.findViewById(R.id.ib_num_jian);
		ib_num_jian.setOnClickListener(this);
		ImageButton ib_num_jia = (ImageButton) layout.findViewById(R.id.ib_num_jia);
		ib_num_jia.setOnClickListener(this);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);

		et_update_num = (EditText) layout.findViewById(R.id.et_update_num);
		String text = et_update_num.getText().toString();
		if (!StringUtil.isEmpty(text)) {
			et_update_num.setSelection(text.length());
		}
		et_update_num.requestFocus();
		InputMethodManager m = (InputMethodManager) et_update_num.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(et_update_num, 0);

		updateDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		updateDialog.setContentView(layout);
		Window dialogWindow = updateDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		updateDialog.show();

		return updateDialog;
	}

	@Override
	public void onCheck(boolean isCheck, int position) {
		super.onCheck(isCheck, position);
		// 原始isCheck改变所在位置的值
		isSelected.set(position, isCheck);

		// 判断所有项是否都是选中状态
		if (getSelectCount() == isSelected.size()) {
			sc_check_all.setChecked(true);
		} else {
			sc_check_all.setChecked(false);
		}
		// Each check toggle recomputes the totals and so sends a new discount request.
		initListSum();
	}

	/**
	 * Walks the flags in step with shop_list. A row without box ids adds "num," and "shopId,". A
	 * boxed row adds its num, then one of two labels chosen by comparing its shopId with a fixed
	 * literal, then "childShopId|childNum" for each child row, closed by "},". Example: plain row
	 * A qty 2 plus a box qty 3 with children B×1 and C×2 gives goodsNumber "2,3" and recID
	 * "A,<label>B|1,C|2}" once the trailing commas are removed.
	 */
	private void initListSum() {
		listPriceSum = 0;
		goodsNumber = "";
		recID = "";
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {

				ShopCar shopCar = shop_list.get(i);

				ArrayList<Long> boxIdList = StringUtil.getListByStr(shopCar.getBoxId());
				if (boxIdList == null || boxIdList.size() == 0) {
					goodsNumber += shopCar.getShopNum() + ",";

					recID += shopCar.getShopId() + ",";
				}
				else {
					goodsNumber += shopCar.getShopNum() + ",";

					String boxGoods = shopCar.getShopId().equals("11111") ? "罐装1{" : "袋装2{";

					for (int j = 0; j < boxIdList.size(); j++) {
						// Each child id is looked up as its own ShopCar row; the child's shop id
						// and quantity go into the group.
						ShopCar sc = DataSupport.find(ShopCar.class, boxIdList.get(j));
						boxGoods += sc.getShopId() + "|" + sc.getShopNum() + ",";
					}

					// Drops the comma left after the last child before the group's closing brace
					// is added.
					boxGoods = boxGoods.substring(0, boxGoods.length() - 1);

					recID += boxGoods + "},";
				}

				// The total adds the stored line total of each selected row; the price of a box
				// row's children is not added on top.
				double shopSumPrice = shopCar.getShopSumPrice();
				listPriceSum += shopSumPrice;

			}
		}

		// Strips the final separator; with nothing selected both strings stay empty.
		if (recID.length() > 1) {
			recID = recID.substring(0, recID.length() - 1);
		}
		else {
			recID = "";
		}

		if (goodsNumber.length() > 1) {
			goodsNumber = goodsNumber.substring(0, goodsNumber.length() - 1);
		}
		else {
			goodsNumber = "";
		}

		// The button shows the selected row count, for example "(2)" for two ticked rows.
		int num = getSelectCount();
		submit.setText("结算(" + num + ")");

		tv_price.setText("￥" + StringUtil.Double2String(listPriceSum));

		// 调用折扣规则
		callDiscountData();
	}

	/**
	 * The total is formatted the same way as the on-screen price. The reply comes back through
	 * onSuccessHttp with this request code.
	 */
	private void callDiscountData() {
		HttpMethod.getDiscountsNew(this, StringUtil.Double2String(listPriceSum), goodsNumber, recID, UrlConfig.GETDISCOUNTSNEW_CODE);
	}

	private int getSelectCount() {
		int num = 0;
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Handles the page's own controls and the quantity dialog's controls, all of which register
	 * this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				Intent left = new Intent(ShopCarNoTabActivity.this, HomeActivity.class);
				left.putExtra("urlType", "ShopCar");
				startActivity(left);
				break;
			case R.id.right_tv: // 删除
				if (getSelectCount() < 1) {
					ToastUtil.makeLongText(ShopCarNoTabActivity.this, "您还没有选中商品");
					return;
				}
				// Delete asks for confirmation first. On confirm, each checked row is removed from
				// the database by its row id, and initData rebuilds both lists from what remains.
				deleteDialog = new CustomDialog(ShopCarNoTabActivity.this, "确定要删除吗?", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						for (int i = 0; i < shop_list.size(); i++) {
							if (isSelected.get(i)) {
								DataSupport.delete(ShopCar.class, shop_list.get(i).getId());
							}
						}
						initData();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.show();
				break;
			case R.id.tv_cancel:
				updateDialog.dismiss();
				break;
			// Reads the typed quantity. If it reaches the row's limitNum, the unit price switches
			// to limitPrice. Example: goodsPrice 10, limitPrice 8, limitNum 5 and quantity 6 give
			// price 8 and line total 48. The in-memory row and its database record both get the
			// same price, quantity and total.
			case R.id.tv_finish:
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				ShopCar shopCar = shop_list.get(operationPos);
				int limitNum = shopCar.getLimitNum();
				double price = shopCar.getGoodsPrice();
				System.out.println("-==========================================================");
				System.out.println("-============================goodsPrice:" + price + "=========================");
				System.out.println("-==========================================================");

				System.out.println("-==========================================================");
				System.out.println("-============================shopNum:" + shopNum + "=========================");
				System.out.println("-==========================================================");

				System.out.println("-==========================================================");
				System.out.println("-============================limitNum:" + limitNum + "=========================");
				System.out.println("-==========================================================");
				if (limitNum <= shopNum) {
					price = shopCar.getLimitPrice();
				}

				double sumPrice = shopNum * price;
				shop_list.get(operationPos).setShopNum(shopNum);
				shop_list.get(operationPos).setShopSumPrice(sumPrice);
				shop_list.get(operationPos).setShopPrice(price);
				long shopCarID = shopCar.getId();

				ContentValues values = new ContentValues();
				values.put("shopPrice", price);
				values.put("shopNum", shopNum);
				values.put("shopSumPrice", sumPrice);
				DataSupport.update(ShopCar.class, values, shopCarID);

				adapter.notifyDataSetChanged(shop_list, isSelected);
				updateDialog.dismiss();

				// Recomputes the totals after saving so the discount request uses the new line
				// total.
				initListSum();

				break;
			// This button raises the field's value by one, stopping at 999.
			case R.id.ib_num_jian:
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				if (shopNum < 999) {
					shopNum++;
				}
				et_update_num.setText(shopNum + "");
				break;
			// This button lowers the field's value by one, never going below 1.
			case R.id.ib_num_jia:
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				if (shopNum > 1) {
					shopNum--;
				}
				et_update_num.setText(shopNum + "");
				break;
			case R.id.ib_cancel:
				updateDialog.dismiss();
				break;
			case R.id.btn_shopcar_shoucang:
				startActivity(new Intent(ShopCarNoTabActivity.this, MyCollectionActivity.class));
				break;
			// The box has already toggled by the time the click arrives, so its new state is
			// copied to every flag before the totals and the list are refreshed.
			case R.id.sc_check_all: // 全选
				final CheckBox checkBox = (CheckBox) v;
				if (checkBox.isChecked()) {
					for (int i = 0; i < isSelected.size(); i++) {
						isSelected.set(i, true);
					}
					initListSum();
					adapter.notifyDataSetChanged(shop_list, isSelected);
				} else {
					for (int i = 0; i < isSelected.size(); i++) {
						isSelected.set(i, false);
					}
					initListSum();
					adapter.notifyDataSetChanged(shop_list, isSelected);
				}
				break;
			// Checkout passes the database ids of the checked rows as strings, under the "goodID"
			// extra.
			case R.id.shop_car_submit:
				if (getSelectCount() < 1) {
					ToastUtil.makeLongText(ShopCarNoTabActivity.this, "您还没有选中商品");
					return;
				}
				ArrayList<String> goodID = new ArrayList<String>();
				for (int i = 0; i < shop_list.size(); i++) {
					if (isSelected.get(i)) {
						goodID.add(shop_list.get(i).getId() + "");
					}
				}

				Intent gotoIntent = new Intent();
				gotoIntent.setClass(ShopCarNoTabActivity.this, FillOrderActivity.class);
				gotoIntent.putStringArrayListExtra("goodID", goodID);

				startActivity(gotoIntent);

				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccessHttp(SoapObject result, int tag) {
		super.onSuccessHttp(result, tag);
		switch (tag) {
			case UrlConfig.GETDISCOUNTSNEW_CODE:
				// A status of 1 means the parsed reply is usable; any other status shows its msg
				// text in a toast.
				Bundle bun = ParserFactory.parserGetDiscountsNew(result);
				if (bun.getInt("status") == 1) {
					String discountsInfo = bun.getString("discountsInfo");
					String discountedOrderMoney = bun.getString("discountedOrderMoney");
					String rate = bun.getString("discountsRate");
					// The rate is scaled by 100 and rounded to an int, e.g. 0.8 becomes 80.
					int rateInt = (int) Math.round(100 * StringUtil.toDouble(rate));

					// Hidden first so an earlier info and discounted total do not linger when this
					// reply carries none.
					tv_discount_info.setVisibility(View.INVISIBLE);
					tv_discounted_order_money.setVisibility(View.INVISIBLE);
					if (!StringUtil.isEmpty(discountsInfo)) {
						tv_discount_info.setVisibility(View.VISIBLE);
						tv_discount_info.setText(discountsInfo);

						// The discounted total is shown only when the info text does not contain
						// the marker substring tested here. Example: rate "0.85" becomes 85, which
						// is printed before the amount.
						if (discountsInfo.indexOf("还差") < 0) {
							tv_discounted_order_money.setVisibility(View.VISIBLE);
							tv_discounted_order_money.setText(rateInt + "折后：￥" + discountedOrderMoney);
						}
					}

				} else {
					ToastUtil.makeLongText(ShopCarNoTabActivity.this, bun.getString("msg"));
				}
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List rows are offset by one from shop_list indices, so row 1 maps to shop_list index 0.
		ShopCar shopCar = shop_list.get(position - 1);

		String goodsSN = shopCar.getShopId();
		int goodsWeight = shopCar.getGoodsWeight();

		// A row with box ids opens the box contents view with those ids; any other row opens the
		// goods detail page by shop id and weight.
		ArrayList<String> goodID = StringUtil.getArrayByStr(shopCar.getBoxId());
		if (goodID != null && goodID.size() != 0) {
			Intent intent = new Intent(ShopCarNoTabActivity.this, ShopListActivity.class);
			intent.putStringArrayListExtra("goodID", goodID);
			startActivity(intent);
		}
		else {
			Intent intent = new Intent(ShopCarNoTabActivity.this, goodsDetailActivity.class);
			intent.putExtra("goodsSN", goodsSN);
			intent.putExtra("goodsWeight", goodsWeight);
			startActivity(intent);
		}

	}

}
