/*
 * Shows the user's shipping addresses and lets them add, edit, delete or pick a default, and hands
 * a chosen address back to the order screen. Each request goes through HttpMethod with a request
 * code, and the reply comes back in onSuccessHttp, which switches on that code. A list reply
 * replaces addressList and rebuilds the isSelected flags, and a delete reply starts a fresh list
 * fetch. The adapter holds the same isSelected instance that onCheck changes, and it reports row
 * actions back through onCheck and onClick(int, int).
 */
package com.obbero.seshop.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.EventBusTag;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.QueryCityDB;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;

/**
 * 收货地址板块
 */
public class MyAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View test_layout;
	private ListView listView;
	private MyAddressAdapter adapter;
	private ArrayList<HashMap<String, String>> addressList;
	/**
	 * One flag per row of addressList, at the same index, where true marks the default address.
	 * The adapter holds the same object, so changes made in place show at its next redraw.
	 */
	public ArrayList<Boolean> isSelected = new ArrayList<Boolean>();
	private String username;
	private CustomDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_addresst);
		initView();
		initData();
	}

	private void initView() {
		initTitle(true, true, false, false, true, R.drawable.icon_back,
				"我的地址", -1, "", "新建");
		registBack();
		findViewById(R.id.right_tv).setOnClickListener(this);
		// The logged-in phone number is the account key sent with every address request.
		username = UserInfo.instance(ctx).getPhone();
		listView = (ListView) findViewById(R.id.my_address);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again on every return, for example from NewAddressActivity or
		// UpdateAddress, so changes made there show without a manual refresh.
		HttpMethod.addressList(MyAddressActivity.this, username, UrlConfig.ADDRESSLIST_CODE);
		super.onResume();
	}

	private void initData() {
		addressList = new ArrayList<HashMap<String, String>>();
		// The adapter starts on an empty list, and onSuccessHttp later hands it new list objects
		// through its notifyDataSetChanged overload. The adapter must exist before the first list
		// reply, because that handler calls it.
		adapter = new MyAddressAdapter(MyAddressActivity.this, addressList,
				isSelected, this);
		listView.setAdapter(adapter);
	}

	// 删除地址
	private void DelAddress(String addressId) {
		HttpMethod.addressDel(MyAddressActivity.this, username, addressId, UrlConfig.ADDRESSDEL_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv:
			Intent intent = new Intent();
			intent.setClass(MyAddressActivity.this, NewAddressActivity.class);
			startActivity(intent);
			break;

		}

	}

	@Override
	public void onClick(int which, int type) {
		switch (type) {
		// 删除
		case 99:
			// 获取地址列表Id
			final String addressId = addressList.get(which).get("address_id");
			// Type 99 is what the adapter sends from a row's delete button. Nothing goes to the
			// server until the confirm button is pressed, and cancel only closes the dialog.
			deleteDialog = new CustomDialog(this, "确定要删除吗?",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDialog.dismiss();
							DelAddress(addressId);

						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDialog.dismiss();
						}
					});
			deleteDialog.show();
			break;

		default:
			super.onClick(which, type);
			break;
		}

	}

	@Override
	public void onSuccessHttp(SoapObject result, int type) {
		Bundle bundle;
		switch (type) {
		// 地址列表
		case UrlConfig.ADDRESSLIST_CODE:
			System.out.println(result);
			bundle = ParserFactory.addressList(result);
			// Status 1 means success. Any other status shows the server message and keeps the
			// current rows.
			if (bundle.getInt("status") == 1) {
				addressList = (ArrayList<HashMap<String, String>>) bundle
						.getSerializable("data");
				if (addressList == null) {
					showToast("暂无数据");
					// 没有地址时清空列表,不再显示旧的行
					addressList = new ArrayList<HashMap<String, String>>();
					isSelected.clear();
					adapter.notifyDataSetChanged(addressList, isSelected);
				} else {
					isSelected.clear();
					for (int i = 0; i < addressList.size(); i++) {
						// The flags are rebuilt from scratch so their count matches the new list.
						// A row is default only when its isdefault value is exactly "1".
						if (addressList.get(i).get("isdefault").equals("1")) {
							isSelected.add(true);
						} else {
							isSelected.add(false);
						}
					}
					adapter.notifyDataSetChanged(addressList, isSelected);
				}
			} else {
				ToastUtil.makeLongText(MyAddressActivity.this,
						bundle.getString("msg"));
			}
			break;

		// 删除地址
		case UrlConfig.ADDRESSDEL_CODE:
			// 删除后刷新全部地址
			HttpMethod.addressList(MyAddressActivity.this, username, UrlConfig.ADDRESSLIST_CODE);
			break;
		case UrlConfig.SETDEFAULT_CODE:
			System.out.println(result);
			bundle = ParserFactory.parseSetDefault(result);
			if (bundle.getInt("status") == 1) {
				showToast("设置成功");
				// isSelected was already changed in onCheck before the request, so success only
				// redraws it. The new default row then shows checked and disabled.
				adapter.notifyDataSetChanged(addressList, isSelected);
			} else {
				showToast(bundle.getString("msg"));
				// 设置失败时按服务器重新取列表
				HttpMethod.addressList(MyAddressActivity.this, username, UrlConfig.ADDRESSLIST_CODE);
			}
			break;

		}

		super.onSuccessHttp(result, type);
	}

	@Override
	public void onCheck(boolean isChecked, int position) {
		super.onCheck(isChecked, position);
		// Clears every flag and then sets the tapped one, so at most one row is default locally.
		// The server request follows, and the screen is redrawn only when its reply arrives.
		for (int i = 0; i < isSelected.size(); i++) {
			isSelected.set(i, false);
		}
		isSelected.set(position, isChecked);
		// 获取地址列表中address_Id
		String addressId = addressList.get(position).get("address_id");
		HttpMethod.setdefault(MyAddressActivity.this, username, addressId, UrlConfig.SETDEFAULT_CODE);

	}

	// listView的条目点击事件，进入订单界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String addressId = addressList.get(position).get("address_id");
		String mobile = addressList.get(position).get("mobile");
		// This local holds the row's recipient name and hides the field that holds the logged-in
		// phone.
		String username = addressList.get(position).get("username");
		String address = addressList.get(position).get("address");
		String areacode = addressList.get(position).get("areacode");
		String postcode = addressList.get(position).get("postcode");

		// areacode needs at least four characters. For example, "110105" gives the prefixes "11"
		// and "1101", and these with the full code look up the city name that is put before the
		// street address.
		String op = areacode.substring(0, 2);
		String oc = areacode.substring(0, 4);
		String city = QueryCityDB.instance(this).getCity(op, oc, areacode);

		Map<String, String> content = new HashMap<String, String>();
		content.put("action", "address");
		content.put("address_id", addressId);
		content.put("mobile", mobile);
		content.put("username", username);
		content.put("address", city + address);
		content.put("areacode", areacode);
		content.put("postcode", postcode);
		// The event is sticky, so a subscriber for this tag that registers after the post still
		// receives the chosen address. finish then goes back to the previous screen.
		EventBus.getDefault().postSticky(content, EventBusTag.TAG_ORDER_CHOOSE_ADRESS);
		finish();
	}
}
