/*
 * Calls SOAP web services synchronously and returns their replies as strings. It also has a helper
 * that percent-encodes characters above 255. callWebService builds a SOAP 1.1 request with a
 * username/password header and the given parameters, sends it through ksoap2's HttpTransportSE and
 * reads one JSON field from the reply. The call blocks its thread, and Android rejects network
 * work on the main thread.
 */
package com.obbero.seshop.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * 功能描述：联网访问工具类
 */
public class SyncHttpRequest {
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Blocks until the SOAP call returns. Success yields the "data" field of the JSON in
     * <funcName>Result. A reply that cannot be read yields an error text, and a failed call
     * (network, SOAP fault or cast) yields null.
     */
    public static String callWebService(String url,String funcName,HashMap<String,String> hashMap) {
        String rtn = "";
        // The header is one SoapSecureHead element in UrlConfig.NAMESPACE, with UserName and
        // UserPassword text children, and it goes out with every request.
        Element[] header = new Element[1];
        header[0] = new Element().createElement(UrlConfig.NAMESPACE, "SoapSecureHead");
        Element username = new Element().createElement(UrlConfig.NAMESPACE, "UserName");
        username.addChild(Node.TEXT, "SOAP_USERNAME_PLACEHOLDER");
        header[0].addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(UrlConfig.NAMESPACE, "UserPassword");
        password.addChild(Node.TEXT, "SOAP_PASSWORD_PLACEHOLDER");
        header[0].addChild(Node.ELEMENT, password);
        HttpTransportSE ht = new HttpTransportSE(url);
        SoapObject  soapObject=new SoapObject(UrlConfig.NAMESPACE,funcName);
        System.out.println(url);
        // A null map sends the method with no parameters. HashMap iteration order is unspecified,
        // so parameters are added in no fixed order.
        if(hashMap!=null){
            for(Map.Entry<String, String> entry:hashMap.entrySet()){
                soapObject.addProperty(entry.getKey(),entry.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.headerOut = header;
        envelope.setOutputSoapObject(soapObject);
        // dotNet makes ksoap2 serialize the body in the form ASP.NET .asmx services expect, which
        // matches the endpoints in UrlConfig.
        envelope.dotNet = true;
        ht.debug = true;
        try {
            Log.v("同步访问访问webservice", "url:" + UrlConfig.NAMESPACE + funcName);
            ht.call(UrlConfig.NAMESPACE + funcName, envelope);
            Log.v("访问webservice完毕！", "url:" + UrlConfig.NAMESPACE + funcName);
            // getResponse throws on a SOAP fault. That exception, like a failed cast below, lands
            // in the outer catch and the method returns null.
            if (envelope.getResponse() != null) {
                Log.v("获取服务器响应返回的SoapObject", "获取服务器响应返回的SoapObject");
                SoapObject result = (SoapObject) envelope.bodyIn;
                // The value sits under the method name plus "Result": funcName "X" reads property
                // "XResult", which must be a primitive holding JSON text.
                SoapPrimitive detail = (SoapPrimitive) result.getProperty(funcName+"Result");
                String reJson=detail.toString();
                try {
                    JSONObject jsonObject=new JSONObject(reJson);
                    // A reply that is not JSON, or has no "data" key, throws JSONException and
                    // yields the parse-error text instead.
                    rtn=jsonObject.getString("data");
                } catch (JSONException e) {
                    rtn="解析错误";
                    e.printStackTrace();
                }
                System.out.println("rtn:"+rtn);
            } else {
                rtn = "获取数据错误！";
            }
        } catch (Exception e) {
            Log.v("访问webservice错误", "错误描述：" + e.getMessage());
            rtn = null;
        }
        return rtn;
    }
    /**
     * Copies characters up to 255 unchanged. Every other character is replaced by the UTF-8 bytes
     * of its form, each written as "%" plus uppercase hex.
     */
    static String Utf8URLencode(String URL) {
        StringBuffer sb = new StringBuffer();
        //为了记录结果
        for (int i = 0; i < URL.length(); i++) {
            char b = URL.charAt(i);
            if (b < 0 || b > 255) {
                //当内部包含中文的时候
                byte[] bb = new byte[0];
                try {
                    bb = Character.toString(b).getBytes("UTF-8");
                } catch (Exception ex) {
                }
                for (int ii = 0; ii < bb.length; ii++)//为了补%
                {
                    int next = bb[ii];
                    // Java bytes are signed, so adding 256 maps them into 0-255. For example, '€'
                    // gives bytes -30, -126, -84, which become 226, 130, 172 and append
                    // "%E2%82%AC".
                    if (next < 0) {
                        //负字节转为0-255的无符号值
                        next += 256;
                    }
                    sb.append("%" + Integer.toHexString(next).toUpperCase());
                }
            } else {
                sb.append(b);
            }
        }
        return sb.toString();
    }
}
