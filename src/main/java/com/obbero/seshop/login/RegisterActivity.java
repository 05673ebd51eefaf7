/*
 * Serves two flows from one layout: account registration and, when the urlType extra is
 * noRegistOrderCheck, looking up orders by phone number and SMS code without registering. Button
 * taps in onClick send requests through HttpMethod with a request code, and onSuccessHttp
 * dispatches on that code to parse the SOAP reply with ParserFactory. A status of 1 counts as
 * success: registration stores the phone and password in UserInfo and moves to FillOrderActivity
 * or HomeActivity depending on urlType, while order lookup stores only the phone and opens
 * MyOrderActivity. Any other status shows the server's msg as a toast.
 */
package com.obbero.seshop.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.MyOrderActivity;
import com.obbero.seshop.shopcar.FillOrderActivity;
import com.obbero.seshop.util.TimeCount;
import com.obbero.seshop.util.ToastUtil;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,ObserverCallBack {
	private Button btn,yzBtn,btn_check;
	private EditText username, password, passwords, yanzheng,giftTicket;
	/**
	 * un and pw are captured at tap time so onSuccessHttp stores the values that were sent, even
	 * if the fields are edited meanwhile.
	 */
	private String un, pw, urlType;
	private CheckBox rb;
	/**
	 * Product ids passed in by the caller, handed on unchanged to FillOrderActivity after a
	 * successful registration from the order flow.
	 */
	private ArrayList<String> goodID;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = this;
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	private void initView() {
		registBack();
		registerTk = (TextView) findViewById(R.id.register_tiaokuan);
		registerTk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		urlType = getIntent().getStringExtra("urlType");
		goodID = getIntent().getStringArrayListExtra("goodID");
		String titleStr = "注册";
		// urlType is checked twice: here for the title, and again at the end of initView to hide
		// the password, licence and register views.
		if("noRegistOrderCheck".equals(urlType)){
			titleStr = "用手机号查订单";
		}
		initTitle(true, true, false, false, false, R.drawable.icon_back,
				titleStr, -1, "", "");
		username = (EditText) findViewById(R.id.et_phone_register);
		password = (EditText) findViewById(R.id.et_password_register);
		passwords = (EditText) findViewById(R.id.et_passwords_register);
		yanzheng = (EditText) findViewById(R.id.et_yanzheng_register);
		giftTicket = (EditText) findViewById(R.id.et_giftTicket_register);
		yzBtn = (Button) findViewById(R.id.btn_captcha);
		yzBtn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
		time = new TimeCount(60000, 1000, yzBtn);
		yzBtn.setOnClickListener(this);// 获取验证码
		btn = (Button) findViewById(R.id.register_btn);
		btn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
		btn.setOnClickListener(this);// 点击注册按钮
		rb = (CheckBox) findViewById(R.id.register_radiobtn);
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking the agreement box makes the register button unclickable, so
				// registering needs the box checked; the order-check button is not affected.
				if (isChecked) {
					btn.setClickable(true);
				} else {
					btn.setClickable(false);
				}

			}
		});

		btn_check  = (Button) findViewById(R.id.btn_noRegistOrderCheck);
		btn_check.setOnClickListener(this);

		if("noRegistOrderCheck".equals(urlType)){
			password.setVisibility(View.GONE);
			passwords.setVisibility(View.GONE);
			LinearLayout llyout_licence = (LinearLayout) findViewById(R.id.llyout_licence);
			llyout_licence.setVisibility(View.GONE);
			LinearLayout llyout_passwords = (LinearLayout) findViewById(R.id.llayout_passwords);
			llyout_passwords.setVisibility(View.GONE);
			LinearLayout llayout_tips = (LinearLayout) findViewById(R.id.llayout_tips);
			llayout_tips.setVisibility(View.VISIBLE);
			btn.setVisibility(View.GONE);
			btn_check.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			un = username.getText().toString();
			pw = password.getText().toString();
			String pws = passwords.getText().toString();
			String yz = yanzheng.getText().toString();
			String gt = giftTicket.getText().toString();
			// Only the two passwords are compared; phone, code and gift ticket are sent as typed,
			// with any further checks left to the server. pws is sent, and it equals pw at this
			// point.
			if (pw.equals(pws)) {
				HttpMethod.register(RegisterActivity.this, un, pws, yz,gt,
						UrlConfig.REGISTER_CODE);
			} else {
				showToast("两次输入密码不一致！");
			}
			break;
		case R.id.btn_captcha:
			// A blank phone is rejected before the countdown starts; otherwise the countdown runs
			// from the tap, whatever the server later replies.
			if("".equals(username.getText().toString().trim())){
				ToastUtil.makeLongText(context, "请输入手机号！");
				return;
			}
			time.start();
			HttpMethod.verificationCode(RegisterActivity.this, username
					.getText().toString(), UrlConfig.VERIFICATION_CODE);
			break;
		case R.id.btn_noRegistOrderCheck:
			// Phone and code must both be non-blank after trimming, though the untrimmed text is
			// what gets sent.
			if("".equals(username.getText().toString().trim())){
				ToastUtil.makeLongText(context, "请输入手机号！");
				return;
			}
			if("".equals(yanzheng.getText().toString().trim())){
				ToastUtil.makeLongText(context, "请输入验证码！");
				return;
			}
			un = username.getText().toString();
			String yzno = yanzheng.getText().toString();
			HttpMethod.NoRegistOrderCheck(RegisterActivity.this, un,yzno, UrlConfig.NoRegistOrderCheck_CODE);
			break;
		default:
			break;
		}
	}
	@Override
	public void onSuccessHttp(SoapObject result, int code) {
		Intent intent;
		switch (code) {
		case UrlConfig.REGISTER_CODE:
			System.out.println(result);
			Bundle bundle = ParserFactory.parseRegister(result);
			if (bundle.getInt("status") == 1) {
				// The reward message depends on the gift ticket field as it is now, not on
				// anything the server reports.
				if(!"".equals(giftTicket.getText().toString())){
					showToast("注册成功,并且奖励您10E元，在“我的账户”中可查询到。");
				}else{
					showToast("注册成功");
				}
				UserInfo info = UserInfo.instance(RegisterActivity.this);
				info.setPhone(un);
				info.setPassword(pw);
				UserInfo.save(RegisterActivity.this);
				intent = new Intent();
				// From the order flow the user returns to filling the order with the original
				// goodID list; otherwise CLEAR_TOP goes back to an existing HomeActivity by
				// removing the activities above it.
				if("FillOrder".equals(urlType)){
				      intent.setClass(RegisterActivity.this, FillOrderActivity.class);
				      intent.putExtra("goodID", goodID);
				      intent.putExtra("urlType", "FillOrder");
				      startActivity(intent);
				      finish();
				    }else{
				      intent.setClass(RegisterActivity.this, HomeActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      startActivity(intent);
				      finish();
				    } 
			} else {
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.VERIFICATION_CODE:// 验证码
			System.out.println(result);
			Bundle vc = ParserFactory.parseVc(result);
			if (vc.getInt("status") == 1) {
				showToast("请耐心等待短信");
			} else {
				showToast(vc.getString("msg"));
			}
			break;
		case UrlConfig.NoRegistOrderCheck_CODE:
			// A successful lookup records the phone without a password, then opens the order list.
			Bundle bundle1 = ParserFactory.parseNoRegistOrderCheck(result);
			if(bundle1.getInt("status")==1){
				UserInfo.instance(RegisterActivity.this).setPhone(un);
				UserInfo.save(RegisterActivity.this);
				intent = new Intent();
				intent.setClass(RegisterActivity.this, MyOrderActivity.class);
				startActivity(intent);
				finish();
			}else{
				showToast(bundle1.getString("msg"));
			}
			break;

		}
		// The base class also receives every result, after this class has handled its own codes.
		super.onSuccessHttp(result, code);
	}

	private TimeCount time;
	private TextView registerTk;

	private void initData() {

	}

}
