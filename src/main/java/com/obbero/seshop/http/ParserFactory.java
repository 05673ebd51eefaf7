/*
 * Turns SOAP web-service replies into Android Bundles for the shop client. The public methods pull
 * one named property from the SoapObject, parse its text as a JSON envelope and pass it to
 * isResultSuccess. That gate copies status and msg into the Bundle and lets the method go on only
 * when status is 1. The method then copies chosen fields, usually from data, into Bundle strings,
 * ints or serializable lists of HashMaps, and returns that Bundle. A null property yields status 0
 * with the fixed error message; a JSONException is printed and the partly filled Bundle is still
 * returned.
 */
package com.obbero.seshop.http;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Has no fields, and every method builds a fresh Bundle per call, so nothing carries over from one
 * reply to the next.
 */
public class ParserFactory {

	/**
	 * Gate used by every parser. The Bundle gets status and msg only when the envelope has a
	 * status key, and the method returns true only for status 1. For {"status":2,"msg":"busy"} it
	 * stores 2 and "busy" and returns false. An envelope without status stores nothing and returns
	 * false, so the caller hands back an empty Bundle. Status 1 is stored before any data is read,
	 * so a later JSONException leaves status 1 in the result unless the caller's catch overwrites
	 * it.
	 */
	private static boolean isResultSuccess(Bundle result,JSONObject object) throws JSONException {
		boolean flag = false;
		if(object.has("status")){
			// optInt gives 0 for a non-numeric status such as "ok", so that reply counts as a
			// failure. A numeric string such as "1" is coerced and counts as success.
			int status = object.optInt("status");
			result.putInt("status", status);
			
			if(status==1){
				flag = true;
			}		
			// msg is copied on success as well as on failure. optString gives "" when the key is
			// absent, so a msg string is present whenever status was.
			result.putString("msg", object.optString("msg"));
		}
		return flag;
	}

