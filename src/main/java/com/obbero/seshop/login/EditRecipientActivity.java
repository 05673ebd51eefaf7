/*
 * Shows the contact-editing screen with a back icon and a right-hand text button in the title; its
 * click handler does nothing, so it only displays the layout.
 */
package com.obbero.seshop.login;

import android.os.Bundle;
import android.view.View;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;

/**
 * 编辑联系人
 */

public class EditRecipientActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_recipient);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		initTitle(true, true, false, false, true, R.drawable.icon_back, "\u7f16\u8f91\u8054\u7cfb\u4eba",
				-1, "", "\u4e0b\u4e00\u6b65");
	}

	@Override
	public void onClick(View v) {
	}

}
