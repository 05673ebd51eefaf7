/*
 * Shows a product page in a WebView, built from the "goodsSN" and "goodsWeight" extras of the
 * launching Intent, and turns navigations from that page into app actions. MyWebClicne tests each
 * requested URL in a fixed order: an external-app link, another product, a close page, the cart, a
 * share page, then four exact addresses that finish this screen with a result code. Anything else
 * loads in place. A share page triggers CheckShareParameter, which asks the page's GetProductInfo
 * function for share data, stores it in the share fields and opens the share UI. That UI's
 * ShareContentCustomize callback then copies those fields into each platform's parameters.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;

/**
 * 功能模块:商品详情页
 */
public class goodsDetailActivity extends BaseActivity implements View.OnClickListener{
                                                                                                                            
	   private WebSettings settings;  
	   private WebView webView;  
	   private ProgressBar progressBar;
	   /**
	    * Holds the Application context rather than this Activity and is set in initView.
	    */
	   private Context cx;
	   private Dialog shareDialog;
	   /**
	    * Stops the cart screen from being started twice when several cart URLs arrive before this
	    * Activity has finished; it is set once and never cleared.
	    */
	   private boolean isRedirect=false;
	   //分享的参数
	   private String shareTitle="示例商城";//分享标题
	   /**
	    * Together with shareContext and shareImageUrl, this field is filled by CheckShareParameter
	    * before the share UI opens. ShareContentCustomize reads them only later, when a platform
	    * is picked.
	    */
	   private String shareUrl="";
	   private String shareContext="";
	   private String shareImageUrl="";
	   
