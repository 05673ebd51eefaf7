/*
 * Shows one product's details. initView reads the goods id from the launching intent and requests
 * details with tag 49. onSuccessHttp then fills the labels, the image carousel, an HTML
 * description view, the recommended list and either the package, weight or restricted-city chips.
 * Chip choices and quantity changes edit the single ShopCar held in shopCar, which the add-to-cart
 * button merges into a matching stored cart row or saves as a new one. Picking a package sets
 * isFirst and requests details for that package's goods id, so the next response rebuilds the
 * package chips. The share sheet and the quantity dialog send their clicks to the same onClick
 * switch as the screen, so all their view ids must differ.
 */
package com.obbero.seshop.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.shopcar.ShopCarNoTabActivity;
import com.obbero.seshop.util.BitmapUtil;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.view.photoview.LookBigActivity;
import com.obbero.seshop.widget.AutoScrollViewPager;
import com.obbero.seshop.widget.FlowLayout;
import com.obbero.seshop.widget.HorizontalListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 商品详情页面
 */
public class ShopDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Settings of the WebView most recently created by LoadGoodsPicInfo; each call replaces it.
	 */
	private WebSettings settings;
	
	private AutoScrollViewPager mPosterPager;
	private ImageView iv_follow;
	private ImageView shop_car_go;
	private TextView tv_num;
	private TextView tv_price;
	private TextView tv_name;
	private TextView tv_subtitle;
	private RelativeLayout layout_goodspicinfo;
	private ImageView iv_num_jian;
	private ImageView iv_num_add;
	private HorizontalListView gv_hot_list;
	private Button btn_add_car;
	
	private TextView tv_shop_num;//商品库存
	private TextView tv_shop_id;//商品货号
	private EditText et_update_num;//修改购买数量
	private TextView tv_packageTitle;
	private TextView tv_car_num;
	private TextView tv_limitAreaShow;//商品限销公告显示
	private TextView tv_promotionTitle;//商品参加促销活动显示
	private ImageView iv_share;
	private TextView tv_city;
	private RelativeLayout layout_bottom;//购物车和购买按钮
	private RelativeLayout layout_city;//区域标题
	private RelativeLayout layout_package;//规格模块
	private RelativeLayout layout_goodsWeight;//大宗商品类型模块
	private TextView tv_goodsWeight;//大宗商品类型标题
	
	private LinearLayout linearLayout_otherMerchant;//第三方商户提示
	private TextView tv_merchantName;//第三方商户名称
	private TextView tv_PromotionInfo; //商品促销信息
	private LinearLayout webContent;
	private FlowLayout layout_shop_type,layout_shop_city,layout_goodsWeight_list;
	/**
	 * Data map from the last successful detail response. onSuccessHttp calls toString on each
	 * value it reads, so the parser must supply every one of those keys.
	 */
	private HashMap<String, Object> detailMap;
	private ArrayList<HashMap<String, String>> hot_list; //最近热销
	private ArrayList<HashMap<String, String>> package_list;//套餐期数
	private ArrayList<String> limitSalesAreaName;//限销城市列表
	private List<String> limitSalesGoodsList; 
	private String promotionGoodsSN;//商品Sn号
	private String limitSalesNotice;//限销公告
	private String promotionTxt;//促销公告
	/**
	 * Goods id from the "pId" extra. It feeds the first request, the share URL, the first carousel
	 * image and the GoodsPicInfoActivity extra, and picking another package does not change it.
	 */
	private String pId;//商品id
	private String shareTitle = "示例商城";
	private String shareUrl = "http://www.shop.example/";
	private String shareContext;
	private String shareImageUrl;
	private String shop_price;//商品原价
	/**
	 * Unit price applied once shopNum reaches preferential; the quantity buttons and the quantity
	 * dialog switch shopCar's price to it.
	 */
	private double comment_percent;//商品折扣后价格
	private int preferential;//享受折扣价的起购数量
	/**
	 * Weight from the "goodsWeight" extra, 0 when absent. A positive value picks the weight chip
	 * with that weight; 0 falls back to the weight stored in shopCar.
	 */
	private int gdsWeight;//大宗商品重量
	/**
	 * Purchase count shown in tv_num. Each successful detail response resets it to 1, and the
	 * minus button never takes it below 1.
	 */
	private int shopNum=1;
	/**
	 * Auto-scroll interval handed to the poster pager in initPoster.
	 */
	private int interval = 4000;
	/**
	 * Raw position of the last selected carousel page, sent to the image viewer as "i".
	 */
	private int index;
	/**
	 * Image count captured when initPoster last ran; the adapter reduces page positions modulo
	 * this value.
	 */
	private int count;
	/**
	 * Screen width, read again before each chip layout so the chips fit the current width.
	 */
	private int widthPixels;
	/**
	 * True until the first package chips are built. toDetails rebuilds package chips only while it
	 * is true, setShopType clears it, and ChosenPackageGds sets it again before requesting the
	 * picked package.
	 */
	private boolean isFirst = true;
	/**
	 * Chooses between the delete and add favorite requests on iv_follow; it changes only after the
	 * server answers with status 1.
	 */
	private boolean isCollection = false;//判断该商品是否已经收藏
	private DetailsHotAdapter hotAdapter;
	/**
	 * The item being prepared for the cart. Each detail response builds a new one, and each weight
	 * selection copies it into a fresh instance. It stays null until the first successful
	 * response.
	 */
	private ShopCar shopCar;
	private ImageView Img_tip;
	private Dialog shareDialog;//分享对话框
	private Dialog updateDialog;
	private double shopSumprice;
	/**
	 * Carousel image URLs. It starts with one URL built from pId and is later replaced by the
	 * response's "img_url" list or by a single style image. The adapter reads whatever list this
	 * field holds at the time.
	 */
	private ArrayList<String> img_url_list;
	/**
	 * Shared by the package chips (initPackage) and the restricted-city chips (toSalesDetails).
	 * setShopType and setCityType highlight whichever set was built last.
	 */
	private ArrayList<TextView> shopTypeList;
	private ArrayList<TextView> goodsWeightListViewArr;
	/**
	 * Weight rows with the keys weight, price, styleName, styleImgUrl, discountTip and
	 * goodsSubTitle, read by initGoodsWeightList and setGoodsWeight.
	 */
	private ArrayList<HashMap<String,String>> goodsWeight_list;
	private TextView tv_discountTip; //标签提示
	private int goodsType; //商品类型，7为大宗商品
	/**
	 * Start time of the latest detail request; onSuccessHttp subtracts it to log how long the load
	 * took.
	 */
	private Date dtPass;
	
	//分享结果提示
	Handler handler = new Handler() {
		// Turns msg.what into a toast: 0 for a cancelled share, 1 for success, and any other value
		// for an error.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(ShopDetailsActivity.this, "取消分享", 1000).show();
			} else if (msg.what == 1) {
				Toast.makeText(ShopDetailsActivity.this, "分享成功", 1000).show();
			} else {
				Toast.makeText(ShopDetailsActivity.this, "分享错误", 1000).show();
			}
		}
	};
	
	/**
	 * initView starts the detail request and initData then creates hot_list and hotAdapter, which
	 * onSuccessHttp later updates with the response's list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_details);
		initView();
		initData();
		
	}
	
	/**
	 * Binds views and listeners, reads the extras, builds the share URL from pId and seeds the
	 * carousel. It then sends the detail request with the user's phone.
	 */
	private void initView() {
		pId = getIntent().getStringExtra("pId");
		gdsWeight = getIntent().getIntExtra("goodsWeight", 0);
		shareUrl = "https://www.shop.example/shop/Goods/Products.aspx?sn="+pId;
		linearLayout_otherMerchant = (LinearLayout) findViewById(R.id.linearLayout_otherMerchant);
		tv_merchantName =  (TextView) findViewById(R.id.tv_Subtotal);
		Img_tip = (ImageView) findViewById(R.id.Img_tip);
		Img_tip.setOnClickListener(this);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// The cart-and-buy bar stays hidden until onSuccessHttp has built shopCar, which the
		// add-to-cart and favorite actions read.
		layout_bottom.setVisibility(View.GONE);
		tv_promotionTitle = (TextView) findViewById(R.id.tv_promotionTitle);//参加促销应用名称
		tv_limitAreaShow = (TextView) findViewById(R.id.tv_limitAreaShow);//商品限销公告
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		webContent = (LinearLayout) findViewById(R.id.webContent);
		iv_follow = (ImageView) findViewById(R.id.iv_follow);
		iv_follow.setOnClickListener(this);
		iv_num_jian = (ImageView) findViewById(R.id.iv_num_reduce);
		iv_num_add = (ImageView) findViewById(R.id.iv_num_increase);
		btn_add_car = (Button) findViewById(R.id.btn_add_car);
		btn_add_car.setOnTouchListener(clickSelectorBg(R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		btn_add_car.setOnClickListener(this);
		layout_package = (RelativeLayout) findViewById(R.id.layout_package);
		layout_goodsWeight = (RelativeLayout) findViewById(R.id.layout_goodsWeight);
		layout_shop_city = (FlowLayout) findViewById(R.id.layout_shop_city);
		tv_city = (TextView)findViewById(R.id.tv_city);//限销地区公告
		layout_city = (RelativeLayout) findViewById(R.id.layout_city);//限销地区公告模块
		tv_shop_num = (TextView) findViewById(R.id.tv_shop_num);
		tv_shop_id = (TextView) findViewById(R.id.tv_shop_id);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_packageTitle = (TextView) findViewById(R.id.tv_packageTitle);
		layout_goodspicinfo = (RelativeLayout) findViewById(R.id.layout_goodspicinfo);
		layout_goodspicinfo.setOnClickListener(this);
		shop_car_go = (ImageView) findViewById(R.id.shop_car_go);
		shop_car_go.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		mPosterPager = (AutoScrollViewPager) findViewById(R.id.poster_pager);
		tv_goodsWeight = (TextView) findViewById(R.id.tv_goodsWeight);
		tv_PromotionInfo = (TextView) findViewById(R.id.tv_PromotionInfo);
		tv_num = (TextView) findViewById(R.id.tv_goods_num);
		tv_num.setOnClickListener(this);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_num_jian.setOnClickListener(this);
		iv_num_add.setOnClickListener(this);
		layout_shop_type = (FlowLayout) findViewById(R.id.layout_shop_type);
		layout_goodsWeight_list = (FlowLayout) findViewById(R.id.layout_goodsWeight_list);
		gv_hot_list = (HorizontalListView) findViewById(R.id.gv_hot_list);
		gv_hot_list.setOnItemClickListener(this);
		UserInfo info = UserInfo.instance(this);
		img_url_list = new ArrayList<>();
		// Gives the carousel one page addressed by pId before any details arrive.
		img_url_list.add("https://admin.shop.example/Upload/mobileImg/" + pId + ".jpg");
		
		tv_discountTip = (TextView) findViewById(R.id.tv_discountTip);
		
		initPoster();

		//加载商品信息数据
        System.out.println("-----------------------------开始加载商品信息数据--------------------------------------");
        // Taken just before the request so the log in onSuccessHttp measures only this load.
        dtPass = new Date(); 
		// Tag 49 sends the reply to the goods-detail case of onSuccessHttp. ChosenPackageGds and
		// setShopType use the same tag, so every detail reply takes that path.
		HttpMethod.goodsDetial(this, pId, info.getPhone(), 49);
		
		
	}
	
	/*加载商品详情图片*/
	private void LoadGoodsPicInfo(String ImgUrl){
		// Replaces any earlier description view with a new WebView. The argument is loaded as HTML
		// markup with loadDataWithBaseURL and no base URL, not fetched as an address. Any
		// exception is only printed, which leaves the container empty.
		try{
			webContent.removeAllViews();
			
			WebView wb = new WebView(getApplicationContext());
			 settings = wb.getSettings();
			 settings.setJavaScriptEnabled(true);    // 设置支持JS
		     wb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);  // 滚动条在WebView外侧覆盖显示
		     // Without this client, tapped links would go to an outside browser; MyWebClicne keeps
		     // them in this view.
		     wb.setWebViewClient(new MyWebClicne());  // 覆盖WebView默认通过第三方或者系统浏览器打开网页的行为，使网页用WebView打开
		     wb.loadDataWithBaseURL(null, ImgUrl, "text/html", "utf-8", null);
		     webContent.addView(wb);
		}catch(Exception ex){
			System.out.println("商品详细信息加载报错："+ex.getMessage());
		}
	}
	/**
	 * Loads each tapped URL in the same WebView and returns true to mark it handled. The
	 * page-finished and error callbacks do nothing.
	 */
	class MyWebClicne extends WebViewClient{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
			
	}
	


	
	/**
	 * Runs again each time img_url_list is replaced. A new adapter is set each time because
	 * getCount reads the list's current size and the pager must see the new count.
	 */
	private void initPoster() {
		count = img_url_list.size();
		mPosterPager.setAdapter(new PosterPagerAdapter());
		mPosterPager.setCurrentItem(count * 500);
		mPosterPager.setInterval(interval);
		mPosterPager.setOnPageChangeListener(new PosterPageChange());
		
		mPosterPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
		
		// Touching the carousel pauses auto-scroll, and lifting or moving restarts it. Returning
		// false lets the pager still handle the swipe.
		mPosterPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosterPager.stopAutoScroll();
					break;
				case MotionEvent.ACTION_UP:
					mPosterPager.startAutoScroll();
					break;
				case MotionEvent.ACTION_MOVE:
					mPosterPager.startAutoScroll();
					break;
				default:
					break;
				}
				return false;
			}

		});
		
		
	}
	
	
	 //轮播图适配器
    class PosterPagerAdapter extends PagerAdapter {

		/**
		 * Counts the live img_url_list, so assigning a new list needs the adapter reset that
		 * initPoster does.
		 */
		@Override
		public int getCount() {
			return img_url_list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key and the view are the same
			// object.
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * 实例化一个条目
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 1.创建View对象
			View poster_view = LayoutInflater.from(ShopDetailsActivity.this).inflate(R.layout.item_home_viewpager, null);
			// 2.找到控件
			ImageView imageView = (ImageView) poster_view.findViewById(R.id.Img_tip);
			// Each page is a newly inflated item view whose image loads the URL at this position.
			// Its click listener gets the position modulo count, the image count from initPoster.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			 BitmapUtil.display(ShopDetailsActivity.this, imageView, img_url_list.get(position));
			// 3.添加到容器里面
			((ViewPager) container).addView(poster_view);
			// 4.设置监听器
			imageView.setOnClickListener(new PosterClickListener(position%count));

			return poster_view;
		}
	}

    /**
	 * 轮播图监听页面改变的监听器
	 * 
	 */
	class PosterPageChange implements ViewPager.OnPageChangeListener {

		/**
		 * 新的页面被选中
		 */
		@Override
		public void onPageSelected(int position) {
			// Stores the raw position; PosterClickListener sends it to the viewer, which opens the
			// list at that entry.
			index = position;
		}

		/**
		 * 页面滑动的时候回调
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * 页面状态发生变化的时候回调
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * 轮播图监听条目点击的监听器
	 * 
	 */
	class PosterClickListener implements View.OnClickListener {

		/**
		 * Page position reduced modulo count when the page was built.
		 */
		private int position;

		public PosterClickListener(int position) {
			this.position = position;
		}

		/**
		 * 条目点击的时候回调
		 */
		@Override
		public void onClick(View v) {
			// Auto-scroll stops before the viewer opens. It restarts only through the touch
			// listener in initPoster.
			mPosterPager.stopAutoScroll();
			if(img_url_list.size()>=1) {
			Intent mIntent = new Intent(ShopDetailsActivity.this, LookBigActivity.class);
			// Sends the whole URL list so the viewer can page through all images.
			mIntent.putExtra("image_list", img_url_list);
			mIntent.putExtra("i",index);
			ShopDetailsActivity.this.startActivity(mIntent);}
		}

	}
	/**
	 * Fills a DisplayMetrics with the size of the given activity's default display.
	 */
	public DisplayMetrics getScreen(Activity context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
	
	/**
	 * Starts the recommended list empty; onSuccessHttp later hands the response's list to
	 * hotAdapter. The cart badge shows StringUtil.shopCarCount() followed by a space.
	 */
	private void initData() {
		
		//最近热销
		
		hot_list = new ArrayList<HashMap<String,String>>();
		hotAdapter = new DetailsHotAdapter(this, hot_list);
		gv_hot_list.setAdapter(hotAdapter);
		
		
		int num = StringUtil.shopCarCount();
		tv_car_num.setText(num+" ");//购物车显示数量
	}
	//初始化套餐类型
	private void initPackage(){
		// Builds one chip per package into layout_shop_type and highlights the package whose
		// goods_id matches shopCar. With no packages the section is hidden and shopTypeList is
		// left as it was.
		if(package_list==null || package_list.size()<1){
			layout_package.setVisibility(View.GONE);
			return;
		}
		
		// Goods type 7 retitles the package section for colour and size.
		if(goodsType==7){
			tv_packageTitle.setText("颜色\\尺寸");
		}
		shopTypeList = new ArrayList<TextView>();
		DisplayMetrics metric = StringUtil.getDisplayMetrics(ShopDetailsActivity.this);
		widthPixels= metric.widthPixels; 
		layout_shop_type.removeAllViews();
		int index = 0;
		for(int i=0;i<package_list.size();i++)
		{	
			View view = getLayoutInflater().inflate(R.layout.item_details_choose_type, null);
			TextView tv_shop_type = (TextView) view.findViewById(R.id.tv_type_name);
			String pak_name = package_list.get(i).get("title");
			String pak_id = package_list.get(i).get("goods_id");
			tv_shop_type.setText(pak_name);
			//设置textview的tag便于点击监听的时候唯一的判断
			tv_shop_type.setTag(i);
			tv_shop_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					ChosenPackageGds(id);
				}
			});
			// shopCar was built from this response before toDetails ran, so the chip for the shown
			// goods is preselected. With no match the first chip is highlighted.
			if(shopCar.getShopId().equals(pak_id)){
				index = i;
			}
			shopTypeList.add(tv_shop_type);
			// Two chips per row: for example, if dip2px(this, 20) returns 60 on a 1080-pixel
			// screen, each chip is (1080-60)/2 = 510 pixels wide and dip2px(this, 50) tall.
			ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams((widthPixels-StringUtil.dip2px(this, 20))/2, StringUtil.dip2px(this, 50));
			view.setLayoutParams(params);
			int padding = StringUtil.dip2px(this, 5);
			view.setPadding(padding, padding, padding, padding);
			layout_shop_type.addView(view);
		}
		// On this first build setShopType only highlights, because isFirst is still true.
		setShopType(index);
	}
	
	/*配置大宗商品分类类型*/
	private void initGoodsWeightList(){
		 // Runs only for goods type 7 with a non-empty weight list; otherwise the weight section
		 // is hidden. Four chips fit per row, so the same 1080-pixel example gives 255 pixels
		 // each.
		 if(goodsType!=7){
			 layout_goodsWeight.setVisibility(View.GONE);
			 return;
		 }
		if(goodsWeight_list==null || goodsWeight_list.size()<1){
			layout_goodsWeight.setVisibility(View.GONE);
			return;
		 }
		
		int index = 0;
		goodsWeightListViewArr = new ArrayList<TextView>();
		DisplayMetrics metric = StringUtil.getDisplayMetrics(ShopDetailsActivity.this);
		widthPixels= metric.widthPixels; 
		layout_goodsWeight_list.removeAllViews();
		 
		for(int i=0;i<goodsWeight_list.size();i++)
		{	
			
			View view = getLayoutInflater().inflate(R.layout.item_details_choose_type, null);
			//将子view添加到父view上面
			TextView tv_goodsWeight_type = (TextView) view.findViewById(R.id.tv_type_name);//分类名称
			String goodsWeightName =  goodsWeight_list.get(i).get("weight");//重量型号称
			String style_name = goodsWeight_list.get(i).get("styleName");//款式名称
			String style_img =  goodsWeight_list.get(i).get("styleImgUrl");//款式图片url
			
			// A style name, when present, replaces the weight as the chip label and retitles both
			// sections.
			if(style_name!=null&&!"".equals(style_name)){
				tv_packageTitle.setText("类型\\尺寸");
				tv_goodsWeight.setText("花色\\款式:");
				goodsWeightName = style_name;
			}
			
			// Every row's "weight" must be an integer string, since Integer.parseInt throws
			// otherwise; it is parsed only to find the chip to preselect.
			int  goodsWeight = Integer.parseInt(goodsWeight_list.get(i).get("weight"));//大宗商品重量
			
			
			
			tv_goodsWeight_type.setText(goodsWeightName);
			//设置textview的tag便于点击监听的时候唯一的判断
			tv_goodsWeight_type.setTag(i);
			tv_goodsWeight_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					setGoodsWeight(id);
				}
			});
			
			// A positive weight from the intent decides the chip: gdsWeight 500 selects the row
			// whose weight is 500. With gdsWeight 0, the weight already in shopCar decides. With
			// no match the first row is used.
			if((gdsWeight>0 && gdsWeight == goodsWeight) ||
					(gdsWeight==0 && shopCar.getGoodsWeight()==goodsWeight)){
				index = i;
			}
			
			goodsWeightListViewArr.add(tv_goodsWeight_type);
			ViewGroup.LayoutParams   params = new ViewGroup.MarginLayoutParams((widthPixels-StringUtil.dip2px(this, 20))/4, StringUtil.dip2px(this, 50));
			view.setLayoutParams(params);
			int padding = StringUtil.dip2px(this, 5);
			view.setPadding(padding, padding, padding, padding);
			layout_goodsWeight_list.addView(view);
			
		}
		
		//设置大宗商品当前重量选择值
		setGoodsWeight(index);
		
	}
	
	/**
	 * Opens another detail screen for the tapped recommended goods id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//热销产品中 有需要
		Intent intent = new Intent(this, ShopDetailsActivity.class);
		intent.putExtra("pId", hot_list.get(position).get("goods_id"));
		startActivity(intent);
		
	}
	/**选择菜单类型*/
	private void setShopType(int index) {
		
		// Highlights the chosen chip orange with white text and greys the rest. package_list must
		// hold a row at index because its goods_id is read. A new detail request goes out only
		// when isFirst is false, and isFirst is then cleared in every case.
		int length = shopTypeList.size();
		for(int i=0;i<length;i++)
		{
			TextView textView =	shopTypeList.get(i);
			 if(i==index)
			 {
				 textView.setBackgroundColor(Color.parseColor("#FF9602"));	 
				 textView.setTextColor(Color.WHITE);
			 }
			 else
			 {
				 textView.setBackgroundColor(Color.TRANSPARENT);
				 textView.setTextColor(Color.parseColor("#5E5E5E"));
			 }
			 
		}
				
		String goodsId = package_list.get(index).get("goods_id");
		if(!isFirst){
			UserInfo info = UserInfo.instance(this);
			dtPass = new Date(); //系统时间类型
			 HttpMethod.goodsDetial(ShopDetailsActivity.this, goodsId,info.getPhone(), 49);//商品详细信息 
			}
		isFirst = false;
	}
	
	/*用户选择产品规格类型后触发*/
	private void  ChosenPackageGds(int index){
		// Sets isFirst before requesting so the reply rebuilds the package chips and preselects
		// the new goods. pId is unchanged, so the share URL and the description page still refer
		// to the goods the screen opened with.
		String goodsId = package_list.get(index).get("goods_id");
		isFirst = true;
		UserInfo info = UserInfo.instance(this);
		dtPass = new Date(); //系统时间类型
		HttpMethod.goodsDetial(ShopDetailsActivity.this, goodsId,info.getPhone(), 49);//商品详细信息 
	}
	
	/**大宗商品选择产品类型*/
	private void setGoodsWeight(int index){
		// Highlights the chosen weight chip and shows that row's tip, subtitle and price. A style
		// image swaps the carousel. The weight, price and style are then written into shopCar.
		for(int i=0;i<goodsWeightListViewArr.size();i++){
			TextView textView =	goodsWeightListViewArr.get(i);
			if(i==index){
				 textView.setBackgroundColor(Color.parseColor("#FF9602"));	 
				 textView.setTextColor(Color.WHITE);
				
			}else{
				textView.setBackgroundColor(Color.TRANSPARENT);
				 textView.setTextColor(Color.parseColor("#5E5E5E"));
			}
		}
		
		//设置商品当前重量
		String goodsPrice = goodsWeight_list.get(index).get("price");//商品价格
		int  goodsWeight = Integer.parseInt(goodsWeight_list.get(index).get("weight"));//相同商品id不同的大宗商品重量
		String styleName = goodsWeight_list.get(index).get("styleName");//款式名称
		String styleImgUrl = goodsWeight_list.get(index).get("styleImgUrl");//款式图片url
		String discountTip = goodsWeight_list.get(index).get("discountTip");//标签提示
		tv_discountTip.setVisibility(View.VISIBLE);
		tv_discountTip.setText(discountTip);
		tv_subtitle.setVisibility(View.VISIBLE);
		String goodsSubTitle = goodsWeight_list.get(index).get("goodsSubTitle");//商品副标题
		tv_subtitle.setText(goodsSubTitle);
		//图片显示更换
		if(styleImgUrl!=null&&!"".equals(styleImgUrl)){//商品图片显示更换
			 img_url_list = new ArrayList<>();
			 img_url_list.add(styleImgUrl);
			 initPoster();
		}
		
		shopCar.setGoodsWeight(goodsWeight);
		// The row's "price" must parse as a double; it becomes shopCar's unit price.
		shopCar.setShopPrice(Double.parseDouble(goodsPrice));
		shopCar.setGoodsType(7);//大宗商品类型
		shopCar.setStyleName(styleName);//款式名称
		shopCar.setStyleImgUrl(styleImgUrl);//款式图片url
		tv_price.setText("￥"+goodsPrice);
		//大宗商品对购物车进行重置
		ShopCar sCar = shopCar;
		shopCar = new ShopCar();
		shopCar.setShopId(sCar.getShopId());
		shopCar.setShopNum(shopNum);
		shopCar.setShopPrice(sCar.getShopPrice());
		shopCar.setShopSumPrice(sCar.getShopSumPrice());
		shopCar.setShopUrl(sCar.getShopUrl());
		shopCar.setShopName(sCar.getShopName());
		shopCar.setGoodsPrice(sCar.getShopPrice());
		shopCar.setLimitNum(9999);
		shopCar.setLimitPrice(sCar.getShopPrice());
		shopCar.setType(sCar.getType());
		shopCar.setBoxId(sCar.getBoxId());
		shopCar.setShow(sCar.isShow());
		shopCar.setGoodsWeight(sCar.getGoodsWeight());
		shopCar.setGoodsType(sCar.getGoodsType());
		shopCar.setStyleName(sCar.getStyleName());
		shopCar.setStyleImgUrl(sCar.getStyleImgUrl());
		shopCar.setIsThirdMerchant(sCar.getIsThirdMerchant());
		shopCar.setThirdMerchantName(sCar.getThirdMerchantName());
	}
	
	/**限销城市列表高亮**/
	private void setCityType(int index) {
		// Only highlights the tapped city chip from toSalesDetails; no request is sent.
		int length = shopTypeList.size();
		for(int i=0;i<length;i++)
		{
			TextView textView =	shopTypeList.get(i);
			 if(i==index)
			 {
				 textView.setBackgroundColor(Color.parseColor("#FF9602"));	 
				 textView.setTextColor(Color.WHITE);
			 }
			 else
			 {
				 textView.setBackgroundColor(Color.TRANSPARENT);
				 textView.setTextColor(Color.parseColor("#5E5E5E"));
			 }
		}
	}
	/**加载默认商品内容**/
	private void toDetails() {
		// Package chips are rebuilt only on the first response or after a package pick. Weight
		// chips are rebuilt on every detail response.
		if(isFirst)
		{
			initPackage();
		}
		initGoodsWeightList();//大宗商品
	}
	

	/**加载限销状态的商品内容**/
	private void toSalesDetails() {
		// Restricted goods show the sales notice and one chip per restricted area, four per row,
		// in place of the package section. limitSalesAreaName must be non-null here. No city is
		// preselected.
		layout_package.setVisibility(View.GONE);
		layout_city.setVisibility(View.VISIBLE);
		tv_city.setText(limitSalesNotice);
		shopTypeList = new ArrayList<TextView>();
		DisplayMetrics metric = StringUtil.getDisplayMetrics(ShopDetailsActivity.this);
		widthPixels= metric.widthPixels; 
		layout_shop_city.removeAllViews();
		for(int i=0;i<limitSalesAreaName.size();i++)
		{	
			View view = getLayoutInflater().inflate(R.layout.item_details_choose_type, null);
			//将子view添加到父view上面
			final TextView tv_city = (TextView) view.findViewById(R.id.tv_type_name);
			String city = limitSalesAreaName.get(i);
			tv_city.setText(city);
			//设置textview的tag便于点击监听的时候唯一的判断
			tv_city.setTag(i);
			tv_city.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					setCityType(id);
				}
			});
			shopTypeList.add(tv_city);
			ViewGroup.LayoutParams   params = new ViewGroup.MarginLayoutParams((widthPixels-StringUtil.dip2px(this, 20))/4, StringUtil.dip2px(this, 50));
			view.setLayoutParams(params);
			int padding = StringUtil.dip2px(this, 5);
			view.setPadding(padding, padding, padding, padding);
			layout_shop_city.addView(view);
			}
	}
	
	
	/**
	 * Dispatches replies by tag: goods details (49), add favorite, description HTML and delete
	 * favorite. Each case checks status 1 and otherwise toasts the server's "msg".
	 */
	@Override
	public void onSuccessHttp(SoapObject result, int tag) {
		super.onSuccessHttp(result, tag);
		Bundle bundle;
		
		switch (tag) {  
        case 49: // 商品详细信息  
        	bundle = ParserFactory.parserGoodsDetial(result);  
        	int status = bundle.getInt("status");  
        	Date dtNow = new Date();
        	// The elapsed time is in milliseconds, so a 2350 ms load logs as 2.35 seconds.
        	double dtUsed = dtNow.getTime() -  dtPass.getTime();
            System.out.println("-----------------------------商品信息数据加载完毕，共用时"+(dtUsed/1000)+"秒--------------------------------------");
            if (status == 1) {  
            	//详细信息
            	 detailMap = (HashMap<String, Object>) bundle.getSerializable("data");
            	// content_url holds HTML for the description view, not an address to open.
            	String detailImg = detailMap.get("content_url").toString();
            	
            	LoadGoodsPicInfo(detailImg);
            	String noticeContent = detailMap.get("noticeContent").toString();
            	// The promotion notice is shown only when non-empty; an empty one leaves the view
            	// as it was.
            	if(!"".equals(noticeContent)) {
	    			tv_PromotionInfo.setText(noticeContent);
	    			tv_PromotionInfo.setVisibility(View.VISIBLE);
	    		}
            	promotionTxt = detailMap.get("promotionInfo").toString();//促销公告
            	promotionGoodsSN = detailMap.get("promotionGoodsSN").toString();//商品编号
            	//限销商品ID列表
            	limitSalesGoodsList= (ArrayList<String>) detailMap.get("LimitSalesGoodsList");
            	//限销商品区域列表
            	limitSalesAreaName=(ArrayList<String>) detailMap.get("LimitSalesAreaName");
            	
            	String is_collection = detailMap.get("is_collection").toString();
            	String promotionTitle =detailMap.get("promotionTitle").toString(); //促销应用名称    
            	limitSalesNotice=  detailMap.get("LimitSalesNotice").toString();//限销公告
            	String goodsId = detailMap.get("goods_id").toString();//商品id
            	String name = detailMap.get("goods_name").toString();//商品名称
            	String subTitle = detailMap.get("subTitle").toString();//副标题
            	String discountTip = detailMap.get("discountTip").toString();//标签提示

            	shop_price = detailMap.get("shop_price").toString();//商品原价
            	String num = detailMap.get("goods_number").toString();//商品库存
            	String shop_id = detailMap.get("productNO").toString();//商品货号
            	//享受折扣价的起购数量
            	preferential = StringUtil.toInt(detailMap.get("preferential").toString(), 100);
            	//商品折扣后价格
            	comment_percent = StringUtil.toDouble(detailMap.get("comment_percent").toString());
            	
            	// The response's list replaces hot_list and is handed straight to the adapter.
            	hot_list = (ArrayList<HashMap<String, String>>) detailMap.get("customer_love");
            	hotAdapter.notifyDataSetChanged(hot_list);
            	//套餐
            	package_list = (ArrayList<HashMap<String, String>>) detailMap.get("goods_package");
            	//商品类型，7为大宗类型
            	goodsType = StringUtil.toInt(detailMap.get("GoodsType").toString(), 0);
            	//大宗商品重量列表
            	goodsWeight_list = (ArrayList<HashMap<String, String>>) detailMap.get("weightPrice");
            	//商品图片组
                img_url_list = (ArrayList<String>) detailMap.get("img_url");
                shareContext = name;
                if(img_url_list!=null&&img_url_list.size()>0){
                	shareImageUrl = img_url_list.get(0);
                }
            	
            	//第三方商户标识
            	int isThirdMerchant = StringUtil.toInt(detailMap.get("isThirdPartyMerchants").toString(), 0);
            	String thirdMerchantName = detailMap.get("ThirdPartyMerchantsName").toString();
            	tv_merchantName.setText(thirdMerchantName);
            	//是否是第三方商品
            	if(isThirdMerchant == 0){
            		linearLayout_otherMerchant.setVisibility(View.GONE);
            	}else{
            		linearLayout_otherMerchant.setVisibility(View.VISIBLE);
            	}
            	// Each reply starts over at one unit of the shown goods. shopCar's unit price, sum
            	// and goods price all start at shop_price. preferential and comment_percent go
            	// into LimitNum and LimitPrice.
            	shopNum = 1;
                tv_num.setText(shopNum +"");
        		shopCar = new ShopCar();
    			shopCar.setShopId(goodsId);
    			shopCar.setShopName(name);
    			shopCar.setShopNum(1);
    			shopCar.setShopPrice(StringUtil.toDouble(shop_price));
    			shopCar.setShopSumPrice(StringUtil.toDouble(shop_price));
    			shopCar.setGoodsType(goodsType);
    			shopCar.setLimitNum(preferential);
    			shopCar.setLimitPrice(comment_percent);
    			shopCar.setGoodsPrice(StringUtil.toDouble(shop_price));
    			shopCar.setIsThirdMerchant(isThirdMerchant);
    			shopCar.setThirdMerchantName(thirdMerchantName);
                // Needs a non-null image list; with no images the cart row gets an empty thumbnail
                // URL.
                if(img_url_list.size()>=1){
                	 shopCar.setShopUrl(img_url_list.get(0));
                }
                else{
                	shopCar.setShopUrl("");
                }
    		
    		// The restricted-sales notice is shown only when present and cleared and hidden
    		// otherwise, so switching packages leaves no stale notice.
    		if(limitSalesNotice!=null&&!"".equals(limitSalesNotice)) {
    			tv_limitAreaShow.setText(limitSalesNotice);
        		tv_limitAreaShow.setVisibility(View.VISIBLE);
    		}else {
    			tv_limitAreaShow.setText("");
        		tv_limitAreaShow.setVisibility(View.GONE);
    		}
    		
    		
    		tv_promotionTitle.setText(promotionTitle);

            tv_shop_num.setText("库存：" + num);
            tv_shop_id.setText("商品货号：" + shop_id);
            tv_price.setText("￥" + shop_price);
            tv_name.setText(name);
            
         // 商品副标题
            if(subTitle!=null&&!"".equals(subTitle)){
            	tv_subtitle.setVisibility(View.VISIBLE);
            	tv_subtitle.setText(subTitle);
            }else{
            	tv_subtitle.setVisibility(View.GONE);
            }
            
            //设置标签提示
            if(discountTip!=null&&!"".equals(discountTip)){
            	tv_discountTip.setVisibility(View.VISIBLE);
            	tv_discountTip.setText(discountTip);
            }else{
            	tv_discountTip.setVisibility(View.GONE);
            }
            
            // Only the exact string "1" counts as already favorited.
            if(is_collection.equals("1")) {
            	isCollection = true;
            	iv_follow.setImageResource(R.drawable.img_detals_follow_selected);
            }else {
            	isCollection = false;
            	iv_follow.setImageResource(R.drawable.img_detals_follow_defualt);
            }
            
            boolean isLimitSaleGoods = false;
            // The goods counts as restricted when its own id appears in LimitSalesGoodsList, which
            // must be non-null.
            for (int i=0;i<limitSalesGoodsList.size();i++){
            	 if(limitSalesGoodsList.get(i).equals(goodsId))
            		isLimitSaleGoods = true;
            }
            
            /**加载限销与默认商品详情**/
        	if (isLimitSaleGoods) {
        		toSalesDetails();
			}else {
				toDetails();//默认加载
			}
            
            //调用商品详情图片
            initPoster();
	    		//购物车和购买按钮
	    	layout_bottom.setVisibility(View.VISIBLE);
            }else{
            	ToastUtil.makeLongText(this, bundle.getString("msg"));
            }
  			break;
		// Only a status of 1 marks the goods as favorited and fills the heart icon.
		case UrlConfig.GOODSFAVORITE_CODE:
			
			bundle = ParserFactory.parserGoodsFavorite(result);
			if (bundle.getInt("status") == 1) {
				isCollection = true;
				ToastUtil.makeLongText(this, "收藏成功");
				iv_follow.setImageResource(R.drawable.img_detals_follow_selected);
			}else {
				ToastUtil.makeLongText(this, bundle.getString("msg"));
			}
			break;
		// Same HTML loading path as the description in the detail reply.
		case UrlConfig.GOODSPICINFO_CODE:
			bundle = ParserFactory.parserGoodsPicInfo(result);
			if (bundle.getInt("status") == 1) {
			String strurl = bundle.getString("content_url");
			LoadGoodsPicInfo(strurl);
			}else
			{
				ToastUtil.makeLongText(this, bundle.getString("msg"));
			}
			break;
    	// Only a status of 1 clears the favorite flag and the icon.
    	case UrlConfig.FAVORITEDEL_CODE:
    		bundle = ParserFactory.parserFavoriteDel(result);
			if (bundle.getInt("status") == 1) {
				isCollection = false;
				ToastUtil.makeLongText(this, "取消收藏成功");
				iv_follow.setImageResource(R.drawable.img_detals_follow_defualt);
			}else {
				ToastUtil.makeLongText(this, bundle.getString("msg"));
			}
    		break;
		default:
			break;
		}
		
	}

	
	/**
	 * One switch serves the screen, the share sheet and the quantity dialog. The dialog cases read
	 * et_update_num and updateDialog, which exist only after initUpdateDialog has run.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			case R.id.Img_tip:
				ToastUtil.makeLongText(ShopDetailsActivity.this, "本商品由第三方企业直接销售、发货与服务，示例公司提供技术服务");
				break;
			case R.id.btn_add_car://添加到购物车
				// The item takes the current count and the sum at the current unit price: 12.5
				// times 3 units gives 37.5.
				shopCar.setShopNum(shopNum);
				double shopPrice = shopCar.getShopPrice();
				shopSumprice = shopPrice * shopNum;
				shopCar.setShopSumPrice(shopSumprice);
				//购物车已存在就更改购物车内的数量，不存在则添加购物车
				List<ShopCar> shopCars = DataSupport.findAll(ShopCar.class);
				long id = -1;
				for (int i = 0; i < shopCars.size(); i++) {
					ShopCar shopCar1 = shopCars.get(i);
					System.out.println("购物车款式:"+shopCar1.getStyleName());
					System.out.println("现在购物车款式:"+shopCar.getStyleName());
					// A cart row counts as the same item only when it is shown, has the same goods
					// id, the same weight and the same style name.
					// Every matching row is updated, and id keeps the last match.
					if(shopCar1.isShow()&&shopCar1.getShopId().equals(shopCar.getShopId())
							&&shopCar1.getGoodsWeight()==shopCar.getGoodsWeight()
							&&TextUtils.equals(shopCar1.getStyleName(), shopCar.getStyleName())){//同款同规格商品
						id = shopCar1.getId();
						// A stored count of 2 plus 3 new units at 12.5 gives 5 and 62.5. The row's
						// unit price is also overwritten with the current one.
						int num = shopCar1.getShopNum();
						num = num + shopNum;
						double sumPrice =shopPrice * num;
						ContentValues values = new ContentValues();
					
						values.put("shopPrice", shopPrice);
						values.put("shopNum", num);
						values.put("shopSumPrice",sumPrice);
						int rows = DataSupport.update(ShopCar.class, values, id);
						if(rows >= 1){
							ToastUtil.makeLongText(this,"添加购物车成功");
						}
						
					}
				}
				// Without a matching row, the item is marked shown and saved as a new row.
				if(id==-1){
					shopCar.setShow(true);
					boolean isSuccess = shopCar.save();
					if(isSuccess){
						ToastUtil.makeLongText(this,"添加购物车成功");
					}
				}
				
				//当前商品总数
				int count = StringUtil.shopCarCount();
				tv_car_num.setText(count+" ");//购物车显示数量
				
				break;
		case R.id.iv_follow://收藏或取消收藏
			// isCollection picks the request, and the reply in onSuccessHttp flips the flag and
			// the icon.
			if(isCollection){
				HttpMethod.favoriteDel(this, shopCar.getShopId(), UserInfo.instance(this).getPhone(), UrlConfig.FAVORITEDEL_CODE);
			}else {
				HttpMethod.goodsFavorite(this, shopCar.getShopId(), UserInfo.instance(this).getPhone(), UrlConfig.GOODSFAVORITE_CODE);
			}
			break;
		case R.id.shop_car_go:
			Intent intent = new Intent();
			intent.setClass(this, ShopCarNoTabActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_goodspicinfo://查看商品详情
			 Intent intent2=new Intent();
			 intent2.setClass(this, GoodsPicInfoActivity.class);
			 // Passes the original pId, not the id of a package chosen later.
			 intent2.putExtra("pId",pId);
			 startActivity(intent2);
			break;
		case R.id.iv_num_increase://加号
				// The count has no upper bound here. Reaching preferential applies
				// comment_percent: with preferential 5, going from 4 to 5 units switches the
				// price.
				shopNum +=1;
				tv_num.setText(shopNum +"");
				if(preferential<=shopNum){
					shopCar.setShopPrice(comment_percent);
					tv_price.setText("￥" + comment_percent);
				}
			break;
		case R.id.iv_num_reduce://减号 
			// Counts stop at 1 and a tap at 1 does nothing.
			if(shopNum<=1){
				return;
			}
			shopNum -= 1;
			tv_num.setText(shopNum +"");
			// Dropping below the threshold restores the unit price of the goods or of the chosen
			// weight. With preferential 5, going from 5 down to 4 reverts the price.
			if(preferential>shopNum){
				shopCar.setShopPrice(shopCar.getGoodsPrice());
				tv_price.setText("￥" + StringUtil.Double2String(shopCar.getGoodsPrice()));
			}
			break;
		case R.id.tv_goods_num://修改购买数量
			
			// The dialog is built once. initUpdateDialog shows it itself, and later taps just show
			// it again. The field is then prefilled with the committed count from tv_num.
			if(updateDialog == null) {
				initUpdateDialog();
			}else {
				updateDialog.show();
			}
			String orig = (String) tv_num.getText();
			et_update_num.setText(orig);
		break;
			
		case R.id.ib_num_jia:
			// Lowers the typed count by one, stopping at 1. shopNum follows at once, but the price
			// updates only on tv_finish.
			int jia_num = StringUtil.toInt(et_update_num.getText().toString().trim(),1);
			if (jia_num>1) {
				jia_num -=1;
			}
			shopNum = jia_num;
			et_update_num.setText(jia_num + "");
			break;
			
		case R.id.ib_num_jian:
			// Raises the typed count by one up to 999. shopNum follows at once, but the price
			// updates only on tv_finish.
			int jian_num = StringUtil.toInt(et_update_num.getText().toString().trim(),1);
			if (jian_num<999) {
				jian_num +=1;
			}
			shopNum = jian_num;
			et_update_num.setText(jian_num + "");
			break;

		case R.id.tv_finish:
			// The typed value becomes the committed count in tv_num. Typed values are not clamped
			// here; only the step buttons keep the 1 to 999 range.
			shopNum = StringUtil.toInt(et_update_num.getText().toString().trim(),1);
			tv_num.setText(shopNum +"");
			// The typed count switches the price to the discounted price when it reaches the
			// threshold. A lower count restores the unit price.
			if(preferential<=shopNum){
				shopCar.setShopPrice(comment_percent);
				tv_price.setText("￥" + comment_percent);
			}else{
				shopCar.setShopPrice(shopCar.getGoodsPrice());
				tv_price.setText("￥" + StringUtil.Double2String(shopCar.getGoodsPrice()));
			}
			updateDialog.dismiss();
			break;
		case R.id.ib_cancel:
		case R.id.tv_cancel:
			// 取消时数量回到已确定的值
			shopNum = StringUtil.toInt(tv_num.getText().toString(), 1);
			updateDialog.dismiss();
			break;
		
		case R.id.iv_share:
			// Each tap builds and shows a new share sheet.
			initSharePop();
			break;
			
		case R.id.btn_cancel://取消分享
			shareDialog.dismiss();
			break;
		case R.id.tv_weibo:
		case R.id.tv_weixin:
		case R.id.tv_weixnpengyou://分享到所选平台
			// The clicked view id picks the share platform. The callback fills the shared text
			// with the goods name, the image with the first carousel URL and the link with the URL
			// built from pId.
			shareDialog.dismiss();
			OnekeyShare oks = new OnekeyShare();
			oks.setPlatform(v.getId() == R.id.tv_weibo ? "SinaWeibo" : v.getId() == R.id.tv_weixin ? "Wechat" : "WechatMoments");
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					paramsToShare.setTitle(shareTitle);
					paramsToShare.setText(shareContext);
					paramsToShare.setImageUrl(shareImageUrl);
					paramsToShare.setUrl(shareUrl);
				}
			});
			oks.show(this);
			break;
		default:
			break;
		}
	}
	
	/***
	 * 初始化分享弹窗
	 */
	public Dialog initSharePop(){
		
		// Inflates the share sheet, routes its three platform buttons and its cancel button to
		// onClick, and shows it full width at the bottom.
		View view = getLayoutInflater().inflate(R.layout.layout_share, null);
		TextView tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
		TextView tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
		TextView tv_weixinpengyou = (TextView) view.findViewById(R.id.tv_weixnpengyou);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		tv_weibo.setOnClickListener(this);
		tv_weixin.setOnClickListener(this);
		tv_weixinpengyou.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		shareDialog = new Dialog(ShopDetailsActivity.this,R.style.ActionSheetDialogStyle);
		shareDialog.setContentView(view);
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.x=0;
		lp.y=0;
		window.setAttributes(lp);
		shareDialog.show();
		return shareDialog;
	}
	
	/**
	 * 通过反射替换WebView配置回调中的WindowManager
	 */
	public void setConfigCallback(WindowManager manager) {  
	    // Walks the WebView's internal fields by reflection to reach a static config callback and
	    // sets its window manager. If the callback is null the method returns early. Any missing
	    // field or access failure is caught and ignored, so nothing changes.
	    try {  
	        Field field = WebView.class.getDeclaredField("mWebViewCore");  
	        field = field.getType().getDeclaredField("mBrowserFrame");  
	        field = field.getType().getDeclaredField("sConfigCallback");  
	        field.setAccessible(true);  
	        Object configCallback = field.get(null);  
	  
	        if (null == configCallback) {  
	            return;  
	        }  
	  
	        field = field.getType().getDeclaredField("mWindowManager");  
	        field.setAccessible(true);  
	        field.set(configCallback, manager);  
	    } catch (Exception e) {  
	    }  
	}  

	/**
	 * Empties and drops the description container so its WebView is released with the activity,
	 * then calls dismissDialog.
	 */
	@Override  
	public void onDestroy() {  
	    super.onDestroy();  
	    System.out.println("开始注销activity");
	    webContent.removeAllViews();
	    webContent = null;
	    dismissDialog();
	} 
	
	/**
	 * 数据改变dialog
	 */
	public Dialog initUpdateDialog() {
		// Builds the quantity dialog, routes its step, cancel and finish controls to onClick, and
		// requests focus and the soft keyboard for the field. It stores the dialog in updateDialog
		// and shows it. The cursor is put after any text the field holds when inflated; onClick
		// fills in the count afterwards.
		View view = getLayoutInflater().inflate(R.layout.dialog_update_num, null);
		
		ImageButton ib_cancel = (ImageButton) view.findViewById(R.id.ib_cancel);
		ImageButton ib_num_jian = (ImageButton) view.findViewById(R.id.ib_num_jian);
		ImageButton ib_num_jia = (ImageButton) view.findViewById(R.id.ib_num_jia);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
		ib_cancel.setOnClickListener(this);
		ib_num_jian.setOnClickListener(this);
		ib_num_jia.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		
		et_update_num = (EditText) view.findViewById(R.id.et_update_num);
		String content = et_update_num.getText().toString();
		if(!StringUtil.isEmpty(content)){
			et_update_num.setSelection(content.length());
		}
		//触发软键盘强制显示到界面上
		et_update_num.requestFocus();
		InputMethodManager inputManager=(InputMethodManager)et_update_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_update_num, 0);
		updateDialog = new Dialog(ShopDetailsActivity.this,R.style.ActionSheetDialogStyle);
		updateDialog.setContentView(view);
		Window window = updateDialog.getWindow();
		window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		WindowManager.LayoutParams lp =  window.getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.x=0;
		lp.y=0;
		window.setAttributes(lp);
		updateDialog.show();
		return updateDialog;
		
	}
	
}
