/*
 * Holds one favourited product for display: an int image value, a name and a price kept as a
 * string. The fields are public and also have getters and setters, so callers may use either, and
 * the no-argument constructor leaves both strings null and the image 0.
 */
package com.obbero.seshop.mine;

/**
 * 	收藏的产品实体类。
 */
public class Collection {
	public int list_my_collection_img;
	public String collection_name;
	public String collection_price;
	
	
	public int getList_my_collection_img() {
		return list_my_collection_img;
	}
	public void setList_my_collection_img(int list_my_collection_img) {
		this.list_my_collection_img = list_my_collection_img;
	}
	public String getCollection_name() {
		return collection_name;
	}
	public void setCollection_name(String collection_name) {
		this.collection_name = collection_name;
	}
	public String getCollection_price() {
		return collection_price;
	}
	public void setCollection_price(String collection_price) {
		this.collection_price = collection_price;
	}
	public Collection(int list_my_collection_img,String collection_name, String collection_price) {
		super();
		this.list_my_collection_img = list_my_collection_img;
		this.collection_name = collection_name;
		this.collection_price = collection_price;
	}
	public Collection() {
		super();
	}
	
	
}
