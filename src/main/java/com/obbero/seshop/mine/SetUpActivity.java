/*
 * Settings screen that connects each row to one action: logout, cache clearing, version check,
 * customer-service call, password reset, feedback and app-market rating. It also shows the current
 * cache size. The version check is asynchronous. checkVersion sends the installed versionName with
 * the request code CHECKVERSION_CODE, and onSuccessHttp uses that code to route the reply to an
 * update dialog, a status label or a toast. It runs once when the screen opens and again each time
 * the update row is tapped.
 */
package com.obbero.seshop.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.EventBusTag;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.login.RetrievePassword;
import com.obbero.seshop.util.DataCleanManager;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;

public class SetUpActivity extends BaseActivity implements View.OnClickListener,
		ObserverCallBack {

	/**
	 * Each row registers this activity as its click listener in initView, and onClick dispatches
	 * on the view id.
	 */
	private RelativeLayout rela_yijian_go, rela_update_go, rela_pingfen_go,
			rela_guanyu_go, rela_huancun_go, rela_kfrx_go,
			rela_resetPWD_go;
	private TextView tv_hc;
	private TextView tv_version_info;// 显示版本信息

	private Button btn_login_out;
	/**
	 * Both the cache dialog and the phone dialog are stored here. Their button listeners read the
	 * field when clicked, so they dismiss whichever dialog was created most recently.
	 */
	private CustomDialog exitDialog;
	Intent intent;
	private ArrayList<HashMap<String, String>> update_list;// 版本更新列表
	private CustomDialog versionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		initView();
		initData();
	}

	private void initData() {
		
	}
	private void initView() {
		// 初始化头部布局
		initTitle(true, true, false, false, false, R.drawable.icon_back, "设置",
				-1, "", "");
		registBack();

		tv_version_info = (TextView) findViewById(R.id.tv_version_info);

		btn_login_out = (Button) findViewById(R.id.btn_login_out);
		btn_login_out.setOnTouchListener(clickSelectorBg(
				R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		btn_login_out.setOnClickListener(this);

		rela_yijian_go = (RelativeLayout) findViewById(R.id.rela_yijian_go);
		rela_yijian_go.setOnClickListener(this);
		rela_update_go = (RelativeLayout) findViewById(R.id.rela_update_go);
		rela_update_go.setOnClickListener(this);
		rela_pingfen_go = (RelativeLayout) findViewById(R.id.rela_pingfen_go);
		rela_pingfen_go.setOnClickListener(this);
		rela_huancun_go = (RelativeLayout) findViewById(R.id.rela_huancun_go);
		rela_huancun_go.setOnClickListener(this);

		rela_kfrx_go = (RelativeLayout) findViewById(R.id.rela_kfrx_go);
		rela_kfrx_go.setOnClickListener(this);
		rela_resetPWD_go = (RelativeLayout) findViewById(R.id.rela_resetPWD_go);
		rela_resetPWD_go.setOnClickListener(this);
		// 显示缓存大小
		tv_hc = (TextView) findViewById(R.id.tv_hc);
		// Computing the cache size can throw; if it does, the error is only logged and the label
		// keeps its layout text.
		try {
			tv_hc.setText(DataCleanManager.getTotalCacheSize(ctx));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks the version once on open, so the version label can report that the app is up to
		// date without a tap.
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_out:
			// Logout happens only for a logged-in user. The event is posted sticky with TAG_LOGOUT
			// so subscribers can still receive it after this screen finishes, and then the stored
			// user data is cleared.
			if (UserInfo.instance(this).isLogin()) {
				EventBus.getDefault().postSticky("logout", EventBusTag.TAG_LOGOUT);
				finish();
				UserInfo.clear(this);
			} else {
				ToastUtil.makeLongText(this, "您还未登录");
			}
			break;
		case R.id.rela_huancun_go:
			showAlertDialog();
			break;
		case R.id.rela_update_go:
			checkVersion();
			break;
		case R.id.rela_kfrx_go:
			// call400
			showAlertPhoneDialog();
			break;
		case R.id.rela_resetPWD_go:

			// 重置密码
			intent = new Intent();
			intent.putExtra("titleStr", "密码重置");
			intent.setClass(this, RetrievePassword.class);
			startActivity(intent);

			break;
		case R.id.rela_yijian_go:

			intent = new Intent();
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);

			break;
		case R.id.rela_pingfen_go:
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "未安装应用市场!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads versionName for this app's own package, so NameNotFoundException is not expected and
	 * is only logged. The request code lets onSuccessHttp recognise the reply.
	 */
	private void checkVersion() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			HttpMethod.CheckVersion(pi.versionName, "111111", this,//需要版本号
					UrlConfig.CHECKVERSION_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清理缓存Dialog
	 */
	private void showAlertDialog() {
		exitDialog = new CustomDialog(this, "确定要清除缓存吗?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
						DataCleanManager.clearAllCache(ctx);
						showToast("清除成功");
						try {
							tv_hc.setText(DataCleanManager
									.getTotalCacheSize(ctx));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
					}
				});

		exitDialog.show();

	}

	/**
	 * New version update dialog
	 */
	private void showNewVersion(final String url) {
		// The confirm button opens the url from the version reply with ACTION_VIEW; the other
		// button only closes the dialog.
		versionDialog = new CustomDialog(this, "发现新版本请立即更新?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						versionDialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW);    
						intent.setData(Uri.parse(url));    
						startActivity(intent);
						
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						versionDialog.dismiss();
					}
				});

		versionDialog.show();

	}

	/**
	 * Customer service call dialog
	 */
	private void showAlertPhoneDialog() {
		exitDialog = new CustomDialog(this, "确定要拨打客服电话吗?",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
						// Places the call directly with ACTION_CALL and a tel: URI, rather than
						// opening the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
						startActivity(intent);
						
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
					}
				});
		exitDialog.show();
	}

	@Override
	public void onSuccessHttp(SoapObject response, int what) {
		// Status 1 opens the update dialog with the returned url, status 2 sets the label, and any
		// other status shows the server's msg as a toast.
		if (what == UrlConfig.CHECKVERSION_CODE){
			System.out.println(response);
			Bundle bundle = ParserFactory.checkVersion(response);
			int status = bundle.getInt("status");
			if (status == 1) {//检查新版本
				showNewVersion(bundle.getString("url"));
			}else if (status == 2) {
				tv_version_info.setText("当前已是最新版本");
			}else {
				showToast(bundle.getString("msg"));
			}
		}
		// The base class handling runs for every request code, after this class's own handling.
		super.onSuccessHttp(response, what);
	}

}
