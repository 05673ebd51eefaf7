/*
 * Shows the shop's online customer-service page in a WebView, passing the stored phone as the
 * passport value when the user is logged in. When the page asks for a file upload, the Chrome
 * client opens a system content picker and keeps the WebView callback in one of two fields.
 * onActivityResult later hands the picked URIs, or null, to whichever callback is waiting and
 * clears it. MyWebClicne opens goods pages, dial links and the order page natively. The back key
 * steps through the WebView history before closing the screen.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.util.StringUtil;

public class OnlineServiceActivity extends BaseActivity{
    private WebView webView;
    private WebSettings settings;
    private ProgressBar progressBar;
    /**
     * Request code used by every picker launch, so onActivityResult can tell upload results apart
     * from other results.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Waiting callbacks: mUploadMessage serves the legacy openFileChooser forms and takes one URI;
     * mUploadCallbackAboveL serves onShowFileChooser and takes an array. Each is cleared once it
     * gets its value.
     */
    private ValueCallback mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Builds the URI array for onShowFileChooser. A multi-selection fills one entry per clip item,
     * so picking two files gives an array of two, but a non-null data string then replaces it with
     * a single URI. A cancelled pick or a missing intent passes null, meaning no file was chosen.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so a later result cannot reach a callback that has already been answered.
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            // Picker results are ignored when no upload is waiting.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // The single URI for the legacy callback, or null when the pick was cancelled or
            // returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When both callbacks are set, the array callback takes priority.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_online_service);
        initView();
    }
    private void initView() {
        registBack();
        initTitle(true, true, false, false, false, R.drawable.icon_back, "在线客服", -1, "", "");
        webView = (WebView)findViewById(R.id.MyWebView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        // 设置WebView属性，能够执行Javascript脚本
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The application cache is limited to 8 MB (8 × 1024 × 1024 = 8388608 bytes) and is stored
        // in the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.setVerticalScrollBarEnabled(true);//垂直滚动条
        webView.setHorizontalScrollBarEnabled(true);//水平滚动条

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new MyWebClicne());
        String url = "";
        // A logged-in user's stored phone is sent as the passport query value.
        if(UserInfo.instance(this).isLogin()) url = "https://m.shop.example/OnlineService.aspx?passport=" + UserInfo.instance(this).getPhone();
        else url = "https://m.shop.example/OnlineService.aspx";
        webView.loadUrl(url);

        // The openFileChooser forms carry no @Override because older WebView versions find them by
        // signature, while onShowFileChooser serves newer ones. The one- and three-argument forms
        // restrict the picker to images; the other two allow any type.
        webView.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback uploadMsg)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i,
                        "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this callback will be answered, which
                // happens in onActivityResult.
                mUploadCallbackAboveL = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

                return true;
            }


        });

    }

    @Override
    protected void registBack() {
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctx.finish();
            }
        });
    }

    /**
     * 获取窗口大小
     */
    public DisplayMetrics getScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作。
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is none does the activity
        // handle the key and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyWebClicne extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checked in order, so a URL containing sn= opens the goods screen even if it is also
            // the order page or a tel: link.
            if(url.indexOf("sn=") >= 0) {
                //界面跳转
                String goodsSN = StringUtil.getUrlSn(url);
                Intent intent = new Intent(ctx, goodsDetailActivity.class);
                intent.putExtra("goodsSN", goodsSN);
                startActivity(intent);
                return true;

            } else if(url.indexOf("https://m.shop.example/shop/MobileUI/mine/myOrder.htm") >= 0) {
                // Returns result code 5 to the caller and closes, instead of loading the order
                // page here.
                setResult(5);
                ctx.finish();
                return true;

            } else if(url.indexOf("tel:") >= 0) {
                Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
                startActivity(i);
                return true;

            }else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
