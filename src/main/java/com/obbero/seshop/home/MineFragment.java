/*
 * Shows the shop's personal-account web page in a WebView and links it to native screens. initView
 * sets up the WebView and loads mineUrl. The MyWebClicne client then turns PDF, order-payment,
 * cart, share and goods links into native activities. After each page load it runs page scripts,
 * copies the page's login status into UserInfo, and carries out any navigation queued by
 * navigationUrl or the boolean Goto methods. Those requests sit in flags that onPageFinished reads
 * and resets. A search-page response from onSuccessHttp is rewritten and loaded as inline HTML.
 * Sharing reads product fields from the page into fields that ShareContentCustomize applies per
 * platform.
 */
package com.obbero.seshop.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.obbero.seshop.BaseFragment;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.SearchHistory;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.shopcar.OnlinePaymentActivityNew;
import com.obbero.seshop.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

public class MineFragment extends BaseFragment {
    private WebView webView;
    private WebSettings settings;
    private Context cx;
    private ProgressBar progressBar;
    private HomeActivity parentActivity;
    /**
     * Set by navigationUrl. When true, the next finished page load replaces the page with
     * activityUrl and clears this flag.
     */
    private boolean isActivity;
    private String activityUrl;
    private String searchHistoryWords;
    /**
     * One-shot requests queued by the boolean Goto methods. onPageFinished loads the matching page
     * and resets the flag, so each request fires once.
     */
    private boolean isGtoMyOrderList=false;
    private boolean isGtoCheckOrder=false;
    private boolean isGtoMyConcern=false;
    private CookieManager mCookieManager;
    private String mineUrl= "https://m.shop.example/shop/MobileUI/mine/index.htm";

    /**
     * The title stays fixed. The other three are filled from the page by CheckShareParameter
     * before the share dialog opens, and ShareContentCustomize reads them when a platform is
     * picked.
     */
    private String shareTitle="示例店铺";
    private String shareUrl="";
    private String shareContext="";
    private String shareImageUrl="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_mine_new, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Goes back to the account start page, unlike Refresh, which reloads whatever page is current.
     */
    public  void ReloadUrl()
    {
        webView.loadUrl(mineUrl);
    }
    private void initData() {

    }

