/*
 * Fetches area lists and full area names from a SOAP web service and waits on the calling thread
 * for the answer. getCityListNew and getCityNew clear their result field and call
 * callWebServiceNew, which sends the request and passes the response body to onSuccessHttpNew on
 * the same thread. That method fills cityList or addressFullName, and the getter then returns the
 * field, so null means the call failed or the status was not 1. instance() gives a shared object
 * holding the application context used for toasts.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.obbero.seshop.BaseActivity;
import com.obbero.seshop.R;
import com.obbero.seshop.dao.City;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.http.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class QueryCityDB extends BaseActivity {
	private String DATABASE_PATH = "";
	private static SQLiteDatabase sqlDB;
	private static QueryCityDB qcdb;
	private String addressFullName;
	private final String DATABASE_FILENAME = "sixeightarea.db";
	private ArrayList<City> cityList;
	private Context context;

	public QueryCityDB(Context context) {
		// 用new创建,没有自己的Context;提示用应用的Context显示
		this.context = context.getApplicationContext();
	}

	/**
	 * Task 103 fills cityList and task 104 fills addressFullName; on a non-1 status or a failed
	 * call the field stays null and the message is toasted.
	 */
	public void onSuccessHttpNew(SoapObject result, int taskId) {
		switch (taskId) {
		case UrlConfig.AREALIST_CODE:
			Bundle bundle = ParserFactory.AreaList(result);

			if (bundle.getInt("status") == 1) {
				ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) bundle
						.getSerializable("data");
				cityList = new ArrayList<City>();
				// The null check in the loop condition means that when status is 1 but no data
				// came back, cityList ends up as an empty list rather than null, and the toast
				// below reports it.
				for (int i = 0; list != null && i < list.size(); i++) {
					City city = new City();

					city.setAreaCode((String) list.get(i).get("AREACODE"));
					city.setAreaName((String) list.get(i).get("AREANAME"));
					cityList.add(city);
				}
				if (list == null) {
					ToastUtil.makeLongText(context, "暂无数据");
				}
			} else {
				ToastUtil.makeLongText(context, bundle.getString("msg"));
			}
			break;
		case UrlConfig.AREABYCODE_CODE:
			System.out.println(result);
			Bundle bundle1 = ParserFactory.AreaByCode(result);
			if (bundle1.getInt("status") == 1) {
				ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) bundle1
						.getSerializable("data");
				// Only the first row's wholeName is read; an empty name is still returned, and the
				// toast is shown as well.
				addressFullName = (String) list.get(0).get("wholeName");
				if ("".equals(addressFullName)) {
					ToastUtil.makeLongText(context, "暂无数据");
				}
			} else {
				ToastUtil.makeLongText(context, bundle1.getString("msg"));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Creates the shared instance lazily; after the first call, any context passed in is ignored.
	 */
	public static QueryCityDB instance(Context context) {
		if (qcdb == null) {
			qcdb = new QueryCityDB(context);
		}

		return qcdb;
	}

	/**
	 * On first use, copies the bundled raw database to a dictionary folder on external storage in
	 * 8192-byte chunks, then opens it; an existing file is reused as is, and any exception is
	 * logged and gives null.
	 */
	private SQLiteDatabase openDatabase(Context context) {
		try {
			DATABASE_PATH = Environment.getExternalStorageDirectory()
					+ "/dictionary";
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource(
						R.raw.sixeightarea);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (Exception e) {
			Log.e("seshop", "" + e.getMessage());
		}
		return null;

	}

	/**
	 * Only prov is used.
	 */
	public ArrayList<City> getCityList(String prov, String city) {
		return getCityListNew(prov);
	}

	public ArrayList<City> getCityListNew(String prov) {
		// A null or empty province is sent as parent code "0".
		prov = StringUtil.isEmpty(prov) ? "0" : prov;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("parentAreaCode", prov);
		// Cleared first so a failed call returns null instead of the previous list.
		cityList = null;
		callWebServiceNew(UrlConfig.AREALIST,
				"AreaList", map, UrlConfig.AREALIST_CODE);
		return cityList;
	}

	/**
	 * Only area is used.
	 */
	public String getCity(String prov, String city, String area) {
		return getCityNew(area);
	}

	public String getCityNew(String area) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("areaCode", area);
		// Cleared for the same reason as cityList.
		addressFullName = null;
		callWebServiceNew(UrlConfig.AREABYCODE,
				"AreaByCode", map, UrlConfig.AREABYCODE_CODE);
		return addressFullName;
	}

	private void callWebServiceNew(String url, String methodName,
			HashMap<String, String> params, int taskId) {
			// Disk and network use on this thread and leaked SQLite or closable objects are only
			// logged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork() // or
																			// .detectAll()
																			// for
																			// all
																			// detectable
																			// problems
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects().penaltyLog()
					.build();
			StrictMode.setVmPolicy(vmPolicy);

			// SOAP security header carrying the service credentials
			Element[] header = new Element[1];
			header[0] = new Element().createElement(UrlConfig.NAMESPACE, "SoapSecureHead");
			Element un = new Element().createElement(UrlConfig.NAMESPACE, "UserName");
			un.addChild(Node.TEXT, "YOUR_USERNAME");
			header[0].addChild(Node.ELEMENT, un);
			Element pw = new Element().createElement(UrlConfig.NAMESPACE, "UserPassword");
			pw.addChild(Node.TEXT, "YOUR_PASSWORD");
			header[0].addChild(Node.ELEMENT, pw);
		HttpTransportSE ht = new HttpTransportSE(url);
		SoapObject request = new SoapObject(UrlConfig.NAMESPACE, methodName);
		System.out.println(url);
		System.out.println(params);
		// Each map entry becomes one request property, in the HashMap's iteration order.
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = (Entry<String, String>) iterator
						.next();
					request.addProperty(entry.getKey(), entry.getValue());
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
			envelope.headerOut = header;
		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 encode the request for a .NET service, and debug keeps request and
		// response dumps on the transport.
		envelope.dotNet = true;
		ht.debug = true;
		try {
				Log.v("访问webservice", "url:" + UrlConfig.NAMESPACE + methodName);
				// The SOAPAction is the namespace followed directly by the method name, such as
				// NAMESPACE + "AreaList".
				ht.call(UrlConfig.NAMESPACE + methodName, envelope);
			// bodyIn is passed on only when the envelope holds a response; otherwise, as on any
			// exception below, the result field stays null.
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				onSuccessHttpNew(result, taskId);

			} else {
					ToastUtil.makeLongText(context, "获取数据错误！");
					Log.v("webservice访问报错", "获取数据错误！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.makeLongText(context, "访问错误！");
				Log.v("webservice访问报错", "" + e.getMessage());
		}
	}

	/**
	 * Characters 0 to 255 are copied unchanged, and every other character becomes its UTF-8 bytes
	 * written as %XX. A negative byte gets 256 added first, so -28 becomes 228 and is written %E4.
	 */
	static String Utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0 && c <= 255) {
				result.append(c);
			} else {
				// If encoding throws, the empty array means the character adds nothing to the
				// result.
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					result.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}
}
