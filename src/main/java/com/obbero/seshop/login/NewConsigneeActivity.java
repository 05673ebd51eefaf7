/*
 * Collects delivery details for a shopper without an account and hands them to AutomatedActivity.
 * The recipient's name, phone and street come from text fields, and the region comes from a
 * three-level picker dialog (province, city, district) read from QueryCityDB. When the buyer is
 * not the recipient, the buyer's own name and phone are collected too. CheckValue must pass before
 * anything is sent, and the region counts only once a district is picked, because that pick is the
 * only step that fills bAddress.
 */
package com.obbero.seshop.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.City;
import com.obbero.seshop.shopcar.CityAdapter;
import com.obbero.seshop.util.QueryCityDB;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;

/**
 * 非注册用户
 */

public class NewConsigneeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String urlType;
	private ArrayList<String> goodID;
	private EditText edit_selfName, edit_selfPhone;// 自己的姓名和手机号
	private LinearLayout layout_isSelf;
	/**
	 * Two radio buttons kept mutually exclusive by hand in onClick; the buyer fields are read and
	 * checked only when rbtn_isMyself is unchecked.
	 */
	private RadioButton rbtn_isMyself, rbtn_notMyself;
	private EditText et_relaname;// 联系人姓名
	private EditText edit_phone;// 手机号
	private EditText bAddress;// 所在地区
	private EditText sAddress;// 详细地址
	private Button xiayibu_btn;//下一步
	/**
	 * Region picker, rebuilt each time the region field is tapped; its finish, cancel and back
	 * views send their clicks back to onClick.
	 */
	private Dialog cityDialog;
	// 城市信息
	private QueryCityDB qcdb;
	private ArrayList<City> cityList;
	private CityAdapter cityAdapter;
	/**
	 * Codes chosen in the picker; areaID is cleared whenever a province or city is picked again.
	 */
	private String provincesID, cityID, areaID;
	/**
	 * Display names joined into the region field once a district is chosen.
	 */
	private String provincesStr, cityStr, areaStr;
	/**
	 * Picker level: 0 lists provinces, 1 lists the cities of provincesID and 2 lists districts; it
	 * never goes past 2 because a pick at level 2 closes the dialog.
	 */
	private int depth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noregister_consignee);
		initView();
		initData();
	}
	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "\u586b\u5199\u6536\u8d27\u4eba",
				-1, "", "");
		registBack();
		goodID = getIntent().getStringArrayListExtra("goodID");
		urlType = getIntent().getStringExtra("urlType");
		edit_selfName = (EditText) this.findViewById(R.id.edit_selfName);
		edit_selfPhone = (EditText) this.findViewById(R.id.edit_selfPhone);
		layout_isSelf = (LinearLayout) this.findViewById(R.id.layout_isSelf);
		rbtn_isMyself = (RadioButton) this.findViewById(R.id.rbtn_isMyself);
		rbtn_notMyself = (RadioButton) this.findViewById(R.id.rbtn_notMyself);
		rbtn_isMyself.setOnClickListener(this);
		rbtn_notMyself.setOnClickListener(this);
		et_relaname = (EditText) this.findViewById(R.id.edit_no_relaname);
		edit_phone = (EditText) this.findViewById(R.id.edit_no_phone);
		bAddress = (EditText) this.findViewById(R.id.edit_b_no_address);
		bAddress.setOnClickListener(this);
		sAddress = (EditText) this.findViewById(R.id.edit_s_no_address);
		xiayibu_btn = (Button) this.findViewById(R.id.xiayibu_btn);
		xiayibu_btn.setOnTouchListener(
	    		clickSelectorBg(
	    				R.drawable.img_login_defult_bg, 
	    				R.drawable.img_login_select_bg));
		xiayibu_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiayibu_btn:			
			// CheckValue has already shown a toast for the invalid field, so this only stops.
			if(!CheckValue()) break;
			String realyName = et_relaname.getText().toString();
			String phone = edit_phone.getText().toString();
			String servicesAdder = sAddress.getText().toString();
			boolean isSelfBuy = rbtn_isMyself.isChecked();
			String selfName = "";
			String selfPhone = "";
			// The buyer fields stay empty strings when buying for oneself, and AutomatedActivity
			// then ignores them because isSelfBuy is true.
			if (!rbtn_isMyself.isChecked()) {
				selfName = edit_selfName.getText().toString().trim();
				selfPhone = edit_selfPhone.getText().toString().trim();
			}
			Intent intent = new Intent();
			intent.putExtra("mobile", phone);
			intent.putExtra("provincesID", provincesID);
			intent.putExtra("cityID", cityID);
			intent.putExtra("areaID", areaID);
			intent.putExtra("addressDetils", servicesAdder);
			intent.putExtra("name", realyName);
			// aId is the fixed 000000 for every submission from this screen.
			intent.putExtra("aId", "000000");
			intent.putExtra("isSelfBuy", isSelfBuy);
			intent.putExtra("selfName", selfName);
			intent.putExtra("selfPhone", selfPhone);
			intent.setClass(NewConsigneeActivity.this, AutomatedActivity.class);
			// Cart data travels on only for the order flow, so AutomatedActivity can reopen
			// FillOrderActivity with the same goods.
			if ("FillOrder".equals(urlType)) {
				intent.putExtra("urlType", "FillOrder");
				intent.putExtra("goodID", goodID);
			}
			startActivity(intent);
			break;
		case R.id.edit_b_no_address:
			initCityDialog();
			break;
		// Both views exist only in the dialog layout, so cityDialog has been built by the time
		// these clicks arrive.
		case R.id.tv_finish:
		case R.id.ib_cancel:
			cityDialog.dismiss();
			break;
		// Back steps one level up and reloads that list: going from 2 to 1 shows the cities of
		// provincesID again, going from 1 to 0 shows the provinces, and at 0 it only reloads the
		// provinces.
		case R.id.tv_back:
			if (depth > 0)
				depth--;
			if (depth == 0) {
				cityList = qcdb.getCityList(null, "" + depth);
			} else if (depth == 1) {
				cityList = qcdb.getCityList(provincesID, "" + depth);
			}
			cityAdapter.notifyDataSetChanged(cityList);
			break;
		// Visibility of the buyer fields and the state of the other button follow this button's
		// new checked state.
		case R.id.rbtn_isMyself:
			if (rbtn_isMyself.isChecked()) {
				layout_isSelf.setVisibility(View.GONE);
				rbtn_notMyself.setChecked(false);
			} else {
				layout_isSelf.setVisibility(View.VISIBLE);
				rbtn_notMyself.setChecked(true);
			}
			break;
		case R.id.rbtn_notMyself:
			if (rbtn_notMyself.isChecked()) {
				layout_isSelf.setVisibility(View.VISIBLE);
				rbtn_isMyself.setChecked(false);
			} else {
				layout_isSelf.setVisibility(View.GONE);
				rbtn_isMyself.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 检查输入框是否为空
	 */
	private boolean CheckValue() {
		// Fields are trimmed, so input made only of spaces counts as empty; only the first empty
		// field found is reported.
		String realyName = et_relaname.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		String servicesAdder = sAddress.getText().toString().trim();
		if ("".equals(realyName)) {
			ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u59d3\u540d");
			return false;
		}
		if ("".equals(phone)) {
			ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u586b\u5199\u6536\u8d27\u4eba\u624b\u673a\u53f7");
			return false;
		}
		// Picking a province or city clears this field, so a region left at either of those levels
		// is rejected here.
		if ("".equals(bAddress.getText().toString().trim())) {
			ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u9009\u62e9\u6240\u5728\u5730\u533a");
			return false;
		}
		if ("".equals(servicesAdder)) {
			ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740");
			return false;
		}
		if (!rbtn_isMyself.isChecked()) {
			String selfName = edit_selfName.getText().toString().trim();
			String selfPhone = edit_selfPhone.getText().toString().trim();
			if ("".equals(selfName)) {
				ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u586b\u5199\u60a8\u7684\u59d3\u540d");
				return false;
			}
			if ("".equals(selfPhone)) {
				ToastUtil.makeLongText(NewConsigneeActivity.this, "\u8bf7\u586b\u5199\u60a8\u7684\u624b\u673a\u53f7");
				return false;
			}
		}
		return true;
	}

	/**
	 * Each call resets depth to 0 and starts from the provinces, while earlier provincesID, cityID
	 * and names stay until new picks overwrite them.
	 */
	public Dialog initCityDialog() {
		/* ActionSheet弹出控件 */
		View view = getLayoutInflater().inflate(R.layout.dialog_city_layout, null);
		depth = 0;
		ImageButton ib_cancel = (ImageButton) view.findViewById(R.id.ib_cancel);
		ib_cancel.setOnClickListener(this);
		ListView lv_city = (ListView) view.findViewById(R.id.lv_city);
		lv_city.setOnItemClickListener(this);
		qcdb = QueryCityDB.instance(this);
		// Provinces are loaded with a null parent code at level 0.
		cityList = qcdb.getCityList(null, "" + depth);
		cityAdapter = new CityAdapter(this, cityList);
		lv_city.setAdapter(cityAdapter);
		TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		cityDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		cityDialog.setContentView(view);
		Window dialogWindow = cityDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog spans the full screen width and is centred.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		cityDialog.show();
		return cityDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: tapping a province at depth 0 stores its code and name, moves depth to 1 and
		// lists the cities whose parent is that code; a tap at depth 2 stores the district, fills
		// the field with the three names joined without a separator and closes the dialog.
		if (depth < 2) {
			String areaCode = cityList.get(position).getAreaCode();
			String areaName = cityList.get(position).getAreaName();
			if (depth == 0) {
				provincesID = areaCode;
				provincesStr = areaName;
			} else if (depth == 1) {
				cityID = areaCode;
				cityStr = areaName;
			}
			// 选到区县才算选好,之前的地区作废
			areaID = null;
			bAddress.setText("");
			depth++;
			// The picked code becomes the parent code for the next level's query.
			cityList = qcdb.getCityList(areaCode, "" + depth);
			cityAdapter.notifyDataSetChanged(cityList);
		} else {
			areaID = cityList.get(position).getAreaCode();
			areaStr = cityList.get(position).getAreaName();
			bAddress.setText(provincesStr + cityStr + areaStr);
			cityDialog.dismiss();
		}
	}
	private void initData() {

	}
}
