/*
 * Drives the goods detail screen under Robolectric and checks its widgets, the intents it starts
 * and the ShopCar rows it saves through LitePal's DataSupport. Each test opens a goods through
 * open(), which waits for the bottom bar before any assertion. It then clicks buttons, chips and
 * dialogs and reads prices and cart rows back. start() calls TestShop.fresh() and empties the cart
 * table before every test, so row counts and indexes never include rows left by another test. The
 * favourite test reads back what the heart button stored by opening the collection screen.
 */
package com.obbero.seshop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.shopcar.ShopCarNoTabActivity;
import com.obbero.seshop.view.photoview.LookBigActivity;
import com.obbero.seshop.widget.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    @Before
    public void start() throws Exception {
        TestShop.fresh();
        // Emptying the table is what lets tests assert exact sizes, such as one merged row or
        // three weight rows.
        DataSupport.deleteAll(ShopCar.class);
    }

    private static ShopDetailsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("pId", goodsId);
        ShopDetailsActivity detail = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        // The goods id goes in the "pId" extra. A visible bottom bar is taken as the sign that the
        // goods has loaded, so reading names or prices before this wait would race the load.
        TestShop.await(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(ShopDetailsActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The text view of the index-th chip in a chip row. */
    private static View chip(ShopDetailsActivity detail, int row, int index) {
        // The click target is the tv_type_name label inside the chip child, not the child view
        // itself.
        return ((ViewGroup) detail.findViewById(row)).getChildAt(index).findViewById(R.id.tv_type_name);
    }

    @Test
    public void bulkPriceAndCartMerge() {
        ShopDetailsActivity detail = open("g1001");
        assertEquals("西湖龙井 250g", text(detail, R.id.tv_name));
        assertEquals("￥38.00", text(detail, R.id.tv_price));
        // The screen starts at quantity 1, so these three taps reach 4 and the single-unit price
        // still holds.
        for (int i = 0; i < 3; i++) {
            detail.findViewById(R.id.iv_num_increase).performClick();
        }
        assertEquals("￥38.00", text(detail, R.id.tv_price));
        // The fourth tap makes the quantity 5, and the price switches to the bulk price of 35.
        detail.findViewById(R.id.iv_num_increase).performClick();
        assertEquals("￥35.0", text(detail, R.id.tv_price));

        // Two adds of 5 units merge into one row of 10 units, and 10 × 35.0 gives the 350.0 sum.
        // The badge counts rows, not units, so it shows 1.
        detail.findViewById(R.id.btn_add_car).performClick();
        detail.findViewById(R.id.btn_add_car).performClick();
        List<ShopCar> cart = DataSupport.findAll(ShopCar.class);
        assertEquals(1, cart.size());
        assertEquals(10, cart.get(0).getShopNum());
        assertEquals(350.0, cart.get(0).getShopSumPrice(), 0.001);
        assertEquals("1", text(detail, R.id.tv_car_num).trim());

        // Going back to 4 units falls below the bulk threshold, which restores the single-unit
        // price.
        detail.findViewById(R.id.iv_num_reduce).performClick();
        assertEquals("￥38.00", text(detail, R.id.tv_price));
    }

    @Test
    public void countDialogSetsThePriceAndCancelKeepsTheCount() {
        ShopDetailsActivity detail = open("g1001");
        // Tapping the quantity label opens an edit dialog. Confirming a typed 5 applies the bulk
        // price, just as the plus button does.
        detail.findViewById(R.id.tv_goods_num).performClick();
        android.app.Dialog count = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) count.findViewById(R.id.et_update_num)).setText("5");
        count.findViewById(R.id.tv_finish).performClick();
        assertEquals("￥35.0", text(detail, R.id.tv_price));
        // The count variable still points at the first dialog, so these rounds expect the screen
        // to show that same dialog object again.
        detail.findViewById(R.id.tv_goods_num).performClick();
        ((android.widget.EditText) count.findViewById(R.id.et_update_num)).setText("2");
        count.findViewById(R.id.tv_finish).performClick();
        assertEquals("￥38.00", text(detail, R.id.tv_price));

        detail.findViewById(R.id.tv_goods_num).performClick();
        // The decrement is made inside the dialog and then cancelled. The add below stores 2, the
        // value confirmed earlier, so cancel discards the dialog's change.
        count.findViewById(R.id.ib_num_jian).performClick();
        count.findViewById(R.id.tv_cancel).performClick();
        detail.findViewById(R.id.btn_add_car).performClick();
        assertEquals(2, DataSupport.findAll(ShopCar.class).get(0).getShopNum());
    }

    @Test
    public void hotGoodsAndPackagesOpenOtherGoods() {
        ShopDetailsActivity detail = open("g1001");
        HorizontalListView hot = detail.findViewById(R.id.gv_hot_list);
        // There are three hot goods. Clicking the first one starts another detail screen for
        // g1002, passed in the same "pId" extra.
        assertEquals(3, hot.getAdapter().getCount());
        hot.getChildAt(0).performClick();
        assertEquals("g1002", shadowOf(detail).getNextStartedActivity().getStringExtra("pId"));

        // Package chip 1 switches the screen to another goods. The name check waits because that
        // load is asynchronous; only after it is the price read.
        chip(detail, R.id.layout_shop_type, 1).performClick();
        TestShop.await(() -> text(detail, R.id.tv_name).equals("西湖龙井 500g"));
        assertEquals("￥72.00", text(detail, R.id.tv_price));
    }

    @Test
    public void weightGoodsTakeTheChosenWeight() {
        // g3001 is sold by weight, so the weight row is shown.
        ShopDetailsActivity detail = open("g3001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_goodsWeight).getVisibility());
        // Weight chip 1 sets the price. One increase followed by one decrease cancel out, so the
        // price stays the same.
        chip(detail, R.id.layout_goodsWeight_list, 1).performClick();
        assertEquals("￥115.00", text(detail, R.id.tv_price));
        detail.findViewById(R.id.iv_num_increase).performClick();
        detail.findViewById(R.id.iv_num_reduce).performClick();
        assertEquals("￥115.00", text(detail, R.id.tv_price));
        // The stored row takes the chosen chip's weight of 10000, type 7, its style name and the
        // 115.0 sum.
        detail.findViewById(R.id.btn_add_car).performClick();
        ShopCar row = DataSupport.findAll(ShopCar.class).get(0);
        assertEquals(10000, row.getGoodsWeight());
        assertEquals(7, row.getGoodsType());
        assertEquals("10斤装", row.getStyleName());
        assertEquals(115.0, row.getShopSumPrice(), 0.001);

        // Unlike repeated adds of the same goods, each different weight gets its own row. Three
        // chips give three rows, and the third row found carries chip 2's style name.
        chip(detail, R.id.layout_goodsWeight_list, 0).performClick();
        detail.findViewById(R.id.btn_add_car).performClick();
        chip(detail, R.id.layout_goodsWeight_list, 2).performClick();
        detail.findViewById(R.id.btn_add_car).performClick();
        assertEquals(3, DataSupport.findAll(ShopCar.class).size());
        assertEquals("5斤礼盒装", DataSupport.findAll(ShopCar.class).get(2).getStyleName());
    }

    @Test
    public void limitedGoodsShowTheirAreas() {
        // g2002 is limited to certain areas: the city row is shown, the package row is hidden, and
        // the first city chip and the limit text name the area.
        ShopDetailsActivity detail = open("g2002");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_city).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_package).getVisibility());
        assertEquals("北京市", ((TextView) chip(detail, R.id.layout_shop_city, 0)).getText().toString());
        assertEquals("仅限北京市销售", text(detail, R.id.tv_limitAreaShow));
    }

    @Test
    public void cartPicturesAndPosterOpenTheirScreens() {
        ShopDetailsActivity detail = open("g1001");
        // The cart icon starts ShopCarNoTabActivity.
        detail.findViewById(R.id.shop_car_go).performClick();
        assertEquals(ShopCarNoTabActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.layout_goodspicinfo).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        // The pictures intent is replayed into GoodsPicInfoActivity. Its web view gets HTML
        // through loadDataWithBaseURL rather than a URL, so the test waits for that call and
        // checks the data holds the goods description.
        GoodsPicInfoActivity info = Robolectric.buildActivity(GoodsPicInfoActivity.class, pictures).setup().get();
        WebView web = info.findViewById(R.id.MyWebView);
        TestShop.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("杭州西湖龙井茶 明前采摘"));

        ViewPager posters = detail.findViewById(R.id.poster_pager);
        // Tapping the image on the first poster page opens LookBigActivity. For this goods, its
        // pager holds one image.
        posters.getChildAt(0).findViewById(R.id.Img_tip).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookBigActivity.class.getName(), big.getComponent().getClassName());
        LookBigActivity look = Robolectric.buildActivity(LookBigActivity.class, big).setup().get();
        assertEquals(1, ((ViewPager) look.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void shareSendsTheGoodsToTheChosenTarget() {
        ShopDetailsActivity detail = open("g1001");
        // The share dialog's tv_weixin starts a chooser. The wrapped EXTRA_INTENT text is the
        // goods name, a space, then a product link carrying the goods sn.
        detail.findViewById(R.id.iv_share).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("西湖龙井 250g https://www.shop.example/shop/Goods/Products.aspx?sn=g1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static List<String> favourites() {
        MyCollectionActivity page = TestShop.open(MyCollectionActivity.class, TestShop.to(MyCollectionActivity.class));
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                page.findViewById(R.id.collection_listview)).getRefreshableView();
        // Waits until the adapter has more than one entry, then skips position 0. Each later item
        // is read as a map and its goods_name is collected in list order.
        TestShop.await(() -> list.getAdapter().getCount() > 1);
        List<String> names = new ArrayList<String>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("goods_name").toString());
        }
        return names;
    }

    private static void tapHeart(ShopDetailsActivity detail, String toast) {
        // Toasts are cleared first so the wait cannot be satisfied by an earlier toast with the
        // same text, such as the success toast from a previous tap.
        ShadowToast.reset();
        detail.findViewById(R.id.iv_follow).performClick();
        TestShop.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void heartAddsAndRemovesFavourites() {
        // Every heart tap in this test runs with this phone stored in UserInfo.
        UserInfo.instance(RuntimeEnvironment.getApplication()).setPhone("13800000001");
        // g1003 is favourited first, on its own screen.
        tapHeart(open("g1003"), "收藏成功");
        ShopDetailsActivity detail = open("g1001");
        chip(detail, R.id.layout_shop_type, 1).performClick();
        TestShop.await(() -> text(detail, R.id.tv_name).equals("西湖龙井 500g"));
        tapHeart(detail, "收藏成功");
        // The expected list has four names, with the newly added 500g package first.
        assertEquals(List.of("西湖龙井 500g", "安溪铁观音", "龙井茶叶礼盒", "西湖龙井 250g"), favourites());

        // A second tap on the same screen removes the package. The other three stay in the same
        // order.
        tapHeart(detail, "取消收藏成功");
        assertEquals(List.of("安溪铁观音", "龙井茶叶礼盒", "西湖龙井 250g"), favourites());
    }
}
