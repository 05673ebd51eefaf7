/*
 * Builds and submits an order from the cart records whose ids arrive in the "goodID" extra. It
 * fetches the discount, the default address, the delivery fee and the account balances. It also
 * lets the user choose the payment method, an invoice, a send date and partial payment from the E元
 * and prepaid balances. onCreate runs initView, which reads goodID and requests the default
 * address, and then initData, which builds the option lists, joins the cart data into comma
 * strings and requests the discount. Every server reply arrives in onSuccessHttp, keyed by
 * actionId. The address reply starts the delivery-fee request, and the fee reply combines the fee
 * with the discounted amount to get payableMoney. A successful order reply deletes the local cart
 * records and opens the payment screen, first deducting balances through EyYfkPay when any balance
 * is used.
 */
package com.obbero.seshop.shopcar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.City;
import com.obbero.seshop.dao.EventBusTag;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.OnlineServiceActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;
import com.obbero.seshop.mine.MyAddressActivity;
import com.obbero.seshop.mine.NewAddressActivity;
import com.obbero.seshop.util.QueryCityDB;
import com.obbero.seshop.util.StringUtil;
import com.obbero.seshop.util.ToastUtil;
import com.obbero.seshop.widget.SlideSwitch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.EventBus;

/**
 * Also acts as the click listener for most of its own views and dialog buttons, and as the item
 * listener for the payment-option list, so onClick and onItemClick switch on view ids and
 * positions.
 */
