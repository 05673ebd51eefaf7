/*
 * Edits an existing delivery address. On open it asks the server for the address whose id arrived
 * in the intent. The reply fills the text fields and the province, city and district IDs, and
 * QueryCityDB turns those IDs into the displayed region text. Tapping the region field opens a
 * picker dialog that moves down through three levels with depth. onItemClick moves one level down
 * and tv_back moves one level up, and only a district pick completes the selection. Save sends the
 * text fields and the region IDs currently held, and a status-1 reply closes the screen.
 */
package com.obbero.seshop.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.City;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.shopcar.CityAdapter;
import com.obbero.seshop.util.QueryCityDB;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * 编辑收货地址Activity
 */
public class UpdateAddress extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText phone, bAddress, sAddress;

	private QueryCityDB qcdb;
	private CityAdapter cityAdapter;
	private ArrayList<City> cityList;
	private Dialog cityDialog;
	private UserInfo user;
	
	private String userid;
	private String addressid;

	/**
	 * The IDs are filled both by the detail reply and by the picker. The names are set only by the
	 * picker, which joins them into the region text when a district is chosen.
	 */
	private String provincesStr;
	private String provincesID;
	private String cityStr;
	private String cityID;
	private String areaStr;
	private String areaID;

	/**
	 * Picker level: 0 lists provinces, 1 lists cities and 2 lists districts. It is reset to 0
	 * whenever the dialog is built and never goes above 2, because a pick at level 2 returns
	 * without incrementing.
	 */
	private int depth;

	private EditText relaName;

	private EditText edit_phone;


	/**
	 * The id taken from the detail reply (102).
	 */
	private String addressID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		initView();
		initData();
	}

	private void initData() {
		
	}
	private void initView() {
		// 初始化头部布局
		initTitle(true, true, false, false, true, R.drawable.icon_back, "编辑地址",
				-1, "", "保存");
		registBack();
		findViewById(R.id.right_tv).setOnClickListener(this);

		relaName = (EditText) findViewById(R.id.edit_relaname);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		phone = (EditText) findViewById(R.id.edit_phone);
		bAddress = (EditText) findViewById(R.id.edit_b_address);
		bAddress.setOnClickListener(this);
		sAddress = (EditText) findViewById(R.id.edit_s_address);
		
		user = UserInfo.instance(ctx);
		
		// 获取需要的信息
		addressid = getIntent().getStringExtra("addressid");
		// The reply arrives in onSuccessHttp under ADDRESSDETAIL_CODE and fills the form.
		HttpMethod.addressDetail(this, user.getPhone(), addressid, UrlConfig.ADDRESSDETAIL_CODE);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These ids exist only inside the picker dialog, so cityDialog has already been built by
		// the time they are clicked.
		case R.id.tv_finish:
		case R.id.ib_cancel:
				cityDialog.dismiss();
			break;
		case R.id.edit_b_address:
			initCityDialog();
			break;
		// Sends addressid from the intent together with the region IDs as they are now. For
		// example, if the picker was opened and left after choosing only a city, areaID is null
		// because onItemClick clears it.
		case R.id.right_tv:
			
			String receiverName = relaName.getText().toString();
			String receiverPhone = edit_phone.getText().toString();
			String houseNo = sAddress.getText().toString();
			String account = user.getPhone();
			String code = "000000";
			String tel = "";
			
			HttpMethod.addressUpdate(this, addressid, account, provincesID, cityID, areaID, houseNo, receiverName, code, receiverPhone, tel, UrlConfig.ADDRESSMODIFY_CODE);
			break;

		case R.id.tv_back:
			// Steps back one level without going below 0, then reloads that level. At 0 it loads
			// provinces with no parent; at 1 it loads the cities of provincesID. Pressing back at
			// 0 simply reloads the provinces.
			if (depth > 0) {
				depth--;
			}
			if (depth == 0) {
				cityList = qcdb.getCityList(null, "" + depth);
				
			} else if (depth == 1) {
				cityList = qcdb.getCityList(provincesID, "" + depth);
			}
			cityAdapter.notifyDataSetChanged(cityList);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A pick at the district level completes the selection. The field shows provincesStr +
		// cityStr + areaStr and the dialog closes.
		if (depth >= 2) {
			areaID = cityList.get(position).getAreaCode();
			areaStr = cityList.get(position).getAreaName();
			bAddress.setText(provincesStr + cityStr + areaStr);
			cityDialog.dismiss();
			return;
		}
		String code = cityList.get(position).getAreaCode();
		String areaName = cityList.get(position).getAreaName();
		// At levels 0 and 1 the pick is recorded, depth goes up by one, and the children of the
		// picked code are loaded. For example, picking a province at depth 0 sets provincesID and
		// moves to depth 1, which lists that province's cities.
		if (depth == 0) {
			provincesID = code;
			provincesStr = areaName;
		} else if (depth == 1) {
			cityID = code;
			cityStr = areaName;
		}
		// 选到区县才算选好,之前的地区作废
		areaID = null;
		bAddress.setText("");

		depth++;
		cityList = qcdb.getCityList(code, "" + depth);
		cityAdapter.notifyDataSetChanged(cityList);

	}

	/**
	 * Builds a new picker dialog on every call, starting at the province list, and shows it full
	 * width and centred. The dialog is kept in cityDialog so onClick and onItemClick can dismiss
	 * it.
	 */
	public Dialog initCityDialog() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_city_layout, null);
		depth = 0;

		ImageButton ib_cancel = (ImageButton) dialogView
				.findViewById(R.id.ib_cancel);
		ib_cancel.setOnClickListener(this);
		ListView lv_city = (ListView) dialogView.findViewById(R.id.lv_city);
		lv_city.setOnItemClickListener(this);
		qcdb = QueryCityDB.instance(this);
		cityList = qcdb.getCityList(null, "" + depth);

		cityAdapter = new CityAdapter(UpdateAddress.this, cityList);
		lv_city.setAdapter(cityAdapter);
		
		TextView back = (TextView) dialogView.findViewById(R.id.tv_back);
		back.setOnClickListener(this);
		TextView finish = (TextView) dialogView.findViewById(R.id.tv_finish);
		finish.setOnClickListener(this);

		cityDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		cityDialog.setContentView(dialogView);
		
		Window window = cityDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.x=0;
		params.y=0;
		window.setAttributes(params);

		cityDialog.show();
		return cityDialog;
	}

	@Override
	public void onSuccessHttp(SoapObject response, int requestId) {
		// Runs the base handling first, then dispatches on the request code.
		super.onSuccessHttp(response, requestId);
		
		//地址更新回调接口
		if(requestId == UrlConfig.ADDRESSMODIFY_CODE) {
			System.out.println(response);
			Bundle bundle = ParserFactory.parseAddressUpdate(response);
			int status = bundle.getInt("status");
			// On success a toast is shown and the screen closes; otherwise the server's msg is
			// shown.
			if (status == 1) {
				showToast("修改成功");
				finish();
			} else {
				showToast(bundle.getString("msg"));
			}
		}else if (requestId == UrlConfig.ADDRESSDETAIL_CODE) {//获得地址详细信息
			System.out.println(response);
			Bundle bundle = ParserFactory.addressDetail(response);
			int status = bundle.getInt("status");
			// Only the IDs and text fields are set here. The region text is rebuilt by getCity
			// from the three IDs, while provincesStr and cityStr stay unset until the picker is
			// used.
			if (status == 1) {
				addressID= bundle.getString("address_id");
				provincesID = bundle.getString("province");
				
				areaID = bundle.getString("district");
				
				cityID = bundle.getString("city");
				
				relaName.setText(bundle.getString("username"));
				edit_phone.setText(bundle.getString("mobile"));
				sAddress.setText(bundle.getString("address"));
				
				QueryCityDB q = QueryCityDB.instance(this);
				String addressStr = q.getCity(provincesID, cityID, areaID);
				bAddress.setText(addressStr);
				
				
			} else {
				ToastUtil.makeLongText(this, bundle.getString("msg"));
			}
		} else if (requestId == UrlConfig.AREALIST_CODE){
			
			// The only visible effect of this reply is a toast when the status is 1 and the data
			// list is absent.
			Bundle bundle = ParserFactory.AreaList(response);
			int status = bundle.getInt("status");
			if (status == 1) {
				ArrayList<HashMap<String, String>> area_list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data");
				if (area_list == null) {
					showToast("暂无数据");
				}
			}
		}
	}
}
