/*
 * Gathers the string keys the app uses to read and write fields: the map and Bundle keys used to
 * read parsed replies (status, data, msg, cat_name, cat_id) and the preference keys for stored
 * login data (phone, password, isfirst). Each constant is a compile-time String, so callers inline
 * the literal, and a changed value only reaches code that is recompiled. Several names share one
 * value, and others differ only in case or spelling, so the value rather than the name decides
 * which field a key matches; the comments below point out these pairs.
 */
package com.obbero.seshop.dao;

/**
 * Declares only static constants, so it is used through the class name.
 */
public class Constant
{
    /**
     * VERSION_CODE and VERSIONCODE hold the same text, so either one reads the same field.
     */
    public static final String VERSION_CODE = "version_code";
    public static final String VERSIONCODE = "version_code";
    /**
     * USERID ('userid') and USER_ID ('user_id') are different keys; a map filled under one is not
     * found under the other.
     */
    public static final String USERID = "userid";
    public static final String USER_ID = "user_id";
    public static final String USER_KEY = "userKey";
    /**
     * GOODSNAME, GOODSPRICE and GOODSTHUMB repeat the values of GOODS_NAME, GOODS_PRICE and
     * GOODS_THUMB below, so the two spellings are interchangeable.
     */
    public static final String GOODSNAME = "goods_name";
    public static final String GOODSPRICE = "goods_price";
    public static final String GOODSTHUMB = "goods_thumb";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String ADDRESS = "address";
    public static final String POSTCODE = "postcode";
    public static final String MOBILE = "mobile";
    public static final String TOKEN = "token";
    public static final String ADDRESSID = "address_id";
    public static final String ISDEFAULT = "isdefault";
    public static final String ISFIRST = "isfirst";
    public static final String COUNT = "count";
    public static final String DATA = "data";
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String INFO = "info";
    public static final String TYPE = "type";
    public static final String LINK = "link";
    /**
     * AREACODE/AREANAME and AreaCode/AreaName differ only in letter case ('areacode' vs
     * 'AREACODE'); string keys compare case-sensitively, so they match different fields.
     */
    public static final String AREACODE = "areacode";
    public static final String AREANAME = "areaName";
    public static final String AreaCode = "AREACODE";
    public static final String AreaName = "AREANAME";
    public static final String WHOLENAME = "wholeName";
    public static final String GoodsType = "GoodsType";
    public static final String IsThirdPartyMerchants = "isThirdPartyMerchants";
    public static final String ThirdPartyMerchantsName = "ThirdPartyMerchantsName";
    /**
     * discountTip and goodsDiscountTip both hold 'discountTip'.
     */
    public static final String discountTip = "discountTip";
    public static final String goodsDiscountTip = "discountTip";

    public static final String TITLE = "title";
    public static final String COVERPATH = "coverpath";
    public static final String CREATEDATE = "createDate";
    public static final String MEMO = "memo";
    /**
     * URL holds 'url' while PUSH_URL in the push section holds 'Url'; the case difference makes
     * them separate keys.
     */
    public static final String URL = "url";
    public static final String PREFERENTIAL = "preferential";
    public static final String NUM = "num";
    public static final String SUM_PRICE = "sum_price";
    public static final String ORDER_SN = "order_sn";
    public static final String DEVICENAME = "device_name";
    public static final String VERSION = "version";
    /**
     * UPDATEURL has the same value as UPDATE_URL, which is declared further down.
     */
    public static final String UPDATEURL = "update_url";//接口中的地址
    public static final String CONTENT_URL = "content_url";//申请合作页面
    public static final String IMG_URL = "img_url";//申请合作页面的头像

    public static final String NAME = "name";// 收件人姓名
    public static final String INVOICE_TITLE = "invoice_title";// 发票抬头
    public static final String INVOICE_CONTENT = "invoice_content";// 发票内容
    public static final String TaxCode = "taxCode";
    public static final String COMMENT_PERCENT = "comment_percent";
    public static final String CUSTOMER_LOVE = "customer_love";
    public static final String IS_COLLECTION = "is_collection";

    public static final String UPDATE_URL = "update_url";
    public static final String VERIFYCODE = "verifycode";

    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String ZIPCODE = "zipcode";

    public static final String CAT_DESC = "cat_desc";
    public static final String CAT_NAME = "cat_name";// 商品分类
    public static final String CAT_ID = "cat_id";

    public static final String GOODS_INFO = "goods_info";// 商品详细
    public static final String GOODS_PACKAGE = "goods_package";
    public static final String PRODUCTNO = "productNO";

    public static final String INVOICE = "invoice";
    public static final String GOODS_NUMBER = "goods_number";// 商品数量
    public static final String ORDER_TYPE = "order_type";// 支付宝微信支付标识

    /**
     * The weight keys use short generic values ('weight', 'price'); GOODS_WEIGHT_PRICE ('price')
     * differs from PRICE ('Price') only in case, and goodsWeight ('goodsWeight') is a separate key
     * from GOODS_WEIGHT.
     */
    public static final String GOODS_WEIGHT = "weight";
    public static final String GOODS_WEIGHT_PRICE = "price";
    public static final String GOODS_WEIGHT_BALANCE_PRICE = "balancePrice";
    // "weightPrice":
    public static final String GOODS_WEIGHT_LIST = "weightPrice";

