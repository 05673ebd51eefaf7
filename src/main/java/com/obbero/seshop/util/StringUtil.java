/*
 * Static helpers for parsing and formatting strings. Number parsing is lenient and falls back to a
 * default value, and the comma-list splitter is reused for box ids and picture lists. Money and
 * codes are formatted in a fixed locale. Alongside these sit a digest, a URL parameter reader, a
 * dp conversion and a count of cart rows read through LitePal; none of the helpers keep state.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obbero.seshop.dao.ShopCar;

import org.litepal.crud.DataSupport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串与数值工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 登录密码的传输形式:MD5的十六进制小写 */
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as ff; the 16 digest bytes
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 链接里sn参数的值(商品编号),到下一个参数为止;没有sn参数时才取以sn结尾的参数(如order_sn) */
    public static String getUrlSn(String url) {
        Matcher m = Pattern.compile("(?<!\\w)sn=([^&#]*)").matcher(url);
        // Example: ?goods_sn=9&sn=12#x gives 12 through the regex. ?order_sn=7&x=1 has no
        // standalone sn, so the fallback gives 7. With no sn= at all, indexOf returns -1 and the
        // fallback takes the text from index 2 up to the first & or #.
        return m.find() ? m.group(1) : url.substring(url.indexOf("sn=") + 3).split("[&#]")[0];
    }

    /** 六位随机数字 */
    public static String getRandomSix() {
        // nextInt(1000000) returns 0..999999, and %06d pads it, so 42 becomes 000042.
        return String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, which truncates to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static long toLong(String str) {
        try {
            // Any failure gives 0, including null input (trim throws) and text such as 1.5.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(String str) {
        try {
            // Null, blank or non-numeric text gives 0, so a caller cannot tell a real 0 from a bad
            // value.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 金额,保留两位小数 */
    public static String Double2String(double d) {
        // Example: 50 becomes 50.00, and Locale.US keeps the dot separator.
        return String.format(Locale.US, "%.2f", d);
    }

    /** 礼盒的购物车id串(逗号分隔)转为id列表,普通商品为空列表 */
    public static ArrayList<Long> getListByStr(String str) {
        ArrayList<Long> list = new ArrayList<Long>();
        for (String id : getArrayByStr(str)) {
            // Pieces that are not numbers become 0 through toLong, so "3,x,5" gives [3, 0, 5].
            list.add(toLong(id));
        }
        return list;
    }

    public static ArrayList<String> getArrayByStr(String str) {
        ArrayList<String> list = new ArrayList<String>();
        if (!isEmpty(str)) {
            for (String item : str.split(",")) {
                // Blank pieces are dropped and the rest are trimmed, so "a, ,b," gives [a, b];
                // null or empty input gives an empty list.
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /** 逗号分隔的商品图片地址 */
    public static ArrayList<String> getPicList(String goodsThumb) {
        return getArrayByStr(goodsThumb);
    }

    /** 购物车里显示的商品行数 */
    public static int shopCarCount() {
        int count = 0;
        // Loads every cart row and counts in memory, skipping rows whose show flag is false.
        for (ShopCar car : DataSupport.findAll(ShopCar.class)) {
            if (car.isShow()) {
                count++;
            }
        }
        return count;
    }
}
