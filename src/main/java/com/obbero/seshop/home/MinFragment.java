/*
 * The "Mine" tab. initView binds the rows and makes the fragment their click listener. onResume
 * calls initData every time the fragment resumes, so a login or logout made on another screen
 * shows on return. initData switches between the logged-in layout, with the phone number, and the
 * logged-out layout. onClick maps each row's view id to the screen it opens.
 */
package com.obbero.seshop.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.login.RegisterActivity;
import com.obbero.seshop.mine.CouponFillEyuanActivity;
import com.obbero.seshop.mine.HelpActivity;
import com.obbero.seshop.mine.MyAccountActivity;
import com.obbero.seshop.mine.MyAddressActivity;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.mine.MyOrderActivity;
import com.obbero.seshop.mine.SetUpActivity;

public class MinFragment extends BaseFragment implements View.OnClickListener {
	private View address, order, collection, help, packager,historyOrder;
	private RelativeLayout rela_CouponFillToEyuan, rela_noRegistCheckOrder;
	private Context context;
	private LinearLayout layout_yes_login, layout_no_login;
	private TextView tv_login_phone;
	private RelativeLayout rela_account;
	private ImageView ri_login_logo,ivLogin;


	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_mine, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);
	}

	private void initView(View view) {
		// This sets up the title with "我的" and the setup icon; right_iv below is the view the
		// settings tap is bound to.
		initTitle(false, true, true, false, false, -1, "我的", R.drawable.img_setup,"","");
		layout_yes_login = (LinearLayout) view
				.findViewById(R.id.layout_yes_login);
		layout_no_login = (LinearLayout) view
				.findViewById(R.id.layout_no_login);
		tv_login_phone = (TextView) view.findViewById(R.id.tv_login_phone);
		address = view.findViewById(R.id.rela_address_go);
		// right_iv is not declared in this class, so this assigns a field inherited from the
		// superclass.
		right_iv = (ImageView) view.findViewById(R.id.right_iv);
		ivLogin = (ImageView) view.findViewById(R.id.my_login_iv);


		rela_account = (RelativeLayout) view.findViewById(R.id.rela_account);
		order = (RelativeLayout) view.findViewById(R.id.rela_order_go);
		historyOrder = (RelativeLayout)view.findViewById(R.id.rela_history_order_go);
		collection = (RelativeLayout) view.findViewById(R.id.rela_collection_go);
		rela_CouponFillToEyuan = (RelativeLayout) view.findViewById(R.id.rela_CouponFillToEyuan);
		rela_CouponFillToEyuan.setOnClickListener(this);
		help = (RelativeLayout) view.findViewById(R.id.rela_help_go);
		packager = (RelativeLayout) view.findViewById(R.id.rela_Package_go);

		address.setOnClickListener(this);
		right_iv.setOnClickListener(this);
		ivLogin.setOnClickListener(this);
		order.setOnClickListener(this);
		historyOrder.setOnClickListener(this);
		collection.setOnClickListener(this);
		help.setOnClickListener(this);
		packager.setOnClickListener(this);
		rela_account.setOnClickListener(this);
		rela_noRegistCheckOrder = (RelativeLayout)view.findViewById(R.id.rela_noRegistCheckOrder);
		rela_noRegistCheckOrder.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData runs on every resume, not just the first, so the login state is re-read from
		// UserInfo each time.
		initData();
	}

	private void initData() {
		if (UserInfo.instance(getActivity()).isLogin()) {
			layout_yes_login.setVisibility(View.VISIBLE);
			layout_no_login.setVisibility(View.GONE);
			// The phone number is shown only in the logged-in state; when logged out the text view
			// is simply hidden with its layout.
			tv_login_phone.setText(UserInfo.instance(getActivity()).getPhone());
		} else {
			layout_yes_login.setVisibility(View.GONE);
			layout_no_login.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
			// The package entry has no screen of its own, so it reaches no branch here.
			switch (v.getId()) {
			case R.id.rela_help_go:
				startActivity(new Intent(getActivity(), HelpActivity.class));

				break;
			case R.id.rela_noRegistCheckOrder:

				// This entry opens the register screen, not the order list, passing a mode extra
				// that the register screen reads.
				Intent newintent = new Intent(getActivity(), RegisterActivity.class);
				newintent.putExtra("urlType","noRegistOrderCheck");
				startActivity(newintent);
				break;
			case R.id.right_iv:
				startActivity(new Intent(getActivity(), SetUpActivity.class));
				break;
			case R.id.my_login_iv://登录在网页版“我的”中
				((HomeActivity) getActivity()).toMine();
				break;
			case R.id.rela_address_go:
				startActivity(new Intent(getActivity(), MyAddressActivity.class));
				break;
			case R.id.rela_account:
				startActivity(new Intent(getActivity(), MyAccountActivity.class));
				break;
			case R.id.rela_order_go:
			case R.id.rela_history_order_go:
				// Both order rows open the same screen; isHistory is true only for the history
				// row, so the order row passes false.
				startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("isHistory", v.getId() == R.id.rela_history_order_go));
				break;
			case R.id.rela_collection_go:
				startActivity(new Intent(getActivity(), MyCollectionActivity.class));
				break;
			case R.id.rela_CouponFillToEyuan:
				startActivity(new Intent(getActivity(), CouponFillEyuanActivity.class));
				break;
			}
		}
}
