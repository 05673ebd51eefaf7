/*
 * Links an existing account to a Sina Weibo id. The user logs in with phone and password, and the
 * bind request is sent with the sinaId from the intent only after the login reply succeeds. Both
 * replies come back through onSuccessHttp keyed by tag, and a successful bind opens HomeActivity
 * and closes this screen.
 */
package com.obbero.seshop.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.StringUtil;

import org.ksoap2.serialization.SoapObject;

/**
 * 绑定帐号
 */
public class BindLoginActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * sinaId comes from the starting intent; username and password hold what was typed at the last
	 * login click.
	 */
	private String sinaId, username, password;
	private EditText et_phone, et_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bind_login);
		initView();
	}

	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "\u7ed1\u5b9a\u5e10\u53f7",
				-1, "", "");
		registBack();
		sinaId = getIntent().getStringExtra("sinaId");
		btn_login = (Button) findViewById(R.id.btn_login);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login.setOnClickListener(this);
		btn_login.setOnTouchListener(clickSelectorBg(
				R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			username = et_phone.getText().toString();
			password = et_password.getText().toString();
			// Only the encrypted form goes to the server; the plain password stays in the field
			// and is what gets saved after success.
			String encrypted = StringUtil.encrypt(password);
			HttpMethod.login(this, username, encrypted, UrlConfig.LOGIN_CODE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccessHttp(SoapObject object, int tag) {
		Bundle bundle;
		switch (tag) {
		case UrlConfig.LOGIN_CODE:
			System.out.println(object);
			bundle = ParserFactory.parseLogin(object);
			if (bundle.getInt("status") == 1) {
				// The phone is read from the field again, so an edit made while the request was
				// pending is what gets saved and bound.
				username = et_phone.getText().toString();
				UserInfo userInfo = UserInfo.instance(this);
				userInfo.setPhone(username);
				// Credentials are saved before binding, so a failed bind still leaves them stored
				// in UserInfo.
				userInfo.setPassword(password);
				UserInfo.save(this);
				HttpMethod.bindSinaWeiBo(this, sinaId, username,
						"2015-8-30 12:00:00", UrlConfig.BINDSINAWEIBO_CODE);
			} else {
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.BINDSINAWEIBO_CODE:
			System.out.println(object);
			bundle = ParserFactory.parserBindSinaWeiBo(object);
			if (bundle.getInt("status") == 1) {
				showToast("\u7ed1\u5b9a\u6210\u529f");
				Intent intent = new Intent();
				intent.setClass(BindLoginActivity.this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// finish() removes this screen from the back stack once HomeActivity has been
				// launched.
				finish();
			} else {
				showToast(bundle.getString("msg"));
			}
			break;

		default:
			break;
		}
		super.onSuccessHttp(object, tag);
	}

}
