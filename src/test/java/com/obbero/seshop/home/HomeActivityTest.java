/*
 * Robolectric tests of the home screen against the seeded shop server. Each test starts a fresh
 * HomeActivity and checks how tab pages, web links, push extras, deep links, the back key, the
 * logout event and the notification prompt lead to other screens or page loads. Tab pages are
 * found by their index in the tab container. The LoadedUrls shadow records every URL, so tests can
 * check loads made after later page events.
 */
package com.obbero.seshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.obbero.seshop.LoadedUrls;
import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.shopcar.OnlinePaymentActivityNew;
import com.obbero.seshop.sort.ClassIficationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadedUrls.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        // Restores the server's seed data before each test.
        TestShop.fresh();
    }

    private HomeActivity open(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        return home;
    }

    private HomeActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The page of the index-th tab fragment added, in the order the tabs were first opened. */
    private View tab(int index) {
        // Idling first lets fragment transactions queued by a tab click attach their views before
        // the index lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The index follows the order in which fragments were added, not the tab: the first tab
        // opened after home is 1, whichever tab it is.
        return ((ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(index);
    }

    private WebView web(int index) {
        return tab(index).findViewById(R.id.MyWebView);
    }

    @Test
    public void homeTabShowsTheFirstPageAndOpensGoods() {
        open();
        final ShadowWebView web = shadowOf(web(0));
        // The home page arrives as HTML through loadDataWithBaseURL once the server answers; the
        // tab bar stays invisible until page-finished.
        TestShop.await(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("GoodsDetail.aspx?sn=g1001\""));
        assertEquals(View.INVISIBLE, home.tabBar.getVisibility());

        web.getWebViewClient().onPageFinished(web(0), "");
        assertEquals(View.VISIBLE, home.tabBar.getVisibility());
        // True means the app handled the link itself; the sn query value becomes the goodsSN extra
        // of the started screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web(0),
                "https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn=g1001&from=home"));
        assertEquals("g1001", shadowOf(home).getNextStartedActivity().getStringExtra("goodsSN"));
    }

    @Test
    public void searchTabLinksOpenOnlyTheirScreen() {
        open();
        home.findViewById(R.id.imageView3).performClick();
        assertEquals("https://m.shop.example/searchNavigationApp.htm", shadowOf(web(1)).getLastLoadedUrl());
        assertTrue(shadowOf(web(1)).getWebViewClient().shouldOverrideUrlLoading(web(1), "https://m.shop.example/zt_lh.html"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassIficationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("礼盒", next.getStringExtra("keyWord"));
        // Switching tabs hides the home page instead of removing it, so its fragment stays at
        // index 0.
        assertEquals(View.GONE, tab(0).getVisibility());
    }

    @Test
    public void cartTabResultOpensMyConcernInMine() {
        open();
        home.findViewById(R.id.imageView4).performClick();
        // The cart is started for a result; the test builds that activity itself from the captured
        // intent.
        Intent cart = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(shopCartNewActivity.class.getName(), cart.getComponent().getClassName());

        shopCartNewActivity page = Robolectric.buildActivity(shopCartNewActivity.class, cart).setup().get();
        WebView cartWeb = page.findViewById(R.id.MyWebView);
        assertTrue(shadowOf(cartWeb).getLastLoadedUrl().contains("shopCart.htm"));
        assertTrue(shadowOf(cartWeb).getWebViewClient().shouldOverrideUrlLoading(cartWeb,
                "https://m.shop.example/shop/MobileUI/mine/myConcern.htm"));
        // Following the concern link finishes the cart with result 6. The test hands that result
        // back to home, which then loads the concern page once the mine page has finished.
        assertEquals(6, shadowOf(page).getResultCode());

        shadowOf(home).receiveResult(cart, 6, null);
        shadowOf(web(1)).getWebViewClient().onPageFinished(web(1), "https://m.shop.example/shop/MobileUI/mine/index.htm");
        assertEquals("https://m.shop.example/shop/MobileUI/mine/myConcern.htm", LoadedUrls.last());
    }

    @Test
    public void mineTabSyncsLoginAndOpensPayment() {
        open();
        home.findViewById(R.id.imageView5).performClick();
        WebView mine = web(1);
        assertEquals("https://m.shop.example/shop/MobileUI/mine/index.htm", shadowOf(mine).getLastLoadedUrl());

        shadowOf(mine).getWebViewClient().onPageFinished(mine, "https://m.shop.example/shop/MobileUI/mine/index.htm");
        // Acts out the page script's reply: a JSON string holding a login flag and a phone joined
        // by "|", from which the app stores the phone.
        shadowOf(mine).getLastEvaluatedJavascriptCallback().onReceiveValue("\"true|13800000009\"");
        assertEquals("13800000009", UserInfo.instance(home).getPhone());

        assertTrue(shadowOf(mine).getWebViewClient().shouldOverrideUrlLoading(mine,
                "https://m.shop.example/shop/MobileUI/mine/orderPayment.htm?orderSN=A2026121700001"));
        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(OnlinePaymentActivityNew.class.getName(), pay.getComponent().getClassName());
        assertEquals("A2026121700001", pay.getStringExtra("order_sn"));
        // A PDF link is also consumed instead of being loaded in the WebView.
        assertTrue(shadowOf(mine).getWebViewClient().shouldOverrideUrlLoading(mine, "https://m.shop.example/a.pdf"));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        open();
        // A back press shows the confirm dialog instead of finishing; only its OK area finishes
        // the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.layout_dialog_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushUrlOpensTheGoodsListWithItsKeyword() {
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("pushUrl", "https://search3.shop.example/KeyWordsSearch_1-%E9%BE%99%E4%BA%95.htm"));
        // The keyword in the push URL is percent-decoded to become the list caption.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("龙井", list.getStringExtra("goodsListCaption"));

        GoodsListActivity page = Robolectric.buildActivity(GoodsListActivity.class, list).setup().get();
        WebView web = page.findViewById(R.id.MyWebView);
        // After the first page-finished, the list page reloads the keyword path on the app's own
        // host with isApp=true and hides its progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://m.shop.example/KeyWordsSearch_1-%E9%BE%99%E4%BA%95.htm?isApp=true",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar1).getVisibility());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/GoodsDetail.htm?sn=g1002&from=list"));
        assertEquals("g1002", shadowOf(page).getNextStartedActivity().getStringExtra("goodsSN"));
        // The goods link starts exactly one activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pushUrlWithoutASuffixStillOpensTheList() {
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("pushUrl", "https://search3.shop.example/KeyWordsSearch_1-%E7%BA%A2%E8%8C%B6"));
        // The keyword is still taken when the URL has no .htm suffix.
        assertEquals("红茶", shadowOf(home).getNextStartedActivity().getStringExtra("goodsListCaption"));
    }

    @Test
    public void myOrderPageActOpensMine() {
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("pageAct", "myOrder"));
        // pageAct myOrder skips the launch image and opens mine as the first tab fragment, so it
        // is index 0 here.
        assertEquals(View.GONE, home.imageView_launch.getVisibility());
        assertEquals("https://m.shop.example/shop/MobileUI/mine/index.htm", shadowOf(web(0)).getLastLoadedUrl());
    }

    @Test
    public void deepLinkOpensTheMinePage() {
        // The deep link's path is loaded on the https host with isApp=true added once the mine
        // index page finishes.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("bestmall6688://m.shop.example/shop/MobileUI/mine/myOrder.htm")));
        WebView mine = web(1);
        shadowOf(mine).getWebViewClient().onPageFinished(mine, "https://m.shop.example/shop/MobileUI/mine/index.htm");
        assertEquals("https://m.shop.example/shop/MobileUI/mine/myOrder.htm?isApp=true", LoadedUrls.last());
    }

    @Test
    public void logoutShowsTheHomeTab() {
        open();
        home.findViewById(R.id.imageView5).performClick();
        assertEquals(View.GONE, tab(0).getVisibility());
        // Logout arrives as a sticky EventBus post tagged TAG_LOGOUT; idling lets it be delivered,
        // after which home is shown again and mine is hidden.
        EventBus.getDefault().postSticky("logout", "TAG_LOGOUT");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(0).getVisibility());
        assertEquals(View.GONE, tab(1).getVisibility());
    }

    @Test
    public void categoriesOpenTheirGoods() {
        open();
        home.toNearby(home.tab3_tv);
        final GridView grid = tab(1).findViewById(R.id.classif_gridview);
        // The category grid fills asynchronously; the seed data has three categories, and the
        // second row carries catId "2".
        TestShop.await(() -> grid.getAdapter().getCount() == 3);
        shadowOf(grid).performItemClick(1);
        Intent goods = shadowOf(home).getNextStartedActivity();
        assertEquals("礼盒", goods.getStringExtra("keyWord"));
        assertEquals("2", goods.getStringExtra("catId"));
    }

    @Test
    public void homeStartOffersToTurnNotificationsOn() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off before the activity starts, so the prompt is the first dialog
        // shown; its OK area opens the app's notification settings.
        shadowOf(manager).setNotificationsEnabled(false);
        open();
        Dialog notice = ShadowDialog.getShownDialogs().get(0);
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.layout_dialog_ok).performClick();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
