/*
 * Checks the screens that wrap a web view: the URL each one first loads and how its WebViewClient
 * reacts to links. Each test builds the activity under Robolectric and reads the last loaded URL
 * from the web view's shadow. It then calls shouldOverrideUrlLoading directly with sample URLs and
 * checks the intent started, the result code set, or whether the screen finishes. The helpers
 * intent, web and client only build the launch intent and locate MyWebView and its client.
 */
package com.obbero.seshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.MyWebView);
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(web(screen)).getWebViewClient();
    }

    @Test
    public void goodsDetailLoadsTheGoodsWithItsWeightAndSharesIt() {
        Activity detail = Robolectric.buildActivity(goodsDetailActivity.class,
                intent(goodsDetailActivity.class).putExtra("goodsSN", "g3001").putExtra("goodsWeight", 5000)).setup().get();
        // The goodsSN and goodsWeight extras appear as the sn and goodsWeight query parameters of
        // the loaded URL.
        assertEquals("https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn=g3001&goodsWeight=5000",
                shadowOf(web(detail)).getLastLoadedUrl());

        // The share link is intercepted and runs a script whose answer the test supplies through
        // the captured callback. A "null" answer starts nothing.
        assertTrue(client(detail).shouldOverrideUrlLoading(web(detail), "https://m.shop.example/Share.htm"));
        shadowOf(web(detail)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // A quoted answer is split at '|' into name, link and image. The chooser's wrapped text
        // begins with the name and contains the link.
        shadowOf(web(detail)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"高山大米|https://m.shop.example/g3001|https://admin.shop.example/a.png\"");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("高山大米", send.getStringExtra(Intent.EXTRA_TEXT).split(" ")[0]);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.shop.example/g3001"));

        // The search navigation link ends the screen with result code 3.
        assertTrue(client(detail).shouldOverrideUrlLoading(web(detail), "https://m.shop.example/searchNavigation.htm"));
        assertEquals(3, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void everydayDiscountOpensGoods() {
        Activity page = Robolectric.buildActivity(everydayDiscountActivity.class).setup().get();
        assertEquals("https://m.shop.example/everydayDiscount.htm", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "https://m.shop.example/x.htm?sn=g1003&from=jrtj"));
        // The sn query parameter becomes the goodsSN extra of the started screen, even with other
        // parameters such as from present.
        assertEquals("g1003", shadowOf(page).getNextStartedActivity().getStringExtra("goodsSN"));
    }

    @Test
    public void whMallOpensOnlineService() {
        Activity page = Robolectric.buildActivity(WhMallActivity.class,
                intent(WhMallActivity.class).putExtra("pageUrl", "https://wh.shop.example/")).setup().get();
        // The pageUrl extra is loaded exactly as given.
        assertEquals("https://wh.shop.example/", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "https://wh.shop.example/onlineService"));
        // A link ending in onlineService opens OnlineServiceActivity.
        assertEquals(OnlineServiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionPageOpensGoods() {
        Activity page = Robolectric.buildActivity(PromotionPageActivity.class).setup().get();
        assertEquals("https://m.shop.example/promotionPage.aspx", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "https://m.shop.example/x?sn=g2001&from=promotion"));
        // The promotion page uses the same mapping from sn to goodsSN.
        assertEquals("g2001", shadowOf(page).getNextStartedActivity().getStringExtra("goodsSN"));
    }

    @Test
    public void onlineServiceKnowsTheUserAndReturnsToOrders() {
        UserInfo user = UserInfo.instance(RuntimeEnvironment.getApplication());
        // The phone is stored before the build because the screen puts it into the passport
        // parameter of its first URL.
        user.setPhone("13800000001");
        Activity page = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        assertEquals("https://m.shop.example/OnlineService.aspx?passport=13800000001", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "https://m.shop.example/x?order_sn=A1&sn=g1002&n=1"));
        // A link that also carries order_sn still takes goodsSN from its sn parameter.
        assertEquals("g1002", shadowOf(page).getNextStartedActivity().getStringExtra("goodsSN"));
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "tel:4000000000"));
        // A tel: link is handed off as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "https://m.shop.example/shop/MobileUI/mine/myOrder.htm"));
        // The order list link sets result code 5, not the 3 used by the goods detail screen.
        assertEquals(5, shadowOf(page).getResultCode());
    }
}
