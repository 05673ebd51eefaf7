/*
 * Handles a tap on a push notification: it reads the message JSON from the launching intent,
 * reports the open to JPush, and forwards any goodsSN and pushUrl values to HomeActivity before
 * finishing itself. onCreate sets up the splash layout and WebView first and then calls
 * handleOpenClick, so the redirect happens during creation. The WebView's client finishes the
 * screen on a close-app URL, and on an agreement URL it records privacy-policy consent and opens
 * HomeActivity. A later intent carrying the exit flag also closes it through onNewIntent.
 */
package com.obbero.seshop.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.jpush.MyReceiver;
import com.obbero.seshop.util.SpUtil;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends BaseActivity {

	private static final String TAG = "=OpenClickActivity=";

	/**
	 * 关闭本页
	 */
	public static final String TAG_EXIT = "exit";
	public static final int DELAY_SEND_ACTION = 0x01;
	public static final int DELAY_SET_MOBILE_NUMBER_ACTION = 0x02;
	private NotificationManager manager;
	private int notification_ID = 1;
	private Dialog mDialog1;
	private ImageView Img_tip;
	private WebView MyWebView;
	private WebSettings settings;
	private CookieManager mCookieManager;
	private ProgressBar progressBar;

	private long mId;
	private DownloadManager mDownloadManager;
	private ProgressDialog mProgressBar;

	private SpUtil sharedPreferenceUtil;

	private CustomDialog versionDialog;

	private String apkUrl;
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;

	private static final String KEY_TITLE = "n_title";
	private static final String KEY_CONTENT = "n_content";
	private static final String KEY_EXTRAS = "n_extras";
	private static final String KEY_MSGID = "msg_id";
	private static final String KEY_WHICH_PUSH_SDK = "rom_type";


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 判断是否关闭该activity
		if (intent != null && intent.getBooleanExtra(TAG_EXIT, false)) {
			finish();
		}
	}
	/**
	 * Holds this activity so the inner WebViewClient and handleOpenClick can use it as the Context
	 * for intents and consent storage.
	 */
	private OpenClickActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;

		setContentView(R.layout.layout_splash);

		Img_tip = (ImageView)findViewById(R.id.Img_tip);
		MyWebView = (WebView)findViewById(R.id.MyWebView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		settings = MyWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		MyWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);
		// Third-party cookies are enabled per WebView; this call is available only from API 21.
		mCookieManager.setAcceptThirdPartyCookies(MyWebView, true);
		MyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		MyWebView.setWebViewClient(new MyWebClicne());
		MyWebView.requestFocus();

		handleOpenClick();

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 解析点击的通知数据，上报点击并跳转到首页
	 */
	@SuppressLint("LongLogTag")
	private void handleOpenClick() {
		Log.d(TAG, "用户点击打开了通知");

		// 使用 JPush 提供的 API 获取 Data Extra 数据
		String data = null;
		// The payload is read first from the intent's data URI, then from the JMessageExtra string
		// extra; the extra is consulted only when the URI is absent or empty.
		if (getIntent().getData() != null) {
			data = getIntent().getData().toString();
		}

		// 使用 Android 原生的方式获取 Extra 数据
		if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
			data = getIntent().getExtras().getString("JMessageExtra");
		}

		Log.w(TAG, "msg content is " + data);
		// With no payload the method returns before any report or navigation, so this activity is
		// neither redirected nor finished here.
		if (TextUtils.isEmpty(data)) {
			return;
		}

		// 保持 try...catch，保护程序不会因解析错误而 Crash
		try {
			JSONObject jsonObject = new JSONObject(data);
			String msg_Id = jsonObject.optString(KEY_MSGID);
			// optInt yields 0 when rom_type is missing, and the cast keeps only the low 8 bits, so
			// 300 becomes 44.
			byte pushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

			// These two reads discard their results; title and content play no part in the
			// redirect.
			jsonObject.optString(KEY_TITLE);
			jsonObject.optString(KEY_CONTENT);

			String n_extras = jsonObject.optString(KEY_EXTRAS);

			// goodsSN and pushUrl are taken from the n_extras string, and each is put on the
			// intent only when non-empty, so HomeActivity sees no key rather than an empty value.
			String goodsSN = MyReceiver.parseMessage(n_extras, "goodsSN");
			String pushUrl = MyReceiver.parseMessage(n_extras, "pushUrl");

			Log.v(TAG, "===***goodsSN***==:"+goodsSN);
			//创建Intent，并传递数据
			Intent intent = new Intent(ctx, HomeActivity.class);
			if(!StringUtil.isEmpty(goodsSN)){
				intent.putExtra("goodsSN", goodsSN);
			}
			if(!StringUtil.isEmpty(pushUrl)){
				intent.putExtra("pushUrl", pushUrl);
			}
			//上报点击数据
			JPushInterface.reportNotificationOpened(this,msg_Id,pushSDK);
			// An action built from the current millisecond time makes each forwarded intent differ
			// from earlier ones by action.
			intent.setAction(System.currentTimeMillis() + "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// Finishing right after the start keeps this screen off the back stack; the fade
			// animations apply to that switch.
			finish();
		} catch (JSONException e) {
			Log.w(TAG, "parse notification error");
			// Malformed JSON still closes the screen, but no click is reported and HomeActivity is
			// not opened.
			finish();
		}
	}

	/**
	 * Maps the rom_type code to a push channel name; 7 and any value outside 0 to 8 fall back to
	 * the same name as 0.
	 */
	private String getPushSDKName(byte pushSDK) {
		String pushSDKName;
		switch (pushSDK) {
			case 0:
				pushSDKName = "jpush";
				break;
			case 1:
				pushSDKName = "xiaomi";
				break;
			case 2:
				pushSDKName = "huawei";
				break;
			case 3:
				pushSDKName = "meizu";
				break;
			case 4:
				pushSDKName = "oppo";
				break;
			case 5:
				pushSDKName = "vivo";
				break;
			case 6:
				pushSDKName = "asus";
				break;
			case 8:
				pushSDKName = "fcm";
				break;
			default:
				pushSDKName = "jpush";

		}
		return pushSDKName;
	}

	class MyWebClicne extends WebViewClient{

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// 忽略页面加载错误
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Exact string comparison: the same page with a query string or fragment is not
			// intercepted and loads normally.
			if(url.equals("http://m.shop.example/closeApp.html")){
				finish();
				return true;
			}else if(url.equals("https://m.shop.example/agreed.html")){
				UserInfo.saveIsAgreePrivacyPolicy(ctx,true);
				Intent intent = new Intent(ctx, HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				return true;
			}
			return false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// The tip image is hidden only once the privacy-policy page has finished loading; on
			// any other page it stays visible.
			if(url.equals("http://m.shop.example/shop/MobileUI/mine/firstPopPrivacyPolicy.html")){
				Img_tip.setVisibility(View.GONE);
			}
		}
	}


}
