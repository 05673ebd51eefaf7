/*
 * Hosts the app's bottom tab bar and swaps tab fragments in one container; two of the five tabs
 * instead start activities whose result codes pick the next tab. onCreate sets up push, builds the
 * views, chooses the starting tab from intent extras, offers to open notification settings, and
 * routes deep-link URIs to the home or mine fragment. Every tab switch shares the transaction
 * field: it begins a transaction, shows or adds its fragment, lets hideFragment hide the rest on
 * that same transaction, commits, then updates the tab icons. A version-check response can load a
 * login page into a WebView and either offer an APK download on a worker thread or return to the
 * home tab.
 */
package com.obbero.seshop.home;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.obbero.seshop.BaseFragmentActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.Constant;
import com.obbero.seshop.dao.EventBusTag;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.jpush.ExampleUtil;
import com.obbero.seshop.jpush.TagAliasOperatorHelper;
import com.obbero.seshop.login.OpenClickActivity;
import com.obbero.seshop.login.SplashActivity;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.CustomDialog;
import com.obbero.seshop.widget.NoticeDialog;
import com.vivo.push.PushClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashSet;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Request code for both activities started from the tab bar; onActivityResult maps result
     * codes 1 to 6 to tabs only when this code comes back.
     */
    static final int REQUEST_CODE_SWITCH_TAB = 1;

    public LinearLayout tabBar; // 整个tab布局条
    public ImageView tab1_tv, tab2_tv, tab3_tv, tab4_tv, tab5_tv;
    private CookieManager mCookieManager;
    private WebSettings settings;    //获取websettings
    private ProgressBar progressBar;  //加载进度条

    /**
     * Shared by every tab-switch method: each one assigns a fresh transaction before calling
     * hideFragment, which reads this field, so hideFragment must never run before that assignment.
     */
    private FragmentTransaction transaction;
    private HomePagerFragment homepagerFragment; // 首页
    private SearchFragment searchFragment;
    private ClassifyFragment classifyFragment;
    private ShopCarFragment shopCarFragment;
    public MineFragment mineFragment; // 我的
    private MinFragment minFragment; // 我的
    private CustomDialog exitDialog; //退出程序对话框
    private CustomDialog versionDialog; //版本更新对话框

    /* 弹窗提示去开启推送功能 */
    private NoticeDialog noticeDialog;

    private WebView MyWebView; //加载页面

    //版本更新------------------------------------------
    private final int UPDATA_NONEED = 0;
    /**
     * These are the msg.what values for handler; UPDATA_NONEED has an empty case, and
     * SDCARD_NOMOUNTED matches no case, so messages with either code change nothing.
     */
    private final int UPDATA_CLIENT = 1;
    private final int GET_UNDATAINFO_ERROR = 2;
    private final int SDCARD_NOMOUNTED = 3;
    private final int DOWN_ERROR = 4;

    /**
     * Set from the version-check response when status is 1; read later by the handler's
     * UPDATA_CLIENT case and by the download thread in downLoadApk.
     */
    private String apkUrl;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread; the download thread posts DOWN_ERROR here because
     * toasts and fragment transactions must run there.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATA_NONEED: //不更新
                    break;
                case UPDATA_CLIENT: //更新
                    //弹出新版本提示
                    showNewVersion(apkUrl);

                    break;
                case GET_UNDATAINFO_ERROR:
                    Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
                    // After a failure the user is returned to the home tab instead of being left
                    // on the update prompt.
                    toHomePager(tab1_tv);
                    break;
                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    toHomePager(tab1_tv);
                    break;
            }
        }
    };

    //版本更新------------------------------------------

    // 广告页面
    public ImageView imageView_launch;


    /**
     * Turns a comma-separated string into a tag set and asks TagAliasOperatorHelper to replace the
     * device's push tags (ACTION_SET, not an alias action); when getInPutTags rejects the input,
     * the bean carries a null tag set.
     */
    private void setTag(String s) {
        // 检查 tag 的有效性
        // ","隔开的多个 转换成 Set
        Set<String> tagSet = getInPutTags(s);

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.tags = tagSet;
        tagAliasBean.action = ACTION_SET;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                sequence, tagAliasBean);

    }

    /**
     * Action codes for TagAliasBean.action; only ACTION_SET is used in this class.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;
    /**
     * Passed as the sequence number of each tag request; nothing in this class assigns it, so it
     * keeps its default of 0.
     */
    private static int sequence;

    // 检查 tag 的有效性
    // ","隔开的多个 转换成 Set
    private Set<String> getInPutTags(String s) {
        // s must be non-null, since trim() is called on it directly; whitespace around the whole
        // string is removed, but not around each item.
        String tags = s.trim();
        if (TextUtils.isEmpty(tags)) {
            Toast.makeText(ctx, "输入的标签为空", Toast.LENGTH_SHORT).show();
            return null;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tags.split(",");
        // LinkedHashSet keeps input order and drops duplicates, e.g. "a,b,a" gives [a, b].
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid item rejects the whole input with a toast and returns null; no partial
            // set is ever returned.
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(ctx, "标签格式有问题", Toast.LENGTH_SHORT).show();
                return null;
            }
            tagSet.add(sTagItme);
        }

        // Reached, for example, with input ",": split drops trailing empty strings and returns no
        // items, so the loop adds nothing.
        if (tagSet.isEmpty()) {
            Toast.makeText(ctx, "标签设置为空", Toast.LENGTH_SHORT).show();
            return null;
        }
        return tagSet;
    }

    /**
     * Set in initView; together with Satic_homeActivity, it refers to the most recently created
     * HomeActivity.
     */
    public static HomeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before setContentView, so getActivityObj returns this activity from the start
        // of onCreate.
        Satic_homeActivity = this;
        setContentView(R.layout.layout_home);

        // init must run before getRegistrationID is queried; the registration ID and the push
        // client's support flag are only logged.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        Log.v("====registrationID====",registrationID);
        boolean isSupport = PushClient.getInstance(this).isSupport();
        Log.v("====isSupport====",""+isSupport);

        // initView must come before setListener because the listeners are attached to tab views
        // that initView looks up.
        initView();
        setListener();
        CheckSetNotice();

        // 处理通过外部链接打开时的跳转
        Uri url = this.getIntent().getData();
        try {
            String schemeUrl = url.toString();
            Log.v("schemeUrl",schemeUrl.toLowerCase());

            // This check is case-sensitive, unlike the two below, which lowercase the URL first.
            if (schemeUrl.contains("AppActivity_Reward")){
                toMine();
                String assignPage = "https://m.shop.example/shop/MobileUI/mine/CouponFillEyuan.htm";
                // toMine creates mineFragment when it is null, so it is non-null by the time
                // navigationUrl is called.
                mineFragment.navigationUrl(assignPage);
            }

            // These checks are independent ifs, not else-ifs, so one URL can trigger more than one
            // of the tab switches.
            if (schemeUrl.toLowerCase().contains("newindex.htm")){
                toHomePager(tab1_tv);
            }

            if (schemeUrl.toLowerCase().contains("mobileui/mine")){
                toMine();
                String assignPage = schemeUrl.replace("bestmall6688://","https://");
                if (isShopPage(assignPage)) {
                    String redirectUrl = "";
                    // The flag joins an existing query with '&' or starts one with '?', e.g.
                    // "a.htm?id=3" becomes "a.htm?id=3&isApp=true", while "a.htm" becomes
                    // "a.htm?isApp=true".
                    if (assignPage.contains("?")){
                        redirectUrl = assignPage + "&isApp=true";
                    }else {
                        redirectUrl = assignPage + "?isApp=true";
                    }
                    Log.v("redirectUrl:",redirectUrl);
                    mineFragment.navigationUrl(redirectUrl);
                }
            }

        }catch (Exception ex){

        }

    }

    private static boolean isShopPage(String pageUrl) {
        if (pageUrl == null || pageUrl.indexOf('\\') >= 0) {
            return false;
        }
        Uri page = Uri.parse(pageUrl.trim());
        String scheme = page.getScheme();
        if (scheme == null) {
            page = Uri.parse("https://" + pageUrl.trim());
        } else if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        return "m.shop.example".equalsIgnoreCase(page.getHost());
    }

    /**
     * Returns the activity recorded in onCreate, or null if no HomeActivity has been created yet.
     */
    public static HomeActivity getActivityObj(){
        return Satic_homeActivity;
    }
    private static HomeActivity Satic_homeActivity;

     /**
      * Notification channels exist only from API 26, so older devices skip this; creating a
      * channel with an ID that already exists is allowed, so this can run on every onCreate.
      */
     private void CreateChannel(){
         // 创建Channel
         if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
                  // 重要程度
              int importance = NotificationManager.IMPORTANCE_HIGH;

              NotificationChannel Channel = new NotificationChannel(Constant.CHANNEL_ID, Constant.CHANNEL_NAME, importance);
              Channel.setDescription(Constant.CHANNEL_DESCRIPTION);
                  // 设置通知出现时的闪灯
              Channel.enableLights(true);
              Channel.setLightColor(Color.RED);
             Channel.setShowBadge(true);

             NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
             notificationManager.createNotificationChannel(Channel);
         }
     }


    //提示设置消息通知
    public void CheckSetNotice(){
        // The enabled state is read before the channel is created; the dialog is always built, but
        // it is shown only when notifications are off.
        final boolean noticeEnabled =  isNotificationEnabled(getApplicationContext());
        CreateChannel();


        // The first listener opens the system notification settings and the second only closes the
        // dialog; both dismiss it first.
        noticeDialog = new NoticeDialog(HomeActivity.this, "我们不经常悄悄搞活动，建议不要错过通知，请设置允许通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 去设置 */
                noticeDialog.dismiss();
                goToSet();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 以后再说 */
                noticeDialog.dismiss();
            }
        });

        if(!noticeEnabled) {
            noticeDialog.show();
        }
    }

    /**
     * Picks the check by API level: 26 and above also consult the notification importance, while
     * older versions rely on the AppOps check alone.
     */
    private boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledabove26(context);
        } else {
            return isNotificationEnabled26(context);
        }
    }

    /**
     * Uses reflection to call AppOpsManager.checkOpNoThrow with the OP_POST_NOTIFICATION constant
     * for this uid and package, and treats only MODE_ALLOWED as enabled. Every reflection failure
     * ends in false, which makes CheckSetNotice show the prompt.
     */
    private boolean isNotificationEnabled26(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        /* Context.APP_OPS_MANAGER */
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
                   Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the object passed to get() is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
                   return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called only on API 26 and above, so the KITKAT guard always passes; IMPORTANCE_NONE means
     * the user blocked all of the app's notifications. Otherwise it runs the same AppOps
     * reflection and returns false on any exception.
     */
    private boolean isNotificationEnabledabove26(Context context)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = mNotificationManager.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;

            }

        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The three API ranges (below 21, 21 to 25, 26 and up) do not overlap, so exactly one action
     * and its matching extras are set before the settings screen starts.
     */
    private void goToSet() {

        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }

        startActivity(intent);

    }

    /**
     * Finds the views, chooses the first tab, then may start a goods detail or goods list activity
     * on top, according to the launch intent's extras.
     */
    private void initView() {
        instance = this;

        tabBar = (LinearLayout) findViewById(R.id.lineLayout_tabBar);
        imageView_launch = (ImageView) findViewById(R.id.imageView_launch);
        // WEBVIEW组件
        MyWebView = (WebView) findViewById(R.id.MyWebView);

        // The launch image is hidden when the intent comes from the shopping cart or asks for the
        // order page.
        if ("ShopCar".equals(getIntent().getStringExtra("urlType"))) {
            imageView_launch.setVisibility(View.GONE);
        }

        tab1_tv = (ImageView) findViewById(R.id.Img_tip);
        tab2_tv = (ImageView) findViewById(R.id.imageView2);
        tab3_tv = (ImageView) findViewById(R.id.imageView3);//分类
        tab4_tv = (ImageView) findViewById(R.id.imageView4);//圈子
        tab5_tv = (ImageView) findViewById(R.id.imageView5);

        // Either branch adds one fragment to the container, so a tab is always showing after
        // startup.
        if ("myOrder".equals(getIntent().getStringExtra("pageAct"))) {
            imageView_launch.setVisibility(View.GONE);
            this.toMine();
        } else {
            this.toHomePager(tab1_tv);
        }

        if (this.getIntent().hasExtra("goodsSN")) {
            Intent intent = new Intent(HomeActivity.this, goodsDetailActivity.class);
            String goodsSN = this.getIntent().getStringExtra("goodsSN");
            intent.putExtra("goodsSN", goodsSN);
            startActivity(intent);
        }
        if (this.getIntent().hasExtra("pushUrl")) {
            Intent intent = new Intent(HomeActivity.this, GoodsListActivity.class);
            String url = this.getIntent().getStringExtra("pushUrl");
            String keyword = "";
            intent.putExtra("pageUrl", this.getIntent().getStringExtra("pushUrl"));

            // 从搜索链接中取出关键字作为列表标题
            if (url.indexOf("KeyWordsSearch") >= 0) {
                // Index + 14 moves past the 14-character marker and +1 skips one more character;
                // Math.min keeps the start inside the string. Example:
                // ".../KeyWordsSearch/1-red%20shoes.htm" gives "1-red%20shoes.htm", then
                // "red%20shoes.htm" after the first '-', then "red%20shoes" before the first '.',
                // which decodes to "red shoes". With no '-', indexOf returns -1, and +1 keeps the
                // whole remainder.
                String tmp = url.substring(Math.min(url.indexOf("KeyWordsSearch") + 14 + 1, url.length()));
                tmp = tmp.substring(tmp.indexOf("-") + 1);
                tmp = tmp.substring(0, tmp.indexOf(".") >= 0 ? tmp.indexOf(".") : tmp.length());
                try {
                    // UTF-8 is always supported, so this catch does not run in practice; if it
                    // did, the caption would still be set, to an empty string.
                    keyword = URLDecoder.decode(tmp, "utf-8");
                } catch (UnsupportedEncodingException e) {

                }

                intent.putExtra("goodsListCaption", keyword);
            }

            // Case-sensitive: "KeyWordsSearch" alone does not match, so isSearch depends on a
            // lowercase "search" elsewhere in the URL.
            if (url.indexOf("search") >= 0) {

                intent.putExtra("isSearch", true);
            }


            startActivity(intent);
        }


    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // Sends the installed versionName and the logged-in user's phone, or a fixed digit string
        // when no user is logged in; the answer comes back through onSuccessHttp with
        // CHECKVERSION_CODE.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            String mobile="1111111";
            if (UserInfo.instance(this).isLogin())
                mobile=UserInfo.instance(this).getPhone();

            HttpMethod.CheckVersion(version, mobile, this, UrlConfig.CHECKVERSION_CODE);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the version-check flag is handled here; the base class's onSuccessHttp still runs
     * afterward for every flag.
     */
    @Override
    public void onSuccessHttp(SoapObject o, int flag) {
        // 检查版本
        if (flag == UrlConfig.CHECKVERSION_CODE) {
            System.out.println(o);
            Bundle bundle = ParserFactory.checkVersion(o);

            String user_key = bundle.getString("userKey");
            int status = bundle.getInt("status");
            //version状态，1：存在新的版本，2：当前已是最新版本
            Log.v("==CHECKVERSION=", "USER_KEY received");
            /**
             * 检测登录,加载webview
             */
            if (UserInfo.instance(this).isLogin()) {
                // The userKey from the version response is appended to the CheckLogin page URL,
                // which is loaded only for logged-in users.
                String url = "https://m.shop.example/shop/MobileUI/PageData/CustomerInfo.aspx?actType=CheckLogin&userKey=" + user_key;
                Log.v("=CHECKVERSION=", "url: CheckLogin");
                //获取WEBVIEW组件
                MyWebView = (WebView) findViewById(R.id.MyWebView);
                progressBar = (ProgressBar) findViewById(R.id.progressBar1);
                settings = MyWebView.getSettings();
                settings.setJavaScriptEnabled(true);//为了能和JS通信
                MyWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
                // CookieManager is a process-wide singleton, so cookies set by this page,
                // including third-party ones, are shared with the app's other WebViews.
                mCookieManager = CookieManager.getInstance();
                mCookieManager.setAcceptCookie(true);
                mCookieManager.setAcceptThirdPartyCookies(MyWebView, true);
                MyWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

                // MyWebClicne returns false for every URL, so links open inside this WebView
                // rather than in another app.
                MyWebView.setWebViewClient(new MyWebClicne());//防止打开网页时调用系统浏览器
                MyWebView.requestFocus();

                MyWebView.loadUrl(url);//去登入页面
            }
            // Status 1 offers the update, 2 means the app is current, and any other value shows
            // the server's msg; this runs whether or not the login page was loaded.
            if (1 == status) {
                apkUrl = bundle.getString("url");
                showNewVersion(this.apkUrl);
            } else if (2 == status) {//已经是最新版本了
                toHomePager(tab1_tv);
            } else {
                ToastUtil.makeLongText(this, bundle.getString("msg"));

            }
        }
        super.onSuccessHttp(o, flag);
    }


    /**
     * Hides all five tab icons and asks whether to update. Confirming starts downLoadApk;
     * declining finishes this activity and opens SplashActivity with the TAG_EXIT extra.
     */
    private void showNewVersion(String apkUrl) {
        //更新前，关闭小标旗显示
        tab1_tv.setVisibility(View.INVISIBLE);
        tab2_tv.setVisibility(View.INVISIBLE);
        tab3_tv.setVisibility(View.INVISIBLE);
        tab4_tv.setVisibility(View.INVISIBLE);
        tab5_tv.setVisibility(View.INVISIBLE);
        versionDialog = new CustomDialog(HomeActivity.this, "发现新版本,是否更新?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                // 下载apk,进度框
                downLoadApk();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                HomeActivity.this.finish();
                Intent loginIntent = new Intent(ctx, SplashActivity.class);
                loginIntent.putExtra(OpenClickActivity.TAG_EXIT, true);
                startActivity(loginIntent);
            }
        });
        versionDialog.show();
    }



    /**
     * All five tab views share this activity's onClick, which dispatches on view ID.
     */
    private void setListener() {
        tab1_tv.setOnClickListener(this);
        tab2_tv.setOnClickListener(this);
        tab3_tv.setOnClickListener(this);
        tab4_tv.setOnClickListener(this);
        tab5_tv.setOnClickListener(this);
    }


    /**
     * Only the first ACTION_DOWN of Back (repeat count 0) opens the exit dialog; returning true
     * consumes it, so the default Back handling in super never runs for that press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监听手机返回按钮，弹出是否退出功能，不会销毁当前WEBVIEW
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showAlertDialog();  //弹出对话框
        // 返回真表示返回键被屏蔽掉
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * A new dialog is built on each call; confirming finishes the activity, while cancelling only
     * closes the dialog.
     */
    private void showAlertDialog() {
        exitDialog = new CustomDialog(HomeActivity.this, "确定要退出吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                HomeActivity.this.finish();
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
     * Tabs 2 and 4 start activities for a result, and their result codes later choose the tab; the
     * other three swap fragments directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.Img_tip:
                this.toHomePager( tab1_tv);
                break;
            case R.id.imageView2:
                startActivityForResult(new Intent(this, OnlineServiceActivity.class), REQUEST_CODE_SWITCH_TAB);
                break;
            case R.id.imageView3:
                this.toSearchNavigation(tab3_tv);
                break;
            case R.id.imageView4:
                this.toCircle();
                break;

            case R.id.imageView5:
                this.toMine();
                break;
            default:break;
        }
    }

    /**
     * 登出消息处理函数
     *
     * @param message
     */
    @Subscriber(tag = EventBusTag.TAG_LOGOUT)
    private void onLogout(String message) {
        if (message.equals("logout")) {
            toHomePager(tab1_tv);
        }
        EventBus.getDefault().removeStickyEvent(message.getClass(), EventBusTag.TAG_LOGOUT);
    }


    /**
     * 選項卡處理-隱藏各Fragment
     *
     * @param fragement
     */
    private void hideFragment(Fragment fragement) {
        if (homepagerFragment != null && !homepagerFragment.equals(fragement)) {
            transaction.hide(homepagerFragment);
        }
        if (searchFragment != null && !searchFragment.equals(fragement)) {
            transaction.hide(searchFragment);
        }

        if (classifyFragment != null && !classifyFragment.equals(fragement)) {
            transaction.hide(classifyFragment);
        }
        if (shopCarFragment != null && !shopCarFragment.equals(fragement)) {
            transaction.hide(shopCarFragment);
        }
        if (mineFragment != null && !mineFragment.equals(fragement)) {
            transaction.hide(mineFragment);
        }
        if (minFragment != null && !minFragment.equals(fragement)) {
            transaction.hide(minFragment);
        }
    }

    /**
     * 選項卡處理-未點中狀態小標旗
     *
     * @param view
     */
    private void unSelectTab(ImageView view) {
        switch (view.getId()) {
            case R.id.Img_tip:
                tab1_tv.setImageResource(R.drawable.home_tab_1_1);
                tab2_tv.setImageResource(R.drawable.home_tab_2_0);
                tab3_tv.setImageResource(R.drawable.home_tab_3_0);
                tab4_tv.setImageResource(R.drawable.home_tab_4_0);
                tab5_tv.setImageResource(R.drawable.home_tab_5_0);
                break;
            case R.id.imageView2:
                tab1_tv.setImageResource(R.drawable.home_tab_1_0);
                tab2_tv.setImageResource(R.drawable.home_tab_2_1);
                tab3_tv.setImageResource(R.drawable.home_tab_3_0);
                tab4_tv.setImageResource(R.drawable.home_tab_4_0);
                tab5_tv.setImageResource(R.drawable.home_tab_5_0);
                break;
            case R.id.imageView3:
                tab1_tv.setImageResource(R.drawable.home_tab_1_0);
                tab2_tv.setImageResource(R.drawable.home_tab_2_0);
                tab3_tv.setImageResource(R.drawable.home_tab_3_1);
                tab4_tv.setImageResource(R.drawable.home_tab_4_0);
                tab5_tv.setImageResource(R.drawable.home_tab_5_0);
                break; //分类
            case R.id.imageView4:
                tab1_tv.setImageResource(R.drawable.home_tab_1_0);
                tab2_tv.setImageResource(R.drawable.home_tab_2_0);
                tab3_tv.setImageResource(R.drawable.home_tab_3_0);
                tab4_tv.setImageResource(R.drawable.home_tab_4_1);
                tab5_tv.setImageResource(R.drawable.home_tab_5_0);
                break; //圈子
            case R.id.imageView5:
                tab1_tv.setImageResource(R.drawable.home_tab_1_0);
                tab2_tv.setImageResource(R.drawable.home_tab_2_0);
                tab3_tv.setImageResource(R.drawable.home_tab_3_0);
                tab4_tv.setImageResource(R.drawable.home_tab_4_0);
                tab5_tv.setImageResource(R.drawable.home_tab_5_1);
                break; //  我
        }
    }

    /**
     * 選項卡處理-首页
     */
    public void toHomePager(ImageView view) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (homepagerFragment != null) {
            homepagerFragment.ReloadUrl();
            transaction.show(homepagerFragment);
        } else {
            homepagerFragment = new HomePagerFragment();
            transaction.add(R.id.realtabcontent, homepagerFragment);
        }
        hideFragment(homepagerFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(view);
    }

    /**
     * 選項卡處理-分类
     */
    public void toSearchNavigation(ImageView view) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (searchFragment != null) {
            transaction.show(searchFragment);
            try {
                searchFragment.ReloadUrl();

            } catch (Exception e) {

            }
        } else {
            searchFragment = new SearchFragment();
            transaction.add(R.id.realtabcontent, searchFragment);
        }
        hideFragment(searchFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(view);
    }
    /**
     * 選項卡處理-附近
     */
    public void toNearby(ImageView view) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (classifyFragment != null) {
            transaction.show(classifyFragment);
        } else {
            classifyFragment = new ClassifyFragment();
            transaction.add(R.id.realtabcontent, classifyFragment);
        }
        hideFragment(classifyFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(view);
    }

    /**
     * 選項卡處理-圈子
     */
    public void toCircle() {
        startActivityForResult(new Intent(ctx, shopCartNewActivity.class), REQUEST_CODE_SWITCH_TAB);
    }

    /**
     * 選項卡處理-我的
     */
    public void toMine() {
        unSelectTab(tab5_tv);
        toMine(false);
    }

    public void toMine(boolean needOrderList) {
        toMine(needOrderList, false);
    }

    /**
     * 選項卡處理-我的--》我的关注
     */
    public void toMyConcern() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mineFragment != null) {
            mineFragment.GotoMyConcern();
            transaction.show(mineFragment);
        } else {
            mineFragment = new MineFragment();
            mineFragment.GotoMyConcern(true);
            transaction.add(R.id.realtabcontent, mineFragment);
        }
        hideFragment(mineFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(tab5_tv);
    }

    /**
     * 選項卡處理-我的 boolean 跳转订单列表页
     */
    public void toMine(boolean needOrderList, boolean needCheckOrder) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mineFragment != null) {
            if (needOrderList) {
                mineFragment.GotoMyOrderList();
            }
            if (needCheckOrder)
                mineFragment.GotoCheckOrder();
            if (!needOrderList && !needCheckOrder)
                mineFragment.ReloadUrl();
            transaction.show(mineFragment);
        } else {
            mineFragment = new MineFragment();
            if (needOrderList) {
                mineFragment.GotoMyOrderList(true);
            }

            if (needCheckOrder)
                mineFragment.GotoCheckOrder(true);

            transaction.add(R.id.realtabcontent, mineFragment);
        }
        hideFragment(mineFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(tab5_tv);
    }

    /**
     * Uses its own minFragment in the same container, so hideFragment hides it alongside the other
     * tab fragments.
     */
    public void toMineOld() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (minFragment != null) {
            transaction.show(minFragment);
        } else {
            minFragment = new MinFragment();
            transaction.add(R.id.realtabcontent, minFragment);
        }
        hideFragment(minFragment);
        transaction.commitAllowingStateLoss();
        unSelectTab(tab5_tv);
    }

    //===============================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("=====【HomeActivity】requestCode======",""+requestCode);
        Log.v("=====【HomeActivity】resultCode======",""+resultCode);
        if (requestCode == REQUEST_CODE_SWITCH_TAB) {
            switch (resultCode) {
                case 1:
                    this.toHomePager(tab1_tv);
                    break;
                case 2:
                    this.toMine();
                    break;
                case 3:
                    this.toSearchNavigation(tab3_tv);
                    break;
                case 4:
                    this.toMine(true);
                    break;
                case 5:
                    toMine(false,true);
                    break;
                case 6:
                    toMyConcern();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下载安装包文件
     *
     * @param path
     * @param pd
     * @return
     * @throws Exception
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(pd.getContext().getExternalFilesDir(null), "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // total is the running byte count, e.g. reads of 1024, 1024 and 500 bytes give 1024,
            // 2048, then 2548.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }

    }

    /**
     * 下载apk
     */
    protected void downLoadApk() {
        // The dialog is shown on the UI thread; the network work runs on a new thread. On success
        // the thread waits 3 seconds, starts the installer, then dismisses the dialog; any
        // exception dismisses it and posts DOWN_ERROR so the toast and tab switch happen on the UI
        // thread.
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(apkUrl, pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 安装apk
     *
     * @param file
     */
    protected void installApk(File file) {
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//与正常页面的跳转有所区别
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁时关闭掉对话框
        dismissDialog();
    }

    /**
     * Keeps every navigation inside the WebView; the page-finished and error callbacks are empty,
     * so load failures are not reported.
     */
    class MyWebClicne extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;

        }

        // 网页加载结束时调用
        public void onPageFinished(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

    }

}
