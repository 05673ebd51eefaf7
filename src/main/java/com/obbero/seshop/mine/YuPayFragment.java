/*
 * Fragment hosted by MyAccountActivity that lists prepaid records and adds a balance header to the
 * list. Once its view is created it sends a record-list request and a balance request for the
 * logged-in user's phone. The list reply appends rows to the adapter's backing list. It also
 * switches two rows in the activity's own layout between a buy button and a caption, using the
 * eProduct fields. The balance reply inflates a header view and adds it to the list.
 */
package com.obbero.seshop.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * 我的界面的Fragment
 */
public class YuPayFragment extends BaseFragment {

	private ListView mListView;
	private EYuanAdapter adapter;
	private ArrayList<HashMap<String, String>> eyuanList;
	private LayoutInflater inflater;
	
	private TextView TV_YG;
	private Button Btn_OneKeyBuyYG;
	private RelativeLayout Rlay_YGBtn,Rlay_YGTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is kept so the balance reply can inflate its header later.
		this.inflater = inflater;//加载器

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.layout_e_yuan_pay, null);
		
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initData();
	}
	
	private void initData() {
		// The adapter is built around this list object, so rows added to it in onSuccessHttp
		// appear after notifyDataSetChanged.
		eyuanList = new ArrayList<HashMap<String, String>>();

		adapter = new EYuanAdapter(ctx, eyuanList);
		mListView.setAdapter(adapter);
	}

	private void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.ptr_listview);
		mListView.setSelector(R.drawable.selector_listview_lightgray_trans);
		
		UserInfo user = UserInfo.instance(getActivity());
		HttpMethod.yfkList(user.getPhone(), this, UrlConfig.YFKLIST_CODE);
		//余额查询
		HttpMethod.accountBalance(user.getPhone(), this, UrlConfig.ACCOUNT_BALANCE_CODE);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MyAccountActivity, or the cast throws. The four views are looked up
		// in the activity's layout, and their clicks are handled by the activity.
		MyAccountActivity mAct = (MyAccountActivity)activity;
		TV_YG = (TextView) mAct.findViewById(R.id.tv_YG);
		Rlay_YGTxt = (RelativeLayout) mAct.findViewById(R.id.rlay_YGTxt);
		Rlay_YGBtn = (RelativeLayout) mAct.findViewById(R.id.rlay_YGBtn);
		Btn_OneKeyBuyYG = (Button) mAct.findViewById(R.id.btn_OneKeyBuyYG);
		Btn_OneKeyBuyYG.setOnClickListener(mAct);
		TV_YG.setOnClickListener(mAct);
	}

	@Override
	public void onSuccessHttp(SoapObject response, int requestId) {
		super.onSuccessHttp(response, requestId);
		if (requestId == UrlConfig.YFKLIST_CODE) {
			System.out.println(response);
			Bundle bundle = ParserFactory.YFKList(response);
			int status = bundle.getInt("status");
			if (status == 1) {
				ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) bundle
						.getSerializable("data");
				eyuanList.addAll(list);
				adapter.notifyDataSetChanged();

			} else {
				String msg = bundle.getString("msg");
				ToastUtil.makeLongText(getActivity(), msg);
			}
			
			// These fields are read whatever the status was.
			String eProductAmount = bundle.getString("eProductAmount");
			String eProductSN = bundle.getString("eProductSN");
			String eProductCaption = bundle.getString("eProductCaption");
			// An empty amount leaves both rows as they are. An amount of 0 hides the button row,
			// shows the caption, and stores eProductSN as the caption's tag. Any other amount
			// shows the button row and hides the text row.
			if ("".equals(eProductAmount)) {

			} else {
				System.out.println("=================eProductAmount============："+ eProductAmount);
				if (Integer.parseInt(eProductAmount) == 0) {
					Rlay_YGBtn.setVisibility(View.GONE);
					Rlay_YGTxt.setVisibility(View.VISIBLE);
					TV_YG.setText(eProductCaption);
					TV_YG.setTag(eProductSN);
				}else{
					Rlay_YGBtn.setVisibility(View.VISIBLE);
					Rlay_YGTxt.setVisibility(View.GONE);
				}
					
			}
			
		}else if (requestId == UrlConfig.ACCOUNT_BALANCE_CODE){
			System.out.println(response);
			Bundle bundle = ParserFactory.parserAccountBalance(response);
			int status = bundle.getInt("status");
			if (status == 1) {
				// Every successful balance reply adds one more header. For example, a balance of
				// 12.5 displays as 预付款余额：12.5元.
				String yfk = bundle.getString("yfk");//预付款余额
				View ly = inflater.inflate(R.layout.item_account_head, null);
				TextView tv_eyuan = (TextView) ly.findViewById(R.id.tv_text);
				tv_eyuan.setText("预付款余额：" + yfk+"元");
				mListView.addHeaderView(ly);
			} else {
				String msg = bundle.getString("msg");
				ToastUtil.makeLongText(getActivity(), msg);
			}
		}
	}
}
