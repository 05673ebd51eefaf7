/*
 * Plain data holder for one shopping-list row: an int image value plus the name, price and
 * quantity as display strings, set through the full constructor or one setter each.
 */
package com.obbero.seshop.shopcar;

public class DetailedList {
	private int delaImg;
	private String delaName;
	private String delaPrice;
	private String delaNum;
	public int getDelaImg() {
		return delaImg;
	}
	public void setDelaImg(int delaImg) {
		this.delaImg = delaImg;
	}
	
	public String getDelaName() {
		return delaName;
	}
	public void setDelaName(String delaName) {
		this.delaName = delaName;
	}
	public String getDelaPrice() {
		return delaPrice;
	}
	public void setDelaPrice(String delaPrice) {
		this.delaPrice = delaPrice;
	}
	public String getDelaNum() {
		return delaNum;
	}
	public void setDelaNum(String delaNum) {
		this.delaNum = delaNum;
	}
	public DetailedList(int delaImg,String delaName, String delaPrice,
			String delaNum) {
		super();
		this.delaImg = delaImg;
		this.delaName = delaName;
		this.delaPrice = delaPrice;
		this.delaNum = delaNum;
	}
	/**
	 * The empty constructor leaves the int at zero and the strings null until the setters run.
	 */
	public DetailedList() {
		super();
	}
	
}
