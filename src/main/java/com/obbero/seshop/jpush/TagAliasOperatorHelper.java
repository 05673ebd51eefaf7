/*
 * Singleton gate that forwards tag-set requests to the push SDK's JPushInterface.setTags and only
 * logs everything else.
 */
package com.obbero.seshop.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送标签设置
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static class TagAliasBean {
        public Set<String> tags;
        public int action;
        public boolean isAliasAction;
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /** 设置标签交给推送服务;其余操作此处不用 */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // Rejected cases are a null bean, alias operations, any action other than ACTION_SET (2),
        // or a null tag set; a bean with action 3, for example, is logged and dropped.
        if (bean == null || bean.isAliasAction || bean.action != ACTION_SET || bean.tags == null) {
            Logger.w("TagAliasOperatorHelper", "unsupported tag action");
            return;
        }
        // The caller's sequence number is passed through unchanged.
        JPushInterface.setTags(context, sequence, bean.tags);
    }
}
