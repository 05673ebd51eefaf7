/*
 * Keeps one shared UserInfo whose phone and password are loaded from the 'user_info' preference
 * file through SpUtil the first time instance() runs. save writes the shared object's values back.
 * logout overwrites both keys with empty strings and drops the object, and clear empties the whole
 * file and drops it too; after either one, the next instance() reloads from storage. The remaining
 * static helpers store single booleans, each in its own preference file, separate from the login
 * data.
 */
package com.obbero.seshop.dao;

import android.content.Context;
import android.text.TextUtils;

import com.obbero.seshop.util.SpUtil;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfo implements Serializable {
    private String phone;
    /**
     * Shared instance; null until instance() or setBean runs, and set back to null by logout and
     * clear.
     */
    private static UserInfo bean;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;

    public static UserInfo getBean() {
        return bean;
    }

    public static void setBean(UserInfo bean) {
        UserInfo.bean = bean;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * Reads the static bean rather than this object, so every instance gives the same answer;
     * after logout or clear the result is false because bean is null.
     */
    public boolean isLogin() {
        return bean != null && !TextUtils.isEmpty(bean.phone);
    }

    /**
     * Reads storage only when bean is null; later calls return the cached object and ignore the
     * context.
     */
    public static UserInfo instance(Context context) {
        if (bean == null)
            bean = new UserInfo(context);
        return bean;
    }

    private UserInfo(Context context) {
        SpUtil sp = SpUtil.init(context,"user_info",Context.MODE_PRIVATE);
        phone = sp.getString(Constant.PHONE);
        password = sp.getString(Constant.PASSWORD);
    }

    public static void logout(Context context) {
        SpUtil sp = SpUtil.init(context,"user_info",Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        // Blank strings are written instead of removing the keys, so a later instance() loads ''
        // for phone and isLogin stays false.
        data.put(Constant.PHONE, "");
        data.put(Constant.PASSWORD, "");
        sp.put(data);
        bean = null;
    }

    public static void save(Context context) {
        // With no shared object yet, instance() loads the stored values first, so save then writes
        // them back unchanged.
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "user_info", Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        data.put(Constant.PHONE, bean.phone);
        data.put(Constant.PASSWORD, bean.password);
        sp.put(data);
    }
    public static void saveIsFirst(Context context,boolean status) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_first", Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        data.put(Constant.ISFIRST, status);
        sp.put(data);
    }
    public static boolean getIsFirst(Context context) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_first", Context.MODE_PRIVATE);
        // Defaults to true, so an install that never called saveIsFirst reports a first launch.
        return sp.getBoolean(Constant.ISFIRST, true);
    }

    public static void saveIsAgreePrivacyPolicy(Context context,boolean status) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_agree_PrivacyPolicy", Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_agree_PrivacyPolicy", status);
        sp.put(data);
    }

    public static boolean getIsAgreePrivacyPolicy(Context context) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_agree_PrivacyPolicy", Context.MODE_PRIVATE);
        return sp.getBoolean("is_agree_PrivacyPolicy");
    }

    public static void saveIsShowRewardAlert(Context context,boolean status) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_show_Reward_alert", Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_show_Reward_alert", status);
        sp.put(data);
    }

    public static boolean getIsShowRewardAlert(Context context) {
        if(bean==null)
            instance(context);
        SpUtil sp = SpUtil.init(context, "is_show_Reward_alert", Context.MODE_PRIVATE);
        return sp.getBoolean("is_show_Reward_alert");
    }

    public static void clear(Context context){
        SpUtil sp = SpUtil.init(context,"user_info",Context.MODE_PRIVATE);
        // Unlike logout, this removes every key in 'user_info'; the separate flag files are not
        // touched.
        sp.clear();
        bean = null;
    }
}
