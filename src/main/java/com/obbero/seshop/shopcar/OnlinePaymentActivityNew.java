/*
 * Payment screen for one order: it reads the order number and amounts from the launching intent,
 * shows the amount due, and lets the user pick one of three pay channels. Cash-on-delivery orders
 * (payType 2) are redirected to CashOnDeliveryActivity at once. The amount comes from the intent,
 * minus any E-yuan and prepaid parts, or, when there is no sumMoney extra, from an order-detail
 * request. Pressing pay first sends a pay-type change request, and onSuccessHttp uses its reply to
 * choose the next step from the checked box. Every reply after the pay press ends in unpaid,
 * either directly or after one more request.
 */
package com.obbero.seshop.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.util.StringUtil;

import org.ksoap2.serialization.SoapObject;

/**
 * 在线支付:显示订单号和应付金额,选择支付宝、银联或微信支付
 */
public class OnlinePaymentActivityNew extends BaseActivity implements View.OnClickListener {

	private String order_sn;
	/**
	 * Both stay 0 unless the intent sets isEyuan, and both are sent with the pay-type change
	 * request.
	 */
	private double eyuanMoney, yuMoney;
	/**
	 * Set only through showMoney and null until the amount arrives; it is passed to the union-pay
	 * ticket request.
	 */
	private String payMoney;
	private CheckBox cb_alipay, cb_union_pay, cb_weixin_pay;
	private TextView tv_ordermoney, tv_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order_sn = getIntent().getStringExtra("order_sn");
		// Any payType except 2, including a missing one (default 1), continues to online payment.
		if (getIntent().getIntExtra("payType", 1) == 2) {
			// 货到付款不需在线支付
			Intent intent = new Intent(this, CashOnDeliveryActivity.class);
			intent.putExtra("order_sn", order_sn);
			// Formatted to two decimals, so 99.5 becomes 99.50; a missing sumMoney gives 0.00.
			intent.putExtra("order_amount", StringUtil.Double2String(getIntent().getDoubleExtra("sumMoney", 0)));
			intent.putExtra("payName", "货到付款");
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.activity_online_payment_new);
		initTitle(true, true, false, false, false, R.drawable.icon_back, "在线支付", -1, "", "");
		registBack();
		((TextView) findViewById(R.id.tv_order_sn)).setText(order_sn);
		tv_ordermoney = (TextView) findViewById(R.id.tv_ordermoney);
		tv_status = (TextView) findViewById(R.id.tv_status);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		cb_union_pay = (CheckBox) findViewById(R.id.cb_union_pay);
		cb_weixin_pay = (CheckBox) findViewById(R.id.cb_weixin_pay);
		cb_alipay.setOnClickListener(this);
		cb_union_pay.setOnClickListener(this);
		cb_weixin_pay.setOnClickListener(this);
		findViewById(R.id.btn_now_pay).setOnClickListener(this);
		if (getIntent().hasExtra("sumMoney")) {
			// 使用E元/预付款的部分不再在线支付
			if (getIntent().getBooleanExtra("isEyuan", false)) {
				eyuanMoney = getIntent().getDoubleExtra("eyuanMoney", 0);
				yuMoney = getIntent().getDoubleExtra("yuMoney", 0);
			}
			// Example: sumMoney 100, eyuanMoney 30 and yuMoney 20 show ￥50.00; without isEyuan
			// both parts stay 0 and ￥100.00 is shown.
			showMoney(StringUtil.Double2String(getIntent().getDoubleExtra("sumMoney", 0) - eyuanMoney - yuMoney));
		} else {
			// The amount then arrives in onSuccessHttp under ORDERDETAIL_CODE; until then payMoney
			// is null.
			HttpMethod.orderDetail(this, order_sn, UserInfo.instance(this).getPhone(), UrlConfig.ORDERDETAIL_CODE);
		}
	}

	private void showMoney(String money) {
		payMoney = money;
		tv_ordermoney.setText("￥" + money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_alipay:
		case R.id.cb_union_pay:
		case R.id.cb_weixin_pay:
			// The boxes work as a radio group: the clicked box ends checked and the other two are
			// cleared, so once one is chosen exactly one stays checked, even when the checked box
			// is clicked again.
			cb_alipay.setChecked(v == cb_alipay);
			cb_union_pay.setChecked(v == cb_union_pay);
			cb_weixin_pay.setChecked(v == cb_weixin_pay);
			break;
		case R.id.btn_now_pay:
			if (!cb_alipay.isChecked() && !cb_union_pay.isChecked() && !cb_weixin_pay.isChecked()) {
				showToast("请选择支付方式");
				return;
			}
			// The E-yuan and prepaid amounts are sent as Java double text, so 30 is sent as 30.0,
			// not as a two-decimal string.
			HttpMethod.orderChangePayType(this, "1", order_sn, eyuanMoney + "", yuMoney + "", UrlConfig.ORDERCHANGEPAYTYPE_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccessHttp(SoapObject soapJson, int type) {
		super.onSuccessHttp(soapJson, type);
		Bundle bundle;
		switch (type) {
		case UrlConfig.ORDERDETAIL_CODE:
			bundle = ParserFactory.orderDetail(soapJson);
			// Only status 1 updates the amount; any other status shows the server message as a
			// toast and leaves payMoney as it was.
			if (bundle.getInt("status") == 1) {
				showMoney(bundle.getString("onlinePayMoney"));
			} else {
				showToast(bundle.getString("msg"));
			}
			break;
		case UrlConfig.ORDERCHANGEPAYTYPE_CODE:
			bundle = ParserFactory.orderChangePayType(soapJson);
			if (bundle.getInt("status") != 1) {
				unpaid(bundle.getString("msg"));
			} else if (cb_union_pay.isChecked()) {
				HttpMethod.getUnionPayTN(this, order_sn, payMoney, UrlConfig.GETUNIONPAYTN_CODE);
			} else if (cb_weixin_pay.isChecked()) {
				HttpMethod.getWeiXinPayInfo(this, order_sn, UrlConfig.GET_WX_PAYINFO_CODE);
			} else {
				unpaid("支付宝支付不可用");
			}
			break;
		case UrlConfig.GETUNIONPAYTN_CODE:
			// Only the msg field parsed from either ticket reply is used.
			unpaid(ParserFactory.getUnionPayTN(soapJson).getString("msg"));
			break;
		case UrlConfig.GET_WX_PAYINFO_CODE:
			unpaid(ParserFactory.getWeiXinPayInfo(soapJson).getString("msg"));
			break;
		default:
			break;
		}
	}

	/** 这里没有支付服务,订单保持未支付 */
	private void unpaid(String msg) {
		tv_status.setText("订单未支付：" + msg);
		showToast(msg);
	}
}
