/*
 * Checks by full match that a push tag or alias is made only of the allowed characters; an empty
 * string fails because the pattern needs at least one character.
 */
package com.obbero.seshop.jpush;

import java.util.regex.Pattern;

/**
 * 推送标签工具
 */
public class ExampleUtil {
    /** 标签只含汉字、字母、数字和 _!@#$&*+=.| */
    private static final Pattern TAG = Pattern.compile("^[\u4E00-\u9FA5a-zA-Z0-9_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return TAG.matcher(s).matches();
    }
}
