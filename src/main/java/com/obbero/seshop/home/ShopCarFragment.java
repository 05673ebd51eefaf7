/*
 * Shows the stored cart rows whose show flag is set and lets the user tick them, change a
 * quantity, delete them or check them out, while asking the server for a discount on the ticked
 * total. onResume calls initData, which reloads the rows from the LitePal database, ticks every
 * row and rebuilds the adapter. Every change to selection or quantity then runs initListSum, which
 * rebuilds the price sum and the two comma lists and calls callDiscountData; the reply comes back
 * in onSuccessHttp. shop_list and isSelected are parallel lists that share an index, and the
 * adapter receives both. The quantity dialog is built once and reused, and operationPos names the
 * row it edits.
 */
package com.obbero.seshop.home;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.shopcar.FillOrderActivity;
import com.obbero.seshop.shopcar.ShopListActivity;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

/**
 * onClick(int, int) and onCheck override BaseFragment hooks, and the adapter is given this
 * fragment along with the two lists it reads.
 */
public class ShopCarFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LinearLayout layout_no;
	private RelativeLayout layout_yes;
	private PullToRefreshListView ptrListView;
	private TextView tv_discounted_order_money;// 折后多少钱
	private CheckBox sc_check_all;// 全选
	private TextView tv_price;
	private TextView tv_discount_info;// 还差多少钱
	private Button submit;

	private ListView mListView;
	private LayoutInflater inflater;

	/**
	 * Only rows whose isShow() is true; element i pairs with isSelected element i.
	 */
	private List<ShopCar> shop_list;// 数据库的数据
	public ArrayList<Boolean> isSelected = new ArrayList<>();// 每条商品是否选中

	private ShopCarAdapter adapter;
	private Dialog updateDialog;
	private CustomDialog deleteDialog;
	private EditText et_update_num;
	/**
	 * Index into shop_list of the row the quantity dialog is editing, set when an update operation
	 * arrives.
	 */
	private int operationPos;

	private double listPriceSum;// 商品总价格
	/**
	 * Rebuilt by initListSum for the discount request: shop ids joined by commas, with box rows
	 * written as a prefix and braces; it is "1" when nothing is ticked.
	 */
	private String recID;// 购物车订单id
	private String goodsNumber;// 购物车订单数量

	private Button btn_shopcar_suibian, btn_shopcar_shoucang;
	/**
	 * Last quantity parsed from the dialog field; unparsable text becomes 1.
	 */
	private int shopNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.activity_shopcar, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		initView(contentView);
	}

	private void initView(View contentView) {
		initTitle(false, true, false, false, true, -1, "购物车", -1, "", "删除");

		right_tv = (TextView) contentView.findViewById(R.id.right_tv);
		right_tv.setOnClickListener(this);

		layout_yes = (RelativeLayout) contentView.findViewById(R.id.layout_yes);
		layout_no = (LinearLayout) contentView.findViewById(R.id.layout_no);

		tv_discounted_order_money = (TextView) contentView.findViewById(R.id.tv_discounted_order_money);
		sc_check_all = (CheckBox) contentView.findViewById(R.id.sc_check_all);// 全选
		sc_check_all.setOnClickListener(this);

		tv_price = (TextView) contentView.findViewById(R.id.tv_price);
		tv_discount_info = (TextView) contentView.findViewById(R.id.tv_discount_info);

		submit = (Button) contentView.findViewById(R.id.shop_car_submit);// 结算
		submit.setOnClickListener(this);

		ptrListView = (PullToRefreshListView) contentView.findViewById(R.id.ptr_listview);
		ptrListView.setOnItemClickListener(this);
		mListView = ptrListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		ptrListView.getRefreshableView().setSelector(R.drawable.selector_listview_lightgray_trans);
		// Pull gestures are disabled, so the two empty refresh callbacks at the end are not
		// triggered by the user.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView.setOnRefreshListener(this);

		btn_shopcar_suibian = (Button) contentView.findViewById(R.id.btn_shopcar_suibian);
		btn_shopcar_suibian.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		btn_shopcar_suibian.setOnClickListener(this);

		btn_shopcar_shoucang = (Button) contentView.findViewById(R.id.btn_shopcar_shoucang);
		btn_shopcar_shoucang.setOnTouchListener(BaseActivity.clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		btn_shopcar_shoucang.setOnClickListener(this);
	}

	/**
	 * Runs on every resume and after a delete, so database changes made elsewhere show up and the
	 * selection resets to all rows ticked.
	 */
	private void initData() {
		List<ShopCar> allData = DataSupport.findAll(ShopCar.class);
		shop_list = new ArrayList<ShopCar>();
		for (int i = 0; i < allData.size(); i++) {
			if (allData.get(i).isShow()) {
				shop_list.add(allData.get(i));
			}
		}
		isSelected.clear();
		for (int i = 0; i < shop_list.size(); i++) {
			isSelected.add(true);
		}
		// With no rows, the empty layout is shown and the delete text is hidden, so a delete
		// cannot be started on an empty cart.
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
		// Runs even for an empty cart, so a discount request is still sent with sum zero and recID
		// "1".
		initListSum();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onClick(int position, int operationType) {
		super.onClick(position, operationType);
		if (operationType == 1) {// 更新
			operationPos = position;
			// The first call builds the dialog, and initUpdateDialog shows it; later calls only
			// show the same instance again.
			if (updateDialog == null) {
				initUpdateDialog();
			} else {
				updateDialog.show();
			}
			// Filled after the dialog exists so the field always shows the quantity of the row
			// just chosen, not the previous one.
			String num = shop_list.get(operationPos).getShopNum() + "";
			et_update_num.setText(num);
		}
	}

	public Dialog initUpdateDialog() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_update_num, null);
		ImageButton ib_cancel = (ImageButton) layout.findViewById(R.id.ib_cancel);// 取消
		ImageButton ib_num_jian = (ImageButton) layout.findViewById(R.id.ib_num_jian);// 数量-
		ImageButton ib_num_jia = (ImageButton) layout.findViewById(R.id.ib_num_jia);// 数量+
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);// 取消
		TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);// 完成
		ib_cancel.setOnClickListener(this);
		ib_num_jian.setOnClickListener(this);
		ib_num_jia.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_finish.setOnClickListener(this);

		et_update_num = (EditText) layout.findViewById(R.id.et_update_num);
		String num = et_update_num.getText().toString();
		if (!StringUtil.isEmpty(num)) {
			// Puts the cursor after any existing text so typing appends to it.
			et_update_num.setSelection(num.length());// 将光标移至文字末尾
		}
		et_update_num.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager) et_update_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_update_num, 0);

		updateDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		updateDialog.setContentView(layout);
		Window dialogWindow = updateDialog.getWindow();
		// Docks the dialog at the bottom left at full width with no offset.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		updateDialog.show();
		return updateDialog;
	}

	@Override
	public void onCheck(boolean isChecked, int position) {
		super.onCheck(isChecked, position);
		// position indexes isSelected; the check-all box is then ticked only when every row is
		// ticked.
		isSelected.set(position, isChecked);
		if (getSelectCount() == isSelected.size()) {
			sc_check_all.setChecked(true);
		} else {
			sc_check_all.setChecked(false);
		}
		initListSum();
	}

	/**
	 * 初始化总价
	 */
	private void initListSum() {
		listPriceSum = 0;
		goodsNumber = "";
		recID = "";
		// Example: a plain row with shop id A12 and quantity 2, plus a box row with quantity 1
		// whose children have shop ids x (quantity 3) and y (quantity 1), give goodsNumber "2,1"
		// and recID "A12,<prefix>{x|3,y|1}" once the trailing commas are removed.
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				ShopCar car = shop_list.get(i);
				// A row counts as a box when its box id string yields at least one id; each id is
				// a database row id of a child ShopCar.
				ArrayList<Long> list = StringUtil.getListByStr(car.getBoxId());
				if (list == null || list.size() == 0) {// 普通商品
					goodsNumber += car.getShopNum() + ",";
					recID += car.getShopId() + ",";
				} else {// 盒子
					goodsNumber += car.getShopNum() + ",";
					String recID_item = "";
					// A shop id of "11111" gets the first prefix and every other box row gets the
					// second.
					if (car.getShopId().equals("11111")) {
						recID_item = "罐装1{";
					} else {
						recID_item = "袋装2{";
					}
					for (int j = 0; j < list.size(); j++) {
						ShopCar car_item = DataSupport.find(ShopCar.class, list.get(j));
						recID_item += car_item.getShopId() + "|" + car_item.getShopNum() + ",";
					}
					// Drops the last comma inside the braces; the list is known to be non-empty in
					// this branch.
					recID_item = recID_item.substring(0, recID_item.length() - 1);
					recID += recID_item + "},";
				}

				// Only the ticked row's own total is added, so the children of a box are not
				// counted on their own.
				double price = car.getShopSumPrice();
				listPriceSum += price;
			}
		}

		// Strips the trailing comma; a length of 1 or less means nothing was appended.
		if (recID.length() > 1) {
			recID = recID.substring(0, recID.length() - 1);
		} else {
			recID = "1";// 没有选中商品时传“1”
		}
		if (goodsNumber.length() > 1) {
			goodsNumber = goodsNumber.substring(0, goodsNumber.length() - 1);
		} else {
			goodsNumber = "goodsNumber";
		}

		int i = getSelectCount();
		// The checkout button shows the number of ticked rows, for example "结算(2)".
		submit.setText("结算(" + i + ")");
		String priceStr = StringUtil.Double2String(listPriceSum);
		tv_price.setText("￥" + priceStr);

		callDiscountData();
	}

	/**
	 * 调用优惠金额接口
	 */
	private void callDiscountData() {
		String sumstr = StringUtil.Double2String(listPriceSum);
		HttpMethod.getDiscountsNew(this, sumstr, goodsNumber, recID, UrlConfig.GETDISCOUNTSNEW_CODE);
	}

	/**
	 * 获得checkbox选中的条数
	 * 
	 * @return
	 */
	private int getSelectCount() {
		int count = 0;
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				count = count + 1;
			}
		}
		return count;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_shopcar_shoucang:// 我的收藏
				startActivity(new Intent(getActivity(), MyCollectionActivity.class));
				break;
			case R.id.ib_cancel:
			case R.id.tv_cancel:
				updateDialog.dismiss();
				break;
			case R.id.ib_num_jia:
				// Lowers the quantity by one but never below 1.
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				if (shopNum > 1) {
					shopNum = shopNum - 1;
				}
				et_update_num.setText(shopNum + "");
				break;
			case R.id.ib_num_jian:
				// Raises the quantity by one, up to 999.
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				if (shopNum < 999) {
					shopNum = shopNum + 1;
				}
				et_update_num.setText(shopNum + "");
				break;
			case R.id.tv_finish:
				// Once the quantity reaches limitNum the limit price applies: with limitNum 3,
				// goodsPrice 10 and limitPrice 8, a quantity of 3 gives 3 × 8 = 24, while 2 gives
				// 2 × 10 = 20.
				shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(), 1);
				ShopCar car = shop_list.get(operationPos);
				int limitNum = car.getLimitNum();
				double price = car.getGoodsPrice();
				if (limitNum <= shopNum) {
					price = car.getLimitPrice();
				}

				double s = shopNum * price;
				shop_list.get(operationPos).setShopNum(shopNum);
				shop_list.get(operationPos).setShopSumPrice(s);
				shop_list.get(operationPos).setShopPrice(price);
				long id = car.getId();
				ContentValues all_values = new ContentValues();
				all_values.put("shopPrice", price);
				all_values.put("shopNum", shopNum);
				all_values.put("shopSumPrice", s);
				// The database row is updated by its id as well, so the next initData reload keeps
				// the new quantity and prices.
				DataSupport.update(ShopCar.class, all_values, id);

				adapter.notifyDataSetChanged(shop_list, isSelected);
				updateDialog.dismiss();
				// Recomputes the totals and sends a new discount request for the changed quantity.
				initListSum();
				break;
			case R.id.sc_check_all:
				// The box has already toggled when the click arrives, so isChecked is the new
				// state, and every row follows it.
				boolean cb_all_checked = ((CheckBox) view).isChecked();
				if (cb_all_checked) {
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
			case R.id.right_tv:
				int selectCount = getSelectCount();
				// Deleting needs at least one ticked row; otherwise a toast is shown and no dialog
				// opens.
				if (selectCount < 1) {
					ToastUtil.makeLongText(getActivity(), "您还没有选中商品");
					break;
				}

				deleteDialog = new CustomDialog(getActivity(), "确定要删除吗?", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						// Deletes every ticked row by its database id, then reloads so that
						// shop_list and isSelected are rebuilt to match.
						for (int i = 0; i < shop_list.size(); i++) {
							if (isSelected.get(i)) {
								long shopID = shop_list.get(i).getId();
								DataSupport.delete(ShopCar.class, shopID);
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
			case R.id.shop_car_submit:
				select_goods();
				break;
		}
	}

	/**
	 * 提交选中的商品去填写订单
	 */
	private void select_goods() {
		int selectCount = getSelectCount();
		if (selectCount < 1) {
			ToastUtil.makeLongText(getActivity(), "您还没有选中商品");
			return;
		}

		// Collects the database ids of the ticked rows as strings and passes them to the order
		// screen under "goodID".
		ArrayList<String> listItem = new ArrayList<>();
		for (int i = 0; i < shop_list.size(); i++) {
			if (isSelected.get(i)) {
				long abID = shop_list.get(i).getId();
				listItem.add(abID + "");
			}
		}

		Intent intent = new Intent(getActivity(), FillOrderActivity.class);
		intent.putExtra("goodID", listItem);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position minus one gives the shop_list index, so list position 1 is the first cart row.
		ShopCar car = shop_list.get(position - 1);
		String goodID = car.getShopId();
		int weigh = car.getGoodsWeight();
		ArrayList<String> list = StringUtil.getArrayByStr(car.getBoxId());
		// Plain rows open the goods detail screen with the shop id and weight; box rows open a
		// list screen with the box's id strings.
		if (list == null || list.size() == 0) {
			Intent intent = new Intent(getActivity(), goodsDetailActivity.class);
			intent.putExtra("goodsSN", goodID);
			intent.putExtra("goodsWeight", weigh);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), ShopListActivity.class);
			intent.putStringArrayListExtra("goodID", list);
			startActivity(intent);
		}
	}

	@Override
	public void onSuccessHttp(SoapObject result, int requestCode) {
		super.onSuccessHttp(result, requestCode);
		if (requestCode == UrlConfig.GETDISCOUNTSNEW_CODE) {
			System.out.println(result);
			Bundle bundle_DiscountData = ParserFactory.parserGetDiscountsNew(result);
			int status = bundle_DiscountData.getInt("status");
			// On status 1, an empty info string leaves both labels hidden; a non-empty one is
			// shown, and the discounted total appears only when the info does not contain "还差".
			// Any other status shows the server's msg as a toast.
			if (status == 1) {
				String discountsInfo = bundle_DiscountData.getString("discountsInfo");
				String discountedOrderMoney = bundle_DiscountData.getString("discountedOrderMoney");
				String discountsRate = bundle_DiscountData.getString("discountsRate");
				double rate = StringUtil.toDouble(discountsRate);
				// Rounded to whole points, so "0.5" gives 50 and the label "50折后".
				int discountsRateInt = (int) Math.round(rate * 100);

				// Hidden first so an earlier reply's info and total do not linger.
				tv_discount_info.setVisibility(View.INVISIBLE);
				tv_discounted_order_money.setVisibility(View.INVISIBLE);
				if (!StringUtil.isEmpty(discountsInfo)) {
					tv_discount_info.setVisibility(View.VISIBLE);
					tv_discount_info.setText(discountsInfo);
					if (discountsInfo.indexOf("还差") < 0) {// 还差的话，就不需要显示折后价格
						tv_discounted_order_money.setVisibility(View.VISIBLE);
						tv_discounted_order_money.setText(discountsRateInt + "折后：￥" + discountedOrderMoney);
					}
				}
			} else {
				String msg = bundle_DiscountData.getString("msg");
				ToastUtil.makeLongText(getActivity(), msg);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

	}

}
