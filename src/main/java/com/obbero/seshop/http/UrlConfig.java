/*
 * Holds the server addresses and integer request codes for the shop's SOAP services. Each endpoint
 * is an HTTPS URL of one .asmx service under WEBGATEDOMAIN, paired with an int _CODE. Many names
 * share one URL, so the URL alone does not identify a request; the method name passed to
 * SyncHttpRequest.callWebService and the code do. Several codes are sums built from other codes,
 * so editing a base value shifts every code derived from it.
 */
package com.obbero.seshop.http;

/**
 * 功能描述：联网接口配置
 */
public class UrlConfig {
    /**
     * Every URL below is concatenated from this host. They are compile-time constants, so other
     * classes inline them and must be recompiled after a change here.
     */
    public static final String WEBGATEDOMAIN = "admin.shop.example";
    /*------------IMG----------*/
    public static final String MOBILEIMGURL = "https://" + WEBGATEDOMAIN + "/Upload/mobileImg/";
    /*------------PUBLIC GATE----------*/
    public static final String NAMESPACE = "http://www.shop.example/";
    /**
     * Shared prefix of the gateway services, though the constants below spell the path out again
     * instead of building on it.
     */
    public static final String MOBILEGATEURL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/";
    /*------------WEBSERVICE----------*/
    /****************用户及订单相关*********************/
   //额豆充值
    public static final String EYUANLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    /**
     * Order-related codes start from small hex literals: 0x0002 is 2, YFKLIST_CODE is 3 and
     * ACCOUNT_BALANCE_CODE is 4.
     */
    public static final int EYUANLIST_CODE = 0x0002;
    //额豆充值预付款
    public static final String YFKLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int YFKLIST_CODE = 0x0003;
    //余额查询
    public static final String ACCOUNT_BALANCE = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ACCOUNT_BALANCE_CODE =0x0004;
    //输入密码调用支付接口，修改订单状态
    public static final String EYYFKPAY = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    /**
     * 0x0003+2 evaluates to 5.
     */
    public static final int EYYFKPAY_CODE = 0x0003+2;
    //登录
    public static final String LOGIN = "https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    /**
     * 0x0001+1824 evaluates to 1825.
     */
    public static final int LOGIN_CODE = 0x0001+1824;
    //注册
    public static final String REGISTER = "https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    /**
     * 0x0001+114 is 115. VERIFICATION_CODE (116), FINDPASSWORD_CODE (117) and the version,
     * feedback, help, cellphone-code and favorites codes are offsets from it, so changing this
     * value moves all of them.
     */
    public static final int REGISTER_CODE = 0x0001+114;
    //验证
    public static final int VERIFICATION_CODE = REGISTER_CODE+1;
    //找回密码
    public static final String FINDPASSWORD = "https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    public static final int FINDPASSWORD_CODE = REGISTER_CODE+2;
    //绑定新浪微博账号
    public static final String BINDSINAWEIBO="https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    /**
     * Plain literal 114. BINDALIPAY_CODE is 115, LOGINBYSINAWEIBO_CODE is 1024+785 = 1809 and
     * LOGINBYALIPAY_CODE is 1810.
     */
    public static final int BINDSINAWEIBO_CODE=114;
    //微博账号登录
    public static final String LOGINBYSINAWEIBO="https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    public static final int LOGINBYSINAWEIBO_CODE=1024+785;
    //绑定支付宝账号
    public static final String BINDALIPAY="https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    public static final int BINDALIPAY_CODE=115;
    //支付宝账号登录
    public static final String LOGINBYALIPAY="https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    public static final int LOGINBYALIPAY_CODE=1024+786;
    //版本更新
    public static final String CHECKVERSION="https://" +WEBGATEDOMAIN+"/MobileGateWay/personalCenter.asmx";
    /**
     * 116+2 is 118. FEEDBACK_CODE is also 116+2 = 118, and HELPCENTER_CODE is 116+4 = 120.
     */
    public static final int CHECKVERSION_CODE=VERIFICATION_CODE+2;
    //意见反馈
    public static final String FEEDBACK="https://" +WEBGATEDOMAIN+"/MobileGateWay/personalCenter.asmx";
    public static final int FEEDBACK_CODE=VERIFICATION_CODE+2;
    //帮助中心
    public static final String HELPCENTER="https://" + WEBGATEDOMAIN + "/MobileGateWay/personalCenter.asmx";
    public static final int HELPCENTER_CODE= VERIFICATION_CODE+4;
    public static final String GETVERIFICATIONCODEBYCELLPHONE="https://" +WEBGATEDOMAIN+"/MobileGateWay/personalCenter.asmx";
    /**
     * 116+1 is 117. FAVORITES_CODE below is 116+3 = 119.
     */
    public static final int GETVERIFICATIONCODEBYCELLPHONE_CODE= VERIFICATION_CODE+1;
    public static final String FAVORITES="https://" +WEBGATEDOMAIN+"/MobileGateWay/personalCenter.asmx";
    public static final int FAVORITES_CODE=VERIFICATION_CODE+3;
    /********************************分类与商品相关*****************************************/
    /***********************分类******************************/
    public static final String CLASSLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    /**
     * Category and goods codes run from 0x0001+48 to 0x0001+52, that is 49 to 53, with
     * FAVORITEDEL_CODE at 0x0001+64 = 65.
     */
    public static final int CLASSLIST_CODE = 0x0001+48;
    public static final String GOODSLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    public static final int GOODSLIST_CODE = 0x0001+49;
    public static final String GOODSDETIAL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    public static final int GOODSDETIAL_CODE = 0x0001+50;
    public static final String GOODSFAVORITE = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    public static final int GOODSFAVORITE_CODE = 0x0001+51;
    public static final String GOODSPICINFO = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    public static final int GOODSPICINFO_CODE = 0x0001+52;
    public static final String FAVORITEDEL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/classification.asmx";
    public static final int FAVORITEDEL_CODE = 0x0001+64;
    /************************搜索***************************/
    public static final String HOTSEARCH = "https://" + WEBGATEDOMAIN + "/MobileGateWay/search.asmx";
    /**
     * Search codes are 0x0001+32 = 33 and 0x0001+33 = 34.
     */
    public static final int HOTSEARCH_CODE = 0x0001+32;
    public static final String SEARCHLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/search.asmx";
    public static final int SEARCHLIST_CODE = 0x0001+33;
    /********************************首页相关**********************************************/
    /***************************首页Banner***************************************/
    public static final String BANNERSHOW = "https://" + WEBGATEDOMAIN + "/MobileGateWay/firstPage.asmx";
    /**
     * Home-page codes are banner 17 and special subject 18, then tea gift boxes 19, express
     * selection 20 and hot sales 21.
     */
    public static final int BANNERSHOW_CODE = 0x0001+16;
    /****************************汇总小广告*****************************************/
    public static final String SPECIALSUBJECT = "https://" + WEBGATEDOMAIN + "/MobileGateWay/firstPage.asmx";
    public static final int SPECIALSUBJECT_CODE = 0x0001+17;
    /*******************************热销产品*********************************************/
    public static final String HOTSALESLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/firstPage.asmx";
    public static final int HOTSALESLIST_CODE = 0x0001+20;
    /***************************易选快线******************************/
    public static final String XPRESSELECTION = "https://" + WEBGATEDOMAIN + "/MobileGateWay/firstPage.asmx";
    public static final int XPRESSELECTION_CODE =0x0001+19;
    /**********************茶礼盒**************************************/
    public static final String TEAGIFTBOXESLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/firstPage.asmx";
    public static final int TEAGIFTBOXESLIST_CODE =0x0001+18;
    /*****************************地址信息*****************************************/
    public static final String ADDRESSLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    /**
     * Plain literal 97. The codes below evaluate to: add 98, modify 99, delete 100, set default
     * 101, detail 102, area list 103, area by code 104. GETDEFAULT_CODE is the literal 103.
     */
    public static final int ADDRESSLIST_CODE =97;
    public static final String ADDRESSADD = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int ADDRESSADD_CODE =0x0001+97;
    public static final String ADDRESSMODIFY = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int ADDRESSMODIFY_CODE =0x0001+98;
    public static final String ADDRESSDEL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int ADDRESSDEL_CODE =0x0001+99;
    public static final String SETDEFAULT = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int SETDEFAULT_CODE =0x0001+100;
    public static final String GETDEFAULT = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int GETDEFAULT_CODE =103;
    public static final String ADDRESSDETAIL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int ADDRESSDETAIL_CODE =0x0001+101;
    public static final String AREALIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int AREALIST_CODE =0x0001+102;
    public static final String AREABYCODE = "https://" + WEBGATEDOMAIN + "/MobileGateWay/address.asmx";
    public static final int AREABYCODE_CODE =0x0001+103;
    /*********************************************订单相关*******************************************************************/
    public static final String ORDERSLIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    /**
     * Order codes are list 81 and detail 82 as literals, then add 83, cancel 84, track 85 and
     * change pay type 86 as 0x0001 offsets.
     */
    public static final int ORDERSLIST_CODE =81;
    public static final String ORDERDETAIL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ORDERDETAIL_CODE =82;
    public static final String ORDERADD = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ORDERADD_CODE =0x0001+82;
    public static final String ORDERCANCEL = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ORDERCANCEL_CODE =0x0001+83;
    public static final String ORDERTRACK = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ORDERTRACK_CODE =0x0001+84;
    public static final String ORDERCHANGEPAYTYPE = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int ORDERCHANGEPAYTYPE_CODE =0x0001+85;
    public static final String GETDELIVERYFEE = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    /**
     * Plain literal 1296. GETINVOICELIST_CODE evaluates to 1298, GETUNIONPAYTN_CODE to 1299 and
     * GET_WX_PAYINFO_CODE to 1301, while GETDISCOUNTSNEW_CODE is the literal 20770.
     */
    public static final int GETDELIVERYFEE_CODE =1296;
    public static final String GETINVOICELIST = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int GETINVOICELIST_CODE =0x0001+1297;
    public static final String GETUNIONPAYTN = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int GETUNIONPAYTN_CODE =0x0001+1298;
    public static final String GET_WX_PAYINFO = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int GET_WX_PAYINFO_CODE =0x0001+1300;
    public static final String GETDISCOUNTSNEW = "https://" + WEBGATEDOMAIN + "/MobileGateWay/order.asmx";
    public static final int GETDISCOUNTSNEW_CODE =20770;
    /***********************************************小Y服务*******************************************************************/
    /********************小Y发起服务*****************************/
    public static final String LoadFirstPage="https://"+WEBGATEDOMAIN+"/MobileGateWay/firstPage.asmx";
    /**
     * First-page service codes are 128 plus an offset: 129, 130 and 131 for the three Load
     * constants.
     */
    public static final int LoadFirstPage_CODE=128+1;
    public static final String LoadSearchPage="https://"+WEBGATEDOMAIN+"/MobileGateWay/firstPage.asmx";
    public static final int LoadSearchPage_CODE=128+2;
    public static final String LoadSearchAllPage="https://"+WEBGATEDOMAIN+"/MobileGateWay/firstPage.asmx";
    public static final int LoadSearchAllPage_CODE=128+3;
    /**
     * Order codes here are 144 plus an offset: Rebuy 144, CreateYGOrder 145 and SetSearchHistory
     * 146. The last of these has no URL constant in this class.
     */
    public static final int CreateYGOrder_CODE=144+1;//下单接口
    public static final String CreateYGOrder="https://"+WEBGATEDOMAIN+"/MobileGateWay/order.asmx";
    public static final String Rebuy="https://"+WEBGATEDOMAIN+"/MobileGateWay/order.asmx";
    public static final int Rebuy_CODE=144+0;
    //查看搜索历史
    public static final int SetSearchHistory_CODE=144+2;
    //获取密码
    public static final int GETPASSPORTPWD_CODE=18+1;
    public static final String GET_PASSPORT_PWD="https://"+WEBGATEDOMAIN+"/MobileGateWay/personalCenter.asmx";
    /**
     * 118+1 evaluates to 119. This code has no URL constant in this class.
     */
    public static final int NoRegistOrderCheck_CODE=118+1;//非注册用户下单
}
