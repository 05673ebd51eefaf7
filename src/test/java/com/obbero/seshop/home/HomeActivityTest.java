package com.obbero.seshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        TestShop.fresh();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private WebView pageOf(int tabContent) {
        return home.findViewById(R.id.realtabcontent).findViewById(tabContent);
    }

    @Test
    public void homeTabShowsTheFirstPageAndOpensGoods() {
        final ShadowWebView web = shadowOf(pageOf(R.id.MyWebView));
        TestShop.await(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("GoodsDetail.aspx?sn=g1001\""));

        web.getWebViewClient().onPageFinished(pageOf(R.id.MyWebView), "");
        assertEquals(View.VISIBLE, home.tabBar.getVisibility());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(pageOf(R.id.MyWebView),
                "https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn=g1001"));
        assertEquals("g1001", shadowOf(home).getNextStartedActivity().getStringExtra("goodsSN"));
    }
}
