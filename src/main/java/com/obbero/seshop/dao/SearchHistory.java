/*
 * LitePal-backed row holding one search text; id has no setter here, so only LitePal assigns it.
 */
package com.obbero.seshop.dao;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史(本地LitePal表)
 */
public class SearchHistory extends DataSupport {
    private long id;
    private String text;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
