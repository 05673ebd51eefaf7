/*
 * Sends user feedback when the title bar's right-hand "submit" text is tapped, posting the stored
 * account phone, the contact phone typed on the form and the message. On a FEEDBACK_CODE reply the
 * server's msg is shown. On status 1 both fields are cleared and the screen closes.
 */
package com.obbero.seshop.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;

import org.ksoap2.serialization.SoapObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ObserverCallBack {
	
	private EditText feedback_content, feedback_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		initData();
	}
	
	private void initView(){
		initTitle(true, true, false, false, true, R.drawable.icon_back, "意见反馈", -1, "", "提交");
		registBack();
		findViewById(R.id.right_tv).setOnClickListener(this);
		feedback_content = (EditText) findViewById(R.id.feedback_message);
		feedback_phone = (EditText) findViewById(R.id.feedback_phone);
	}
	
	private void initData(){
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv: //提交
			// Both form fields are sent exactly as typed, including when empty.
			HttpMethod.feedBack(this, UserInfo.instance(this).getPhone(), feedback_phone.getText().toString(), feedback_content.getText().toString(), UrlConfig.FEEDBACK_CODE);
			break;

		default:
			break;
		}
	}
	@Override
	public void onSuccessHttp(SoapObject obj, int i) {
		// Replies with any other id are ignored entirely, and the base handler is also called only
		// for this id.
		if (i == UrlConfig.FEEDBACK_CODE) {
			System.out.println(obj);
			Bundle bundle = ParserFactory.parseFeedBack(obj);
			int status = bundle.getInt("status");
			String msg = bundle.getString("msg");
			if (status == 1){
				feedback_content.setText("");
				feedback_phone.setText("");
				showToast(msg);
				finish();
			}else{
				showToast(msg);
			}
			super.onSuccessHttp(obj, i);
		}
	}

	
}
