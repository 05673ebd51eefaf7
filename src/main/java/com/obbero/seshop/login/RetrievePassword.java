/*
 * Resets a forgotten password using the phone number, an SMS verification code and a new password
 * entered twice. The code button starts a countdown and requests a code; the submit button checks
 * the fields and calls HttpMethod.findPassword. onSuccessHttp parses either reply by its request
 * code and closes the screen once the reset reports status 1.
 */
package com.obbero.seshop.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.TimeCount;
import com.obbero.seshop.util.ToastUtil;

import org.ksoap2.serialization.SoapObject;

public class RetrievePassword extends BaseActivity implements View.OnClickListener, ObserverCallBack {
  private EditText username, password, passwords, yanzheng;
  private Button btn, yzBtn;
  private Context context;
  private TimeCount time;
  private String titleStr;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_retrievepw);
    context = this;
    initView();
    initData();
  }

  private void initView() {
    titleStr = getIntent().getStringExtra("titleStr");
    // Callers may set the title through the titleStr extra; null or empty falls back to the
    // default title.
    if ("".equals(titleStr) || titleStr == null) {
      titleStr = "找回密码";
    }
    initTitle(true, true, false, false, false, R.drawable.icon_back, titleStr, -1, "", "");
    registBack();
    username = (EditText) findViewById(R.id.et_phone_rpwd);
    password = (EditText) findViewById(R.id.et_password_rpwd);
    passwords = (EditText) findViewById(R.id.et_passwords_rpwd);
    yanzheng = (EditText) findViewById(R.id.et_yanzheng_rpwd);
    yzBtn = (Button) findViewById(R.id.btn_captcha_rpwd);
    // Built with 120000 rather than the 60000 the registration screen uses for the same button.
    time = new TimeCount(120000, 1000,yzBtn);
    yzBtn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
    yzBtn.setOnClickListener(this);
    btn = (Button) findViewById(R.id.rpwd_btn);
    btn.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg,R.drawable.img_login_select_bg));
    btn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rpwd_btn:
        // Only the new password and the code are checked for blank; an empty phone is still sent
        // to findPassword.
        if("".equals(password.getText().toString().trim())){
          ToastUtil.makeLongText(context, "请输入新密码！");
          return;
        }
        if("".equals(yanzheng.getText().toString().trim())){
          ToastUtil.makeLongText(context, "请输入验证码！");
          return;
        }
        String un = username.getText().toString();
        String pw = password.getText().toString();
        String pws = passwords.getText().toString();
        String yz = yanzheng.getText().toString();
        // The two passwords must match; the confirm field itself is not sent, only pw.
        if (pw.equals(pws)) {
          HttpMethod.findPassword(RetrievePassword.this, un, yz, pw, UrlConfig.FINDPASSWORD_CODE);
        }else {
          showToast("两次输入密码不一致！");
        }
        break;
      case R.id.btn_captcha_rpwd:
        if("".equals(username.getText().toString().trim())){
          ToastUtil.makeLongText(context, "请输入手机号！");
          return;
        }
        // The countdown starts as soon as a phone is present, before the request is sent and
        // whatever its reply.
        time.start();
        HttpMethod.verificationCode(RetrievePassword.this, username.getText().toString(),
            UrlConfig.VERIFICATION_CODE);
        break;
      default:
        break;
    }
  }

  private void initData() {


  }

  @Override
  public void onSuccessHttp(SoapObject result, int code) {
    switch (code) {
      case UrlConfig.FINDPASSWORD_CODE:
        System.out.println(result);
        Bundle bundle = ParserFactory.parseFindPw(result);
        if (bundle.getInt("status") == 1) {
          showToast("修改成功");
          // Success closes the screen without storing the new password locally, unlike
          // registration, which saves it to UserInfo.
          finish();
        }else {
          showToast(bundle.getString("msg"));
        }
        break;
      case UrlConfig.VERIFICATION_CODE://验证码
        System.out.println(result);
        Bundle vc = ParserFactory.parseVc(result);
        if (vc.getInt("status") == 1) {
          showToast("请耐心等待短信");
        }else {
          showToast(vc.getString("msg"));
        }
        break;
    }
    // Called after the switch so the base class sees every reply, including codes this screen does
    // not handle.
    super.onSuccessHttp(result, code);
  }
}
