/*
 * Lets a user who arrived with a "sinaId" extra either link an existing account or register a new
 * one and link it. Registration runs as a chain of callbacks. The register button sends the phone,
 * password, SMS code and gift ticket, and a successful REGISTER_CODE reply triggers bindSinaWeiBo.
 * A successful BINDSINAWEIBO_CODE reply then stores the credentials and opens the home screen. The
 * fields pwd and backName carry values from one step of this chain to the next.
 */
package com.obbero.seshop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.login.BindLoginActivity;
import com.obbero.seshop.util.TimeCount;
import com.obbero.seshop.util.ToastUtil;

import org.ksoap2.serialization.SoapObject;

public class BindingUserActivity extends BaseActivity implements View.OnClickListener {
	private Button bindingusername_btn,yzBtn,btn;
	private TextView username,password,passwords,yanzheng;
	private Context context;
	private EditText giftTicket;
	private CheckBox rb;
	private TimeCount time;
	private String sinaId;//sina绑定ID
	private String pwd;//密码
	private String backName;//返回用户名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindinguser);
		context = this;
		initView();
		initData();
	}
	
	private void initView(){
		initTitle(true, true, false, false, false, R.drawable.icon_back, "绑定用户", -1, "", "");
		registBack();
		// sinaId is read once here and passed both to BindLoginActivity and to the bind request
		// after registration; it is null if the launching intent had no such extra.
		sinaId = getIntent().getStringExtra("sinaId");
		username = (TextView) findViewById(R.id.et_phone_binding);
		password = (TextView) findViewById(R.id.et_password_binding);
		passwords = (TextView) findViewById(R.id.et_passwords_binding);
		yanzheng = (TextView) findViewById(R.id.et_yanzheng_binding);
		giftTicket = (EditText) findViewById(R.id.et_giftTicket_register);
		yzBtn = (Button) findViewById(R.id.btn_captcha);
		yzBtn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		yzBtn.setOnClickListener(this);
		// One counter instance, built with 120000 and 1000 and the captcha button, is reused and
		// restarted on every accepted captcha tap.
		time = new TimeCount(120000, 1000, yzBtn);
		rb = (CheckBox) findViewById(R.id.register_binding);
		// The listener only toggles whether the register button accepts clicks. It can use btn
		// although btn is assigned below, because the callback runs only when the user changes the
		// box, after initView has finished.
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					btn.setClickable(true);
				}else{
					btn.setClickable(false);
				}
			}
		});
		btn = (Button) findViewById(R.id.payPwsd);
		btn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		btn.setOnClickListener(this);
		bindingusername_btn = (Button) findViewById(R.id.bindingusername_btn);
		bindingusername_btn.setOnClickListener(this);
	}
	
	private void initData(){
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindingusername_btn:
			Intent intent = new Intent();				//绑定帐号
			intent.setClass(BindingUserActivity.this, BindLoginActivity.class);
			intent.putExtra("sinaId", sinaId);
			startActivity(intent);
			break;
		case R.id.btn_captcha:
			// Only the phone field is checked, after trimming. The countdown starts before the
			// request is sent, so it runs even if the server reply later reports failure.
			if("".equals(username.getText().toString().trim())){
				ToastUtil.makeLongText(context, "请输入手机号！");
				return;
			}
			time.start();
			HttpMethod.verificationCode(BindingUserActivity.this, username.getText().toString(), UrlConfig.VERIFICATION_CODE);
			break;
		case R.id.payPwsd:
			String phone = username.getText().toString();
			String pwd1 = password.getText().toString();
			// Kept in a field because the bind callback later saves it into UserInfo.
			pwd = passwords.getText().toString();
			String yz = yanzheng.getText().toString();
			String giftTicket1 = giftTicket.getText().toString();
			// Only equality of the two password entries is checked here; the phone, SMS code and
			// gift ticket go to the server exactly as typed.
			if(!pwd1.equals(pwd)){
				showToast("两次输入密码不一致！");
				return;
			}
			HttpMethod.register(BindingUserActivity.this, phone, pwd, yz, giftTicket1, UrlConfig.REGISTER_CODE);//注册
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccessHttp(SoapObject obj, int id) {
		Bundle bundle;
		switch (id) {
		case UrlConfig.REGISTER_CODE://返回注册后的结果
			System.out.println(obj);
			bundle = ParserFactory.parseRegister(obj);
			if(bundle.getInt("status")==1){
				// backName is read from the phone field when the registration reply arrives, not
				// when the button was pressed, and becomes the user name sent in the bind request.
				backName = username.getText().toString();
				HttpMethod.bindSinaWeiBo(BindingUserActivity.this, sinaId, backName, "2015-8-30 12:00:00", UrlConfig.BINDSINAWEIBO_CODE);
			}else{
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.VERIFICATION_CODE://返回注册短信验证码发送成功
			System.out.println(obj);
			bundle = ParserFactory.parseVc(obj);
			if(bundle.getInt("status")==1){
				showToast("请耐心等待短信");
			}else{
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.BINDSINAWEIBO_CODE://绑定帐号
			System.out.println(obj);
			bundle = ParserFactory.parserBindSinaWeiBo(obj);
			if(bundle.getInt("status")==1){
				UserInfo userInfo = UserInfo.instance(this);
				userInfo.setPhone(backName);
				userInfo.setPassword(pwd);
				// Credentials are saved only after the bind step also returns status 1; a failed
				// bind leaves UserInfo unchanged and only shows the server's msg.
				UserInfo.save(this);
				if(!"".equals(giftTicket.getText().toString())){
					showToast("绑定成功,并且奖励您10E元，在“我的账户”中可查询到。");
				}else{
					showToast("绑定成功");
				}
				Intent intent = new Intent();//跳转至主页面
				intent.setClass(BindingUserActivity.this, HomeActivity.class);
				// If a HomeActivity is already on the stack, CLEAR_TOP removes the screens above
				// it; finish() closes this screen in either case.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else{
				showToast(bundle.getString("msg"));
			}
			break;
		default:
			break;
		}
		// The base handler runs after every reply, whatever its id.
		super.onSuccessHttp(obj, id);
	}
	
}
