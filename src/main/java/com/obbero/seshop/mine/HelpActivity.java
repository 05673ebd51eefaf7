/*
 * Loads the help-centre list: initView sends the request and initData attaches an adapter over an
 * empty list. A successful reply passes the parsed rows to the adapter, and a failure shows the
 * server's msg as a long toast.
 */
package com.obbero.seshop.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class HelpActivity extends BaseActivity{
	private ListView listView;
	private ArrayList<HashMap<String, String>> helpList;
	private HelpAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_help);
		initView();
		initData();
	}

	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "帮助中心", -1, "", "");
		registBack();
		listView = (ListView) findViewById(R.id.help_listview);
		// The request goes out before initData creates the adapter, which the reply handler needs
		// when the response is handled.
		HttpMethod.helpCenter(this, UrlConfig.HELPCENTER_CODE);
	}

	private void initData() {
		
		helpList = new ArrayList<HashMap<String,String>>();
		adapter = new HelpAdapter(this, helpList);
		listView.setAdapter(adapter);
		
	}
	
	@Override
	public void onSuccessHttp(SoapObject obj, int i) {
		switch (i) {
		case UrlConfig.HELPCENTER_CODE:
			System.out.println(obj);
			Bundle bundle = ParserFactory.helpCenter(obj);
			if(bundle.getInt("status")==1){
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data");
				// The field is replaced by the parsed list, and that list is handed to the adapter
				// through its notifyDataSetChanged(data) overload, rather than appended as in
				// EYuanPayFragment.
				helpList = data;
				adapter.notifyDataSetChanged(data);
			}else{
				String msg = bundle.getString("msg");
				ToastUtil.makeLongText(this, msg);
			}
			break;
		}
		// The base handler runs for every reply id.
		super.onSuccessHttp(obj, i);
	}
}
