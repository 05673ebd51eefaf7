/*
 * Shows the e-yuan list and balance for the stored phone. initView fires two requests, one for the
 * list and one for the account balance, and initData then sets up an empty list and its adapter.
 * Replies arrive in onSuccessHttp: list rows are appended to that same list, and a balance reply
 * adds an inflated header showing the e-yuan amount. Failed replies show the server's msg as a
 * long toast.
 */
package com.obbero.seshop.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class EYuanPayFragment extends BaseFragment {
	
	private ListView mListView;
	private ArrayList<HashMap<String, String>> eyuanList;
	private EYuanAdapter adapter;
	private LayoutInflater inflater;
	private TextView tv_price;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because the balance reply later inflates the header row with it.
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.layout_e_yuan_pay, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initData();
	}

	private void initData() {
		// The adapter gets this exact list object, and replies add to it in place rather than
		// replacing it, so notifyDataSetChanged sees the new rows.
		eyuanList = new ArrayList<HashMap<String,String>>();
		adapter = new EYuanAdapter(ctx, eyuanList);
		mListView.setAdapter(adapter);
	}

	private void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.ptr_listview);
		mListView.setSelector(R.drawable.selector_listview_lightgray_trans);
		
		
		UserInfo userInfo = UserInfo.instance(getActivity());
		String phone = userInfo.getPhone();
		// Both requests are sent before initData creates eyuanList and the adapter; the reply
		// handler uses both, so it relies on them existing by the time a reply is delivered.
		HttpMethod.eyuanList(phone, this, UrlConfig.EYUANLIST_CODE);
		HttpMethod.accountBalance(phone, this, UrlConfig.ACCOUNT_BALANCE_CODE);//	账户余额
	}

	@Override
	public void onSuccessHttp(SoapObject response, int id) {
		super.onSuccessHttp(response, id);
		Bundle bundle;
		String msg;
		switch (id) {
		case UrlConfig.EYUANLIST_CODE:
			System.out.println(response);
			bundle = ParserFactory.EyuanList(response);
			if(bundle.getInt("status")==1){
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data");
				// Rows are appended, so a repeated list reply adds its rows again after the
				// earlier ones instead of replacing them.
				eyuanList.addAll(data);
				adapter.notifyDataSetChanged();
			}else{
				msg = bundle.getString("msg");
				ToastUtil.makeLongText(getActivity(), msg);
			}
			
			break;
		case UrlConfig.ACCOUNT_BALANCE_CODE:
			System.out.println(response);
			bundle = ParserFactory.parserAccountBalance(response);
			if(bundle.getInt("status")==1){
				String eyuan = bundle.getString("eyuan");
				String yfk = bundle.getString("yfk");
				View view = inflater.inflate(R.layout.item_account_head, null);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_text);
				tv_price.setText("e元余额：" + eyuan + "元");
				// Each successful balance reply adds another header; an earlier header is not
				// removed.
				mListView.addHeaderView(view);
			}else{
				msg = bundle.getString("msg");
				ToastUtil.makeLongText(getActivity(), msg);
			}
			
			break;
		default:
			break;
		}
		
	}
}
