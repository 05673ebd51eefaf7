/*
 * Lets the user enter an invoice title and tax code and pick one invoice type, then posts the
 * choice as a sticky map on the event bus under the order tag and finishes. The title and tax code
 * are prefilled from the intent extras. The type list comes from a server request, and its success
 * handler builds one tappable tag per type in the flow layout and reselects the index passed in.
 * invoiceStr and invoiceIndex hold the current pick and are shared by the tag clicks, the success
 * handler and the confirm button.
 */
package com.obbero.seshop.shopcar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.EventBusTag;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;

public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_invoice_title,et_taxCode;
	private FlowLayout layout_invoice_type;
	private Button btn_no_invoice,btn_confirm;
	private int widthPixels;
	private ArrayList<String> invoice_list;
	private ArrayList<TextView> invoiceList ;
	/**
	 * Until the type list arrives these stay at the empty string and 0, and that is what confirm
	 * sends in that case.
	 */
	private String invoiceStr ="";
	private int invoiceIndex =0;
	private ArrayList<TextView> textViewList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_invoice_info);
		initView();
		initData();
	}
	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "发票信息", -1, "", "");
		registBack();
		et_invoice_title = (EditText) findViewById(R.id.Msg);
		et_taxCode = (EditText) findViewById(R.id.TaxCode);
		layout_invoice_type = (FlowLayout) findViewById(R.id.layout_invoice_type);
		btn_no_invoice = (Button) findViewById(R.id.btn_no_invoice);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_no_invoice.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		et_invoice_title.setText(getIntent().getExtras().getString("invoiceTitle"));
		et_taxCode.setText(getIntent().getExtras().getString("taxCode"));
		System.out.println("taxCode:"+getIntent().getExtras().getString("taxCode"));
		// The type tags are built only after this request succeeds.
		HttpMethod.getInvoiceList(this, UrlConfig.GETINVOICELIST_CODE); 
		
		
	}
	private void initData() {
		invoiceList = new ArrayList<TextView>();
		
	}
	/**
	 * Records the type text at index and repaints the tags: the selected one gets an orange
	 * background with white text, every other tag a transparent background with grey text. index
	 * must lie within invoice_list.
	 */
	private void setShopType(int index){
		invoiceStr = invoice_list.get(index);
		for(int i=0;i<textViewList.size();i++){
			TextView tv = textViewList.get(i);
			if(i!=index){
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setTextColor(Color.parseColor("#5E5E5E"));
			}else{
				tv.setBackgroundColor(Color.parseColor("#FF9602"));
				tv.setTextColor(Color.WHITE);
			}
		}
		
	}
	private void initPackage(){
		textViewList = new ArrayList<TextView>();
			widthPixels = StringUtil.getDisplayMetrics(this).widthPixels;
		layout_invoice_type.removeAllViews();
		for(int i=0;i<invoice_list.size();i++){
			View view =getLayoutInflater().inflate(R.layout.item_invoice_list,null);
			TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
			tv_type_name.setText(invoice_list.get(i));
			// The tag carries the position, which the click listener reads back to set
			// invoiceIndex and select that type.
			tv_type_name.setTag(i);
			tv_type_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					invoiceIndex=index;
					setShopType(index);
				}
			});
			// This runs before the current tag is added, so each pass repaints only the tags
			// already in textViewList; with three types, the passes style zero, one and two tags.
			// It also sets invoiceStr to the first type, so a pick exists even when the saved
			// index is out of range.
			setShopType(0);
			textViewList.add(tv_type_name);
			int padding = StringUtil.dip2px(this, 5);
			view.setPadding(padding,padding, padding, padding);
			layout_invoice_type.addView(view);
		}
		
	}
	
	
	@Override
	public void onSuccessHttp(SoapObject object, int method) {
		super.onSuccessHttp(object, method);
		if(method == UrlConfig.GETINVOICELIST_CODE){//发票种类列表
			System.out.println(object); 
			Bundle bundle = ParserFactory.getInvoiceList(object);
			int status = bundle.getInt("status");
			if(status==1){
				invoice_list = (ArrayList<String>) bundle.getSerializable("data");
				initPackage();
				// getInt yields 0 when the extra is absent. An index at or past the list size is
				// skipped, which leaves the first type recorded.
				invoiceIndex = getIntent().getExtras().getInt("invoiceIndex");
				System.out.println("invoiceIndex:"+invoiceIndex);
				if(invoiceIndex < invoice_list.size())
					setShopType(invoiceIndex);
			}else{
				String msg = bundle.getString("msg");
				ToastUtil.makeLongText(this, msg);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String invoice_title = et_invoice_title.getText().toString();
			String taxCode = et_taxCode.getText().toString();
			// Only the title is required; an empty tax code is sent as it is.
			if(StringUtil.isEmpty(invoice_title)){
				ToastUtil.makeLongText(this, "请输入发票抬头");
				return;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("action","invoice");
			map.put("invoiceTitle", invoice_title);
			map.put("taxCode", taxCode);
			map.put("invoiceContext", invoiceStr);
			map.put("invoiceIndex",String.valueOf(invoiceIndex));
			System.out.println("invoiceIndex-save:"+invoiceIndex);
			EventBus.getDefault().postSticky(map,EventBusTag.TAG_ORDER_CHOOSE_ADRESS);
			this.finish();
			break;
		// Declining posts the same keys with empty values and index "0" under the same tag.
		case R.id.btn_no_invoice:
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("action","invoice");
			map2.put("invoiceTitle", "");
			map2.put("taxCode", "");
			map2.put("invoiceContext", "");
			map2.put("invoiceIndex","0");
			EventBus.getDefault().postSticky(map2,EventBusTag.TAG_ORDER_CHOOSE_ADRESS);
			this.finish();
			break;
		}
	}

}
