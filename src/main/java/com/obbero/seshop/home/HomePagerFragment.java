/*
 * The home tab. It fetches the home page HTML with HttpMethod.LoadFirstPage, restores placeholder
 * characters and renders it in a WebView. It shares state with its host HomeActivity through
 * parentActivity: the tab bar stays hidden until a page finishes, then it is shown and the launch
 * image is hidden. Link taps are routed to other tabs, to native screens, or back to the WebView.
 * A hidden button copies the push registration ID to the clipboard.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.sort.ClassIficationActivity;
import com.obbero.seshop.util.StringUtil;

import org.ksoap2.serialization.SoapObject;

public class HomePagerFragment extends BaseFragment{
    private WebView webView;
    private WebSettings settings;
    private ProgressBar progressBar;
    private HomeActivity parentActivity;
    private Button btn_getid;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_home_pager, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Any exception turns into false, including the case where getActivity() returns null because
     * the fragment is detached.
     */
    private boolean copy2Clip(String str) {
        ClipboardManager cm;
        try {
            cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData  clipData = ClipData.newPlainText("Label", str);
            cm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void initView(View view) {

        // The cast requires the host to be HomeActivity; the link handler and onPageFinished rely
        // on this field.
        parentActivity = (HomeActivity) getActivity();
        // INVISIBLE keeps the tab bar's space in the layout; onPageFinished makes it visible
        // again.
        parentActivity.tabBar.setVisibility(View.INVISIBLE);

        view.findViewById(R.id.MyWebView).requestFocus();
        btn_getid = (Button)view.findViewById(R.id.btn_getid);
        webView = (WebView) view.findViewById(R.id.MyWebView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new MyWebClicne());
        view.findViewById(R.id.MyWebView).requestFocus();

        ReloadUrl();
        btn_getid.setVisibility(View.GONE);

        btn_getid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the push registration ID, copies it and reports success or failure in a
                // long toast.
                String Rid = JPushInterface.getRegistrationID(getActivity());
                Log.v("====registrationID====", Rid);
                if (copy2Clip(Rid)) {
                    Toast.makeText(getActivity(), Rid+"已复制", Toast.LENGTH_LONG).show();
                }else
                {
                    Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Only starts the request; the page is drawn when the reply reaches onSuccessHttp with
     * LoadFirstPage_CODE.
     */
    public void ReloadUrl(){
        HttpMethod.LoadFirstPage(this, UrlConfig.LoadFirstPage_CODE);
    }

    @Override
    public void onSuccessHttp(SoapObject result,int tag){
        super.onSuccessHttp(result,tag);
        if(tag == UrlConfig.LoadFirstPage_CODE)
        {
            Bundle data = ParserFactory.LoadFirstPage(result);
            if(data.getInt("status") == 1)
            {
                String pageData = data.getString("data");
                // Each full-width '！' becomes '"' and each '|' becomes a newline. For example "<a
                // href=！x！>|" becomes "<a href="x">" followed by a line break. Any real '|' in the
                // content is changed too.
                pageData=pageData.replace('！','"');
                pageData=pageData.replace('|','\n');
                webView.loadDataWithBaseURL("", pageData, "text/html", "utf-8", null);
            }
        }
    }
    public DisplayMetrics getScreen(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    class MyWebClicne extends WebViewClient {
        // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An exact match after lowercasing, so the same address with a path or query string
            // does not switch tabs here.
            if(url.toLowerCase().equals("https://m.shop.example/")){
                parentActivity.toHomePager(parentActivity.tab1_tv);
                return true;
            }

            // The tab is switched to Mine first, then the full URL is handed to its mineFragment
            // to open.
            if(url.toLowerCase().indexOf("couponfilleyuan.htm") >= 0){
                parentActivity.toMine();
                parentActivity.mineFragment.navigationUrl(url);
                return true;
            }

            // 商城链接
            if (url.toLowerCase().indexOf("wh.shop.example") >= 0) {
                Intent intent = new Intent(ctx, WhMallActivity.class);
                intent.putExtra("pageUrl", url);
                startActivity(intent);
                return true;
            }

            //首页商品
            if (url.indexOf("sn=") >= 0) {
                Log.v("===[HomePF](商品链接)url:===",url);
                String sn = StringUtil.getUrlSn(url);
                Intent intent = new Intent(ctx, goodsDetailActivity.class);
                intent.putExtra("goodsSN", sn);
                // This is started from the host activity, so the result goes to HomeActivity.
                getActivity().startActivityForResult(intent, HomeActivity.REQUEST_CODE_SWITCH_TAB);
                return true;
            }

            // 跳转到礼盒分类页
            if (url.indexOf("zt_lh.html") >= 0) {
                Intent intent = new Intent(ctx, ClassIficationActivity.class);
                intent.putExtra("keyWord", "礼盒");
                startActivity(intent);
                return true;
            }

            //跳转到每日特卖页
            if (url.indexOf("jrtj.html") >= 0) {
                Intent intent = new Intent(ctx, everydayDiscountActivity.class);
                startActivity(intent);
                return true;
            }

            // 搜索导航页面
            if (url.indexOf("searchNavigation.htm") >= 0) {
                parentActivity.toSearchNavigation(parentActivity.tab3_tv);
                return true;
            }

            Log.v("url:", url);
            // Returning false lets the WebView load any other link itself, unlike the goods list
            // screen, which swallows unmatched links.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);

            // This runs after every page load, not only the first, so the tab bar and launch image
            // are set again on each navigation.
            parentActivity.tabBar.setVisibility(View.VISIBLE);
            parentActivity.imageView_launch.setVisibility(View.GONE);

            // The flag is saved as false right after the script call, so the notice is triggered
            // only once until the flag is set again.
            if (UserInfo.getIsShowRewardAlert(ctx))
            {
                view.loadUrl("javascript:ShowNoticeAppFirst()");
                UserInfo.saveIsShowRewardAlert(ctx,false);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("=====【searchFg】requestCode======", "" + requestCode);
        Log.v("=====【searchFg】resultCode======", "" + resultCode);

    // The result is forwarded to HomeActivity so the host can act on it, such as switching tabs.
    parentActivity.onActivityResult(requestCode,resultCode,data);


    }

}
