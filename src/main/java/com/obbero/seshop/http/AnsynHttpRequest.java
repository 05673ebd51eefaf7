/*
 * Sends SOAP 1.1 requests on a shared pool of five worker threads and reports the outcome through
 * an Android Handler. callWebService builds a header carrying user name and password elements, a
 * request object filled from the parameter map, and an envelope. The worker then posts message 2
 * before the call, 1 with the response body on success, or 0 with an error text. The Handler is
 * created with no Looper argument, so it binds to the calling thread's Looper, and the caller must
 * be on a thread that has one.
 */
package com.obbero.seshop.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class AnsynHttpRequest {
	//支持5个线程池  
	private static final ExecutorService executorService = Executors.newFixedThreadPool(5);  

	/**
	 * 异步调用
	 * 
	 * @param url web服务的url地址
	 * @param methodName 方法名
	 * @param properties 参数列表
	 * @param webServiceCallBack 回调对象
	 */
	public static void callWebService(String url, final String methodName, HashMap<String, String> properties, final ObserverCallBack webServiceCallBack, final int resultCode) {
		
		//SOAP Headers 
    	final Element[] authHeader = new Element[1]; 
    	authHeader[0] = new Element().createElement(UrlConfig.NAMESPACE, "SoapSecureHead"); 
    	//SOAPSecureHead start
    	Element un = new Element().createElement(UrlConfig.NAMESPACE, "UserName");
    	un.addChild(Node.TEXT, "YOUR_SOAP_USER");
    	authHeader[0].addChild(Node.ELEMENT, un);
    	Element up = new Element().createElement(UrlConfig.NAMESPACE, "UserPassword");
    	up.addChild(Node.TEXT, "YOUR_SOAP_PASSWORD");
    	authHeader[0].addChild(Node.ELEMENT, up);
    	//SOAPSecureHead end
		
		final HttpTransportSE httpTransportSE = new HttpTransportSE(url);
		final SoapObject soapObject = new SoapObject(UrlConfig.NAMESPACE, methodName);
		System.out.println(url);
		// 只输出参数名，参数值中可能含有密码
		System.out.println(properties == null ? null : properties.keySet());
		// A null map sends the method with no parameters.
		if(properties != null){
			Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator();
	        while (iter.hasNext()) {
	            Map.Entry<String, String> entry = iter.next();
	            soapObject.addProperty(entry.getKey(), entry.getValue());
	        }
		}
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.headerOut = authHeader;
		soapEnvelope.setOutputSoapObject(soapObject);
		// .NET-style serialization, which the service endpoints hosted as .asmx pages rely on.
		soapEnvelope.dotNet = true;
		httpTransportSE.debug = true;
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The what codes match those the worker posts: 1 success, 2 start, and any other
				// value failure.
				if (msg.what == 1) {
					webServiceCallBack.onSuccessHttp((SoapObject) msg.obj, resultCode);
				} else if(msg.what == 2){
					//开始请求
					webServiceCallBack.onStartHttp();
				} else {
					webServiceCallBack.onFailureHttp((String)msg.obj);
				}
			}
		};
		executorService.submit(new Runnable() {
			public void run() {
				try {
					// The start message is queued first, so onStartHttp always runs before the
					// result callback on the Handler's thread.
					mHandler.sendMessage(mHandler.obtainMessage(2, null));
					Log.v("访问webservice", "url:http://www.shop.example/" + methodName);
					httpTransportSE.call(UrlConfig.NAMESPACE + methodName, soapEnvelope);  
					Object object = soapEnvelope.getResponse();
					if(object != null){
						// A non-null getResponse is only the test; the callback receives the whole
						// body object.
						SoapObject soapObject = (SoapObject) soapEnvelope.bodyIn;
						mHandler.sendMessage(mHandler.obtainMessage(1, soapObject));
					}else{
						mHandler.sendMessage(mHandler.obtainMessage(0, "获取数据错误！"));
					}
				} catch (Exception e) {  
					e.printStackTrace();  
					// The exception message may be null, and it is passed on unchanged.
					mHandler.sendMessage(mHandler.obtainMessage(0, e.getMessage()));
				}  
			}
		});
	}
	
	/**
	 * Characters 0 to 255 pass through unchanged; others become percent-encoded UTF-8, so U+4E2D
	 * gives E4 B8 AD and "%E4%B8%AD".
	 */
	static String Utf8URLencode(String text){    
		 StringBuffer sb = new StringBuffer();    
		 for ( int i=0;i<text.length();i++){    
			   char c = text.charAt(i);    
			   if (c>=0 && c<=255){    
			    sb.append(c);    
			   }else{    
			    byte [] b = new byte [0];    
			    try { b = Character.toString(c).getBytes("UTF-8");}    
			    catch (Exception ex){}    
			    for ( int j=0;j<b.length;j++){    
			     int k = b[j];    
			     // Java bytes are signed, so -28 becomes 228 and prints as "E4". Every byte here
			     // is at least 0x80, so each one gives two hex digits.
			     if (k<0) k += 256;    
			     sb.append( "%" + Integer.toHexString(k).toUpperCase());    
			     }    
			   }    
			  }    
			 return sb.toString();    
	}  
}
