/*
 * Shows the about screen: sets its layout, gives the title bar a back icon and the heading, and
 * wires the back action, while initData does nothing.
 */
package com.obbero.seshop.mine;

import android.os.Bundle;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		initData();
	}
	
	private void initView(){
		initTitle(true, true, false, false, false, R.drawable.icon_back, "关于", -1, "", "");
		registBack();
	}
	
	private void initData(){
		
	}
}