	   private String goodsSN;
	   private String goodsWeight;//商品规格
	
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  
		  setContentView(R.layout.layout_goods_detail);
		  initView();
		  
	   }   
	
	   private void initView() {
		  registBack();
		  cx = this.getApplication();
		  initTitle(true, true, false, false, false, R.drawable.icon_back, "商品详细页", -1, "", "");
		  
		  goodsSN = getIntent().getStringExtra("goodsSN");
		  Log.v("=========商品详细页:goodsSN==========", goodsSN);
		  //商品规格
		  goodsWeight = String.valueOf(getIntent().getExtras().get("goodsWeight"));
		  
		  webView=(WebView) findViewById(R.id.MyWebView);  
		  progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		  
		  //获取WebSettings对象  
		  settings = webView.getSettings();  
		  //设置支持javascirpt  
		  settings.setJavaScriptEnabled(true);
		  // Lets the page use the browser's localStorage and sessionStorage.
		  settings.setDomStorageEnabled(true);
		  
		  webView.setWebViewClient(new MyWebClicne());  
		  
		  // 加载网页
		  String url = "https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn="+goodsSN+"&goodsWeight="+goodsWeight;
		  // When the goodsWeight extra is missing, it reaches this address as the text "null",
		  // because String.valueOf turns a null object into that word.
		  webView.loadUrl(url);
		  
	   }
	   
	   @Override
	   protected void registBack() {
		  findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				ctx.finish();
			 }
			
		  });
	   }
	   
	   public DisplayMetrics getScreen(Activity activity) {  
		  DisplayMetrics dm = new DisplayMetrics();  
		  activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  return dm;     
		}
	   
	   @Override
	   public void onConfigurationChanged(Configuration newConfig) {
		  super.onConfigurationChanged(newConfig);
	   }
	   
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back steps through the WebView's history first; only when there is no earlier page
		  // does the default handling close the screen.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
			 webView.goBack();  
			 return true;   
		  }
		  return super.onKeyDown(keyCode, event);    
	   }   
	
	   /**
	    * Maps msg.what 0 to a cancel toast, 1 to a success toast and any other value to an error
	    * toast.
	    */
	   Handler handler = new Handler(){
	
		  public void handleMessage(Message msg) {
			 
			 if(msg.what==0){
				Toast.makeText(ctx, "取消分享", 1000).show();
			 }else if(msg.what==1){
				Toast.makeText(ctx, "分享成功", 1000).show();	
			 }else{
				Toast.makeText(ctx, "分享错误", 1000).show();
			 }
		  }
	   };
	   
	 //从网页获取分享参数并打开分享界面
	   public void CheckShareParameter(){
		  // evaluateJavascript hands back the function's return value JSON-encoded, so a string
		  // result arrives wrapped in double quotes, and the callback runs after this method has
		  // already returned.
		  webView.evaluateJavascript("javascript:GetProductInfo()", new ValueCallback<String>() {
			 
			 @Override
			 public void onReceiveValue(String value) {
				Log.v("===============GetProductInfo-ReceiveValue==========", "返回值："+value);
				
				// Strips every double quote, including any inside the text, then splits on "|".
				// For "a|b|c " the context is a, the link is b and the image address is c after
				// trimming. An undefined result comes back as null, gives one part and returns
				// without showing anything.
				value = value.replace("\"", "");
				String[] strs = value.split("\\|");
				if (strs.length < 3) {//页面没有给出分享参数
				   return;
				}
				
				// Parts past the third are ignored; all three fields are stored before the share
				// UI is shown, because its callback reads them.
				shareContext = strs[0];
				Log.v("===============GetProductInfo-ReceiveValue==========", "shareContext："+shareContext);
				shareUrl = strs[1];
				Log.v("===============GetProductInfo-ReceiveValue==========", "shareUrl："+shareUrl);
				shareImageUrl = strs[2].trim();
				Log.v("===============GetProductInfo-ReceiveValue==========", "shareImageUrl："+shareImageUrl);
				
				//分享
				OnekeyShare oks = new OnekeyShare();
				// 【关闭sso授权】
				oks.disableSSOWhenAuthorize();
				// 设置分享内容自定义回调
				oks.setShareContentCustomizeCallback(new ShareContentCustomize());
				// 启动分享GUI
				oks.show(ctx);
				
			 }
		  });
	   }

	   @Override
	   public void onClick(View v) {
	   }
	
	   class MyWebClicne extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 Log.v("=======url:=========", url);
			 // The first match in this chain wins, so a URL that also contains "sn=" is handled
			 // here. It goes to startActivity with only its data set and NEW_TASK; if no app
			 // accepts it the exception is printed, and the WebView still does not load it.
			 if(url.indexOf("snssdk1128") >= 0){
				try{
				    Intent intent = new Intent();
				    intent.setData(Uri.parse(url));
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(intent);
				}catch(Exception e){
				   e.printStackTrace();
				}
				return true;
			 }else if(url.indexOf("sn=") >= 0){
				// Takes everything after the first "sn=", later parameters included. For
				// "...?sn=A12&x=1" the new address ends in sn=A12&x=1, and goodsWeight from the
				// first load is not carried over.
				String sn = url.substring(url.indexOf("sn=")+3);
		
				String newUrl = "https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn="+sn;
				// Loads inside this same screen instead of opening another goodsDetailActivity.
				webView.loadUrl(newUrl);
				return true;
	
			 }else if(url.indexOf("close.htm") >= 0){
				//页面关闭
				Log.v("=======关闭当前页:=========", url);
				ctx.finish();
				return true;
				
			 }else if(url.indexOf("shopCart.htm") >= 0){
			       // 跳转到购物车
				 if(isRedirect){
					return true;
				 }else{
					// Set before starting the cart, so any further cart URL that arrives while
					// this screen is finishing is swallowed by the branch above.
					isRedirect=true;
					Intent it = new Intent(ctx, shopCartNewActivity.class);
					startActivity(it);
					ctx.finish();
					return true;
				 }
				
			 }else if(url.indexOf("Share.htm") >= 0){
				
				// Returns at once; the share UI appears later, from the JavaScript callback.
				CheckShareParameter();
				return true;
				
			 }else if(url.equals("https://m.shop.example/")){//跳转首页				
				// These four checks use exact equality, so an address with a trailing query or
				// fragment falls through to a normal load. The result code only reaches a caller
				// that started this screen for a result.
				setResult(1);
				ctx.finish();
				return true;
			 }else if(url.equals("https://m.shop.example/shop/MobileUI/mine/index.htm")){//跳转个人中心				
				setResult(2);
				ctx.finish();
				return true;
			 }else if(url.equals("https://m.shop.example/searchNavigation.htm")){//跳转搜索页				
				setResult(3);
				ctx.finish();
				return true;
			 }else if(url.equals("https://m.shop.example/shop/MobileUI/mine/myConcern.htm")){//跳转我的收藏				
				setResult(6);
				ctx.finish();
				return true;
			 }
			 // Unmatched URLs load in place.
			 return false;

		  }
		
		  @Override
		  public void onPageFinished(WebView view, String url) {
			 //给网页调用JS脚本
			 view.loadUrl("javascript:SetBackEvent()");//左上角返回按钮
			 // Like SetBackEvent above, SetShowShare must be defined by the loaded page. Both run
			 // after every finished page, including pages reached through the "sn=" branch.
			 view.loadUrl("javascript:SetShowShare()");
			 progressBar.setVisibility(View.GONE);//加载完网页进度条消失
					
			 Log.v("=====finish Url:=====", url);
		  }

		  @Override
		  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			 progressBar.setVisibility(View.GONE);//加载失败
		  }
	   }
	   
	   /**
	    * Called by the share UI for the chosen platform. It branches on the platform's name, and
	    * only the four names tested below get values from this callback.
	    */
	   public class ShareContentCustomize implements ShareContentCustomizeCallback {

		  @Override
		  public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			Log.v("======platform.getName()======", platform.getName());
			String shareType = platform.getName();
			 if("SinaWeibo".equals(shareType)){
				
			 paramsToShare.setTitle(shareTitle);
			 // This platform gets the link inside the text instead of in a separate URL field.
			 paramsToShare.setText(shareContext+" "+shareUrl);
			 paramsToShare.setImageUrl(shareImageUrl);
			
			 }
			 if("Wechat".equals(shareType)){
				Log.v("==shareParams[Wechat]:==", "shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
				paramsToShare.setTitle(shareTitle);
				// SHARE_WEBPAGE makes the share a web page link, whose address comes from setUrl
				// below.
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				paramsToShare.setTitleUrl(shareUrl); // 网友点击链接后的跳转地址
				paramsToShare.setText(shareContext);
				paramsToShare.setImageUrl(shareImageUrl);
				paramsToShare.setUrl(shareUrl);
			 }
			
			 if("WechatMoments".equals(shareType)){
				Log.v("==shareParams[WechatMoments]:==", "shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
				// The context is folded into the title, and no separate text is set for this
				// platform.
				paramsToShare.setTitle(shareTitle+" "+shareContext);
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				paramsToShare.setTitleUrl(shareUrl); // 网友点击链接后的跳转地址
				paramsToShare.setImageUrl(shareImageUrl);
				paramsToShare.setUrl(shareUrl);
				
			 }
			
			 if("QQ".equals(shareType)){

				Log.v("==shareParams[QQ]:==", "shareTitle:"+shareTitle+",shareUrl:"+shareUrl+",shareContext:"+shareContext+",shareImageUrl:"+shareImageUrl+",");
				paramsToShare.setTitle(shareTitle);
				// No share type or setUrl is given here, so the link travels only as the title's
				// hyperlink.
				paramsToShare.setTitleUrl(shareUrl); // 标题的超链接
				paramsToShare.setText(shareContext);
				paramsToShare.setImageUrl(shareImageUrl);
			 }
		  }
		
	   }
}