	/**
	 * Reads BannerShowResult. On success it stores data as an ArrayList of four-key HashMaps under
	 * "data". The key stays unset when data is missing or empty, so callers must null-check
	 * getSerializable.
	 */
	public static Bundle parseBannerShow(SoapObject soapo) {

		Bundle result = new Bundle();
		// The cast needs the property to be a SoapPrimitive. It sits outside the try, so the catch
		// below covers only errors from the JSON steps.
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("BannerShowResult");
		
		// A null property stops here with status 0 and the fixed error message. The same guard
		// opens every parser below, so callers can always read status after a null reply.
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			// res.toString() yields the primitive's text. Malformed JSON throws here, before
			// anything is stored, so the returned Bundle is then empty.
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			// Every element must be a JSON object. optJSONObject returns null for anything else,
			// and its fields are then read without a check.
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					// optString returns "" for absent keys, so every map holds all four keys even
					// when the server omits some.
					String title = obj.optString("title");
					// The key is spelled with a capital L here, while parserSpecialSubject reads
					// and stores "link" in lower case. Code shared between the two lists must use
					// the matching key.
					String Link = obj.optString("Link");
					String coverpath = obj.optString("coverpath");
					String type = obj.optString("type");
					
					map.put("title", title);
					map.put("Link", Link);
					map.put("coverpath", coverpath);
					map.put("type", type);
					aList.add(map);
				}
				// Stored with putSerializable because ArrayList and HashMap are Serializable. The
				// receiver must cast getSerializable back to ArrayList<HashMap<String,String>>.
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/***
	 * 用户登录
	 * @param soapo
	 * @return
	 */
	public static Bundle parseLogin(SoapObject soapo) {

		// On success, copies userid and username from the data object into top-level Bundle
		// strings. data must hold a JSON object, because its fields are read from optJSONObject's
		// result directly.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("LoginResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			String userid = obj.optString("userid");
			String username = obj.optString("username");
			result.putString("userid", userid);
			result.putString("username", username);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	public static Bundle parseNoRegistOrderCheck(SoapObject soapo) {

		// Only the status gate affects the result. The returned Bundle carries status and msg, and
		// nothing from data is copied into it.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("CheckNoRegistOrderResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	public static Bundle parseRegister(SoapObject soapo) {

		// As with parseNoRegistOrderCheck, the caller receives just status and msg from
		// RegisterResult.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("RegisterResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static Bundle parseVc(SoapObject soapo) {
		
		// Reads GetVerificationCodeByCellPhoneResult. A non-empty data array becomes a list of
		// maps that hold only title, stored under "data". parseFindPw, parseFeedBack and
		// parseAddressAdd build the same title-only shape from their own properties.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetVerificationCodeByCellPhoneResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					map.put("title", title);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public static Bundle parseFindPw(SoapObject soapo) {
		
		// Same title-only list as parseVc, read from FindPasswordResult.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("FindPasswordResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					map.put("title", title);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public static Bundle parseFeedBack(SoapObject soapo) {
		
		// Same title-only list as parseVc, read from FeedBackResult.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("FeedBackResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					map.put("title", title);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 获取精品列表
	 * @param soapo
	 * @return
	 */
	public static Bundle parserSpecialSubject(SoapObject soapo) {

		// Same four fields as parseBannerShow, but the link is read and stored as "link" in lower
		// case.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("SpecialSubjectResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					String link = obj.optString("link");
					String coverpath = obj.optString("coverpath");
					String type = obj.optString("type");
					
					map.put("title", title);
					map.put("link", link);
					map.put("coverpath", coverpath);
					map.put("type", type);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取礼盒列表
	 * @param soapo
	 * @return
	 */
	public static Bundle parserTeaGiftBoxesList(SoapObject soapo) {

		// The list sits one level deeper, under data.info, and is stored under "info" rather than
		// "data". An empty info array leaves "info" unset.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("TeaGiftBoxesListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj1 = object.optJSONObject("data");
			
			// data must be an object here, since info is looked up on it directly.
			JSONArray array =obj1.optJSONArray("info");
			
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String goods_id = obj.optString("goods_id");
					String goods_name = obj.optString("goods_name");
					String sort_desc = obj.optString("sort_desc");
					String goods_thumb = obj.optString("goods_thumb");
					String shop_price = obj.optString("shop_price");
					String preferential = obj.optString("preferential");
					
					map.put("goods_id", goods_id);
					map.put("goods_name", goods_name);
					map.put("sort_desc", sort_desc);
					map.put("goods_thumb", goods_thumb);
					map.put("shop_price", shop_price);
					map.put("preferential", preferential);
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 高颜值
	 * @param soapo
	 * @return
	 */
	public static Bundle parserXpressElection(SoapObject soapo) {
		// Besides the goods fields, every map is seeded for a cart: num is "1" and sum_price
		// equals shop_price. For shop_price "12.50" the map holds num "1", sum_price "12.50",
		// shop_price "12.50" and Price "12.50", because Price is read from shop_price as well.
		// Unlike the other goods lists, sort_desc is not kept.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("XpressElectionResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject jsonobj=object.optJSONObject("data");
			JSONArray array = jsonobj.optJSONArray("info");
			
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String goods_id = obj.optString("goods_id");
					String goods_name = obj.optString("goods_name");
					
					String goods_thumb = obj.optString("goods_thumb");
					String shop_price = obj.optString("shop_price");
					String Price = obj.optString("shop_price");
					String preferential = obj.optString("preferential");
					String comment_percent = obj.optString("comment_percent");
					
					map.put("num", "1");//默认数量为1
					map.put("sum_price", shop_price);//默认总价=单价
					map.put("goods_id", goods_id);
					map.put("goods_name", goods_name);
					
					map.put("goods_thumb", goods_thumb);
					map.put("shop_price", shop_price);
					map.put("preferential", preferential);
					map.put("Price", Price);
					
					map.put("comment_percent", comment_percent);
					
					
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	
	
	
	
	
	
	
	
	/***
	 * 热销商品
	 * @param soapo
	 * @return
	 */
	public static Bundle parserHotSalesList(SoapObject soapo) {
		// Reads Price with a capital P from each item, unlike the shop_price read by the goods
		// lists, and the map keeps that spelling.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("HotSalesListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					String coverpath = obj.optString("coverpath");
					String Price = obj.optString("Price");
					String goods_id = obj.optString("goods_id");
					
					map.put("title", title);
					map.put("coverpath", coverpath);
					map.put("Price", Price);
					map.put("goods_id", goods_id);
					
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 热搜
	 * @param soapo
	 * @return
	 */
	public static Bundle parserHotSearch(SoapObject soapo) {
		// Here data is an array of plain values, not objects, so the result is an
		// ArrayList<String>. optString converts non-string entries, so ["tea", 5] yields "tea" and
		// "5".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("HotSearchResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<String> aList = new ArrayList<String>();
				for(int i=0;i<array.length();i++){
					
					aList.add(array.optString(i));
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***
	 * 搜索
	 * @param soapo
	 * @return
	 */
	public static Bundle parserSearchList(SoapObject soapo) {
		// Reads a paged reply in which data holds count and info.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("SearchListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject jsonobj=object.optJSONObject("data");
			// count is stored first, as a string, so it is present even when info is empty. The
			// list under "info" is stored only when info has entries, although the list is created
			// before the check.
			result.putString("count", jsonobj.optString("count"));
			
			
			JSONArray array = jsonobj.optJSONArray("info");
			ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
			if(array!=null&&array.length()>0){
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String goods_id = obj.optString("goods_id");
					String goods_name = obj.optString("goods_name");
					String sort_desc = obj.optString("sort_desc");
					String goods_thumb = obj.optString("goods_thumb");
					String shop_price = obj.optString("shop_price");
					String preferential = obj.optString("preferential");
					
					map.put("goods_id", goods_id);
					map.put("goods_name", goods_name);
					map.put("sort_desc", sort_desc);
					map.put("goods_thumb", goods_thumb);
					map.put("shop_price", shop_price);
					map.put("preferential", preferential);
					
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 得到分类列表
	 * @param soapo
	 * @return
	 */
	public static Bundle parserClassList(SoapObject soapo) {

		// Each category map keeps cat_id, cat_name, cat_desc and img_url as strings. The list goes
		// under "data".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("ClassListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String cat_id = obj.optString("cat_id");
					String cat_name = obj.optString("cat_name");
					String cat_desc = obj.optString("cat_desc");
					String img_url = obj.optString("img_url");
					
					map.put("cat_id", cat_id);
					map.put("cat_name", cat_name);
					map.put("cat_desc", cat_desc);
					map.put("img_url", img_url);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/***
	 * 获取商品列表
	 * @param soapo
	 * @return
	 */
	public static Bundle parserGoodsList(SoapObject soapo) {
		// Parses like parserSearchList: data.count goes in as a string, and data.info becomes a
		// list of six-field goods maps under "info".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GoodsListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject jsonobj=object.optJSONObject("data");
			result.putString("count", jsonobj.optString("count"));
			
			JSONArray array = jsonobj.optJSONArray("info");	
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String goods_id = obj.optString("goods_id");
					String goods_name = obj.optString("goods_name");
					String sort_desc = obj.optString("sort_desc");
					String goods_thumb = obj.optString("goods_thumb");
					String shop_price = obj.optString("shop_price");
					String preferential = obj.optString("preferential");
					
					map.put("goods_id", goods_id);
					map.put("goods_name", goods_name);
					map.put("sort_desc", sort_desc);
					map.put("goods_thumb", goods_thumb);
					map.put("shop_price", shop_price);
					map.put("preferential", preferential);
					
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 得到商品详情
	 * @param soapo
	 * @return
	 */
	public static Bundle parserGoodsDetial(SoapObject soapo) {

		// Builds one HashMap<String,Object> from the data object and stores it under "data".
		// Nested arrays become lists only when they have entries, so an absent list shows up as a
		// missing key, not an empty list. isThirdPartyMerchants and isDiscountFlag are Integer
		// values from optInt, while the other scalars are Strings, so readers must cast key by
		// key.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GoodsDetialResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			//对data数据进行解析
			
			JSONObject obj = object.optJSONObject("data");
			HashMap<String, Object> map = new HashMap<String, Object>();	
			
			//解析img_url
			ArrayList<String> a1List = new ArrayList<String>();
			// img_url is an array of objects, and only each element's url string is kept, in
			// server order.
			JSONArray img_url_array = obj.optJSONArray("img_url");
			if(img_url_array!=null&&img_url_array.length()>0){
				for(int i=0;i<img_url_array.length();i++){
					JSONObject imgobj = img_url_array.optJSONObject(i);
					String src = imgobj.optString("url");			
					a1List.add(src);
				}
				map.put("img_url", a1List);
			}
			
			//解析商品列表
			ArrayList<HashMap<String, Object>> a2List = new ArrayList<HashMap<String,Object>>();
			// goods_package entries are cut down to maps of title and goods_id.
			JSONArray goods_package_array = obj.optJSONArray("goods_package");
			if(goods_package_array!=null&&goods_package_array.length()>0){
				for(int i=0;i<goods_package_array.length();i++){
					HashMap<String, Object> sub_map = new HashMap<String, Object>();	
					JSONObject goods_packageobj = goods_package_array.optJSONObject(i);
					String goods_id = goods_packageobj.optString("goods_id");
					String title = goods_packageobj.optString("title");
					sub_map.put("title", title);
					sub_map.put("goods_id", goods_id);
					a2List.add(sub_map);
				}
				map.put("goods_package", a2List);
			}
			
			//解析商品修改样式
			ArrayList<HashMap<String, Object>> a3List = new ArrayList<HashMap<String,Object>>();
			// weightPrice has one entry per style option. Six string fields are kept per entry,
			// including a discountTip of its own that is separate from the outer one.
			JSONArray weightPrice_array = obj.optJSONArray("weightPrice");
			if(weightPrice_array!=null&&weightPrice_array.length()>0){
				for(int i=0;i<weightPrice_array.length();i++){
					HashMap<String, Object> sub_map = new HashMap<String, Object>();	
					JSONObject goods_packageobj = weightPrice_array.optJSONObject(i);
					String weight = goods_packageobj.optString("weight");
					String price = goods_packageobj.optString("price");
					
					String styleName = goods_packageobj.optString("styleName");
					
					String styleImgUrl = goods_packageobj.optString("styleImgUrl");
					String discountTip = goods_packageobj.optString("discountTip");
					String goodsSubTitle = goods_packageobj.optString("goodsSubTitle");
					
					sub_map.put("weight", weight);
					sub_map.put("price", price);
					
					sub_map.put("styleName", styleName);
					
					sub_map.put("styleImgUrl", styleImgUrl);
					sub_map.put("discountTip", discountTip);
					sub_map.put("goodsSubTitle", goodsSubTitle);
					
					a3List.add(sub_map);
				}
				map.put("weightPrice", a3List);
			}
			
			//customer_love
			ArrayList<HashMap<String, Object>> a4List = new ArrayList<HashMap<String,Object>>();
			// customer_love items keep their own goods_id under "goods_id" inside each sub-map.
			// This is separate from the outer goods_id stored later.
			JSONArray customer_love_array = obj.optJSONArray("customer_love");
			if(customer_love_array!=null&&customer_love_array.length()>0){
				for(int i=0;i<customer_love_array.length();i++){
					HashMap<String, Object> sub_map = new HashMap<String, Object>();	
					JSONObject customer_loveobj = customer_love_array.optJSONObject(i);
					String coverpath = customer_loveobj.optString("coverpath");
					String title = customer_loveobj.optString("title");
					String shop_price = customer_loveobj.optString("shop_price");
					String preferential = customer_loveobj.optString("preferential");
				    String customer_love_goods_id=customer_loveobj.optString("goods_id");
					sub_map.put("title", title);
					sub_map.put("coverpath", coverpath);
					sub_map.put("shop_price", shop_price);
					sub_map.put("preferential", preferential);
					sub_map.put("goods_id", customer_love_goods_id);
					
					a4List.add(sub_map);
				}
				map.put("customer_love", a4List);
			}
			
			
			// Both limit-sales arrays are flattened to plain string lists: goods ids here, and
			// area names taken from areaName below.
			ArrayList<String> LimitSalesGoodsList = new ArrayList<String>();
			JSONArray LimitSalesGoodsList_array = obj.optJSONArray("LimitSalesGoodsList");
			if(LimitSalesGoodsList_array!=null&&LimitSalesGoodsList_array.length()>0){
				for(int i=0;i<LimitSalesGoodsList_array.length();i++){
					JSONObject LimitSalesGoodsListobj = LimitSalesGoodsList_array.optJSONObject(i);
					String tempstring = LimitSalesGoodsListobj.optString("goods_id");			
					LimitSalesGoodsList.add(tempstring);
				}
				map.put("LimitSalesGoodsList", LimitSalesGoodsList);
			}
			
			
			ArrayList<String> LimitSalesAreaName = new ArrayList<String>();
			JSONArray LimitSalesAreaName_array = obj.optJSONArray("LimitSalesAreaName");
			if(LimitSalesAreaName_array!=null&&LimitSalesAreaName_array.length()>0){
				for(int i=0;i<LimitSalesAreaName_array.length();i++){
					JSONObject LimitSalesAreaNameobj = LimitSalesAreaName_array.optJSONObject(i);
					String tempstring = LimitSalesAreaNameobj.optString("areaName");			
					LimitSalesAreaName.add(tempstring);
				}
				map.put("LimitSalesAreaName", LimitSalesAreaName);
			}
			
			
			
			
			String noticeContent = obj.optString("noticeContent");
			// optInt returns 0 when the flag is missing or not numeric, so an absent flag and 0
			// cannot be told apart.
			int isThirdPartyMerchants = obj.optInt("isThirdPartyMerchants");
			String ThirdPartyMerchantsName =  obj.optString("ThirdPartyMerchantsName");
			
			
			String GoodsType =  obj.optString("GoodsType");
			
			
			String goods_id = obj.optString("goods_id");
		    String goods_name = obj.optString("goods_name");
		
		    String subTitle = obj.optString("subTitle");
		    String sort_desc = obj.optString("sort_desc");
			
		    String goods_thumb = obj.optString("goods_thumb");
			String shop_price = obj.optString("shop_price");
			String preferential = obj.optString("preferential");
			String comment_percent = obj.optString("comment_percent");
			String is_collection = obj.optString("is_collection");
			
			String cat_id=obj.optString("cat_id");
			
			String goods_number = obj.optString("goods_number");
			
			String productNO=obj.optString("productNO");
			String LimitSalesNotice=obj.optString("LimitSalesNotice");
			
			String promotionInfo=obj.optString("promotionInfo");	
			String promotionTitle=obj.optString("promotionTitle");
			String discountTip=obj.optString("discountTip");
			
			
			
			// The two Log.v calls print promotionInfo and promotionGoodsSN under tags of their
			// own. optString never yields null, so the log message is at least "".
			Log.v("promotionTxt", promotionInfo);
			map.put("promotionInfo", promotionInfo);
			
			String promotionGoodsSN=obj.optString("promotionGoodsSN");
			Log.v("promotionGoodsSN", promotionGoodsSN);
			map.put("promotionGoodsSN", promotionGoodsSN);
		    
			map.put("content_url", obj.optString("content_url"));			//获取商品原生态数据
		    map.put("isDiscountFlag", obj.optInt("isDiscountFlag"));
			
			map.put("noticeContent",noticeContent);//获取商品备注
			map.put("isThirdPartyMerchants",isThirdPartyMerchants);//获取是否有第三方商家
			map.put("ThirdPartyMerchantsName",ThirdPartyMerchantsName);//获取第三方商家名称
			
			map.put("GoodsType",GoodsType);//获取商品类型
			map.put("goods_id",goods_id);//商品ID
			map.put("goods_name",goods_name);//商品名称
			
			map.put("subTitle",subTitle);//副标题
			
			map.put("sort_desc",sort_desc);
			
			map.put("goods_thumb",goods_thumb);
			map.put("shop_price",shop_price);
			map.put("preferential",preferential);
			map.put("comment_percent",comment_percent);
			
			map.put("is_collection",is_collection);
			
			map.put("cat_id",cat_id);
			
			map.put("goods_number",goods_number);
			
			map.put("productNO",productNO);
			
			map.put("LimitSalesNotice",LimitSalesNotice);
			
			map.put("promotionTitle",promotionTitle);
			map.put("discountTip",discountTip);
			
			
			// The whole map goes in as one Serializable value. A JSONException before this point
			// leaves "data" unset, while status 1 remains from the gate.
			result.putSerializable("data", map);
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 收藏商品到收藏夹
	 * @param soapo
	 * @return
	 */
	public static Bundle parserGoodsFavorite(SoapObject soapo) {
		// Only status and msg reach the caller; nothing else in the reply is read.
		// parserFavoriteDel, the address update, delete and set-default parsers, parserEyYfkPay,
		// parserGetPassportPWD and CreateYGOrder return the same two keys.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GoodsFavoriteResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 删除收藏夹
	 * @param soapo
	 * @return
	 */
	public static Bundle parserFavoriteDel(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("FavoriteDelResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Copies data.content_url as a string. parserGoodsDetial also puts a content_url into its map.
	 */
	public static Bundle parserGoodsPicInfo(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GoodsPicInfoResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject data_obj = object.optJSONObject("data");
			String content_url = data_obj.optString("content_url");
			result.putString("content_url", content_url);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * 获取商品订单，当前、历史订单合二为一
	 * */
	public static Bundle parserOrdersList(SoapObject soapo){

		// Passes false, so this form always reads OrdersListResult.
		return parserOrdersList(soapo,false);	
	}
	
	/**
	 * The flag picks the SOAP property: true reads HistoryOrdersListResult and false reads
	 * OrdersListResult. The parsing that follows is the same for both.
	 */
	public static Bundle parserOrdersList(SoapObject soapo, Boolean isHistoryDetailOrderlist) {
		Bundle result = new Bundle();
		String targetProName = "";
		if(isHistoryDetailOrderlist){
			targetProName ="HistoryOrdersListResult";
		}else{
			targetProName ="OrdersListResult";
		}
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty(targetProName);
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject jsonobj=object.optJSONObject("data");
			// As in parserSearchList, count is stored before info is checked, so it is present for
			// an empty page.
			result.putString("count", jsonobj.optString("count"));
			
			JSONArray array = jsonobj.optJSONArray("info");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					// The amount is read from the server key oreder_amount but stored under
					// order_amount, so the source key and the stored key differ.
					String order_amount = obj.optString("oreder_amount");
					String order_sn = obj.optString("order_sn");
					String add_time = obj.optString("add_time");
					String order_id = obj.optString("order_id");
					String order_status = obj.optString("order_status");
					String goods_thumb = obj.optString("goods_thumb");
					// The user id is read from userid here, while orderDetail reads user_id.
					String user_id = obj.optString("userid");
					
					map.put("goods_thumb", goods_thumb);
					
					map.put("userid", user_id);
					map.put("order_amount", order_amount);
					map.put("order_sn", order_sn);
					map.put("add_time", add_time);
					map.put("order_id", order_id);
					map.put("order_status", order_status);
					
					
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/***
	 * 检测版本号
	 * @param soapo
	 * @return
	 */
	public static Bundle checkVersion(SoapObject soapo) {
		// Reads CheckVersionNewResult. Unlike the other parsers, url and version come from the top
		// level of the envelope, not from data.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("CheckVersionNewResult");
		Log.v("======checkVersion======", "返回");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			// userKey is stored before the status gate, so the caller gets it even when status is
			// missing or not 1.
			String userKey = object.optString("userKey");
			result.putString("userKey", userKey);
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			result.putString("userKey", userKey);
			String url = object.optString("url");
			String version = object.optString("version");
			
			result.putString("url", url);
			result.putString("version", version);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	
	/**
	 * Reads GetBugtagsShowStyleResult, whose data is a single integer rather than an object or
	 * array.
	 */
	public static Bundle CheckBugtagsShowStyle(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetBugtagsShowStyleResult");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			if(!isResultSuccess(result,object)){
				return result;
			}
			// getInt throws when data is absent or not numeric. The catch then leaves status 1 and
			// no "data" key, and Bundle.getInt returns its default 0. A numeric string such as "2"
			// is coerced to 2.
			int showstyle=object.getInt("data");
			result.putInt("data", showstyle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 帮助中心
	 * @param soapo
	 * @return
	 */
	public static Bundle helpCenter(SoapObject soapo) {
		// Each help entry keeps question and answer as strings, and the list goes under "data".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("HelpCenterResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String question = obj.optString("question");
					String answer = obj.optString("answer");
					
					map.put("question", question);
					map.put("answer", answer);
					
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 我的收藏夹
	 * @param soapo
	 * @return
	 */
	public static Bundle favorites(SoapObject soapo) {

		// The list comes from data.info and is stored under "info". The price key here is
		// goods_price, not shop_price.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("FavoritesResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONObject jsonobj=object.optJSONObject("data");		
			JSONArray array = jsonobj.optJSONArray("info");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String goods_name = obj.optString("goods_name");
					String goods_id = obj.optString("goods_id");
					String goods_thumb = obj.optString("goods_thumb");
					String goods_price = obj.optString("goods_price");
					
					map.put("goods_name", goods_name);
					map.put("goods_id", goods_id);
					map.put("goods_thumb", goods_thumb);
					map.put("goods_price", goods_price);
					
					aList.add(map);
				}
				result.putSerializable("info", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 地址列表
	 * @param soapo
	 * @return
	 */
	public static Bundle addressList(SoapObject soapo) {

		// Each address keeps seven fields as strings, including isdefault exactly as the server
		// sends it. The list is stored under "data".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AddressListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String address_id = obj.optString("address_id");
					String mobile = obj.optString("mobile");
					String username = obj.optString("username");
					String address = obj.optString("address");
					String isdefault = obj.optString("isdefault");
					String areacode = obj.optString("areacode");
					String postcode = obj.optString("postcode");
					
					map.put("address_id", address_id);
					map.put("areacode", areacode);
					map.put("mobile", mobile);
					map.put("username", username);
					map.put("address", address);
					map.put("isdefault", isdefault);
					map.put("postcode", postcode);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * 默认收货地址
	 * @param soapo
	 * @return
	 */
	public static Bundle parserGetDefault(SoapObject soapo) {

		// data is looped, but every element writes the same Bundle keys, so the last element wins.
		// With two entries, the Bundle holds only the second address's fields. An empty or absent
		// array leaves only status and msg.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetDefaultResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				for(int i=0;i<array.length();i++){
					
					JSONObject obj = array.optJSONObject(i);
					String address_id = obj.optString("address_id");
					String mobile = obj.optString("mobile");
					String username = obj.optString("username");
					String address = obj.optString("address");
					String isdefault = obj.optString("isdefault");
					String areacode = obj.optString("areacode");
					String postcode = obj.optString("postcode");
					result.putString("address_id", address_id);
					result.putString("mobile", mobile);
					result.putString("username", username);
					result.putString("address", address);
					result.putString("isdefault", isdefault);
					result.putString("areacode", areacode);
					result.putString("postcode", postcode);
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static Bundle parseAddressAdd(SoapObject soapo) {
		
		Bundle result = new Bundle();
		// Same title-only list as parseVc, read from AddressAddResult.
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AddressAddResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String title = obj.optString("title");
					map.put("title", title);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	
	/**
	 * 修改地址
	 * @param soapo
	 * @return
	 */
	public static Bundle parseAddressUpdate(SoapObject soapo) {

		Bundle result = new Bundle();
		// Reads AddressModifyResult and returns only status and msg.
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AddressModifyResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 删除地址
	 * @param soapo
	 * @return
	 */
	public static Bundle parseAddressDel(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AddressDelResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * 设置默认地址
	 * @param soapo
	 * @return
	 */
	public static Bundle parseSetDefault(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("SetDefaultResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 收货地址详情
	 * @param soapo
	 * @return
	 */
	public static Bundle addressDetail(SoapObject soapo) {

		// Like parserGetDefault, fields go straight into the Bundle for every element, so only the
		// last element of data survives. The field set adds province, city, district, email and
		// zipcode.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AddressDetailResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				
				for(int i=0;i<array.length();i++){
					
					JSONObject obj = array.optJSONObject(i);
					String address_id = obj.optString("address_id");
					String mobile = obj.optString("mobile");
					String username = obj.optString("username");
					String address = obj.optString("address");
					String province = obj.optString("province");
					String email = obj.optString("email");
					String city = obj.optString("city");
					String district = obj.optString("district");
					String zipcode = obj.optString("zipcode");
										
					result.putString("address_id", address_id);
					result.putString("mobile", mobile);
					result.putString("username", username);
					result.putString("address", address);
					result.putString("province", province);
					result.putString("email", email);
					result.putString("city", city);
					result.putString("district", district);
					result.putString("zipcode", zipcode);
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	//得到地区列表
	public static Bundle AreaList(SoapObject soapo) {
		// Keys stay in upper case, AREACODE and AREANAME, both in the reply and in the stored
		// maps.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AreaListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String areacode = obj.optString("AREACODE");
					String areaname = obj.optString("AREANAME");
									
					map.put("AREACODE", areacode);
					map.put("AREANAME", areaname);
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//查询地区
	public static Bundle AreaByCode(SoapObject soapo) {
		
		// Each area map carries only wholeName, and the list is stored under "data".
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("AreaByCodeResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){
				ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String wholename = obj.optString("wholeName");								
					map.put("wholeName", wholename);
				
					aList.add(map);
				}
				result.putSerializable("data", aList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	//获取发票抬头列表
	public static Bundle getInvoiceList(SoapObject soapo) {
		// Unlike most list parsers, this one always stores "data" once the gate passes. An absent
		// or empty array yields an empty ArrayList<String>, so callers can iterate without a null
		// check.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetInvoiceListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
				ArrayList<String> aList = new ArrayList<String>();
				if(array!=null&&array.length()>0){
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.optJSONObject(i);
						// Each element adds just its invoice field; an element without it adds "".
						aList.add(obj.optString("invoice"));
									
				
				
				}}
				result.putSerializable("data", aList);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	//获取物流费用
	public static Bundle getDeliveryFee(SoapObject soapo) {
		// deliveryFee is kept as the server's text and is not converted to a number.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetDeliveryFeeResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			
			String deliveryFee = obj.optString("deliveryFee");	
								
			result.putString("deliveryFee", deliveryFee);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	///订单提交成功
	public static Bundle orderAdd(SoapObject soapo) {
		// Copies order_sn and order_amount from the data object into top-level Bundle strings.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("OrderAddResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			String order_sn = obj.optString("order_sn");
			String order_amount = obj.optString("order_amount");
			result.putString("order_amount", order_amount);
			result.putString("order_sn", order_sn);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//通过银联支付获取TN
	public static Bundle getUnionPayTN(SoapObject soapo) {
		// TN is read from data and stored under the same key.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetUnionPayTNResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			String TN = obj.optString("TN");
			result.putString("TN", TN);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	//微信支付生成预付id
	public static Bundle getWeiXinPayInfo(SoapObject soapo) {
		// Copies four fields from data as strings: prepay_id, noncestr, timestamp and sign.
		// timestamp stays text and is not parsed.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetWXPrePayIDResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			String prepay_id = obj.optString("prepay_id");
			String noncestr = obj.optString("noncestr");
			String timestamp = obj.optString("timestamp");
			String sign = obj.optString("sign");
			result.putString("prepay_id", prepay_id);
			result.putString("noncestr", noncestr);
			result.putString("timestamp", timestamp);
			result.putString("sign", sign);
			
			
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//修改支付方式
	public static Bundle orderChangePayType(SoapObject soapo) {
		// Reads UpdatePayTypeResult, and the caller receives only status and msg.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("UpdatePayTypeResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONObject obj = object.optJSONObject("data");
			
			
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	
	/**
	 * 商品订单详情
	 * @param soapo
	 * @return
	 */
	public static Bundle orderDetail(SoapObject soapo) {
		// Passes false, so this form reads OrderDetailResult.
		return orderDetail(soapo,false);
	}

		
	/**
	 * Merges all elements of data into one result. Goods rows from every element go into a single
	 * goods_info list, while each element's order fields overwrite the Bundle, so the last
	 * element's values win. Unlike most parsers, a JSONException here resets status to 0 with the
	 * fixed error message.
	 */
	public static Bundle orderDetail(SoapObject soapo,Boolean isHistoryDetailOrder) {
		Bundle result = new Bundle();
		String targetProName = "";
		if(isHistoryDetailOrder){
			targetProName ="HistoryOrderDetailResult";
		}else{
			targetProName ="OrderDetailResult";
		}
		
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty(targetProName);
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			HashMap<String, String> map = new HashMap<String, String>();	
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){

				ArrayList<Map<String, String>> aList = new ArrayList<Map<String,String>>();
				for(int i=0;i<array.length();i++){
					// getJSONObject throws for an element that is not an object, and the catch
					// turns that into status 0.
					JSONObject obj = array.getJSONObject(i);
					JSONArray goods_info_array = obj.optJSONArray("goods_info");
				if(goods_info_array!=null&&goods_info_array.length()>0){
					for(int j = 0; j< goods_info_array.length();j++){
						Map<String, String> goods_info = new HashMap<String, String>();
						// Unlike most of this class, these reads use getJSONObject and getString,
						// so a goods row lacking any of these nine fields throws. The catch below
						// then reports status 0.
						JSONObject goods_info_obj = goods_info_array.getJSONObject(j);
						String goods_thumb = goods_info_obj.getString("goods_thumb");
						String goods_id = goods_info_obj.getString("goods_id");
						String goods_name = goods_info_obj.getString("goods_name");
						String goods_number = goods_info_obj.getString("goods_number");
						String goods_price = goods_info_obj.getString("goods_price");
						String goodsWeight = goods_info_obj.getString("goodsWeight");
						
						String isThirdPartyMerchants=goods_info_obj.getString("isThirdPartyMerchants");
						String ThirdPartyMerchantsName=goods_info_obj.getString("ThirdPartyMerchantsName");
						String styleName=goods_info_obj.getString("styleName");
						
						
						goods_info.put("goods_thumb", goods_thumb);
						goods_info.put("goods_id", goods_id);
						goods_info.put("goods_name", goods_name);
						goods_info.put("goods_number", goods_number);
						goods_info.put("goods_price", goods_price);
						goods_info.put("goodsWeight", goodsWeight);
						
						goods_info.put("isThirdPartyMerchants", isThirdPartyMerchants);
						goods_info.put("ThirdPartyMerchantsName", ThirdPartyMerchantsName);
						goods_info.put("styleName", styleName);
						
						
						
					
						aList.add(goods_info);
					}
				}
					// goods_info is stored once per element, outside the inner check, so it is
					// present (possibly empty) whenever data has at least one element. Every store
					// puts the same growing list.
					result.putSerializable("goods_info", aList);
					String PayName=obj.optString("PayName");
					String onlinePayMoney=obj.optString("onlinePayMoney");
					String address = obj.optString("address");
					String name = obj.optString("name");
					String mobile = obj.optString("mobile");
					String order_sn = obj.optString("order_sn");
					String user_id = obj.optString("user_id");
					String order_status = obj.optString("order_status");
					String postscript = obj.optString("postscript");
					String order_amount = obj.optString("order_amount");
					String ReceiveableMoney = obj.optString("ReceiveableMoney");
					String shipping_fee = obj.optString("shipping_fee");
					String invoiceTitle = obj.optString("invoice_title");
					String invoiceTaxCode = obj.optString("taxCode");
					String invoiceContent = obj.optString("invoice_content");
					String pay_time = obj.optString("pay_time");
					// optInt gives 0 when ifHaveEYgoodsByOrder is missing, so absence and 0 look
					// the same to the caller.
					int ifHaveEYgoodsByOrder=obj.optInt("ifHaveEYgoodsByOrder");
					
					result.putString("order_sn", order_sn);
					result.putString("user_id", user_id);
					result.putString("order_status", order_status);
					result.putString("postscript", postscript);
					result.putString("order_amount", order_amount);
					result.putString("ReceiveableMoney", ReceiveableMoney);
					result.putString("shipping_fee", shipping_fee);
					result.putString("pay_time", pay_time);
					//现金流
					result.putString("onlinePayMoney", onlinePayMoney);
					//发票相关信息
					result.putString("invoice_title", invoiceTitle);
					result.putString("taxCode", invoiceTaxCode);
					result.putString("invoice_content", invoiceContent);

					//收货人信息
					result.putString("address", address);
					result.putString("name", name);
					result.putString("mobile", mobile);
					//支付方式
					result.putString("PayName", PayName);
					//购买到的商品里面是否存在e员活动商品
					result.putInt("ifHaveEYgoodsByOrder", ifHaveEYgoodsByOrder);			
				}
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Overwrites the status 1 set by the gate, so a half-filled order is reported as a
			// failure.
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
		}
		return result;
	}
	
	
	//获取物流信息
	public static Bundle parserOrderTrack(SoapObject soapo) {
		// scan_infos is passed on as text; optString gives the text form of whatever value the
		// server puts there.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("OrderTrackResult");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONObject obj = object.optJSONObject("data");
			String scan_infos = obj.optString("scan_infos");
			result.putString("scan_infos", scan_infos);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Returns the same fields as parseLogin, userid and username from data, read from
	 * BindSinaWeiBoResult.
	 */
	public static Bundle parserBindSinaWeiBo(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("BindSinaWeiBoResult");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONObject obj = object.optJSONObject("data");
			String userid = obj.optString("userid");
			String username = obj.optString("username");
			result.putString("userid", userid);
			result.putString("username", username);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * WEIBO用户登录
	 * @param soapo
	 * @return
	 */
	public static Bundle parserLoginBySinaWeiBo(SoapObject soapo) {
		// Adds password from data to the userid and username that parseLogin also returns, and
		// passes it to the caller as a plain Bundle string.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("LoginBySinaWeiBoResult");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONObject obj = object.optJSONObject("data");
			String userid = obj.optString("userid");
			String username = obj.optString("username");
			String password = obj.optString("password");
			result.putString("userid", userid);
			result.putString("username", username);
			result.putString("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	//折扣优惠信息
	public static Bundle parserGetDiscountsNew(SoapObject soapo) {
		// All four discount fields are kept as strings, and no rate or amount is computed here.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetDiscountsNewResult");
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONObject obj = object.optJSONObject("data");
			String discountsInfo = obj.optString("discountsInfo");
			String limitOrderMoney = obj.optString("limitOrderMoney");
			String discountedOrderMoney = obj.optString("discountedOrderMoney");
			String discountsRate = obj.optString("discountsRate");
			result.putString("discountsInfo", discountsInfo);
			result.putString("limitOrderMoney", limitOrderMoney);
			result.putString("discountedOrderMoney", discountedOrderMoney);
			result.putString("discountsRate", discountsRate);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	
	/**
	 * Stores "data" even when the array is empty or absent, as an empty list. Each entry keeps
	 * type, money, createDate and memo, and createDate keeps its camel-case key.
	 */
	public static Bundle EyuanList(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("EyuanListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
			if(array!=null&&array.length()>0){
				
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String type = obj.optString("type");
					String money = obj.optString("money");
					String createdate = obj.optString("createDate");
					String memo = obj.optString("memo");
					
					map.put("type", type);
					map.put("money", money);
					map.put("createDate", createdate);
					map.put("memo", memo);
					
					aList.add(map);
				}
				
			}
			
			result.putSerializable("data", aList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	
	
	/**
	 * Parses the same entry shape as EyuanList, then reads the e-product fields from the top level
	 * of the envelope rather than from data.
	 */
	public static Bundle YFKList(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("YFKListResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
			if(array!=null&&array.length()>0){
				
				for(int i=0;i<array.length();i++){
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					String type = obj.optString("type");
					String money = obj.optString("money");
					String createdate = obj.optString("createDate");
					String memo = obj.optString("memo");
					
					map.put("type", type);
					map.put("money", money);
					map.put("createDate", createdate);
					map.put("memo", memo);
					
					aList.add(map);
				}
				
			}
			
			// getString throws when eProductAmount is absent, and the throw skips every put below.
			// The catch then reports status 0, without the data list. The SN and
			// caption are read only for a non-empty amount. An amount of "" returns eProductSN ""
			// and eProductCaption "", while an amount of "50" requires both other keys to exist.
			String eProductAmount = object.getString("eProductAmount");
			String eProductSN="";
			String eProductCaption="";
			if(!"".equals(eProductAmount)){
				
				eProductSN=object.getString("eProductSN");
				eProductCaption=object.getString("eProductCaption");
			}
			
			result.putString("eProductAmount", eProductAmount);
			result.putString("eProductSN", eProductSN);
			result.putString("eProductCaption", eProductCaption);
			result.putSerializable("data", aList);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Overwrites status 1, so a reply without eProductAmount is reported as a failure even
			// when its list parsed.
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
		}
		return result;
	}
	
	
	
	
	
	
	
	
	/**
	 * 获取用户的账户余额
	 * @param soapo
	 * @return
	 */
	public static Bundle parserAccountBalance(SoapObject soapo) {
		// Writes eyuan and yfk from every element straight into the Bundle, so with several
		// entries only the last one's values remain.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("Account_BalanceResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
			JSONArray array = object.optJSONArray("data");
			if(array!=null&&array.length()>0){

				
				for(int i=0;i<array.length();i++){					
					JSONObject obj = array.optJSONObject(i);
					String eyuan = obj.optString("eyuan");
					String yfk = obj.optString("yfk");
					result.putString("eyuan", eyuan);
					result.putString("yfk", yfk);
					
				}
				
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	/**
	 * 
	 * 以E元或立减卡支付接口--获取标识
	 * @param soapo
	 * @return
	 */
	public static Bundle parserEyYfkPay(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("EyYfkPayResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * 获取Passport密码
	 * @param soapo
	 * @return
	 */
	public static Bundle parserGetPassportPWD(SoapObject soapo) {
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetPassportPwdResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * data is taken with optString and stored unchanged, or "" when absent. LoadSearchPage,
	 * SetSearchHistory and LoadSearchAllPage do the same with their own property names.
	 */
	public static Bundle LoadFirstPage(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetFirstPageHtmlNewResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			//取值
			String data = object.optString("data");			
			result.putString("data", data);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Same string copy of data as LoadFirstPage, read from GetSearchPageHtmlResult.
	 */
	public static Bundle LoadSearchPage(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetSearchPageHtmlResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			if(!isResultSuccess(result,object)){
				return result;
			}
			//取值
			String data = object.optString("data");			
			result.putString("data", data);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Same string copy of data as LoadFirstPage, read from SetSearchHistoryCookiesResult.
	 */
	public static Bundle SetSearchHistory(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("SetSearchHistoryCookiesResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			if(!isResultSuccess(result,object)){
				return result;
			}
			//取值
			String data = object.optString("data");			
			result.putString("data", data);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	/**
	 * Same string copy of data as LoadFirstPage, read from GetSearchAllPageHtmlResult.
	 */
	public static Bundle LoadSearchAllPage(SoapObject soapo) {

		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("GetSearchAllPageHtmlResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());
			
			if(!isResultSuccess(result,object)){
				return result;
			}
			//取值
			String data = object.optString("data");			
			result.putString("data", data);	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	/**
	 * 获取再次购买商品列表（用户历史订单购物车商品添加）
	 * @param soapo
	 * @return
	 */
	public static Bundle parserRebuy(SoapObject soapo) {
		// Copies twelve named fields from every item into a map, each "" when absent. "data" is
		// stored after any successful gate and is empty when the array is missing.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("RebuyResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			JSONArray array = object.optJSONArray("data");
			ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String,String>>();
			if(array!=null&&array.length()>0){
				for(int i=0;i<array.length();i++){					
					HashMap<String, String> map = new HashMap<String, String>();	
					JSONObject obj = array.optJSONObject(i);
					// The comma-separated string splits into twelve key names and is rebuilt for
					// every item. Adding a name to it carries that field through with no other
					// change.
					String[] keyarrays ="styleName,isThirdPartyMerchants,ThirdPartyMerchantsName,goodsWeight,img_url,goods_price,goods_name,goods_id,goods_amount,stockNum,goods_limitNum,goods_limitPrice".split(",");
					for (String key : keyarrays) {
						map.put(key, obj.optString(key));
					}		
					
					aList.add(map);
				}
			}
			
			result.putSerializable("data", aList);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * 获取预购订单
	 * @param soapo
	 * @return
	 */
	public static Bundle CreateYGOrder(SoapObject soapo) {
		// Reads CreateYGOrderResult, and the caller receives only status and msg.
		Bundle result = new Bundle();
		SoapPrimitive res = (SoapPrimitive) soapo.getProperty("CreateYGOrderResult");
		
		if(res==null){
			result.putInt("status", 0);
			result.putString("msg", "数据出错");
			return result;
		}
		
		try {
			JSONObject object = new JSONObject(res.toString());			
			if(!isResultSuccess(result,object)){
				return result;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