public class FillOrderActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private Button shop_car_submit,btn_OnlineService;
	private CheckBox cb_box; //用于决定是否需要勾选盒子
	private TextView tv_address,tv_address_phone,tv_address_name;
	private RelativeLayout layout_eyuan,layout_address,layout_search_shop,layout_invoice;
	private RelativeLayout layout_pay_card,layout_eyuan_pay,layout_yu_pay;
	private EditText et_postscript,et_eyuan_money,et_yu_money;
	private TextView tv_sum_price, tv_submit_price, tv_deliveryfee, tv_price;
	private TextView tv_discount_info,tv_discount_price;
	private TextView tv_pay_type,tv_pay_card,tv_e_yuan,tv_invoiceTitle,tv_invoiceContent;
	private TextView tv_yu_balance,tv_eyuan_balance,tv_eyuan,tv_yu;
	private TextView tv_senddate;
	/**
	 * Last chosen send date, with a zero-based month as Calendar and DatePicker use. It seeds the
	 * picker so the picker reopens on the previous choice.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * 收货信息
	 */
	private String areacode,username,mobile,address,postcode;
	/**
	 * Comma-joined strings built by getShopInfo, one entry per selected cart record in the same
	 * order. They are sent unchanged to the discount, delivery-fee and order requests.
	 */
	private String recID,goodsNumber,goodsWeight,styleName;
	private double totalMoney; 	/** 该单商品价格总金额，未折扣。 */
	private double orderMoney; 	/** 折后该单商品价格总金额*/
	private double orderMoneyed; /** 已优惠金额 */
	private double sumMoney; 	/** 该单总金额(产品总价+运费) */
	private double payableMoney; /** 该单应付总金额(折后该单商品价格总金额+运费) */
	/**
	 * Cart record ids as strings. Each is parsed to a long and used as a ShopCar primary key.
	 */
	private ArrayList<String> goodID;
	private ArrayList<ShopCar> shopCarList;
	
	/**
	 * payDialog is rebuilt each time the payment-type list opens. eyuanDialog is built once in
	 * initView and reused.
	 */
	private Dialog payDialog,eyuanDialog;
	
	private double yuFuBalance,eyuanBalance;	//预付款余额，e元余额
	
	private SlideSwitch btn_eyuan_switch,btn_yu_switch;
	/**
	 * Amounts the user chose to pay from each balance. They are reset to 0.0 when the matching
	 * switch closes or cash on delivery is picked.
	 */
	private double  eyuanMoney, yuMoney;
	
	private EditText et_login_pwd;
	private TextView tv_login_pwd;
	private RelativeLayout layout_loginPWD;
	private TextView tv_forgotPWD;
	
	/**用于选择支付方式和是否刷卡的数据集合**/
	private ArrayList<City> payList,payCardList;
	/**
	 * Selection flags shared by both two-entry option lists. Index i is true when option i is
	 * ticked. The adapter holds this same list, so changes made here show on the next notify.
	 */
	public ArrayList<Boolean> isSelected = new ArrayList<Boolean>();//设置checkbox选择框默认
	private int payType = 1;	//在线支付或到付一款
	private int cardType = 1;	//是否需要刷卡
	private int isCardPay = 1;  //是否选择支持类型显示刷卡，1显示支付，2显示刷卡
	/**
	 * Adapter of the currently open option dialog. onItemClick refreshes it.
	 */
	private PayTypeAdapter payAdapter;
	
	private String invoiceContext = "";
	private String taxCode = "";
	private String invoiceTitle = "";
	
	/**
	 * Index of the chosen invoice option. It is passed to InvoiceInfoActivity so that screen can
	 * prefill, and it is updated from the invoice event.
	 */
	private int invoiceIndex = 0;
	
	private double deliveryFee;//运费
	/**
	 * Fraction from the discount reply. For example, 0.85 is shown as 85 in the discount label.
	 */
	private double rate;	 //折扣率
	/**
	 * Whether the E元 and prepaid switches were on at the last check. The order reply reads them to
	 * decide whether EyYfkPay must run before the payment screen.
	 */
	private boolean isEyuan, isYu;
	/**
	 * Kept as a field because, when balances are used, the payment screen starts only after the
	 * EYYFKPAY reply arrives.
	 */
	private Intent OdrIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillin_order);
		
		// initView must run first because it reads goodID, and getShopInfo inside initData
		// iterates that list.
		initView();
		initData();
	}

	/**
	 * Builds the payment-method list and the card list. Their area codes "1" and "2" equal the
	 * payType and cardType values, which are list position + 1. It then collects cart data and
	 * requests the discount.
	 */
	private void initData() {
		payList = new ArrayList<City>();
		City temp = new City();
		temp.setAreaCode("1");
		temp.setAreaName("在线支付");
		payList.add(temp);
		temp = new City();
		temp.setAreaCode("2");
		temp.setAreaName("货到付款");
		payList.add(temp);
		
		// The initial flags tick the first option, matching the default payType of 1.
		isSelected.add(true);
		isSelected.add(false);
		
		payCardList = new ArrayList<City>();
		temp = new City();
		temp.setAreaCode("1");
		temp.setAreaName("不需要刷卡");
		payCardList.add(temp);
		temp = new City();
		temp.setAreaCode("2");
		temp.setAreaName("需要刷卡");
		payCardList.add(temp);
		getShopInfo();
		
		callDiscountData();
	}
	
	/**获取购物车信息**/
	private void getShopInfo() {
		shopCarList = new ArrayList<ShopCar>();
		goodsNumber = "";
		recID = "";
		goodsWeight = "";
		styleName = "";
		totalMoney = 0d;
		for (int i = 0; i < goodID.size(); i++) {
			ShopCar shopCar = DataSupport.find(ShopCar.class, StringUtil.toLong(goodID.get(i)));
			// Only the selected records are summed. Box members are read later for ids and counts,
			// but their prices are not added.
			totalMoney += shopCar.getShopSumPrice();
			shopCarList.add(shopCar);
			}

		for (int i = 0; i < shopCarList.size(); i++) {
			ShopCar shopCar = shopCarList.get(i);
			// The boxId string is parsed into member record ids. A null or empty result means the
			// record is a plain item.
			ArrayList<Long> shopCarIDs = StringUtil.getListByStr(shopCar.getBoxId());
			if (shopCarIDs == null || shopCarIDs.size() == 0) {
				goodsNumber += shopCar.getShopNum() + ",";
				recID += shopCar.getShopId() + ",";
				goodsWeight += shopCar.getGoodsWeight() + ",";
				styleName += shopCar.getStyleName() + ",";
			} else {
				goodsNumber += shopCar.getShopNum() + ",";
				String shopId = shopCar.getShopId();
				String isboxStr = "";
				// The exact shopId "11111" selects the first prefix. Any other shopId selects the
				// second.
				if(shopId.equals("11111")){
					isboxStr = "罐装1{";
				}else{
					isboxStr = "袋装2{";
				}
				for (int j = 0; j < shopCarIDs.size(); j++) {
					ShopCar tempCar = DataSupport.find(ShopCar.class, shopCarIDs.get(j));
					isboxStr += tempCar.getShopId() + "|" + tempCar.getShopNum() + ",";
				}
				// Drops the comma after the last member before closing the brace.
				isboxStr = isboxStr.substring(0, isboxStr.length() - 1);
				isboxStr += "},";
				recID += isboxStr;
				goodsWeight += shopCar.getGoodsWeight() + ",";
				styleName += shopCar.getStyleName() + ",";
			}

		}
		// Each string ends in a comma that is trimmed here. This needs at least one cart record,
		// since substring(0, -1) on an empty string throws.
		recID = recID.substring(0, recID.length() - 1);
		goodsWeight = goodsWeight.substring(0, goodsWeight.length() - 1);
		styleName = styleName.substring(0, styleName.length() - 1);
		goodsNumber = goodsNumber.substring(0, goodsNumber.length() - 1);
		Log.v("recID", recID);
		Log.v("goodsWeight", goodsWeight);
	}
	
	/**请求后台折扣数据**/
	private void callDiscountData() {
		//请求该单折扣数据
		HttpMethod.getDiscountsNew(this, totalMoney + "", goodsNumber, recID, UrlConfig.GETDISCOUNTSNEW_CODE);
	}
	
	/** 请求该账户余额 */
	private void callBalance() {
		// Keyed by the user's phone. The reply fills the balance labels and prefills the dialog
		// amounts in the ACCOUNT_BALANCE_CODE case.
		HttpMethod.accountBalance(UserInfo.instance(this).getPhone(), this, UrlConfig.ACCOUNT_BALANCE_CODE);
	}

	private void initView() {
		initTitle(true, true, false, false, false, R.drawable.icon_back, "填写订单",-1,"","");
		registBack();
		
		// Must be read before getShopInfo runs. It is also forwarded to ShopListActivity and
		// NewAddressActivity.
		goodID = getIntent().getStringArrayListExtra("goodID");
		
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address_phone = (TextView) findViewById(R.id.tv_address_phone);
		tv_address_name = (TextView) findViewById(R.id.tv_address_name);
		cb_box = (CheckBox) findViewById(R.id.cb_box);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_deliveryfee = (TextView) findViewById(R.id.tv_deliveryfee);
		tv_sum_price = (TextView) findViewById(R.id.tv_sum_price);
		tv_submit_price = (TextView) findViewById(R.id.tv_submit_price);
		tv_discount_info = (TextView) findViewById(R.id.tv_discount_info);
		tv_discount_price = (TextView) findViewById(R.id.tv_discount_price);
		et_postscript = (EditText) findViewById(R.id.et_postscript);
		tv_e_yuan = (TextView) findViewById(R.id.tv_e_yuan);
		tv_login_pwd = (TextView) findViewById(R.id.tv_login_pwd);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_pay_type.setOnClickListener(this);
		
		layout_eyuan = (RelativeLayout) findViewById(R.id.layout_eyuan);
		layout_eyuan.setOnClickListener(this);
		
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		layout_address.setOnClickListener(this);
		
		shop_car_submit = (Button) findViewById(R.id.shop_car_submit);
		// Swaps the button background between the two drawables while it is pressed. The click
		// itself is handled by onClick.
		shop_car_submit.setOnTouchListener(clickSelectorBg(
				R.drawable.img_login_defult_bg, R.drawable.img_login_select_bg));
		layout_search_shop = (RelativeLayout) findViewById(R.id.layout_search_shop);
		layout_search_shop.setOnClickListener(this);
		
		layout_invoice = (RelativeLayout) findViewById(R.id.layout_invoice);
		layout_invoice.setOnClickListener(this);
		
		tv_invoiceTitle = (TextView) findViewById(R.id.tv_invoiceTitle);
		tv_invoiceContent = (TextView) findViewById(R.id.tv_invoiceContent);
		
		shop_car_submit.setOnClickListener(this);
		
		layout_loginPWD = (RelativeLayout) findViewById(R.id.layout_payPwd);
		
		tv_forgotPWD = (TextView) findViewById(R.id.tv_forgotPWD);
		tv_forgotPWD.setClickable(true);
		tv_forgotPWD.setFocusable(true);
		tv_forgotPWD.setOnClickListener(this);
		
		btn_OnlineService = (Button) findViewById(R.id.btn_onlineService);
		btn_OnlineService.setOnClickListener(this);
		
		// Built here so the balance views exist before any balance reply tries to set their text.
		initEyuanPayDialog();
		
		//请求默认收货地址
		HttpMethod.getDefault(this, UserInfo.instance(this).getPhone(), UrlConfig.GETDEFAULT_CODE);
		//发货时间
		tv_senddate = (TextView)findViewById(R.id.tv_senddate);

		// Seeds the picker with today, with a zero-based month.
		Calendar c=Calendar.getInstance();
		mYear=c.get(Calendar.YEAR);
		mMonth=c.get(Calendar.MONTH);
		mDay=c.get(Calendar.DAY_OF_MONTH);
		tv_senddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(FillOrderActivity.this, onDateSetListener,
						mYear, mMonth, mDay).show();
			}
		});
	}


	private DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear=year;
			mMonth=monthOfYear;
			mDay=dayOfMonth;
			String month_str = "0"+String.valueOf((monthOfYear+1));
			month_str = month_str.substring(month_str.length()-2);
			String day_str = "0"+String.valueOf(dayOfMonth);
			day_str = day_str.substring(day_str.length()-2);
			String sendDate = String.valueOf(year) + "-" + month_str+"-"+ day_str;
			Calendar currentDate = Calendar.getInstance();
			// Both sides pass the zero-based month, so the integer comparison still follows
			// calendar order.
			int sendDateVal = GetIntValueOfDate(year, monthOfYear, dayOfMonth);
			int currentDateVal = GetIntValueOfDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
			if (sendDateVal<currentDateVal){
				ToastUtil.makeLongText(FillOrderActivity.this,"发货日期必须大于等于当前日期");
				sendDate = "";
			}
			tv_senddate.setText(sendDate);
		}
	};

	/**
	 * 根据年月日计算日期整数判断日期是否合法
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @return
	 */
	private int GetIntValueOfDate(int year, int monthOfYear, int dayOfMonth) {
		String monthStr = "0"+String.valueOf(monthOfYear);
		monthStr = monthStr.substring(monthStr.length()-2);
		String dayStr = "0"+String.valueOf(dayOfMonth);
		dayStr = dayStr.substring(dayStr.length()-2);
		return Integer.valueOf(String.valueOf(year)+monthStr+dayStr);
	}

	/** 获得该单运费 */
	private void initDeliveryFee() {
		if(payType == 1){
		//在线支付传0 获取运费
			HttpMethod.getDeliveryFee(this, areacode, totalMoney + "", "0", recID, UrlConfig.GETDELIVERYFEE_CODE);
		}else{
		//货到付款传1 获取运费
			HttpMethod.getDeliveryFee(this, areacode, totalMoney + "", "1", recID, UrlConfig.GETDELIVERYFEE_CODE);
		}
	}
	
	@Override
	public void onSuccessHttp(SoapObject object, int actionId) {
		super.onSuccessHttp(object, actionId);
		switch (actionId) {
		case UrlConfig.GETDISCOUNTSNEW_CODE:
			/**折扣数据 **/
			System.out.println(object);
			Bundle discountbundle = ParserFactory.parserGetDiscountsNew(object);
			if (discountbundle.getInt("status") == 1) {
				String discountedOrderMoney = discountbundle.getString("discountedOrderMoney");	//折后该单商品价格总金额
				String discounts_rate = discountbundle.getString("discountsRate");	//折扣率
				orderMoney = StringUtil.toDouble(discountedOrderMoney);
				// Discount amount. For example, a total of 200 with a discounted total of 170
				// gives 30.
				orderMoneyed = totalMoney - orderMoney;
				rate = StringUtil.toDouble(discounts_rate);
			} else {
				ToastUtil.makeLongText(this, discountbundle.getString("msg"));
			}
			break;
		case UrlConfig.GETDELIVERYFEE_CODE:
			/**运费 **/
			System.out.println(object);
			Bundle bundle = ParserFactory.getDeliveryFee(object);
			
			if (bundle.getInt("status") == 1) {
				
				String deliveryFee = bundle.getString("deliveryFee");   /** 运费 **/
				double deliveryFees = StringUtil.toDouble(deliveryFee);
				this.deliveryFee = deliveryFees;
				// Undiscounted total plus the fee. It is shown as the sum; payableMoney below is
				// what is charged.
				sumMoney = deliveryFees + totalMoney;
				tv_price.setText("￥"+StringUtil.Double2String(totalMoney));
				tv_sum_price.setText("￥"+StringUtil.Double2String(sumMoney));
				tv_deliveryfee.setText("￥"+deliveryFee);
				// The cast truncates. For example, a rate of 0.855 gives 85 in the label.
				double discount = rate*100;
				int rateInt = (int)discount;
				// Discounted total plus the fee, for example 170 + 10 = 180. It relies on
				// orderMoney from the discount reply, which stays 0 until that reply has arrived.
				payableMoney = orderMoney + this.deliveryFee;
				// The discount line is written only when there is a discount. Otherwise it keeps
				// its layout text.
				if(orderMoneyed > 0){
					tv_discount_info.setText(rateInt + "折后");
					tv_discount_price.setText("￥"+StringUtil.Double2String(payableMoney) 
							+"，已优惠了￥"+StringUtil.Double2String(orderMoneyed)+"元");
				}
				tv_submit_price.setText("￥"+StringUtil.Double2String(payableMoney));
			} else {
				ToastUtil.makeLongText(this, bundle.getString("msg"));
			}
			break;
		case UrlConfig.ORDERADD_CODE:
			/**提交订单返回数据 **/
			System.out.println(object);
			Bundle subBundle = ParserFactory.orderAdd(object);
			if (subBundle.getInt("status") == 1) {
				String order_sn = subBundle.getString("order_sn");   /** 订单号 **/
				ToastUtil.makeLongText(this, "订单提交成功");
				
				OdrIntent = new Intent();
				OdrIntent.setClass(this, OnlinePaymentActivityNew.class);
				OdrIntent.putExtra("order_sn", order_sn);
				OdrIntent.putExtra("sumMoney", payableMoney);
				OdrIntent.putExtra("payType", payType);
				
				// Default for the payment screen. It is replaced below when a balance is used.
				OdrIntent.putExtra("isEyuan", false);	
				
				
				// With a balance, the deduction request runs first, and the EYYFKPAY case starts
				// the payment screen. Without one, the screen opens now.
				if (isYu || isEyuan) {
					OdrIntent.putExtra("isEyuan", true);	
					OdrIntent.putExtra("yuMoney", yuMoney);	
					OdrIntent.putExtra("eyuanMoney", eyuanMoney);	
					HttpMethod.EyYfkPay(order_sn, eyuanMoney+"", yuMoney+"", this, UrlConfig.EYYFKPAY_CODE);
				}else{
					startActivity(OdrIntent);
					finish();
				}
				
				// Deletes the submitted records from the local cart. For box records, it deletes
				// every member found through boxId and then the box record itself.
				for (int i = 0; i < shopCarList.size(); i++) {
					ShopCar shopCar = shopCarList.get(i);
					ArrayList<Long> shopCarIDs = StringUtil.getListByStr(shopCar.getBoxId());
					if (shopCarIDs == null || shopCarIDs.size() == 0) {
						DataSupport.delete(ShopCar.class, shopCarList.get(i).getId());
					} else {
						for (int j = 0; j < shopCarIDs.size(); j++) {
							ShopCar tempCar = DataSupport.find(ShopCar.class, shopCarIDs.get(j));
							DataSupport.delete(ShopCar.class, tempCar.getId());
						}
						DataSupport.delete(ShopCar.class, shopCar.getId());
					}
				}
				
			} else {
				ToastUtil.makeLongText(this, subBundle.getString("msg"));
			}
			break;
		case UrlConfig.GETDEFAULT_CODE:
			/**请求默认地址 **/
			System.out.println(object);
			Bundle strbundle = ParserFactory.parserGetDefault(object);
			if (strbundle.getInt("status") == 1) {  //发送成功
				areacode = strbundle.getString("areacode");
				username = strbundle.getString("username");            
				mobile = strbundle.getString("mobile"); 
				address = strbundle.getString("address");
				postcode = strbundle.getString("postcode");
				// The first two digits are used as the province code, the first four as the city
				// code and the full code as the area. The code needs at least four characters.
				String province = areacode.substring(0,2);
				String city = areacode.substring(0,4);
				String area = areacode;
				String place = QueryCityDB.instance(this).getCity(province,city,area);
				tv_address.setText(place+address);
				tv_address_phone.setText(mobile);
				tv_address_name.setText(username);
				initDeliveryFee();
			} else {
				String msg = strbundle.getString("msg");
				// This message means there is no saved address. The user is sent to create one,
				// and goodID goes along so the order can be rebuilt afterwards.
				if("没有数据".equals(msg)){
					Intent intent = new Intent(this, NewAddressActivity.class);
					intent.putExtra("urlType", "FillOrder");
					intent.putExtra("goodID", goodID);
					startActivity(intent);
					finish();
				}else{
					ToastUtil.makeLongText(this, strbundle.getString("msg"));
				}
			}
			break;
		case UrlConfig.GETPASSPORTPWD_CODE://获取预付款支付密码
			System.out.println(object);
			Bundle passbundle = ParserFactory.parserGetPassportPWD(object);
			// Both outcomes show the server message, since that message tells the user the result
			// of the password request.
			if(passbundle.getInt("status") == 1){
				ToastUtil.makeLongText(this, passbundle.getString("msg"));
			}else{
				ToastUtil.makeLongText(this, passbundle.getString("msg"));
			}
			
			break;
		case UrlConfig.ACCOUNT_BALANCE_CODE://获取账号余额 - 账户余额查询
			Bundle lanceBundle = ParserFactory.parserAccountBalance(object);
			if(lanceBundle.getInt("status") == 1){
				String eyuan = lanceBundle.getString("eyuan");
				String yfk = lanceBundle.getString("yfk");
				eyuanBalance = StringUtil.toDouble(eyuan);
				yuFuBalance = StringUtil.toDouble(yfk);
				System.out.println("yuFuBalance"+yuFuBalance);
				System.out.println("eyuanBalance"+eyuanBalance);
				this.tv_yu_balance.setText("预付款账户余额：" + StringUtil.Double2String(yuFuBalance) + "元");
				this.tv_eyuan_balance.setText("E元账户余额：" + StringUtil.Double2String(eyuanBalance) + "元");
			}else{
				ToastUtil.makeLongText(this, lanceBundle.getString("msg"));
			}
			
			//含e、fe开头的商品时不可使用E元
			double payNeedMoney = payableMoney;
			// The leading comma lets the first id match too. For example, recID "e12,A" becomes
			// ",e12,A", which contains ",e", so the E元 balance is treated as 0.
			String recIDStr = ","+recID;
			if(recIDStr.indexOf(",e") >= 0 || recIDStr.indexOf(",fe") >= 0){
				eyuanBalance = 0;
			}
			if(eyuanBalance <= 0){
				this.layout_eyuan_pay.setVisibility(View.GONE);
			}else{
				this.layout_eyuan_pay.setVisibility(View.VISIBLE);
				this.btn_eyuan_switch.setState(true);
				// Example: payable 180 and E元 200 fill 180 and leave 0, so prepaid is switched
				// off. With E元 50, the field gets 50 and the remainder is 130; a prepaid balance
				// of 100 then fills 100.
				if(eyuanBalance >= payableMoney){
					payNeedMoney = 0;
					this.btn_yu_switch.setState(false);
					this.et_eyuan_money.setText(StringUtil.Double2String(payableMoney));
				}else{
					payNeedMoney = payableMoney-eyuanBalance;
					this.et_eyuan_money.setText(StringUtil.Double2String(eyuanBalance));
				}
			}
			if(yuFuBalance <= 0){
				this.layout_yu_pay.setVisibility(View.GONE);
			}else{
				this.layout_yu_pay.setVisibility(View.VISIBLE);
				if(payNeedMoney > 0){
					this.btn_yu_switch.setState(true);
					if(yuFuBalance >= payNeedMoney){
						this.et_yu_money.setText(StringUtil.Double2String(payNeedMoney));
					}else{
						this.et_yu_money.setText(StringUtil.Double2String(yuFuBalance));
					}
				}
			}
			//读取E元、预付款支付金额并显示
			String yu = this.et_yu_money.getText().toString();
			String eyuan = this.et_eyuan_money.getText().toString();
			this.isEyuan = this.btn_eyuan_switch.isSelected();
			this.isYu = this.btn_yu_switch.isSelected();
			if(isEyuan || isYu){
				this.yuMoney = StringUtil.toDouble(yu);
				this.eyuanMoney = StringUtil.toDouble(eyuan);
				tv_e_yuan.setVisibility(View.VISIBLE);
				tv_e_yuan.setText("[支付预付款："+StringUtil.Double2String(yuMoney)+"元;E支付："+ StringUtil.Double2String(eyuanMoney)+"元] ");
			}
			break;
		case UrlConfig.EYYFKPAY_CODE:
			System.out.println(object);
			Bundle PayBundle = ParserFactory.parserEyYfkPay(object);
			// A failed deduction only shows the message, and the payment screen still opens with
			// the amounts put into OdrIntent earlier.
			if(PayBundle.getInt("status") != 1){
				showToast(PayBundle.getString("msg"));
			}
			startActivity(OdrIntent);
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Gathers the address, note, invoice, payment code, box flag and send date, and sends the
	 * order. Nothing is sent without an areacode. The reply is handled in the ORDERADD_CODE case.
	 */
	private void submitOrder() {
		String username_temp = UserInfo.instance(this).getPhone();	//用户名
		String fullname = this.username;		//收件人姓名
		String areacode_temp = this.areacode;		//地区编码
		String address_temp = this.address;		//详细地址
		String full_mobile = this.mobile;		//手机号码
		String mobile_temp = this.mobile;
		String pscript = et_postscript.getText().toString().trim(); //留言，例如 空运
		String invoiceTitle_temp = this.invoiceTitle;   //发票抬头
		String invoiceContext_temp = this.invoiceContext;//发票内容
		String postcode_temp = this.postcode;   //邮政编码
		String payType_temp;
		// payType 1 is sent as "64" and any other value as "2".
		if(payType == 1){
			payType_temp = "64";	//在线支付
		}else{
			payType_temp = "2";		//货到付款
		}
		String isBoxType;
		// A checked cb_box sends "1", otherwise "0".
		if(this.cb_box.isChecked()){
			isBoxType = "1";
		}else{
			isBoxType = "0";
		}
		if(StringUtil.isEmpty(this.areacode)){
			ToastUtil.makeLongText(this, "请添加地址");
			return;
		}
		String tv_senddate_str = tv_senddate.getText().toString();
		HttpMethod.orderAdd(this, username_temp, fullname, areacode_temp, address_temp, mobile_temp,
				full_mobile, goodsNumber+"", recID, pscript, invoiceTitle_temp, taxCode,
				invoiceContext_temp, payType_temp, isBoxType, postcode_temp,"Android", goodsWeight, styleName,tv_senddate_str,UrlConfig.ORDERADD_CODE);
	}
	
	@Subscriber(tag = EventBusTag.TAG_ORDER_CHOOSE_ADRESS)
	private void chooseAddress(HashMap<String, String> map) {
		if(map.get("action").equals("address")){
			areacode = map.get("areacode");
			mobile = map.get("mobile");
			username = map.get("username");
			address = map.get("address");
			postcode = map.get("postcode");
			// Only the street address is shown here, without the region names the default-address
			// path puts in front.
			tv_address.setText(address);
			tv_address_phone.setText(mobile);
			tv_address_name.setText(username);
			// The area may have changed, so the fee is fetched again.
			initDeliveryFee();
		}else if(map.get("action").equals("invoice")){
			invoiceTitle = map.get("invoiceTitle");
			invoiceContext = map.get("invoiceContext");
			taxCode = map.get("taxCode");
			// Integer.parseInt throws on a missing or non-numeric index.
			invoiceIndex = Integer.parseInt(map.get("invoiceIndex"));
			if("".equals(invoiceTitle)){
				tv_invoiceTitle.setText("");
				tv_invoiceContent.setText("");
			}else{
				tv_invoiceTitle.setText("发票抬头："+invoiceTitle);
				tv_invoiceContent.setText("发票内容："+invoiceContext+",纳税人识别号:"+taxCode);
			}
			
		}
		// 已处理的选择不再重发
		EventBus.getDefault().removeStickyEvent(map.getClass(), EventBusTag.TAG_ORDER_CHOOSE_ADRESS);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * E元支付,余额支付
	 * 初始化E元、预付款支付控件
	 *
	 */
	public void initEyuanPayDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_eyuan_layout, null);
		view.findViewById(R.id.ib_ecancel).setOnClickListener(this);
		view.findViewById(R.id.tv_econfirm).setOnClickListener(this);
		view.findViewById(R.id.tv_eback).setOnClickListener(this);
		eyuanDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		eyuanDialog.setContentView(view);
		layout_eyuan_pay = (RelativeLayout) view.findViewById(R.id.layout_eyuan_pay);
		layout_yu_pay = (RelativeLayout) view.findViewById(R.id.layout_yu_pay);
		tv_eyuan = (TextView) view.findViewById(R.id.tv_eyuan);
		tv_yu = (TextView) view.findViewById(R.id.tv_yu);
		et_yu_money = (EditText) view.findViewById(R.id.et_yu_money);
		et_eyuan_money = (EditText) view.findViewById(R.id.et_eyuan_money);
		
		
		btn_eyuan_switch = (SlideSwitch) view.findViewById(R.id.btn_eyuan_switch);
		btn_eyuan_switch.setSlideListener(new SlideSwitch.SlideListener() {
			
			@Override
			public void open() {
				if(eyuanBalance <= 0){
					btn_eyuan_switch.setState(false);
					return;
				}
				tv_eyuan.setVisibility(View.VISIBLE);
				et_eyuan_money.setVisibility(View.VISIBLE);
				layout_loginPWD.setVisibility(View.VISIBLE);
			}
			@Override
			public void close() {
				eyuanMoney = 0.0;
				tv_eyuan.setVisibility(View.GONE);
				et_eyuan_money.setText("");
				et_eyuan_money.setVisibility(View.GONE);
				if(btn_yu_switch.isOpen == false){
					layout_loginPWD.setVisibility(View.GONE);
				}
			}
		});
		btn_yu_switch = (SlideSwitch) view.findViewById(R.id.btn_yu_switch);
		btn_yu_switch.setSlideListener(new SlideSwitch.SlideListener() {
			
			@Override
			public void open() {
				if(yuFuBalance <= 0){
					btn_yu_switch.setState(false);
					return;
				}
				tv_yu.setVisibility(View.VISIBLE);
				et_yu_money.setVisibility(View.VISIBLE);
				layout_loginPWD.setVisibility(View.VISIBLE);
			}
			@Override
			public void close() {
				yuMoney = 0.0;
				et_yu_money.setText("");
				tv_yu.setVisibility(View.GONE);
				et_yu_money.setVisibility(View.GONE);
				if(btn_eyuan_switch.isOpen == false){
					layout_loginPWD.setVisibility(View.GONE);
				}
			}
		});
		tv_eyuan_balance = (TextView) view.findViewById(R.id.tv_eyuan_balance);
		tv_yu_balance = (TextView) view.findViewById(R.id.tv_yu_balance);
		
	}
	/**
	 * 判断输入的E元、预付款控件
	 */
	private boolean CheckEyYuPay() {
		String yu = this.et_yu_money.getText().toString();
		String eyuan = this.et_eyuan_money.getText().toString();
		isEyuan = btn_eyuan_switch.isSelected();
		isYu = btn_yu_switch.isSelected();
		
		if(isEyuan){
			if(StringUtil.isEmpty(eyuan)){
				isEyuan = false;
				ToastUtil.makeLongText(this, "请输入E元支付金额");
				return false;
			}
		}
		if(isYu){
			if(StringUtil.isEmpty(yu)){
				isYu = false;
				ToastUtil.makeLongText(this, "请输入预付款支付金额");
				return false;
			}
		}
		yuMoney = StringUtil.toDouble(yu);
		eyuanMoney = StringUtil.toDouble(eyuan);
		if(isEyuan && eyuanMoney > eyuanBalance){
			isEyuan = false;
			ToastUtil.makeLongText(this, "请输入小于E元余额金额");
			return false;
		}
		if(isYu && yuMoney > yuFuBalance){
			isYu = false;
			ToastUtil.makeLongText(this, "请输入小于预付款余额金额");
			return false;
		}
		if((yuMoney+eyuanMoney) > payableMoney){
			ToastUtil.makeLongText(this, "输入e元、预付款金额大于订单金额，e元预付款总金额："+StringUtil.Double2String(yuMoney+eyuanMoney)+"，应付总金额："+StringUtil.Double2String(payableMoney));
			return false;
		}
		
		if(isEyuan || isYu){
			//应付款金额 = payableMoney - (yuMoney + eyuanMoney)
			double payableMoney2 = payableMoney - (yuMoney + eyuanMoney);
			if(payableMoney2 <= 0){
				payableMoney2 = 0;
			}
			tv_e_yuan.setText("[支付预付款："+yuMoney+"元;E支付："+eyuanMoney+"元] ");
			tv_submit_price.setText("￥"+StringUtil.Double2String(payableMoney2));
			tv_e_yuan.setVisibility(View.VISIBLE);
		}else{
			yuMoney = 0.0;
			eyuanMoney = 0.0;
			et_yu_money.setText("");
			et_eyuan_money.setText("");
			tv_e_yuan.setText("");
			tv_submit_price.setText("￥"+StringUtil.Double2String(payableMoney));
			tv_e_yuan.setVisibility(View.GONE);
		}
		return true;
	}
	
	/**
	 * 初始化支付及刷卡选择对话框
	 * @param dataList
	 * @return
	 */
	public Dialog initPayTypeDialog(ArrayList<City> dataList){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_city_layout, null);
		// 取消按钮
		ImageButton ib_cancel = (ImageButton) layout.findViewById(R.id.ib_cancel);
		ib_cancel.setOnClickListener(this);
		
		ListView cityList = (ListView) layout.findViewById(R.id.lv_city);
		cityList.setOnItemClickListener(this);
		
		if(this.isCardPay == 1){//显示支付方式
			if(this.payType == 1){
				this.isSelected.set(0, true);
				this.isSelected.set(1, false);
			}else{
				this.isSelected.set(0, false);
				this.isSelected.set(1, true);
			}
		}else if(this.isCardPay == 2){//显示是否刷卡
			if(this.cardType == 1){
				this.isSelected.set(0, true);
				this.isSelected.set(1, false);
			}else{
				this.isSelected.set(0, false);
				this.isSelected.set(1, true);
			}
		}
		// The adapter gets the same isSelected list that onItemClick edits.
		payAdapter = new PayTypeAdapter(this, dataList, isSelected);
		
		cityList.setAdapter(payAdapter);
		
		TextView tv_back = (TextView) layout.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);

		TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_back.setVisibility(View.GONE);
		tv_finish.setVisibility(View.GONE);
		tv_confirm.setVisibility(View.VISIBLE);
		payDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		payDialog.setContentView(layout);
		Window dialogWindow = payDialog.getWindow();
	    dialogWindow.setGravity(Gravity.CENTER);//布局居中
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
	    lp.x = 0;
	    lp.y = 0;
	    dialogWindow.setAttributes(lp);
	    payDialog.show();
	    
		return payDialog;
	}

	@Override
	public void onClick(View v) {
		Log.v("clickID", v.getId()+"");
		switch (v.getId()) {
		case R.id.btn_onlineService:
			startActivity(new Intent(this, OnlineServiceActivity.class));
			break;
		case R.id.tv_pay_type:
			initPayTypeDialog(payList);
			break;
		case R.id.ib_cancel:
			// payDialog exists only after tv_pay_type has opened the list.
			payDialog.dismiss();
			break;
		case R.id.ib_ecancel:
			eyuanDialog.dismiss();
			break;
		case R.id.left_iv: 
			startActivity(new Intent(this, ShopCarNoTabActivity.class));
			break;
		case R.id.layout_address:
			startActivity(new Intent(this,MyAddressActivity.class));	//地址管理
			break;
		case R.id.layout_eyuan:
			//E元或预付款支付 
			if(eyuanDialog == null){
				initEyuanPayDialog();
			}else{
				if(eyuanMoney < 1){
					btn_eyuan_switch.setState(false);
				}
				if(yuMoney < 1){
					btn_yu_switch.setState(false);
				}
			}
			// The balances are fetched again on every open, so the prefill reflects current
			// balances.
			callBalance();
			eyuanDialog.show();
			break;
		// Runs the same empty and balance checks as CheckEyYuPay, but not the total limit. That
		// limit is checked again on submit.
		case R.id.tv_econfirm:
			String yu = this.et_yu_money.getText().toString();
			String eyuan = this.et_eyuan_money.getText().toString();
			isEyuan = btn_eyuan_switch.isSelected();
			isYu = btn_yu_switch.isSelected();
			
			if(isEyuan){
				if(StringUtil.isEmpty(eyuan)){
					isEyuan = false;
					ToastUtil.makeLongText(this, "请输入E元支付金额");
					return;
				}
			}
			if(isYu){
				if(StringUtil.isEmpty(yu)){
					isYu = false;
					ToastUtil.makeLongText(this, "请输入预付款支付金额");
					return;
				}
			}
			yuMoney = StringUtil.toDouble(yu);
			eyuanMoney = StringUtil.toDouble(eyuan);
			if(isEyuan && eyuanMoney > eyuanBalance){
				isEyuan = false;
				ToastUtil.makeLongText(this, "请输入小于E元余额金额");
				return;
			}
			if(isYu && yuMoney > yuFuBalance){
				isYu = false;
				ToastUtil.makeLongText(this, "请输入小于预付款余额金额");
				return;
			}
			eyuanDialog.dismiss();
			if(isEyuan || isYu){
				//应付款金额 = payableMoney - (yuMoney + eyuanMoney)
				double payableMoney2 = payableMoney - (yuMoney + eyuanMoney);
				if(payableMoney2 <= 0){
					payableMoney2 = 0;
				}
				// Using a balance requires the login password on submit, so its row is shown.
				layout_loginPWD.setVisibility(View.VISIBLE);
				tv_login_pwd.setVisibility(View.VISIBLE);
				et_login_pwd.setVisibility(View.VISIBLE);
				tv_e_yuan.setText("[支付预付款："+yuMoney+"元;E支付："+eyuanMoney+"元] ");
				tv_submit_price.setText("￥"+StringUtil.Double2String(payableMoney2));
				tv_e_yuan.setVisibility(View.VISIBLE);
			}else{
				eyuanMoney = 0.0;
				yuMoney = 0.0;
				et_yu_money.setText("");
				et_eyuan_money.setText("");
				tv_login_pwd.setVisibility(View.GONE);
				et_login_pwd.setVisibility(View.GONE);
				tv_e_yuan.setText("");
				tv_submit_price.setText("￥"+StringUtil.Double2String(payableMoney));
				tv_e_yuan.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_eback:
			eyuanDialog.dismiss();
			break;
		case R.id.layout_invoice:
			//发票
			Intent intent = new Intent();
			intent.setClass(this, InvoiceInfoActivity.class);
			intent.putExtra("invoiceTitle", invoiceTitle);
			intent.putExtra("invoiceContext", invoiceContext);
			intent.putExtra("taxCode", taxCode);
			intent.putExtra("invoiceIndex", invoiceIndex);
			startActivity(intent);
			break;
		case R.id.layout_search_shop:// 查看已选门店
			Intent shopIntent = new Intent();
			shopIntent.putStringArrayListExtra("goodID", goodID);
			shopIntent.setClass(this, ShopListActivity.class);
			startActivity(shopIntent);
			break;
			
		case R.id.shop_car_submit:
			
			//判断是否输入账户余额，如果输入则判断是否符合规则
			if(CheckEyYuPay())
			{
				// Only when a balance is used, the typed text must match the password stored in
				// UserInfo before the order is sent.
				if(isEyuan || isYu){
					String payPassword = this.et_login_pwd.getText().toString();
					if(StringUtil.isEmpty(payPassword)){
						ToastUtil.makeLongText(this, "请输入登录密码");
						return;
					}else{
						if(!payPassword.equals(UserInfo.instance(this).getPassword())){
							ToastUtil.makeLongText(this, "请输入正确密码");
							return;
						}
					}
				}
				submitOrder();
			}
			
			break;
			
		case R.id.tv_forgotPWD:
			GetPassportPWD();
			break;
		// Applies the option ticked in the dialog. onItemClick has already stored it in payType or
		// cardType.
		case R.id.tv_confirm:
			payDialog.dismiss();
			if(this.isCardPay == 2){
				if(this.cardType == 1){
					this.tv_pay_card.setText("不需要刷卡");
					this.et_postscript.setText("不需要刷卡，");
				}else{
					this.tv_pay_card.setText("需要刷卡");
					this.et_postscript.setText("需要刷卡，");
				}
			}else if(this.isCardPay == 1){
				if(this.payType == 1){
					this.tv_pay_type.setText("在线支付");
					// Online payment fetches the fee again with flag "0" and shows the balance row
					// again.
					initDeliveryFee();
					this.layout_eyuan.setVisibility(View.VISIBLE);
				}else{
					// Cash on delivery drops any balance use and resets the card choice to its
					// first option. The submit label briefly shows orderMoney until the new fee
					// reply replaces it.
					this.tv_pay_type.setText("货到付款");
					this.isSelected.clear();
					this.isSelected.add(true);
					this.isSelected.add(false);
					this.cardType = 1;
					eyuanMoney = 0.0;
					yuMoney = 0.0;
					tv_e_yuan.setText("");
					tv_submit_price.setText("￥"+StringUtil.Double2String(orderMoney));
					tv_e_yuan.setVisibility(View.GONE);
					this.layout_eyuan.setVisibility(View.GONE);
					this.layout_loginPWD.setVisibility(View.GONE);
					isEyuan = false;
					isYu = false;
					initDeliveryFee();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for(int i = 0; i < isSelected.size(); i++){
			isSelected.set(i, false);
		}
		isSelected.set(position, true);
		if(this.isCardPay == 2){//刷卡
			cardType = position+1;
			payAdapter.notifyDataSetChanged(payCardList, isSelected);
		}else if(this.isCardPay == 1){//支付方式
			payType = position+1;  //设置在线支付或货到付款
			payAdapter.notifyDataSetChanged(payList, isSelected);
		}
	}
	
	/**
	 * Asks the server to handle the forgotten password for the user's phone. The reply only shows
	 * its message.
	 */
	private void GetPassportPWD(){
		HttpMethod.GetPassportPWD(UserInfo.instance(this).getPhone(), this, UrlConfig.GETPASSPORTPWD_CODE);
	}
}
