/*
 * Plain holder for one category entry, filled through the three-argument constructor or the
 * setters: an image value as an int, and a name and price both kept as strings, so formatting the
 * price is left to whoever displays it.
 */
package com.obbero.seshop.sort;

public class ClassIfication {
	public int classIfImg;
	public String classIfName;
	public String classIfPrice;
	
	
	public int getClassIfImg() {
		return classIfImg;
	}
	public void setClassIfImg(int classIfImg) {
		this.classIfImg = classIfImg;
	}
	public String getClassIfName() {
		return classIfName;
	}
	public void setClassIfName(String classIfName) {
		this.classIfName = classIfName;
	}
	public String getclassIfPrice() {
		return classIfPrice;
	}
	public void setclassIfPrice(String classIfPrice) {
		this.classIfPrice = classIfPrice;
	}
	
	public ClassIfication(int classIfImg, String classIfName,
			String classIfPrice) {
		super();
		this.classIfImg = classIfImg;
		this.classIfName = classIfName;
		this.classIfPrice = classIfPrice;
	}
	
	public ClassIfication() {
		super();
	}
}
