/*
 * Robolectric tests check cart-related screens against one cart row saved through LitePal before
 * each test: two units at 115, a stored sum of 230 and a weight of 10000. The goods list and the
 * home screen's cart fragment read that row from the database. Its id is sent on as a string, both
 * into the goods list and from the cart to the fill-order screen. The cash-on-delivery done screen
 * is driven by extras alone, and the home activity is built before it so the done screen's effect
 * on home's tabs can be seen.
 */
package com.obbero.seshop.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.ShopCarFragment;
import com.obbero.seshop.home.goodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {
    /**
     * The row saved in start(); its generated id ties the assertions to what the screens send on.
     */
    private ShopCar rice;

    @Before
    public void start() throws Exception {
        TestShop.fresh();
        // Every cart row is deleted first, so this one is the only row and the count of 1 on the
        // submit button refers to it.
        DataSupport.deleteAll(ShopCar.class);
        rice = new ShopCar();
        rice.setShopId("g3001");
        rice.setShopName("高山大米");
        rice.setShopNum(2);
        rice.setShopPrice(115);
        // The sum is stored, not computed here: 2 × 115 = 230, the price the list row then shows.
        rice.setShopSumPrice(230);
        rice.setGoodsType(7);
        rice.setGoodsWeight(10000);
        rice.setShow(true);
        rice.save();
    }

    @Test
    public void goodsListShowsTheRowsAndOpensTheirGoods() {
        // ShopListActivity takes cart row ids as strings under goodID.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(String.valueOf(rice.getId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putStringArrayListExtra("goodID", ids);
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_shop);
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        assertEquals("￥230.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // The weight label is visible and shows the stored 10000 with a unit; tapping the row
        // passes the same weight on as an int extra.
        assertEquals("重量:10000斤", ((TextView) row.findViewById(R.id.tv_goodsWeight)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_goodsWeight).getVisibility());

        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(goodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10000, detail.getIntExtra("goodsWeight", 0));
    }

    @Test
    public void cartFragmentTotalsItsRows() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // executePendingTransactions attaches the fragment now, so its views exist for the lookups
        // below.
        home.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, new ShopCarFragment()).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        View cart = home.findViewById(R.id.layout_yes);
        assertEquals(View.VISIBLE, cart.getVisibility());
        // The discount label fills after a reply, so it is awaited; with the single row ticked,
        // submit shows a count of 1 and sends that row's id.
        TestShop.await(() -> ((TextView) cart.findViewById(R.id.tv_discount_info)).getText().toString().startsWith("已满"));
        assertEquals("结算(1)", ((TextView) cart.findViewById(R.id.shop_car_submit)).getText().toString());
        cart.findViewById(R.id.shop_car_submit).performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(String.valueOf(rice.getId()), order.getStringArrayListExtra("goodID").get(0));

        // With the row ticked, this click unticks it, and both discount views stop being visible.
        cart.findViewById(R.id.sc_check_all).performClick();
        TestShop.await(() -> cart.findViewById(R.id.tv_discounted_order_money).getVisibility() != View.VISIBLE);
        assertTrue(cart.findViewById(R.id.tv_discount_info).getVisibility() != View.VISIBLE);
    }

    @Test
    public void shoppingListShowsItsRows() {
        DetailedListActivity list = Robolectric.buildActivity(DetailedListActivity.class).setup().get();
        // Without extras the shopping list still shows ten rows and its title.
        assertEquals(10, ((ListView) list.findViewById(R.id.detailed_listview)).getAdapter().getCount());
        assertEquals("购物清单", list.middle_tv.getText().toString());
    }

    @Test
    public void cashOnDeliveryDoneShowsTheOrders() {
        // Home is built first so the done screen's confirm can act on it; after the looper runs,
        // home shows tab child 1.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent done = new Intent(RuntimeEnvironment.getApplication(), CashOnDeliveryActivity.class)
                .putExtra("order_sn", "A1").putExtra("order_amount", "58.00").putExtra("payName", "在线支付");
        CashOnDeliveryActivity screen = Robolectric.buildActivity(CashOnDeliveryActivity.class, done).setup().get();
        // Payment instructions are hidden for the online-payment name passed here.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_payment_instructions).getVisibility());
        screen.findViewById(R.id.right_tv).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View mine = ((android.view.ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(1);
        assertEquals(View.VISIBLE, mine.getVisibility());
    }
}
