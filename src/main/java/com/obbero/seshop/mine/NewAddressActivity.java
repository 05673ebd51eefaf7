/*
 * Collects a new delivery address: name, phone, a province, city and district picked in a dialog,
 * and a street address, then submits it with the stored user's phone when the title's right text
 * is tapped. The picker dialog walks a three-level region table by depth, loading each level with
 * the previous choice's code as parent; back steps up one level and a district choice closes the
 * dialog. When urlType is FillOrder, both the back icon and a successful save return to the
 * order-filling screen with the passed goods id list; otherwise back uses the shared handler and a
 * save just closes the screen.
 */
package com.obbero.seshop.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import com.obbero.seshop.shopcar.FillOrderActivity;
import com.obbero.seshop.util.QueryCityDB;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	
	private Dialog cityDialog;
	private QueryCityDB qcdb; 		// 查询地址库
	/**
	 * 0 lists provinces, 1 lists cities of provincesID, 2 lists districts of cityID.
	 */
	private int depth ; 			// 记录查询了第几级
	
	private CityAdapter cityAdapter ;
	private ArrayList<City> cityList ;	

	private String provincesID;	// 省ID
	private String cityID;		// 市ID
	private String areaID;		// 区县ID

	private String provincesStr;	// 省名
	private String cityStr;   	// 市名
	private String areaStr;		// 区县名
	
	
	private EditText et_relaname;
	private EditText edit_phone;
	private EditText bAddress;
	private EditText sAddress;
	private EditText addressId;
	private ArrayList<String> goodID;
	private String urlType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		initView();
		initData();
	}
	
	private void initData() {
		
		
	}
	
	
	private void initView(){
		initTitle(true, true, false, false, true, R.drawable.icon_back, "新建地址", -1, "", "保存");
		goodID = getIntent().getStringArrayListExtra("goodID");
		urlType = getIntent().getStringExtra("urlType");
		System.out.println("urlType:"+urlType);
		// Only in this mode does the back icon route through BackToFillOrder so the goods id list
		// is carried back.
		if("FillOrder".equals(urlType)){
			findViewById(R.id.left_iv).setOnClickListener(this);
		}else{
			registBack();
		}
		
		
		findViewById(R.id.right_tv).setOnClickListener(this);
		
		et_relaname = (EditText)findViewById(R.id.edit_relaname);
		edit_phone = (EditText)findViewById(R.id.edit_phone);
		bAddress = (EditText)findViewById(R.id.edit_b_address);
		bAddress.setOnClickListener(this);
		sAddress = (EditText)findViewById(R.id.edit_s_address);
		addressId = (EditText)findViewById(R.id.edit_address_id);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_b_address:
			initCityDialog();
			break;
		case R.id.tv_back: 				// 页面选择市时使用的 返回
			// Depth never goes below 0, so back at the province level just reloads provinces.
			if(depth > 0){
				depth --;
			}
			// Provinces are queried with a null parent; cities reuse the stored province code as
			// parent.
			if(depth==0){
				cityList = qcdb.getCityList(null, depth+"") ;
			}else if(depth == 1){
				cityList = qcdb.getCityList(provincesID, depth+"") ;
			}
			cityAdapter.notifyDataSetChanged(cityList) ;
			break ;
		case R.id.tv_finish:
		case R.id.ib_cancel: 			// 关闭选择城市的对话框
			cityDialog.dismiss() ;
			break ;
		case R.id.right_tv:
			String tName = et_relaname.getText().toString();
			String tPhone = edit_phone.getText().toString();
			String sAddress_a = sAddress.getText().toString();
			// The region ids are sent as they stand, including null when no region was picked.
			HttpMethod.addressAdd(this, UserInfo.instance(ctx).getPhone(), provincesID, cityID, areaID, sAddress_a, tName, "000000", tPhone, "", UrlConfig.ADDRESSADD_CODE);
			break;
		case R.id.left_iv:
			BackToFillOrder();
			break;
		default:
			break;
		}
		
		
	}

	@SuppressLint("InflateParams")
	public Dialog initCityDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_city_layout, null) ;
		// Every opening restarts the picker at the province level.
		depth = 0;
		
		
		ImageButton cancel = (ImageButton) view.findViewById(R.id.ib_cancel) ;
		cancel.setOnClickListener(this);
		
		ListView cityDialogList = (ListView) view.findViewById(R.id.lv_city) ;
		cityDialogList.setOnItemClickListener(this);
		
		qcdb = QueryCityDB.instance(this) ;
		cityList = qcdb.getCityList(null, depth+"") ;
		cityDialogList.setAdapter(cityAdapter = new CityAdapter(this, cityList));
		
		TextView back = (TextView) view.findViewById(R.id.tv_back);
		back.setOnClickListener(this);
		
		TextView finish = (TextView) view.findViewById(R.id.tv_finish) ;
		finish.setOnClickListener(this);
		
		cityDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		cityDialog.setContentView(view);

		Window mWindow = cityDialog.getWindow();
		mWindow.setGravity(Gravity.CENTER);
		
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// The dialog spans the full screen width and is centered.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.x = 0;
        params.y = 0;
		mWindow.setAttributes(params);
		cityDialog.show();
				
		return cityDialog;
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Provinces and cities store the choice and descend a level; only a district choice
		// completes the address.
		if(depth<2){
			
			String areaCode = cityList.get(position).getAreaCode() ;
			String areaName = cityList.get(position).getAreaName() ;
			
			switch (depth) {
			case 0:
				provincesID =areaCode ;
				provincesStr = areaName;
				break;
			case 1:
				cityID = areaCode ;
				cityStr = areaName ;
				break ;
			}
			// 选到区县才算选好,之前的地区作废
			areaID = null;
			bAddress.setText("");
			depth++;
			cityList = qcdb.getCityList(areaCode, depth+"") ; 		// 把ID 当做父ID 查询市和县的数据
			cityAdapter.notifyDataSetChanged(cityList) ;
		}else{
			// Depth 2 means cityList holds districts of the chosen city.
			areaID = cityList.get(position).getAreaCode() ;
			areaStr = cityList.get(position).getAreaName() ;
			// The displayed region is the three names joined without separators.
			bAddress.setText(provincesStr+cityStr+areaStr);
			cityDialog.dismiss();
		}
	}

	/**
	 * Reopens the order-filling screen with the original goods id list and closes this one.
	 */
	private void BackToFillOrder(){
		Intent intent = new Intent();
		intent.setClass(this, FillOrderActivity.class);
		intent.putStringArrayListExtra("goodID", goodID);
		startActivity(intent);
		this.finish();
	}
	
	@Override
	public void onSuccessHttp(SoapObject soapObject, int operationTag) {
		super.onSuccessHttp(soapObject, operationTag);
		if(operationTag == UrlConfig.ADDRESSADD_CODE){
			System.out.println(soapObject);
			Bundle bundle = ParserFactory.parseAddressAdd(soapObject);
			int status = bundle.getInt("status");
			// Status 1 means the address was added; otherwise the server's message is shown and
			// the screen stays open.
			if(status == 1){
				showToast("添加成功");
				if("FillOrder".equals(urlType)){
					BackToFillOrder();
				}else{
					this.finish();
				}
			}else{
				String msg = bundle.getString("msg");
				showToast(msg);
			}
		}
	}
	
	
	
	
}
