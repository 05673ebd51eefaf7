package com.obbero.seshop.http;

import org.ksoap2.serialization.SoapObject;

/**
 * 功能描述：传值回调，接口
 */
public interface ObserverCallBack {
    /***
     * 开始访问网络时，回调
     */
    public void onStartHttp();
    /**
     * 访问网络成功时，回调
     * @param rtnValue 返回值
     * @param reqCode 请求代码
     */
    public void onSuccessHttp(SoapObject rtnValue,int reqCode);
    /**
     * 访问网络失败时
     * @param rtnFlag  返回的代码意义
     */
    public void onFailureHttp(String rtnFlag);
}
