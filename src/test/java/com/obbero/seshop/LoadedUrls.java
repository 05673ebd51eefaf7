package com.obbero.seshop;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A WebView shadow that keeps every URL loaded, not just the last (javascript: calls left out). */
@Implements(WebView.class)
public class LoadedUrls extends ShadowWebView {
    public static final List<String> pages = new ArrayList<String>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (!url.startsWith("javascript:")) {
            pages.add(url);
        }
        super.loadUrl(url);
    }

    public static String last() {
        return pages.get(pages.size() - 1);
    }
}
