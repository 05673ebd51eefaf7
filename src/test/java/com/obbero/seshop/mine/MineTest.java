/*
 * Robolectric tests drive the account section's screens, with TestShop setting up state, and check
 * what each screen shows, which screen each tap starts and the extras it carries. Before every
 * test the shared state is reset and a user with a fixed phone and password is saved as signed in.
 * Asynchronous replies are awaited with TestShop.await on a condition rather than on timing. After
 * each tap the test reads shadowOf(...).getNextStartedActivity(). Orders are placed through the
 * app's own order call before the order list is opened, so the list has known rows to show.
 */
package com.obbero.seshop.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import static com.obbero.seshop.TestShop.open;
import static com.obbero.seshop.TestShop.to;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.http.HttpMethod;
import com.obbero.seshop.http.ObserverCallBack;
import com.obbero.seshop.http.ParserFactory;
import com.obbero.seshop.login.RegisterActivity;
import com.obbero.seshop.login.RetrievePassword;
import com.obbero.seshop.shopcar.OnlinePaymentActivityNew;
import com.obbero.seshop.shopcar.ShopCarNoTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Phone used as the signed-in account and passed as buyer, receiver and passport in the calls
     * below; the coupon page URL must end with it.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void start() throws Exception {
        // Resets shared state before the user is written, so each test starts from the same saved
        // login.
        TestShop.fresh();
        UserInfo user = UserInfo.instance(RuntimeEnvironment.getApplication());
        user.setPhone(PHONE);
        user.setPassword("123456");
        // Saving persists the fields just set; the old account page's visible logged-in layout and
        // the phone label in the first test depend on it.
        UserInfo.save(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until the most recent toast has exactly this text; a toast with any other text keeps
     * the wait going.
     */
    private static void toast(String text) {
        TestShop.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Takes the first TextView with this id that findViewById reaches under the given view, so a
     * row or header must be passed to read a field inside it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Places an order through the app's own order call; returns its number. */
    private static String placeOrder(String goods, String payType) {
        // A one-element array lets the anonymous callback hand the order number back, because a
        // captured local cannot be assigned from inside it.
        final String[] sn = new String[1];
        HttpMethod.orderAdd(new ObserverCallBack() {
            public void onStartHttp() {
            }

            // Only a successful reply fills the number; start and failure do nothing, so after a
            // failure the wait below never sees a value.
            public void onSuccessHttp(SoapObject reply, int code) {
                sn[0] = ParserFactory.orderAdd(reply).getString("order_sn");
            }

            public void onFailureHttp(String error) {
            }
        }, PHONE, "张三", "110105", "建国路1号", PHONE, PHONE, "2", goods, "", "", "", "", payType, "0", "000000",
                "Android", "0", "null", "", 83);
        // The call answers asynchronously, so the number is returned only after the callback has
        // set it.
        TestShop.await(() -> sn[0] != null);
        return sn[0];
    }

    /** The region and street an address row shows. */
    private static String row(ListView list, int index) {
        // Builds the row views so getChildAt works without a real layout pass.
        shadowOf(list).populateItems();
        // An index past the built rows gives an empty string, so await conditions such as endsWith
        // return false while the list is still short instead of failing on a null child.
        return index < list.getChildCount() ? text(list.getChildAt(index), R.id.tv_shiqu) : "";
    }

    private static PullToRefreshListView orderList(MyOrderActivity orders) {
        return orders.findViewById(R.id.lv_order);
    }

    @Test
    public void oldMinePageOpensItsEntries() {
        // Opens home and switches it to the older account page; idling the main looper runs the
        // posted work before the logged-in layout is checked.
        HomeActivity home = open(HomeActivity.class, to(HomeActivity.class));
        home.toMineOld();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_yes_login).getVisibility());
        assertEquals(PHONE, text(home.getWindow().getDecorView(), R.id.tv_login_phone));
        home.findViewById(R.id.rela_help_go).performClick();
        // getNextStartedActivity removes the intent it returns, so each later assertion reads only
        // the start caused by the click just before it.
        assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rela_noRegistCheckOrder).performClick();
        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("noRegistOrderCheck", check.getStringExtra("urlType"));
        // Parallel arrays: the click on entries[i] must start screens[i], so both must keep the
        // same order and length.
        int[] entries = {R.id.rela_address_go, R.id.rela_account, R.id.rela_order_go, R.id.rela_collection_go, R.id.rela_CouponFillToEyuan};
        Class<?>[] screens = {MyAddressActivity.class, MyAccountActivity.class, MyOrderActivity.class, MyCollectionActivity.class, CouponFillEyuanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The history entry opens the same kind of screen, told apart only by the isHistory extra
        // set to true.
        home.findViewById(R.id.rela_history_order_go).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("isHistory", false));
        // The avatar tap changes which tab child is shown: after the looper runs, child 1 is
        // hidden and child 2 shown.
        home.findViewById(R.id.my_login_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(2).getVisibility());

        // Tapping imageView3 afterwards still leaves child 1 hidden.
        home.findViewById(R.id.imageView3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(1).getVisibility());
    }

    @Test
    public void addressBookDefaultsEditsAndDeletes() {
        // Two addresses are saved through the new-address screen; the numbers choose the region,
        // as the row text 北京市北京市朝阳区 for 0, 0, 1 shows, and the first one saved is listed first
        // with the default marker visible.
        TestShop.addAddress(to(NewAddressActivity.class), 0, 0, 1, "建国路1号");
        TestShop.addAddress(to(NewAddressActivity.class), 1, 0, 1, "文三路1号");
        MyAddressActivity book = open(MyAddressActivity.class, to(MyAddressActivity.class));
        ListView list = book.findViewById(R.id.my_address);
        // The list fills when the address reply arrives, so the count is awaited before row views
        // are built.
        TestShop.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("北京市北京市朝阳区建国路1号", text(list.getChildAt(0), R.id.tv_shiqu));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_moren).getVisibility());

        // Ticking row 1's checkbox makes that address the default; after onResume reloads, the new
        // default moves to row 0, which is what the await checks.
        list.getChildAt(1).findViewById(R.id.cb_address).performClick();
        toast("设置成功");
        book.onResume();
        TestShop.await(() -> row(list, 0).endsWith("文三路1号"));
        // Row 1 now holds the first address, so its edit screen comes up prefilled with that
        // street and region.
        list.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        UpdateAddress edit = open(UpdateAddress.class, shadowOf(book).getNextStartedActivity());
        TestShop.await(() -> text(edit.getWindow().getDecorView(), R.id.edit_s_address).equals("建国路1号"));
        assertEquals("北京市北京市朝阳区", text(edit.getWindow().getDecorView(), R.id.edit_b_address));
        // Tapping one picker item and then cancelling clears the region field instead of keeping
        // the old value.
        edit.findViewById(R.id.edit_b_address).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_cancel).performClick();
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.edit_b_address));
        edit.findViewById(R.id.edit_b_address).performClick();
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city);
        // Three item taps in the picker's list choose a region again before only the street is
        // changed and saved.
        shadowOf(areas).performItemClick(0);
        shadowOf(areas).performItemClick(0);
        shadowOf(areas).performItemClick(1);
        ((EditText) edit.findViewById(R.id.edit_s_address)).setText("建国路2号");
        edit.findViewById(R.id.right_tv).performClick();
        toast("修改成功");

        // After reloading, the edited address sits at row 1, behind the default.
        book.onResume();
        TestShop.await(() -> row(list, 1).endsWith("建国路2号"));
        // Each delete needs the dialog's OK; the count is awaited after each so the next row taken
        // comes from the reloaded list.
        list.getChildAt(1).findViewById(R.id.tv_Delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_ok).performClick();
        TestShop.await(() -> list.getAdapter().getCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_Delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_ok).performClick();
        TestShop.await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void pickerGoesBackALevel() {
        NewAddressActivity screen = open(NewAddressActivity.class, to(NewAddressActivity.class));
        screen.findViewById(R.id.edit_b_address).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ListView areas = picker.findViewById(R.id.lv_city);
        // The top level lists two entries.
        assertEquals(2, areas.getAdapter().getCount());
        // Tapping entry 1 swaps the same adapter to that entry's children, again two, the second
        // being 宁波市.
        shadowOf(areas).performItemClick(1);
        assertEquals(2, areas.getAdapter().getCount());
        assertEquals("宁波市", ((com.obbero.seshop.dao.City) areas.getAdapter().getItem(1)).getAreaName());
        // Back restores the top level, whose first entry is 北京市.
        picker.findViewById(R.id.tv_back).performClick();
        assertEquals("北京市", ((com.obbero.seshop.dao.City) areas.getAdapter().getItem(0)).getAreaName());

        // After a short notice, the failed lookup's long notice builds a new toast.
        com.obbero.seshop.util.ToastUtil.makeShortText(screen, "");
        // The lookup's not-found notice is read right after the call, so it is shown synchronously
        // for a code the table lacks.
        com.obbero.seshop.util.QueryCityDB.instance(screen).getCity(null, null, "999999");
        assertEquals("地区不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesOpenTheirGoods() {
        MyCollectionActivity favourites = open(MyCollectionActivity.class, to(MyCollectionActivity.class));
        PullToRefreshListView list = favourites.findViewById(R.id.collection_listview);
        // Three favourites come back; tapping item 1 opens the detail screen with goodsSN g2001.
        TestShop.await(() -> list.getRefreshableView().getAdapter().getCount() == 3);
        shadowOf(list.getRefreshableView()).performItemClick(1);
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(goodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2001", detail.getStringExtra("goodsSN"));
        // A pull-down reloads the first page, which again holds three items.
        favourites.onPullDownToRefresh(null);
        // a layout pass before the reply arrives
        list.getRefreshableView().layout(0, 0, 100, 100);
        TestShop.await(() -> list.getRefreshableView().getAdapter().getCount() == 3);
        // A pull-up after that page ends with the no-more-data notice.
        favourites.onPullUpToRefresh(null);
        toast("没有更多数据了");
    }

    @Test
    public void ordersPayTrackAndRebuy() {
        // The cart table is emptied so the rebuy checks count only rows added by this test.
        DataSupport.deleteAll(ShopCar.class);
        // payType 64 leaves the order unpaid and 2 makes it cash on delivery, as the row checks
        // below show.
        String unpaid = placeOrder("g1001", "64");
        String cod = placeOrder("g2001", "2");
        MyOrderActivity orders = open(MyOrderActivity.class, to(MyOrderActivity.class));
        ListView list = orderList(orders).getRefreshableView();
        // Three rows are listed; child 1 holds the order placed last and child 2 the one before,
        // so newer orders appear higher.
        TestShop.await(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        View codRow = list.getChildAt(1);
        View unpaidRow = list.getChildAt(2);
        assertEquals(cod, text(codRow, R.id.tv_ordernum));
        assertEquals("配货", text(codRow, R.id.tv_status));
        assertEquals(View.GONE, codRow.findViewById(R.id.btn_now_pay).getVisibility());

        // Paying the unpaid row opens the online payment screen; its 86.00 is 10.00 above the
        // 76.00 the rebuy below puts in the cart.
        unpaidRow.findViewById(R.id.btn_now_pay).performClick();
        OnlinePaymentActivityNew pay = open(OnlinePaymentActivityNew.class, shadowOf(orders).getNextStartedActivity());
        TestShop.await(() -> text(pay.getWindow().getDecorView(), R.id.tv_ordermoney).equals("￥86.00"));

        // Tracking loads the order history into the WebView as data, so the check reads the last
        // loadDataWithBaseURL call rather than a URL.
        codRow.findViewById(R.id.btn_track_order).performClick();
        OrderTrackActivitiy track = open(OrderTrackActivitiy.class, shadowOf(orders).getNextStartedActivity());
        WebView page = track.findViewById(R.id.MyWebView);
        TestShop.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("仓库正在配货"));

        // Rebuy writes the order's goods into the cart before starting the cart screen: one row of
        // 2 units totalling 76.00, so 38.00 each.
        unpaidRow.findViewById(R.id.btn_rebuy).performClick();
        TestShop.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(ShopCarNoTabActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        List<ShopCar> cart = DataSupport.findAll(ShopCar.class);
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getShopNum());
        assertEquals(76.0, cart.get(0).getShopSumPrice(), 0.001);
        // A second rebuy adds to the same row instead of making a new one, taking 2 to 4.
        unpaidRow.findViewById(R.id.btn_rebuy).performClick();
        TestShop.await(() -> DataSupport.findAll(ShopCar.class).get(0).getShopNum() == 4);

        // Refreshing reloads the same three orders.
        orders.onPullDownToRefresh(null);
        // a layout pass before the reply arrives
        list.layout(0, 0, 100, 100);
        TestShop.await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void settingsScreen() {
        SetUpActivity setup = open(SetUpActivity.class, to(SetUpActivity.class));
        // The version check answers asynchronously; the cache label's trailing B shows a size with
        // a byte unit.
        TestShop.await(() -> text(setup.getWindow().getDecorView(), R.id.tv_version_info).equals("当前已是最新版本"));
        assertTrue(text(setup.getWindow().getDecorView(), R.id.tv_hc).endsWith("B"));

        // Clearing the cache goes through a confirm dialog, and its notice is read at once, so
        // clearing finishes within the click.
        setup.findViewById(R.id.rela_huancun_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_ok).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The service line also needs confirmation and then starts a call intent.
        setup.findViewById(R.id.rela_kfrx_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_ok).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(setup).getNextStartedActivity().getAction());
        setup.findViewById(R.id.rela_resetPWD_go).performClick();
        Intent reset = shadowOf(setup).getNextStartedActivity();
        assertEquals(RetrievePassword.class.getName(), reset.getComponent().getClassName());
        assertEquals("密码重置", reset.getStringExtra("titleStr"));
        // Rating opens a market: URI for the app.
        setup.findViewById(R.id.rela_pingfen_go).performClick();
        assertTrue(shadowOf(setup).getNextStartedActivity().getData().toString().startsWith("market://details?id="));

        // The subscriber stores what it receives in an array cell the test can read afterwards.
        final String[] logout = new String[1];
        Object listener = new Object() {
            @org.simple.eventbus.Subscriber(tag = "TAG_LOGOUT")
            void onLogout(String message) {
                logout[0] = message;
            }
        };
        // Registered only around the click, so the logout event must be delivered during
        // performClick; the sticky String event under that tag is then removed from the shared
        // default bus so later subscribers do not get it.
        EventBus.getDefault().register(listener);
        setup.findViewById(R.id.btn_login_out).performClick();
        EventBus.getDefault().unregister(listener);
        EventBus.getDefault().removeStickyEvent(String.class, "TAG_LOGOUT");
        assertEquals("logout", logout[0]);
        // Logout also clears the saved login and finishes the screen.
        assertTrue(!UserInfo.instance(setup).isLogin());
        assertTrue(setup.isFinishing());

        // The about screen's title is read through its middle_tv field.
        assertEquals("关于", open(AboutActivity.class, to(AboutActivity.class)).middle_tv.getText().toString());
    }

    @Test
    public void feedbackSendsTheText() {
        FeedBackActivity feedback = open(FeedBackActivity.class, to(FeedBackActivity.class));
        // An empty submit shows the empty-content notice and keeps the screen; after text is
        // entered, submit shows the thanks notice and finishes.
        feedback.findViewById(R.id.right_tv).performClick();
        toast("反馈内容不能为空");
        ((EditText) feedback.findViewById(R.id.feedback_message)).setText("送货很快");
        feedback.findViewById(R.id.right_tv).performClick();
        toast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpListsQuestions() {
        HelpActivity help = open(HelpActivity.class, to(HelpActivity.class));
        ListView list = help.findViewById(R.id.help_listview);
        // Two questions load; row 1's problem text is checked after the rows are built.
        TestShop.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("多久发货?", text(list.getChildAt(1), R.id.help_problem));
    }

    @Test
    public void accountBalancesAndOneKeyBuy() {
        MyAccountActivity account = open(MyAccountActivity.class, to(MyAccountActivity.class));
        // The balance list gets its header only when the reply arrives, so a header count of 1
        // marks the data as loaded; the balance text is then found inside that header.
        TestShop.await(() -> ((ListView) account.findViewById(R.id.ptr_listview)).getHeaderViewsCount() == 1);
        ListView eyuan = account.findViewById(R.id.ptr_listview);
        assertEquals("e元余额：20.00元", text(eyuan, R.id.tv_text));

        // Tapping tv_YuFu reveals the one-key-buy button; ordering shows the success notice and
        // then swaps the button for the service text, which opens goods g2001.
        account.findViewById(R.id.tv_YuFu).performClick();
        TestShop.await(() -> account.findViewById(R.id.rlay_YGBtn).getVisibility() == View.VISIBLE);
        account.findViewById(R.id.btn_OneKeyBuyYG).performClick();
        toast("下单成功");
        TestShop.await(() -> account.findViewById(R.id.rlay_YGTxt).getVisibility() == View.VISIBLE);
        assertEquals("您已开通一条龙服务", text(account.getWindow().getDecorView(), R.id.tv_YG));
        account.findViewById(R.id.tv_YG).performClick();
        assertEquals("g2001", shadowOf(account).getNextStartedActivity().getStringExtra("goodsSN"));
    }

    @Test
    public void couponPageOpensForTheUser() {
        CouponFillEyuanActivity coupon = open(CouponFillEyuanActivity.class, to(CouponFillEyuanActivity.class));
        WebView page = coupon.findViewById(R.id.MyWebView);
        // The loaded URL carries an app flag and the user's phone as passport.
        assertEquals("https://m.shop.example/shop/MobileUI/mine/CouponFillEyuan.htm?isApp=true&passport=" + PHONE,
                shadowOf(page).getLastLoadedUrl());
        // false from shouldOverrideUrlLoading means links on this site load inside the same
        // WebView.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.shop.example/x.htm"));
    }
}
