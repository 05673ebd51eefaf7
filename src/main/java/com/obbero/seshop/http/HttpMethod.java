package com.obbero.seshop.http;

import java.util.HashMap;

/**
 * Each method makes one SOAP call through AnsynHttpRequest.callWebService. It picks a .asmx
 * endpoint under SERVICES and a server method name, and fills a map whose keys must match the
 * server's parameter names exactly, including case; both userid and userID occur below. Every call
 * returns at once. The answer reaches the callback later on the caller's Looper thread, and
 * resultCode comes back unchanged with a success so one callback can tell requests apart.
 */
public class HttpMethod {

	/**
	 * This is the base for every endpoint. Each method appends its own service file, e.g. SERVICES
	 * + "/order.asmx".
	 */
	public static final String SERVICES = "https://admin.shop.example/MobileGateWay";
	
	/**
	 * banner展示
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void bannerShow(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "BannerShow";
		// A null map sends the call with no parameters.
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 会员登陆
	 * 
	 * @param webServiceCallBack
	 * @param userId会员账号
	 * @param password会员密码
	 * @param resultCode
	 */
	public static void login(ObserverCallBack webServiceCallBack, String userId, String password, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		// The account goes under the lower-case key "userid" here.
		String methodName = "Login";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userid", userId);
		properties.put("password", password);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 检测是否有未付款订单
	 * 
	 * @param webServiceCallBack
	 * @param userId 手机号
	 * @param VerifyCode验证码
	 * @param resultCode
	 */
	public static void NoRegistOrderCheck(ObserverCallBack webServiceCallBack, String userId, String VerifyCode, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		// The server method is CheckNoRegistOrder, not the Java name.
		String methodName = "CheckNoRegistOrder";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userid", userId);
		properties.put("verifycode", VerifyCode);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 会员注册
	 * 
	 * @param webServiceCallBack
	 * @param userId 手机号
	 * @param password密码
	 * @param VerifyCode验证码
	 * @param giftTicket购物密码
	 * @param resultCode
	 */
	public static void register(ObserverCallBack webServiceCallBack, String userId, String password, String VerifyCode, String giftTicket, int resultCode) {
		// Delegates with an empty CName, so the CName parameter is still sent when there is no
		// referrer.
		register(webServiceCallBack, userId, password, VerifyCode, giftTicket, "", resultCode);
	}
	
	/**
	 * 会员注册
	 * 
	 * @param webServiceCallBack
	 * @param userId 手机号
	 * @param password密码
	 * @param VerifyCode验证码
	 * @param giftTicket购物密码
	 * @param CName推荐会员账号
	 * @param resultCode
	 */
	public static void register(ObserverCallBack webServiceCallBack, String userId, String password, String VerifyCode, String giftTicket, String CName, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "Register";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The phone number goes under "username" here, while login and findPassword send it as
		// "userid".
		properties.put("username", userId);
		properties.put("password", password);
		properties.put("verifycode", VerifyCode);
		properties.put("giftTicket", giftTicket);
		// CName is sent as given; the shorter overload supplies "".
		properties.put("CName", CName);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 获取验证码
	 * 
	 * @param webServiceCallBack
	 * @param phone 手机号
	 * @param resultCode
	 */
	public static void verificationCode(ObserverCallBack webServiceCallBack, String phone, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		// The server method name is GetVerificationCodeByCellPhone; the phone goes under "phone".
		String methodName = "GetVerificationCodeByCellPhone";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("phone", phone);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 找回密码
	 * 
	 * @param webServiceCallBack
	 * @param userId 手机号
	 * @param VerifyCode验证码
	 * @param password密码
	 * @param resultCode
	 */
	public static void findPassword(ObserverCallBack webServiceCallBack, String userId, String VerifyCode, String password, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "FindPassword";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Uses the same userid and verifycode keys as NoRegistOrderCheck, plus the new password.
		properties.put("userid", userId);
		properties.put("verifycode", VerifyCode);
		properties.put("password", password);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 用户反馈
	 * 
	 * @param webServiceCallBack
	 * @param userId 用户ID
	 * @param phoneId 用户手机号ID
	 * @param message 反馈信息
	 * @param resultCode
	 */
	public static void feedBack(ObserverCallBack webServiceCallBack, String userId, String phoneId, String message, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "FeedBack";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userid", userId);
		// phoneId goes out under the key "mobile".
		properties.put("mobile", phoneId);
		properties.put("message", message);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 专题列表
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void specialSubject(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "SpecialSubject";
		// No parameters; the null map adds no properties.
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 爆款热卖
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void hotSalesList(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "HotSalesList";
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 分类列表信息
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void classList(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "ClassList";
		// No parameters; the whole class list comes back in one response.
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 商品/套餐/优惠券信息明细
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void goodsDetial(ObserverCallBack webServiceCallBack, String pId, String userId, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "GoodsDetial";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The product ID goes under "pId" and the user under "userID" with a capital ID, unlike
		// login.
		properties.put("pId", pId);
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 收藏/取消收藏 商品
	 * 
	 * @param webServiceCallBack
	 * @param goodsId商品ID
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void goodsFavorite(ObserverCallBack webServiceCallBack, String goodsId, String userId, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "GoodsFavorite";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Sends the same two keys as favoriteDel; per the doc, this one call both adds and removes
		// a favourite.
		properties.put("goodsID", goodsId);
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 删除收藏商品
	 * 
	 * @param webServiceCallBack
	 * @param goodsId商品ID
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void favoriteDel(ObserverCallBack webServiceCallBack, String goodsId, String userId, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "FavoriteDel";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Same keys and endpoint as goodsFavorite, but the server method is FavoriteDel.
		properties.put("goodsID", goodsId);
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 商品详情美图
	 * 
	 * @param webServiceCallBack
	 * @param goodsId商品ID
	 * @param resultCode
	 */
	public static void goodsPicInfo(ObserverCallBack webServiceCallBack, String goodsId, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "GoodsPicInfo";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("goodsID", goodsId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 查询订单跟踪
	 * 
	 * @param webServiceCallBack
	 * @param orderID订单ID
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void orderTrack(ObserverCallBack webServiceCallBack, String orderID, String userId, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "OrderTrack";
		HashMap<String, String> properties = new HashMap<String, String>();
		// userID is put before orderID, but HashMap order decides the order sent.
		properties.put("userID", userId);
		properties.put("orderID", orderID);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 热门搜索商品
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void hotSearch(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/search.asmx";
		String methodName = "HotSearch";
		// No parameters.
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 高级搜索选择项
	 * 
	 * @param webServiceCallBack
	 * @param type（0-标签分类列表 1-品牌分类列表 2-产地分类列表）
	 * @param resultCode
	 */
	public static void xpressElection(ObserverCallBack webServiceCallBack, String type, int resultCode) {
		// This goes to firstPage.asmx, not search.asmx, although it serves the search options.
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "XpressElection";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The doc lists 0 for tags, 1 for brands and 2 for origins; the value is passed through
		// unchecked.
		properties.put("type", type);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 商品搜索
	 * 
	 * @param webServiceCallBack
	 * @param page页码
	 * @param pageSize每页数目
	 * @param keyword搜索关键字(多个关键字以空格分隔)
	 * @param orderby排序方式
	 * 商品默认排序 0
	   商品价格从低到高排序 1
	   商品价格从高到低排序 2
	   商品一级分类从小到大排序 3
	   商品一级分类从大到小排序 4
	   商品二级分类从小到大排序 5
	   商品二级分类从大到小排序 6
	   商品三级分类从小到大排序 7
	   商品三级分类从大到小排序 8
	   商品名称由低到高排序（升序）11
	*  商品名称由高到低排序（降序）12
	 * @param resultCode
	 */
	public static void searchList(ObserverCallBack webServiceCallBack, String page, String pageSize, String keyword, String orderby, int resultCode) {
		String wsdl = SERVICES + "/search.asmx";
		String methodName = "SearchList";
		HashMap<String, String> properties = new HashMap<String, String>();
		// All four values are strings and are passed through unchanged, so page, size and sort
		// code are formatted by the caller. keyword may hold several words separated by spaces.
		properties.put("page", page);
		properties.put("pageSize", pageSize);
		properties.put("keyword", keyword);
		properties.put("orderby", orderby);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 商品列表
	 * 
	 * @param webServiceCallBack
	 * @param page页码
	 * @param pageSize每页数目
	 * @param catId商品类别(分类列表中的cat_id)
	 * @param orderby排序方式
	 * 商品默认排序 0
		商品价格从低到高排序 1
		商品价格从高到低排序 2
		商品一级分类从小到大排序 3
		商品一级分类从大到小排序 4
		商品二级分类从小到大排序 5
		 
		商品二级分类从大到小排序 6
		 
		商品三级分类从小到大排序 7
		 
		商品三级分类从大到小排序 8
		商品名称由低到高排序（升序）11
		商品名称由高到低排序（降序）12
	 * @param resultCode
	 */
	public static void goodsList(ObserverCallBack webServiceCallBack, String page, String pageSize, String catId, String orderby, int resultCode) {
		String wsdl = SERVICES + "/classification.asmx";
		String methodName = "GoodsList";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("page", page);
		properties.put("pageSize", pageSize);
		// catId goes out under the key "cat_id" with an underscore.
		properties.put("cat_id", catId);
		properties.put("orderby", orderby);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 商品列表
	 * 
	 * @param webServiceCallBack
	 * @param page页码
	 * @param pageSize每页数目
	 * @param type礼盒分类ID
	 * @param orderby排序方式
	 * 商品默认排序 0
		商品价格从低到高排序 1
		商品价格从高到低排序 2
	 * @param resultCode
	 */
	public static void teaGiftBoxesList(ObserverCallBack webServiceCallBack, String page, String pageSize, String type, String orderby, int resultCode) {
		// This runs on firstPage.asmx, unlike goodsList on classification.asmx; the doc lists only
		// sort codes 0 to 2.
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "TeaGiftBoxesList";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("page", page);
		properties.put("pageSize", pageSize);
		properties.put("type", type);
		properties.put("orderby", orderby);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 版本库更新检测
	 * 
	 * @param webServiceCallBack
	 * @param versions
	 * @param userId
	 * @param resultCode
	 */
	public static void CheckVersion(String versions, String userId, ObserverCallBack webServiceCallBack, int resultCode) {
		// The argument order differs here: the strings come first and the callback after. The
		// server method is CheckVersionNew.
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "CheckVersionNew";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("versions", versions);
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 崩溃日志的展示样式
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void CheckBugtagsShowStyle(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "GetBugtagsShowStyle";
		HashMap<String, String> properties = new HashMap<String, String>();
		// An empty map has the same effect as null: no properties are added.
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 帮助中心
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void helpCenter(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "HelpCenter";
		// Passes null directly instead of building a map; the request is the same.
		AnsynHttpRequest.callWebService(wsdl, methodName, null, webServiceCallBack, resultCode);
	}
	
	/**
	 * 我的收藏接口
	 * 
	 * @param webServiceCallBack
	 * @param userId
	 * @param page页码
	 * @param pagenum每页数目
	 * @param resultCode
	 */
	public static void favorites(ObserverCallBack webServiceCallBack, String userId, String page, String pagenum, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "Favorites";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The page size goes under "pagenum" here, while searchList and goodsList use "pageSize".
		properties.put("userid", userId);
		properties.put("page", page);
		properties.put("pagenum", pagenum);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 配送地址列表
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void addressList(ObserverCallBack webServiceCallBack, String userId, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AddressList";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Only the user is sent; the server returns every address of that user.
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 新增配送地址
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param provincesId省区ID
	 * @param cityId城市ID
	 * @param areaId城镇ID
	 * @param address详细地址
	 * @param userName收货人姓名
	 * @param zipcode邮政编码
	 * @param mobile手机号
	 * @param email电子邮箱
	 * @param resultCode
	 */
	public static void addressAdd(ObserverCallBack webServiceCallBack, String userId, String provincesId, String cityId, String areaId, 
			String address, String userName, String zipcode, String mobile, String email, int resultCode) {
		// All nine fields are always sent; a null argument is put into the map as it is.
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AddressAdd";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		properties.put("provincesID", provincesId);
		properties.put("cityID", cityId);
		properties.put("areaID", areaId);
		properties.put("address", address);
		properties.put("userName", userName);
		properties.put("zipcode", zipcode);
		properties.put("mobile", mobile);
		properties.put("email", email);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 返回省区+城镇+详细地址
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void getDefault(ObserverCallBack webServiceCallBack, String userId, int resultCode) {
		// Returns the user's default address, so no address ID is sent.
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "GetDefault";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 修改配送地址
	 * 
	 * @param webServiceCallBack
	 * @param addressId地址ID
	 * @param userId用户ID
	 * @param provincesId省区ID
	 * @param cityId城市ID
	 * @param areaId城镇ID
	 * @param address详细地址
	 * @param userName收货人姓名
	 * @param zipcode邮政编码
	 * @param mobile手机号
	 * @param email电子邮箱
	 * @param resultCode
	 */
	public static void addressUpdate(ObserverCallBack webServiceCallBack, String addressId, String userId, String provincesId, String cityId, String areaId, 
			String address, String userName, String zipcode, String mobile, String email, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		// The server method is AddressModify, not AddressUpdate.
		String methodName = "AddressModify";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The address ID goes under "address_id" here, while addressDel, setdefault and
		// addressDetail use "addressID".
		properties.put("address_id", addressId);
		properties.put("userID", userId);
		properties.put("provincesID", provincesId);
		properties.put("cityID", cityId);
		properties.put("areaID", areaId);
		properties.put("address", address);
		properties.put("userName", userName);
		properties.put("zipcode", zipcode);
		properties.put("mobile", mobile);
		properties.put("email", email);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 删除配送地址
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param addressId地址ID
	 * @param resultCode
	 */
	public static void addressDel(ObserverCallBack webServiceCallBack, String userId, String addressId, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AddressDel";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		properties.put("addressID", addressId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 设为默认地址
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param addressId地址ID
	 * @param resultCode
	 */
	public static void setdefault(ObserverCallBack webServiceCallBack, String userId, String addressId, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "SetDefault";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		properties.put("addressID", addressId);
		// isdefault is fixed at "1", so this call only sets a default and never clears one.
		properties.put("isdefault", "1");
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 获取配送地址详情
	 * 
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param addressId地址ID
	 * @param resultCode
	 */
	public static void addressDetail(ObserverCallBack webServiceCallBack, String userId, String addressId, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AddressDetail";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		properties.put("addressID", addressId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 获取地区下级地区列表
	 * 
	 * @param webServiceCallBack
	 * @param pareaCode上级地区编码
	 * @param resultCode
	 */
	public static void areaList(ObserverCallBack webServiceCallBack, String pareaCode, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AreaList";
		HashMap<String, String> properties = new HashMap<String, String>();
		// pareaCode goes out as "parentAreaCode" and returns the child areas of that code.
		properties.put("parentAreaCode", pareaCode);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 根据地区编码获取地区详情
	 * 
	 * @param webServiceCallBack
	 * @param pareaCode地区编码
	 * @param resultCode
	 */
	public static void areaByCode(ObserverCallBack webServiceCallBack, String pareaCode, int resultCode) {
		String wsdl = SERVICES + "/address.asmx";
		String methodName = "AreaByCode";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The same-named argument goes out as "areaCode" here and returns that area itself.
		properties.put("areaCode", pareaCode);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 提交订单获取发票
	 * 
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void getInvoiceList(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "GetInvoiceList";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Empty map: no parameters, same as null.
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 获取配送费
	 * 
	 * @param webServiceCallBack
	 * @param AreaCode配送地区编码
	 * @param totalMoney商品总价
	 * @param payType支付方式
	 * @param recId购物类别
	 * @param resultCode
	 */
	public static void getDeliveryFee(ObserverCallBack webServiceCallBack, String AreaCode, String totalMoney, String payType, String recId, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "GetDeliveryFee";
		HashMap<String, String> properties = new HashMap<String, String>();
		// "AreaCode" starts with a capital letter, and recId goes out as "recID".
		properties.put("AreaCode", AreaCode);
		properties.put("totalMoney", totalMoney);
		properties.put("payType", payType);
		properties.put("recID", recId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 生成订单
	 * @param webServiceCallBack
	 * @param userId用户ID
	 * @param receiveName收货人姓名
	 * @param addressId收货地址ID
	 * @param addressDetail收货地址详情
	 * @param receiveTelPhone固定电话
	 * @param receiveCellPhone收货手机号
	 * @param goodsNumber商品数量
	 * @param recId购物车分类ID
	 * @param postscript订单附言
	 * @param invoice_title发票抬头
	 * @param taxCode纳税人识别码
	 * @param invoice_cotent发票内容
	 * @param PayType支付方式
	 * @param IfPackGoodsList是否需要下载商品包装清单的url地址
	 * @param ReceivePostCode收货者的邮政编码
	 * @param orderType订单类型 ShopMobileCard--手机充值卡 ShopMobileFlow--流量充值  ShopBusinessClothes-企业定制 （其它代表正常的）
	 * @param goodsWeight商品重量（默认传Null即可）
	 * @param styleName
	 * @param sendDate配送日期：1—周一至周五	2—周末(节假日)	3—时间不限
	 * @param resultCode
	 */
	public static void orderAdd(ObserverCallBack webServiceCallBack, String userId, String receiveName, String addressId, String addressDetail, String receiveTelPhone, 
			String receiveCellPhone,String goodsNumber,String recId,String postscript,String invoice_title,String taxCode,String invoice_cotent,String PayType,String IfPackGoodsList,String ReceivePostCode,String orderType,String goodsWeight,String styleName,String sendDate,int resultCode ) {
		// The javadoc order of parameters differs from the map; only the key names matter, since
		// HashMap order decides what is sent.
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "OrderAdd";
		HashMap<String, String> properties = new HashMap<String, String>();
		// Key case is mixed on purpose to match the server: userID, ReceiveName, recID and so on.
		properties.put("userID", userId);
		properties.put("ReceiveName", receiveName);
		properties.put("addressID", addressId);
		properties.put("AddressDetail", addressDetail);
		properties.put("ReceiveTelPhone", receiveTelPhone);
		properties.put("ReceiveCellPhone", receiveCellPhone);
		properties.put("goodsNumber", goodsNumber);
		properties.put("recID", recId);
		properties.put("postscript", postscript);
		properties.put("invoice_title", invoice_title);
		properties.put("invoice_cotent", invoice_cotent);
		properties.put("PayType", PayType);
		properties.put("IfPackGoodsList", IfPackGoodsList);
		properties.put("ReceivePostCode", ReceivePostCode);
		properties.put("orderType", orderType);
		// goodsWeight is sent even when null; the doc says null is the normal value.
		properties.put("goodsWeight", goodsWeight);
		properties.put("taxCode", taxCode);
		properties.put("styleName", styleName);
		// sendDate takes the codes from the doc: 1 for weekdays, 2 for weekends, 3 for no limit.
		properties.put("sendDate", sendDate);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	/**
	 * 字段结构说明
		OId	int	订单编码
		Order_sn	string	订单编号
		Ushop_sn	string	店铺编码
		order_status	smallint	订单状态
		shipping_status	smallint	物流状态
		pay_status	smallint	支付状态
		consignee	string	收货人姓名
		Email	string	邮箱
		nation	tinyint	国家
		province	smallint	省份编码
		city	smallint	城市编码
		district	smallint	地区编码
		address	string	地址
		zipcode	string	邮政编码
		tel	string	电话
		fax	string	传真
		mobile	string	手机
		sign_building	string	标志性建筑
		back_other_shipping	string	地址
		WholesaleFormUserName	string	经销商用户名
		WholesaleFormShop	string	经销商店铺
		WholesaleFormMobile	string	经销商手机
		pay_id	smallint	支付ID
		pay_name	string	支付名称
		ship_id	smallint	配送方式ID
		dis_Id	string	分销编码
		ship_name	string	配送名称
		tuan_id	int	团购ID
		orm_id	int
		style_id	tinyint
		shipping_id	smallint  快递方式
		shipping_code	string
		dataflag	tinyint
		UserId	string	用户编码
		Plat_type	smallint	平台编码
		best_time	string
		goods_amount	double	商品金额
		shipping_fee	double	配送费用
		Totalmoney	double	合计金额
		bonus	double	红包费用
		pack_id	smallint
		card_id	smallint
		pack_fee	double	包装费用
		card_fee	double	卡费用
		discount_fee	double	折扣费用
		money_paid	double	现金支付金额
		order_amount	double	应付款金额
		surplus	double	使用余额
		shipping_prom	float	自由送金额
		AccountPay	double	网金账户预存款
		modify money	float
		integral	int
		integral_money	double
		postscript	string	订单附言
		means	int
		inv_payee	string	发票抬头
		inv_payee	string
		inv_content	string	发票内容
		inv_price	string
		add_time	datetime	下单时间
		Payables_Time	datetime
		shipping_time	國際	物流时间
		Delivar_Time	datetime
		confirm_time	datetime	确定时间
		pay_time	datetime	支付时间
		has_red	tinyint
		email_send	tinyint
		assign_status	tinyint
		order_type	tinyint 0-点铺订单；1-促销订单；2-团购订单；3-坐堂订单
		refund_status	tinyint
		refund_id	int
		global_id	uniqueidentifier
		Compute_Money	decimal
		Sub_OrderID	nvarchar
		IsDisplayUserOrder	bit
		PayFrom	smallint
		PayChannel	string
		best_info	string    商家留言
		sendDate	string
	 * @param webServiceCallBack
	 * @param oid
	 * @param userId
	 * @param resultCode
	 
	 */
	public static void orderDetail(ObserverCallBack webServiceCallBack, String oid, String userId, int resultCode) {
		// Defaults to the current, non-history order.
		orderDetail(webServiceCallBack, oid, userId, false, resultCode);
	}
	
	/**
	 * 
	 * @param webServiceCallBack
	 * @param oid
	 * @param userId
	 * @param whetherHistoryOrder 是否是历史订单
	 * @param resultCode
	 */
	public static void orderDetail(ObserverCallBack webServiceCallBack, String oid, String userId, Boolean whetherHistoryOrder, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		// whetherHistoryOrder is unboxed here, so passing null throws NullPointerException on the
		// caller's thread before any request starts. true picks HistoryOrderDetail, and false
		// picks OrderDetail on the same endpoint.
		String methodName = whetherHistoryOrder ? "HistoryOrderDetail" : "OrderDetail";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userId);
		properties.put("orderID", oid);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	
	/**
	 * 获取银联TN码
	 * @param webServiceCallBack
	 * @param orderID 订单号，不能传递订单编号，要传递OID
	 * @param orderAmount 金额
	 * @param resultCode
	 */
	public static void getUnionPayTN(ObserverCallBack webServiceCallBack, String orderID, String orderAmount,int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "GetUnionPayTN";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The key "orderId" ends in a lower-case d. Per the doc, this takes the numeric OID, not
		// the order number.
		properties.put("orderId", orderID);
		properties.put("orderAmount", orderAmount);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 获取微信支付必要参数
	 * @param webServiceCallBack
	 * @param ordersn订单编号
	 * @param resultCode
	 */
	public static void getWeiXinPayInfo(ObserverCallBack webServiceCallBack, String ordersn,int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		// The server method is GetWXPrePayID. It takes the order number, unlike getUnionPayTN,
		// which takes the OID.
		String methodName = "GetWXPrePayID";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("ordersn", ordersn);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 变更支付方式
	 * @param webServiceCallBack
	 * @param payType 支付方式  通联移动支付-分期 hkstw 储蓄卡 htrb 信用卡 vcom， SKEyPay
	 * @param ordersn 订单编号
	 * @param ey以惠币扣款
	 * @param yfk以惠卡扣款
	 * @param resultCode
	 */
	public static void orderChangePayType(ObserverCallBack webServiceCallBack, String payType,String ordersn,String ey,String yfk,int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "UpdatePayType";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("payType", payType);
		properties.put("ordersn", ordersn);
		// ey and yfk go out as "eyuanPayMoney" and "yfkPayMoney".
		properties.put("eyuanPayMoney", ey);
		properties.put("yfkPayMoney", yfk);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 字段结构说明
		OID	int	订单编码
		Order_sn	string	订单编号
		Ushop_sn	string	店铺编码
		order_status	smallint	订单状态
		shipping_status	smallint	物流状态
		pay_status	smallint	支付状态
		consignee	string	收货人姓名
		Email	string	邮箱
		nation	tinyint	国家
		province	smallint	省份编码
		city	smallint	城市编码
		district	smallint	地区编码
		address	string	地址
		zipcode	string	邮政编码
		tel	string	电话
		fax	string	传真
		mobile	string	手机
		sign_building	string	标志性建筑
		back_other_shipping	string	地址
		WholesaleFormUserName	string	经销商用户名
		WholesaleFormShop	string	经销商店铺
		WholesaleFormMobile	string	经销商手机
		pay_id	smallint	支付ID
		pay_name	string	支付名称
		ship_id	smallint	配送方式ID
		dis_Id	string	分销编码
		ship_name	string	配送名称
		tuan_id	int	团购ID
		orm_id	int
		style_id	tinyint
		shipping_id	smallint  快递方式
		shipping_code	string
		dataflag	tinyint
		UserId	string	用户编码
		Plat_type	smallint	平台编码
		best_time	string
		goods_amount	double	商品金额
		shipping_fee	double	配送费用
		Totalmoney	double	合计金额
		bonus	double	红包费用
		pack_id	smallint
		card_id	smallint
		pack_fee	double	包装费用
		card_fee	double	卡费用
		discount_fee	double	折扣费用
		money_paid	double	现金支付金额
		order_amount	double	应付款金额
		surplus	double	使用余额
		shipping_prom	float	自由送金额
		AccountPay	double	网金账户预存款
		modify money	float
		integral	int
		integral_money	double
		postscript	string	订单附言
		means	int
		inv_payee	string	发票抬头
		inv_payee	string
		inv_content	string	发票内容
		inv_price	string
		add_time	datetime	下单时间
		Payables_Time	datetime
		shipping_time	國際	物流时间
		Delivar_Time	datetime
		confirm_time	datetime	确定时间
		pay_time	datetime	支付时间
		has_red	tinyint
		email_send	tinyint
		assign_status	tinyint
		order_type	tinyint 0-点铺订单；1-促销订单；2-团购订单；3-坐堂订单
		refund_status	tinyint
		refund_id	int
		global_id	uniqueidentifier
		Compute_Money	decimal
		Sub_OrderID	nvarchar
		IsDisplayUserOrder	bit
		PayFrom	smallint
		PayChannel	string
		best_info	string    商家留言
		sendDate	string
	 * @param webServiceCallBack
	 * @param order_status已支付已完成-10(历史订单订单列表固定写-10)
		outstanding未支付-12
		shipped已发货-50
		confirmreceipt---未确认收货-70（确定收货用的）
		all不限低于3  已确认收货
	 * @param page当前页数
	 * @param pageSize每页显示订单数量
	 * @param userId用户ID
	 * @param resultCode
	 */
	public static void ordersList(ObserverCallBack webServiceCallBack, String order_status, String page,
			String pageSize, String userId, int resultCode) {
		// Defaults to current orders; the doc fixes order_status at -10 for history lists.
		ordersList(webServiceCallBack, order_status, page, pageSize, userId, false, resultCode);
	}
	
	/**
	 * 字段结构说明
		OID	int	订单编码
		Order_sn	string	订单编号
		Ushop_sn	string	店铺编码
		order_status	smallint	订单状态
		shipping_status	smallint	物流状态
		pay_status	smallint	支付状态
		consignee	string	收货人姓名
		Email	string	邮箱
		nation	tinyint	国家
		province	smallint	省份编码
		city	smallint	城市编码
		district	smallint	地区编码
		address	string	地址
		zipcode	string	邮政编码
		tel	string	电话
		fax	string	传真
		mobile	string	手机
		sign_building	string	标志性建筑
		back_other_shipping	string	地址
		WholesaleFormUserName	string	经销商用户名
		WholesaleFormShop	string	经销商店铺
		WholesaleFormMobile	string	经销商手机
		pay_id	smallint	支付ID
		pay_name	string	支付名称
		ship_id	smallint	配送方式ID
		dis_Id	string	分销编码
		ship_name	string	配送名称
		tuan_id	int	团购ID
		orm_id	int
		style_id	tinyint
		shipping_id	smallint  快递方式
		shipping_code	string
		dataflag	tinyint
		UserId	string	用户编码
		Plat_type	smallint	平台编码
		best_time	string
		goods_amount	double	商品金额
		shipping_fee	double	配送费用
		Totalmoney	double	合计金额
		bonus	double	红包费用
		pack_id	smallint
		card_id	smallint
		pack_fee	double	包装费用
		card_fee	double	卡费用
		discount_fee	double	折扣费用
		money_paid	double	现金支付金额
		order_amount	double	应付款金额
		surplus	double	使用余额
		shipping_prom	float	自由送金额
		AccountPay	double	网金账户预存款
		modify money	float
		integral	int
		integral_money	double
		postscript	string	订单附言
		means	int
		inv_payee	string	发票抬头
		inv_payee	string
		inv_content	string	发票内容
		inv_price	string
		add_time	datetime	下单时间
		Payables_Time	datetime
		shipping_time	國際	物流时间
		Delivar_Time	datetime
		confirm_time	datetime	确定时间
		pay_time	datetime	支付时间
		has_red	tinyint
		email_send	tinyint
		assign_status	tinyint
		order_type	tinyint 0-点铺订单；1-促销订单；2-团购订单；3-坐堂订单
		refund_status	tinyint
		refund_id	int
		global_id	uniqueidentifier
		Compute_Money	decimal
		Sub_OrderID	nvarchar
		IsDisplayUserOrder	bit
		PayFrom	smallint
		PayChannel	string
		best_info	string    商家留言
		sendDate	string
	 * @param webServiceCallBack
	 * @param order_status已支付已完成-10(历史订单订单列表固定写-10)
		outstanding未支付-12
		shipped已发货-50
		confirmreceipt---未确认收货-70（确定收货用的）
		all不限低于3  已确认收货
	 * @param page当前页数
	 * @param pageSize每页显示订单数量
	 * @param userId用户ID
	 * @param whetherHistoryOrder 是否历史订单
	 * @param resultCode
	 */
	public static void ordersList(ObserverCallBack webServiceCallBack, String order_status, String page,
			String pageSize, String userId, Boolean whetherHistoryOrder, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		// Unboxes whetherHistoryOrder, so null throws NullPointerException before the request.
		// true picks HistoryOrdersList, and false picks OrdersList.
		String methodName = whetherHistoryOrder ? "HistoryOrdersList" : "OrdersList";
		HashMap<String, String> properties = new HashMap<String, String>();
		// order_status is passed as given; the accepted codes are the ones listed in the doc
		// above.
		properties.put("order_status", order_status);
		properties.put("page", page);
		properties.put("pageSize", pageSize);
		properties.put("userID", userId);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 绑定新浪微博帐号
	 * @param webServiceCallBack
	 * @param sinaid
	 * @param oauth2AccessCode
	 * @param oauth2expiretime
	 * @param resultCode
	 */
	public static void bindSinaWeiBo(ObserverCallBack webServiceCallBack, String sinaid, String oauth2AccessCode,
			String oauth2expiretime, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "BindSinaWeiBo";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("sina_id", sinaid);
		// oauth2AccessCode is sent under the key "uid", not under an access-code key.
		properties.put("uid", oauth2AccessCode);
		properties.put("oauth2_expiretime", oauth2expiretime);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 新浪微博登陆
	 * @param webServiceCallBack
	 * @param userID
	 * @param resultCode
	 */
	public static void loginBySinaWeiBo(ObserverCallBack webServiceCallBack, String userID, int resultCode) {
		String wsdl = SERVICES + "/personalCenter.asmx";
		String methodName = "LoginBySinaWeiBo";
		HashMap<String, String> properties = new HashMap<String, String>();
		// userID is sent under the key "sian_id", not the "sina_id" used by bindSinaWeiBo.
		properties.put("sian_id", userID);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 查询订单可使用的优惠券
	 * @param webServiceCallBack
	 * @param orderMoney
	 * @param goodsNumList
	 * @param goodsIDList
	 * @param resultCode
	 */
	public static void getDiscountsNew(ObserverCallBack webServiceCallBack, String orderMoney, String goodsNumList,
			String goodsIDList, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "GetDiscountsNew";
		HashMap<String, String> properties = new HashMap<String, String>();
		// All three values are passed through unchanged, so the caller builds the list strings in
		// the form the server expects.
		properties.put("orderMoney", orderMoney);
		properties.put("goodsNumList", goodsNumList);
		properties.put("goodsIDList", goodsIDList);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 以惠币
	 * @param userID
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void eyuanList(String userID,ObserverCallBack webServiceCallBack,int resultCode){
		String wsdl = SERVICES + "/order.asmx";
		// Lists the user's 以惠币 balance entries; only userID is sent.
		String methodName = "EyuanList";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userID);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 以惠卡
	 * @param userID
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void yfkList(String userID,ObserverCallBack webServiceCallBack,int resultCode){
		String wsdl = SERVICES + "/order.asmx";
		// The server method is YFKList in capitals.
		String methodName = "YFKList";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userID);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 账户余额接口
	 * @param userID
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void accountBalance(String userID,ObserverCallBack webServiceCallBack,int resultCode){
		String wsdl = SERVICES + "/order.asmx";
		// The server method is Account_Balance, with an underscore.
		String methodName = "Account_Balance";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", userID);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 以惠户内付款
	 * @param orderSN
	 * @param ey
	 * @param yfk
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void EyYfkPay(String orderSN,String ey ,String yfk,ObserverCallBack webServiceCallBack,int resultCode){
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "EyYfkPay";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderSN", orderSN);
		// These are the same two amounts as in orderChangePayType, but here they go under the keys
		// "eyuan" and "yfk", and the order number goes under "orderSN".
		properties.put("eyuan", ey);
		properties.put("yfk", yfk);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 通过通证返回接口密码
	 * @param passport
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void GetPassportPWD(String passport,ObserverCallBack webServiceCallBack,int resultCode){
		String wsdl = SERVICES + "/personalCenter.asmx";
		// The server method is GetPassportPwd; only the passport is sent.
		String methodName = "GetPassportPwd";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("passport", passport);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	
	/**
	 * 加载首页
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void LoadFirstPage(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		// The server method is GetFirstPageHtmlNew, with no parameters.
		String methodName = "GetFirstPageHtmlNew";
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 加载搜索页
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void LoadSearchPage(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		// No parameters; this returns the search page markup.
		String methodName = "GetSearchPageHtml";
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 保存搜索历史
	 * 
	 * @param webServiceCallBack
	 * @param searchWords
	 * @param resultCode
	 */
	public static void SetSearchHistory(ObserverCallBack webServiceCallBack, String searchWords, int resultCode) {
		String wsdl = SERVICES + "/search.asmx";
		// The server method is SetSearchHistoryCookies; the words are sent as one string.
		String methodName = "SetSearchHistoryCookies";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("searchWords", searchWords);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 加载所有的搜索信息
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void LoadSearchAllPage(ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/firstPage.asmx";
		String methodName = "GetSearchAllPageHtml";
		// No parameters.
		HashMap<String, String> properties = null;
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 加入购物车
	 * 
	 * @param orderID订单ID
	 * @param whetherHistoryOrder 是否是历史订单
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void Rebuy(String orderID, String whetherHistoryOrder, ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "Rebuy";
		HashMap<String, String> properties = new HashMap<String, String>();
		// The order goes under "ordersn", although the argument is named orderID.
		properties.put("ordersn", orderID);
		// isHistory is a String here, not a Boolean as in orderDetail and ordersList, so the
		// caller supplies the exact text the server reads.
		properties.put("isHistory", whetherHistoryOrder);
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
	
	/**
	 * 一条龙服务
	 * @param UserID
	 * @param webServiceCallBack
	 * @param resultCode
	 */
	public static void CreateYGOrder(String UserID, ObserverCallBack webServiceCallBack, int resultCode) {
		String wsdl = SERVICES + "/order.asmx";
		String methodName = "CreateYGOrder";
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("userID", UserID);
		// OrderType is fixed at "A" for every call; only the user varies.
		properties.put("OrderType", "A");
		AnsynHttpRequest.callWebService(wsdl, methodName, properties, webServiceCallBack, resultCode);
	}
}
