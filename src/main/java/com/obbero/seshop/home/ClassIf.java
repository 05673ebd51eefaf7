/*
 * Plain holder for an image resource id and two strings, reachable through public fields or
 * through getters and setters.
 */
package com.obbero.seshop.home;

public class ClassIf {
	public int classIfImg;
	public String classIfName;
	public String classIfXx;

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

	public String getClassIfXx() {
		return classIfXx;
	}

	public void setClassIfXx(String classIfXx) {
		this.classIfXx = classIfXx;
	}

	public ClassIf(int classIfImg, String classIfName, String classIfXx) {
		super();
		this.classIfImg = classIfImg;
		this.classIfName = classIfName;
		this.classIfXx = classIfXx;
	}

	/**
	 * Leaves classIfImg at 0 and both strings null until they are set.
	 */
	public ClassIf() {
		super();
	}

}