    private void initView(View view) {
        parentActivity =(HomeActivity)getActivity();
        cx=getActivity();
        webView = (WebView)view. findViewById(R.id.MyWebView);
        progressBar = (ProgressBar)view. findViewById(R.id.progressBar1);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages are fetched from the network on every load instead of from the HTTP cache.
        webView.getSettings().   setCacheMode(WebSettings.LOAD_NO_CACHE);
        mCookieManager = CookieManager.getInstance();
        // Cookies, including third-party ones, are accepted so the site can keep its session
        // across the pages loaded here.
        mCookieManager.setAcceptCookie(true);
        mCookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new MyWebClicne());
        view.findViewById(R.id.MyWebView).requestFocus();
        webView.loadUrl(mineUrl);

    }
    /**
     * 导航到富文本地址
     */
    public void navigationUrl(String url){
    	// Only records the target. The load happens in onPageFinished, so a call made before any
    	// page finishes still takes effect once the start page has loaded.
    	Log.v("===navigationUrl===", url);
        isActivity=true;
        activityUrl=url;
    }
    @Override
    public void onSuccessHttp(SoapObject object, int reId) {
        super.onSuccessHttp(object, reId);
        // Only the search-page response is handled here. Any other request code is left to the
        // base class handling above.
        switch (reId) {
        
            case UrlConfig.LoadSearchPage_CODE:
                  //解析数据
                  Bundle resultBundle  = ParserFactory.LoadSearchPage(object);
                  int status = resultBundle.getInt("status");
                  if (status == 1) {//更新成功
                          List<SearchHistory> sh_arr = DataSupport.findAll(SearchHistory.class);
                          try {
                  
                              // The history text comes from the record with id 1. If that record
                              // is missing or reading it throws, the words fall back to an empty
                              // string.
                              SearchHistory searchHistory = DataSupport.find(SearchHistory.class, 1);
                              searchHistoryWords = searchHistory.getText();
                          } catch (Exception e) {
                              searchHistoryWords = "";
                          }
                          String pageData = resultBundle.getString("data");
                          //将全角感叹号转为双引号
                          pageData = pageData.replace('！', '"');
                          //将竖线转为换行符
                          pageData = pageData.replace('|', '\n');
                          // Flips the page's platform flag so its scripts take their Android
                          // branch.
                          pageData = pageData.replace("isAndroid = false", "isAndroid = true");
                          //将搜索历史词赋值给页面变量
                          pageData = pageData.replace("InternalVar_AppSearchHistoryWords", "InternalVar_AppSearchHistoryWords='" + toJsStringContent(searchHistoryWords) + "'");

                          // With about:blank as the base, relative links in the inline HTML have
                          // no site address to resolve against, so only absolute links lead
                          // anywhere.
                          webView.loadDataWithBaseURL("about:blank", pageData, "text/html", "utf-8", null);

                  	   }
              break;
              
        }
    }
    private static String toJsStringContent(String text) {
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '&': sb.append("\\x26"); break;
                default:
                    if (c == 0x2028 || c == 0x2029 || c < 0x20) {
                        sb.append(c < 0x20 ? String.format("\\x%02X", (int) c) : String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * URLs are tested in a fixed order and the first matching substring decides. So a URL
     * containing pdf goes to an external viewer even if it also carries sn= or a payment marker.
     * Returning true stops the WebView from loading the URL itself; false lets it load normally.
     */
    class MyWebClicne extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("pdf") >= 0) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }
            if(url.indexOf("orderPayment.htm?orderSN=")>=0){

                Log.v("=======url:=========",url);
                Intent intent = new Intent();


                // The marker is 25 characters long, so this keeps everything after orderSN=. For
                // ...orderPayment.htm?orderSN=A123&t=1 that is A123&t=1, which the regex below
                // narrows to A123. If the number does not start with one of the listed letters,
                // the whole tail is kept.
                String order_sn = url.substring(url.indexOf("orderPayment.htm?orderSN=") + 25);
                final String regTemp = "orderSN=([AGMPXYZ][\\d]+)";
                Pattern pTemp = Pattern.compile(regTemp);
                Matcher mTemp = pTemp.matcher(url);
                if (mTemp.find()) order_sn = mTemp.group(1);
                Log.v("== order_sn: ==",order_sn);
                intent.setClass(ctx, OnlinePaymentActivityNew.class);
                intent.putExtra("order_sn", order_sn);
                // Started for a result so that onActivityResult can pass the outcome on to
                // HomeActivity.
                startActivityForResult(intent, HomeActivity.REQUEST_CODE_SWITCH_TAB);
                return true;
            }
            if(url.indexOf("shopCart.htm")>=0){
                Intent intent2 = new Intent(ctx, shopCartNewActivity.class);
                startActivity(intent2);
                return  true;
            }
            if(url.indexOf("Share.htm")>=0){
                // The share dialog opens later, once the page script has returned its product
                // fields.
                CheckShareParameter();
                return  true;
            }else {
                Log.v("=======url:=========",url);
                // Any other URL carrying sn= is treated as a goods link. goodsWeight is optional
                // and stays empty when absent; ...?sn=123&goodsWeight=500 yields weight 500.
                if (url.indexOf("sn=") >= 0) {
                    //界面跳转
                    Pattern pTemp = Pattern.compile("goodsWeight=([\\d]+)");
                    Matcher mTemp = pTemp.matcher(url);


                    String goodsSN = StringUtil.getUrlSn(url);
                    String goodsWeight = "";
                    if (mTemp.find()) {
                        goodsWeight = mTemp.group(1);
                    }


                    Intent intent = new Intent(ctx, goodsDetailActivity.class);
                    intent.putExtra("goodsSN", goodsSN);
                    intent.putExtra("goodsWeight", goodsWeight);
                    startActivityForResult(intent, HomeActivity.REQUEST_CODE_SWITCH_TAB);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Queued navigation runs here, so it waits until the current page has finished. Each
            // flag is cleared after use, so the next page load does not repeat the request.
            if(isActivity){
            	Log.v("====[开始跳转兑换E元页面]===", "========"+url+"=========");
                webView.loadUrl(activityUrl);
                isActivity = false;
            }
          
            if (isGtoMyConcern)
            {
                GotoMyConcern();
                isGtoMyConcern=false;
            }
            if(isGtoMyOrderList)
            {

              GotoMyOrderList();
                isGtoMyOrderList=false;
            }
            if(isGtoCheckOrder)
            {
                GotoCheckOrder();
                isGtoCheckOrder=false;
            }
            // These page-defined scripts run after every finished load, including the start page
            // and pages loaded by the queued requests above.
            view.loadUrl("javascript:SetIsApp()");
            view.loadUrl("javascript:HideBottomFloat()");
            // The result comes back as a JSON value: a string arrives wrapped in double quotes,
            // and a null or missing result arrives as the text null, which is skipped. With the
            // quotes stripped, "true|user1" splits into status true and user name user1.
            view.evaluateJavascript("javascript:GetLoginStatus()", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                	Log.v(" ====onReceiveValue===","返回值："+value);
					if("null".equals(value)){
						return;
					}
                	String loginStatus="";
                	String userName="";
                	String[] split = value.split("\\|");
                	//去掉 " 符号
                	loginStatus = split[0].replace("\"", "");
                	userName = split[1].replace("\"", "");
                	Log.v("===[loginStatus:]]==","loginStatus："+loginStatus);
                	Log.v("====[mine]=====","username："+userName);
                	// A true status stores the page's user name as the phone and saves UserInfo.
                	// False or null clears the stored login, and any other status leaves it
                	// unchanged.
                	if("true".equals(loginStatus)){
                    	Log.v("=====[login]]=====","login"+"- loginStatus："+loginStatus);
                		UserInfo userInfo = UserInfo.instance(cx);
                		userInfo.setPhone(userName);
                		userInfo.setPassword("1111111"); // 设置密码
                		
                		UserInfo.save(cx);
                	}
                	if("false".equals(loginStatus)||"null".equals(loginStatus)){
                    	Log.v("===[loginOUt]===","logout"+"- loginStatus："+loginStatus);
                		UserInfo userInfo = UserInfo.instance(cx);
                		userInfo.setPhone("");
                		userInfo.setPassword("");
                		
                		UserInfo.clear(cx);
                	}
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Also hides the spinner on load errors, so it does not stay visible after a failed
            // page.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void Refresh(){
        webView.reload();
    }
    public void GotoMyOrderList()
    {
        webView.loadUrl("https://m.shop.example/shop/MobileUI/mine/myOrder.htm");
    }
    /**
     * Loads the same order-list page as GotoMyOrderList.
     */
    public void GotoCheckOrder(){
        webView.loadUrl("https://m.shop.example/shop/MobileUI/mine/myOrder.htm");

    }
    public  void GotoMyConcern(){
        webView.loadUrl("https://m.shop.example/shop/MobileUI/mine/myConcern.htm");


    }
    /**
     * Passing false leaves an earlier queued request in place; the actual load happens in
     * onPageFinished.
     */
    public  void  GotoCheckOrder(boolean isGto){
        if (isGto)
        {
            isGtoCheckOrder=true;
        }
    }
    public  void  GotoMyOrderList(boolean isGto){
        if (isGto)
        {
            isGtoMyOrderList=true;
        }
    }
    public void  GotoMyConcern( boolean isGto)
    {
        if(isGto)
        {
            isGtoMyConcern=true;
        }
    }

    @Override
    public void onActivityResult(int rqCode, int rltCode, Intent data) {
        super.onActivityResult(rqCode, rltCode, data);

        Log.v("==【searchFg】rqCode=", rqCode + "");
        Log.v("==【searchFg】rltCode=", rltCode + "");
        // Results of activities started here with REQUEST_CODE_SWITCH_TAB are forwarded unchanged
        // to the hosting HomeActivity.
        parentActivity.onActivityResult (rqCode, rltCode, data);
    }
    public  void CheckShareParameter() {

        // GetProductInfo is read as content|url|image. The quotes around the JSON string result
        // are removed before splitting on the vertical bar.
        webView.evaluateJavascript("javascript:GetProductInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.v("===============GetProductInfo-ReceiveValue==========", "返回值：" + value);
                String[] splitValue=value.replace("\"","").split("\\|");
                // For example, "text|pageUrl|imageUrl " gives three parts, and the image part is
                // trimmed of its trailing space. A result with fewer parts, such as the text null,
                // opens no dialog.
                if (splitValue.length < 3) {//页面没有给出分享参数
                    return;
                }
                shareContext=splitValue[0];
                Log.v("===============GetProductInfo-ReceiveValue==========", "shareContext："+shareContext);
                shareUrl=splitValue[1];
                Log.v("===============GetProductInfo-ReceiveValue==========", "shareUrl："+shareUrl);
                shareImageUrl=splitValue[2].trim();
                Log.v("===============GetProductInfo-ReceiveValue==========", "shareImageUrl："+shareImageUrl);
                OnekeyShare oks = new OnekeyShare();

                // 启动分享GUI
                oks.disableSSOWhenAuthorize();
                // The customizer reads the share fields only when the user picks a platform, so
                // they are all set before show is called.
                oks.setShareContentCustomizeCallback(new ShareContentCustomize());
                oks.show(ctx);
            }
        });
    }
    //重写分享内容
    public class ShareContentCustomize implements ShareContentCustomizeCallback {
        /**
         * Fills the share parameters by platform name. Weibo appends the link to the text. Both
         * WeChat targets share as a web page with the link as URL, and Moments merges title and
         * content into the title. QQ uses the link as the title link. Parameters for any other
         * platform are left as they are.
         */
        @Override
        public void onShare( Platform platform, Platform.ShareParams shareParams) {
            Log.v("======platform.getName()======", platform.getName());
            String platformToShare = platform.getName();
            if ("SinaWeibo".equals(platformToShare)) {
                shareParams.setTitle(shareTitle);
                shareParams.setText(shareContext +" "+shareUrl);
                shareParams.setImageUrl(shareImageUrl);
            }
            if ("Wechat".equals(platformToShare)) {//微信
                Log.v("==shareParams[Wechat]:==","shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
                shareParams.setTitle(shareTitle);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitleUrl(shareUrl);
                shareParams.setText(shareContext);
                shareParams.setImageUrl(shareImageUrl);
                shareParams.setUrl(shareUrl);
            }
            if ("WechatMoments".equals(platformToShare)) {//微信朋友圈
                Log.v("==shareParams[WechatMoments]:==","shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
                shareParams.setTitle(shareTitle + " " + shareContext);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitleUrl(shareUrl);
                shareParams.setImageUrl(shareImageUrl);
                shareParams.setUrl(shareUrl);
            }
            if ("QQ".equals(platformToShare)) {
                Log.v("==shareParams[QQ]:==","shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
                shareParams.setTitle(shareTitle);
                shareParams.setTitleUrl(shareUrl);
                shareParams.setText(shareContext);
                shareParams.setImageUrl(shareImageUrl);
            }
        }
    }
}
