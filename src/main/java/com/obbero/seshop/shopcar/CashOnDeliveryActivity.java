/*
 * Confirmation screen shown after an order is submitted, filled with the order number, amount and
 * payment name from the launching intent. The payment instructions stay visible only when the
 * payment name contains the cash-on-delivery text. The right title button sends the home activity
 * to its mine tab, when that activity exists, and closes this screen.
 */
package com.obbero.seshop.shopcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.home.HomeActivity;

/**
 * 货到付款界面
 *
 */
public class CashOnDeliveryActivity extends BaseActivity implements View.OnClickListener{

	private String order_sn;
	private String order_amount;
	private String payName;
	private TextView tv_order;
	private TextView tv_money;
	private TextView tv_payment;
	private TextView tv_payment_instructions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_on_delivery);
		initView();
		initData();
	}
	private void initView() {
		initTitle(false, true, false, false, true, R.drawable.icon_back, "提交成功", -1, "", "完成");
		registBack();
		findViewById(R.id.right_tv).setOnClickListener(this);
		
		// All three extras are read as strings, and payName must be present because indexOf is
		// called on it directly.
		order_sn = getIntent().getStringExtra("order_sn");
		order_amount = getIntent().getStringExtra("order_amount");
		payName = getIntent().getStringExtra("payName");
		
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_payment = (TextView) findViewById(R.id.tv_payment);
		tv_payment_instructions = (TextView) findViewById(R.id.tv_payment_instructions);
		if(payName.indexOf("货到付款")<0){
			tv_payment_instructions.setVisibility(View.GONE);
		}
		tv_payment.setText(payName);
		tv_order.setText(order_sn);
		// The amount is shown as received, prefixed with the yuan sign: "120.00" becomes
		// "￥120.00".
		tv_money.setText("￥"+order_amount);
	}
	private void initData() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv://完成
			HomeActivity activityObj = HomeActivity.getActivityObj();
			if(activityObj != null){
				activityObj.toMine(true);
			}
			ctx.finish();
			break;
		}
	}

}