    public static final String GOODS_ID = "goods_id";// icon 商品Id号
    public static final String GOODS_NAME = "goods_name";// icon 商品名称
    public static final String GOODS_PRICE = "goods_price";// icon 商品单价
    public static final String GOODS_SUBTITLE = "subTitle";// 商品副标题
    public static final String GOODS_THUMB = "goods_thumb";// icon 商品图片

    // /order/order_list 订单参数
    public static final String ORDER_ID = "order_id";// 订单Id
    public static final String ORDER_STATUS = "order_status";// 商品状态
    public static final String ORDER_MSG = "order_msg";
    public static final String ORDER_INFO = "order_info";

    // /order/order_detail
    public static final String ADD_TIME = "add_time";// 订单添加时间
    public static final String PAY_TIME = "pay_time";// 订单付款时间
    // transport_fee 物流费
    public static final String ORDER_AMOUNT = "order_amount";// 订单合计
    /**
     * OREDER_AMOUNT holds 'oreder_amount', not the 'order_amount' of ORDER_AMOUNT, so the two read
     * separate fields.
     */
    public static final String OREDER_AMOUNT = "oreder_amount";
    public static final String SHIPPING_INFO = "shipping_info";// 商品物流
    public static final String SHIPPING_FEE = "shipping_fee";// 物流配送费
    public static final String DELIVERYFEE = "deliveryFee";
    public static final String POSTSCRIPT = "postscript";
    // order_id 订单号
    // goods_id 商品id
    // goods_number 商品数量
    public static final String GOODS_AMOUNT = "goods_amount";// 商品金额

    // goods_name 商品名称
    // goods_price 商品现价
    // shop_price 商品原价
    public static final String SHOP_PRICE = "shop_price";
    public static final String SORT_DESC = "sort_desc";

    // ---------------------------二维码扫描标识----------------------------------
    public static final String SCAN_INFOS = "scan_infos";

    //---------------------------易园产品标识----------------------------------
    public static final String YFK = "yfk";
    public static final String EYUAN = "eyuan";

    //---------------------------顺丰eyuan产品标识----------------------------------
    public static final String eProductAmount="eProductAmount";
    public static final String GOODSSN="goodsSN";
    public static final String eProductSN="eProductSN";
    public static final String eProductCaption="eProductCaption";

    //---------------------------易园判断参数------------------------------------
    public static final String ifHaveEYgoodsByOrder="ifHaveEYgoodsByOrder";
    /**
     * These keys mix lower camel case and capitalised values ('discountedOrderMoney' vs
     * 'LimitSalesGoodsList'); each must be used exactly as written.
     */
    public static final String DISCOUNTEDORDERMONEY="discountedOrderMoney";//订单折后金额
    public static final String LIMITORDERMONEY="limitOrderMoney";//限售金额判断
    public static final String LIMITSALESGOODSLIST = "LimitSalesGoodsList";//限售产品列表
    public static final String LIMITSALESNOTICE = "LimitSalesNotice";//限售说明
    public static final String LIMITSALESAREANAME = "LimitSalesAreaName";//不能购买的地区

    //---------------------------其他参数-----------------------------------------
    public static final String ONLINEPAYMONEY="onlinePayMoney";//在线支付金额
    public static final String DISCOUNTSINFO="discountsInfo";//打折信息
    public static final String DISCOUNTSRATE="discountsRate";//打折比例
    public static final String PRICE="Price";
    public static final String PAYNAME="PayName";
    public static final String StyleName="styleName";
    public static final String StyleImgUrl="styleImgUrl";
    public static final String NoticeContent="noticeContent";
    public static final String promotionGoodsSN="promotionGoodsSN";
    public static final String promotionTitle="promotionTitle";
    /**
     * promotionTxt is named differently from its value 'promotionInfo'; a lookup uses the value.
     */
    public static final String promotionTxt="promotionInfo";
    public static final String goodsSubTitle="goodsSubTitle";
    public static final String isDiscountFlag="isDiscountFlag";
    public static final String goodsWeight="goodsWeight";
    public static final String ORDER_ReceiveableMoney="ReceiveableMoney";

    //---------------------------推送---------------------------------------------
    public static final String PUSH_URL = "Url";
    /**
     * CHANNEL_ID, CHANNEL_NAME and CHANNEL_DESCRIPTION hold a plain identifier and two Chinese
     * phrases instead of field names, unlike the rest of this class.
     */
    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "促销通知";
    public static final String CHANNEL_DESCRIPTION = "通知相关促销信息";

    //------------------------常购清单----------------
    public static final String MONEY = "money";

    //------------------------客户经理----------------
    public static final String QUESTION = "question";
    public static final String QUESTIONID = "questionId";
    public static final String ANSWER = "answer";

    //------------------------微信支付回调参数----------------
    public static final String wxPay_noncestr = "noncestr";
    /**
     * The wxPay_ names carry a prefix that their values lack: wxPay_sign is just 'sign', the same
     * text any other 'sign' field would use.
     */
    public static final String wxPay_prepay_id = "prepay_id";
    public static final String wxPay_sign = "sign";
    public static final String wxPay_timestamp = "timestamp";
    
    /**
     * TN is declared 'public final static', which means the same as the 'public static final' used
     * above.
     */
    public final static String TN="TN";
}
