/*
 * Finishes sign-up for a shopper who checked out without an account. It requests an SMS code for
 * the chosen phone as soon as the screen opens, registers that phone, then saves the delivery
 * address, and each step starts from the server reply to the one before. Replies arrive in
 * onSuccessHttp and are routed by request tag, so REGISTER_CODE is sent only from a click and
 * ADDRESSADD_CODE only after a successful register. Only after the address is saved are the phone
 * and a generated password stored in UserInfo and the user sent home, and then back to the order
 * form when urlType is FillOrder.
 */
package com.obbero.seshop.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.shopcar.FillOrderActivity;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.TimeCount;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * 自动注册
 */
public class AutomatedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Delivery details handed over from NewConsigneeActivity; phone and name belong to the
	 * recipient, and aId is passed on to addressAdd unchanged.
	 */
	private String urlType, phone, provincesID, cityID, areaID, addressDetils,
			name, aId;
	private String selfName, selfPhone;
	/**
	 * Read with a default of true, so a missing extra means the recipient's phone and name are
	 * used for the account.
	 */
	private boolean isSelfBuy;
	/**
	 * Value from StringUtil.getRandomSix(), made again on each register click; it is sent as the
	 * account password and later saved to UserInfo, so the value from the last click before
	 * success is the one kept.
	 */
	private String password;
	private ArrayList<String> goodID;
	private EditText giftTicket;
	private TextView noregister_phone;
	private Button noregister_login;//注册完成，登录
	private EditText noregister_pwd;
	private Button noregister_yanzheng;//验证码
	/**
	 * Countdown of 60000 ms in 1000 ms ticks bound to the verification-code button, restarted with
	 * every code request.
	 */
	private TimeCount time;
	private String registerPhone;//注册手机号
	/**
	 * Name sent with the register call, picked together with registerPhone.
	 */
	private String registerName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noregister_automated);
		initView();
		initData();
	}
	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "\u81ea\u52a8\u6ce8\u518c", -1,
				"", "");
		registBack();
		goodID = getIntent().getStringArrayListExtra("goodID");
		urlType = getIntent().getStringExtra("urlType");
		phone = getIntent().getStringExtra("mobile");
		provincesID = getIntent().getStringExtra("provincesID");
		cityID = getIntent().getStringExtra("cityID");
		areaID = getIntent().getStringExtra("areaID");
		addressDetils = getIntent().getStringExtra("addressDetils");
		name = getIntent().getStringExtra("name");
		aId = getIntent().getStringExtra("aId");
		isSelfBuy = getIntent().getBooleanExtra("isSelfBuy", true);
		selfName = getIntent().getStringExtra("selfName");
		selfPhone = getIntent().getStringExtra("selfPhone");
		noregister_phone = (TextView) this.findViewById(R.id.noregister_phone);
		// When buying for someone else, the account is opened for the buyer's own phone and name
		// (selfPhone and selfName), not the recipient's.
		if (isSelfBuy) {
			registerPhone = phone;
			registerName = name;
		} else {
			registerPhone = selfPhone;
			registerName = selfName;
		}
		noregister_phone.setText(registerPhone);
		noregister_yanzheng = (Button) this.findViewById(R.id.noregister_yanzheng);
		noregister_yanzheng.setOnTouchListener(
	    		clickSelectorBg(
	    				R.drawable.img_login_defult_bg, 
	    				R.drawable.img_login_select_bg));
		noregister_yanzheng.setOnClickListener(this);
		time = new TimeCount(60000, 1000, noregister_yanzheng);
		noregister_login = (Button) this.findViewById(R.id.noregister_login);
		noregister_login.setOnTouchListener(
	    		clickSelectorBg(
	    				R.drawable.img_login_defult_bg, 
	    				R.drawable.img_login_select_bg));
		noregister_login.setOnClickListener(this);
		noregister_pwd = (EditText) this.findViewById(R.id.noregister_pwd);
		giftTicket = (EditText) this.findViewById(R.id.et_giftTicket_register);
		// The first code is requested right away, so opening this screen already sends a code
		// request and starts the countdown.
		callData();
	}
	private void callData(){
		// The timer starts before the request goes out, whatever the server later answers.
		time.start();
		HttpMethod.verificationCode(this, registerPhone, UrlConfig.VERIFICATION_CODE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noregister_login:
			// Text of the code field goes to register as its own argument, separate from the
			// generated password.
			String pwd = noregister_pwd.getText().toString();
			password = StringUtil.getRandomSix();
			String gt = giftTicket.getText().toString();
			// The reply returns with REGISTER_CODE; nothing more happens here until it arrives.
			HttpMethod.register(this, registerPhone, password, pwd, gt, registerName, UrlConfig.REGISTER_CODE);
			break;

		case R.id.noregister_yanzheng:
			callData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccessHttp(SoapObject object, int tag) {
		Bundle bundle;
		switch (tag) {
		case UrlConfig.VERIFICATION_CODE:
			System.out.println(object);
			bundle = ParserFactory.parseVc(object);
			// Status 1 in the parsed bundle means success; any other value shows the server's msg
			// instead.
			if (bundle.getInt("status") == 1) {
				showToast("\u8bf7\u8010\u5fc3\u7b49\u5f85\u77ed\u4fe1");
			} else {
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.REGISTER_CODE:
			System.out.println(object);
			bundle = ParserFactory.parseRegister(object);
			if (bundle.getInt("status") == 1) {
				// The registered phone is the account that owns the address, while name and phone
				// are the recipient's, so with isSelfBuy false the address belongs to the buyer
				// but names someone else.
				HttpMethod.addressAdd(this, registerPhone, provincesID, cityID, areaID, addressDetils,
						name, aId, phone, "", UrlConfig.ADDRESSADD_CODE);//填写地址
			} else {
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.ADDRESSADD_CODE:
			System.out.println(object);
			bundle = ParserFactory.parseAddressAdd(object);
			if (bundle.getInt("status") == 1) {
				// Login data is written only here, after both register and address succeeded; a
				// failure in between leaves nothing saved.
				UserInfo userInfo = UserInfo.instance(this);
				userInfo.setPhone(registerPhone);//设置手机号
				userInfo.setPassword(password);//设置密码
				UserInfo.save(this);
				Intent intent = new Intent();
				intent.setClass(this, HomeActivity.class);
				// CLEAR_TOP drops activities above an existing HomeActivity instead of stacking
				// another one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// FillOrder is reopened with or without a gift ticket.
				if (!"".equals(giftTicket.getText().toString())) {
					showToast("\u6ce8\u518c\u6210\u529f,\u5e76\u4e14\u5956\u52b1\u60a810E\u5143\uff0c\u5728\u201c\u6211\u7684\u8d26\u6237\u201d\u4e2d\u53ef\u67e5\u8be2\u5230\u3002");
				} else {
					showToast("\u6ce8\u518c\u6210\u529f");
				}
				// FillOrderActivity is started after HomeActivity, so it opens on top of the home
				// screen with the same goodID list.
				if ("FillOrder".equals(urlType)) {
					Intent intent2 = new Intent();
					intent2.setClass(this, FillOrderActivity.class);
					intent2.putExtra("urlType", "FillOrder");
					intent2.putExtra("goodID", goodID);
					startActivity(intent2);
				}
			} else {
				showToast(bundle.getString("msg"));
			}
			break;

		default:
			break;
		}
		// The base handler runs after every reply, handled or not.
		super.onSuccessHttp(object, tag);
	}

	private void initData() {
		
	}

}
