/*
 * LitePal-backed record for one shopping-cart entry. It holds the product's id, name and image,
 * the quantity and several prices, purchase limits, weight, style and merchant details, the
 * comma-separated boxId, a show flag and a type code. Every field except id has a getter and a
 * setter, and id has only a getter. StringUtil reads these rows directly: shopCarCount loads all
 * of them and counts only those with show set, and getListByStr turns a boxId string into a list
 * of cart row ids.
 */
package com.obbero.seshop.dao;

import org.litepal.crud.DataSupport;

/**
 * 购物车商品(本地LitePal表)
 */
public class ShopCar extends DataSupport {
    /**
     * Row key with no setter here, so LitePal assigns it when the row is saved or loaded, rather
     * than app code.
     */
    private long id;
    private String shopId;
    private String shopName;
    private String shopUrl;
    private int shopNum;
    private double shopPrice;
    /**
     * Stored on its own field; nothing in this class recomputes it when shopNum or shopPrice
     * changes.
     */
    private double shopSumPrice;
    private double goodsPrice;
    private int limitNum;
    private double limitPrice;
    private int goodsWeight;
    private int goodsType;
    private String styleName;
    private String styleImgUrl;
    private int isThirdMerchant;
    private String thirdMerchantName;
    /** 礼盒内商品的购物车id,逗号分隔 */
    private String boxId;
    private boolean show;
    private int type;

    public long getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public double getShopSumPrice() {
        return shopSumPrice;
    }

    public void setShopSumPrice(double shopSumPrice) {
        this.shopSumPrice = shopSumPrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public double getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(double limitPrice) {
        this.limitPrice = limitPrice;
    }

    public int getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(int goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleImgUrl() {
        return styleImgUrl;
    }

    public void setStyleImgUrl(String styleImgUrl) {
        this.styleImgUrl = styleImgUrl;
    }

    public int getIsThirdMerchant() {
        return isThirdMerchant;
    }

    public void setIsThirdMerchant(int isThirdMerchant) {
        this.isThirdMerchant = isThirdMerchant;
    }

    public String getThirdMerchantName() {
        return thirdMerchantName;
    }

    public void setThirdMerchantName(String thirdMerchantName) {
        this.thirdMerchantName = thirdMerchantName;
    }

    /**
     * Returns the raw comma string. StringUtil.getListByStr parses it, giving an empty list for
     * null or empty text and 0 for any id that is not numeric.
     */
    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    /**
     * Only rows with this set count toward StringUtil.shopCarCount; rows with it false stay stored
     * but are not counted.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
