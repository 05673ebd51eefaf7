/*
 * Holds two string tags, one for logout and one for choosing an order address.
 */
package com.obbero.seshop.dao;

public class EventBusTag {
    public static final String TAG_LOGOUT="TAG_LOGOUT";//登出
    public static final String TAG_ORDER_CHOOSE_ADRESS="tag_order_choose_adress";//订单选择默认地址成功

}
