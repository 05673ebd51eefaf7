/*
 * Robolectric tests run the purchase path end to end: goods are added from their detail screen,
 * the cart totals and edits them, the fill-order form takes address, invoice, payment type and
 * balances, and submitting leads to the payment and done screens. Before each test shared state is
 * reset, the cart table emptied and a user saved with password 123456, which the form's password
 * check compares against. Helpers pass control on by opening the intent each screen queued. They
 * read text from a screen's own views while skipping list rows, because rows reuse ids such as the
 * price field.
 */
package com.obbero.seshop.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import static com.obbero.seshop.TestShop.open;
import static com.obbero.seshop.TestShop.to;
import static com.obbero.seshop.TestShop.addAddress;
import com.obbero.seshop.dao.ShopCar;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.ShopDetailsActivity;
import com.obbero.seshop.mine.MyAddressActivity;
import com.obbero.seshop.mine.NewAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void start() throws Exception {
        TestShop.fresh();
        DataSupport.deleteAll(ShopCar.class);
        UserInfo user = UserInfo.instance(RuntimeEnvironment.getApplication());
        user.setPhone("13800000001");
        user.setPassword("123456");
        UserInfo.save(RuntimeEnvironment.getApplication());
    }

    /** The text of the screen's own view with that id, not of a list row's. */
    private static String text(Activity screen, int id) {
        return ((TextView) outsideLists(screen.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first view with the id but never enters
     * an AdapterView, so same-id views inside rows are ignored; null when nothing matches.
     */
    private static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Puts goods in the cart from their detail screen. */
    private static void addToCart(String goodsId) {
        ShopDetailsActivity detail = open(ShopDetailsActivity.class, to(ShopDetailsActivity.class).putExtra("pId", goodsId));
        // The bottom bar turns visible once the goods detail has loaded, and the add button is
        // only tapped after that.
        TestShop.await(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_add_car).performClick();
    }

    private static FillOrderActivity orderForm() {
        // Submitting from a fresh cart screen opens the form; its total starts with the currency
        // sign once the order data has loaded.
        ShopCarNoTabActivity cart = open(ShopCarNoTabActivity.class, to(ShopCarNoTabActivity.class));
        cart.findViewById(R.id.shop_car_submit).performClick();
        FillOrderActivity form = open(FillOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        TestShop.await(() -> text(form, R.id.tv_submit_price).startsWith("￥"));
        return form;
    }

    private static void submit(FillOrderActivity form) {
        // peekNextStartedActivity leaves the intent queued, so callers can still take it with
        // getNextStartedActivity.
        form.findViewById(R.id.shop_car_submit).performClick();
        TestShop.await(() -> shadowOf(form).peekNextStartedActivity() != null);
    }

    @Test
    public void cartTotalsQuantityAndDelete() {
        // Each goods is added once: 38.00 for g1001 plus 168.00 for g2001 gives 206.00, which
        // passes the discount threshold, and 206.00 × 0.95 = 195.70.
        addToCart("g1001");
        addToCart("g2001");
        ShopCarNoTabActivity cart = open(ShopCarNoTabActivity.class, to(ShopCarNoTabActivity.class));
        assertEquals("￥206.00", text(cart, R.id.tv_price));
        TestShop.await(() -> text(cart, R.id.tv_discount_info).startsWith("已满"));
        assertEquals("95折后：￥195.70", text(cart, R.id.tv_discounted_order_money));

        // Child 1 holds the first goods row; its quantity dialog starts from the typed 4 and the
        // button moves it to 5.
        ListView rows = ((PullToRefreshListView) cart.findViewById(R.id.ptr_listview)).getRefreshableView();
        shadowOf(rows).populateItems();
        View first = rows.getChildAt(1);
        first.findViewById(R.id.tv_goods_num).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.et_update_num)).setText("4");
        quantity.findViewById(R.id.ib_num_jian).performClick();
        assertEquals("5", text(quantity, R.id.et_update_num));
        quantity.findViewById(R.id.tv_finish).performClick();
        ShopCar row = DataSupport.findAll(ShopCar.class).get(0);
        assertEquals(5, row.getShopNum());
        assertEquals(175.0, row.getShopSumPrice(), 0.001);
        assertEquals("￥343.00", text(cart, R.id.tv_price));
        TestShop.await(() -> text(cart, R.id.tv_discounted_order_money).equals("95折后：￥325.85"));

        // Clicking this row's checkbox drops its 175.00 from the total, leaving 168.00, and the
        // notice says 32.00 is still missing, so the threshold is 200.00.
        first.findViewById(R.id.cb_gift_box).performClick();
        assertEquals("￥168.00", text(cart, R.id.tv_price));
        TestShop.await(() -> text(cart, R.id.tv_discount_info).startsWith("还差32.00元"));

        // Delete with confirmation removes the row still counted in the total, leaving only g1001,
        // the row just taken out of it.
        cart.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_ok).performClick();
        assertEquals(1, DataSupport.findAll(ShopCar.class).size());
        assertEquals("g1001", DataSupport.findAll(ShopCar.class).get(0).getShopId());
    }

    @Test
    public void orderWithAddressInvoiceAndCashOnDelivery() {
        // With no saved address, the form starts the new-address screen on its own, and that
        // screen returns to the form once saved.
        addToCart("g1001");
        ShopCarNoTabActivity cart = open(ShopCarNoTabActivity.class, to(ShopCarNoTabActivity.class));
        cart.findViewById(R.id.shop_car_submit).performClick();
        FillOrderActivity noAddress = open(FillOrderActivity.class, shadowOf(cart).getNextStartedActivity());
        TestShop.await(() -> shadowOf(noAddress).peekNextStartedActivity() != null);
        Activity added = addAddress(shadowOf(noAddress).getNextStartedActivity(), 0, 0, 1, "建国路1号");
        assertEquals(FillOrderActivity.class.getName(), shadowOf(added).getNextStartedActivity().getComponent().getClassName());
        // A second address in another region is added for the switch below.
        addAddress(to(NewAddressActivity.class), 1, 0, 1, "文三路1号");

        FillOrderActivity form = orderForm();
        assertEquals("北京市北京市朝阳区建国路1号", text(form, R.id.tv_address));
        // 48.00 is the 38.00 goods plus the 10.00 delivery fee.
        assertEquals("￥10.00", text(form, R.id.tv_deliveryfee));
        assertEquals("￥48.00", text(form, R.id.tv_submit_price));

        // Picking row 1 in the address list fills the form and raises the total by 5.00 to 53.00.
        form.findViewById(R.id.layout_address).performClick();
        MyAddressActivity addresses = open(MyAddressActivity.class, shadowOf(form).getNextStartedActivity());
        ListView list = addresses.findViewById(R.id.my_address);
        TestShop.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        assertEquals("浙江省杭州市西湖区文三路1号", text(form, R.id.tv_address));
        TestShop.await(() -> text(form, R.id.tv_submit_price).equals("￥53.00"));

        // Invoice types load as three child views; choosing type 2 and entering a title fills both
        // invoice lines on the form.
        form.findViewById(R.id.layout_invoice).performClick();
        InvoiceInfoActivity invoice = open(InvoiceInfoActivity.class, shadowOf(form).getNextStartedActivity());
        ViewGroup types = invoice.findViewById(R.id.layout_invoice_type);
        TestShop.await(() -> types.getChildCount() == 3);
        types.getChildAt(2).findViewById(R.id.tv_type_name).performClick();
        ((EditText) invoice.findViewById(R.id.Msg)).setText("示例公司");
        invoice.findViewById(R.id.btn_confirm).performClick();
        assertEquals("发票抬头：示例公司", text(form, R.id.tv_invoiceTitle));
        assertEquals("发票内容：食品,纳税人识别号:", text(form, R.id.tv_invoiceContent));

        // The payment picker reuses the lv_city id; item 1 is cash on delivery and adds another
        // 5.00, reaching 58.00.
        form.findViewById(R.id.tv_pay_type).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        shadowOf((ListView) pay.findViewById(R.id.lv_city)).performItemClick(1);
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("货到付款", text(form, R.id.tv_pay_type));
        TestShop.await(() -> text(form, R.id.tv_submit_price).equals("￥58.00"));

        // Submitting shows the success notice and empties the cart; the payment screen then
        // forwards the cash-on-delivery order to the done screen with the same amount.
        submit(form);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.findAll(ShopCar.class).size());
        OnlinePaymentActivityNew payment = open(OnlinePaymentActivityNew.class, shadowOf(form).getNextStartedActivity());
        CashOnDeliveryActivity done = open(CashOnDeliveryActivity.class, shadowOf(payment).getNextStartedActivity());
        assertEquals("￥58.00", text(done, R.id.tv_money));
        assertEquals("货到付款", text(done, R.id.tv_payment));
        assertTrue(text(done, R.id.tv_order).startsWith("A"));
    }

    @Test
    public void balancesPayPartOfTheOrder() {
        // An address is saved first, so the form opens directly instead of redirecting to the
        // new-address screen.
        addAddress(to(NewAddressActivity.class), 0, 0, 0, "东四1号");
        addToCart("g1001");
        FillOrderActivity form = orderForm();
        assertEquals("￥48.00", text(form, R.id.tv_submit_price));

        // The balance dialog fills both fields, 20.00 from the e-yuan balance and the remaining
        // 28.00 from the 500.00 prepaid account, covering all 48.00, so the total becomes 0.00.
        form.findViewById(R.id.layout_eyuan).performClick();
        Dialog balances = ShadowDialog.getLatestDialog();
        TestShop.await(() -> text(balances, R.id.tv_yu_balance).equals("预付款账户余额：500.00元"));
        assertEquals("20.00", text(balances, R.id.et_eyuan_money));
        assertEquals("28.00", text(balances, R.id.et_yu_money));
        balances.findViewById(R.id.tv_econfirm).performClick();
        assertEquals("￥0.00", text(form, R.id.tv_submit_price));

        ((EditText) form.findViewById(R.id.et_login_pwd)).setText("111111");
        form.findViewById(R.id.shop_car_submit).performClick();
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_login_pwd)).setText("123456");
        submit(form);
        // The payment intent flags the e-yuan use and carries the prepaid share, 28.00, as
        // yuMoney.
        Intent payment = shadowOf(form).getNextStartedActivity();
        assertTrue(payment.getBooleanExtra("isEyuan", false));
        assertEquals(28.0, payment.getDoubleExtra("yuMoney", 0), 0.001);
        OnlinePaymentActivityNew screen = open(OnlinePaymentActivityNew.class, payment);
        assertEquals("￥0.00", text(screen, R.id.tv_ordermoney));
    }

    @Test
    public void onlinePaymentStaysUnpaid() {
        addAddress(to(NewAddressActivity.class), 0, 0, 0, "东四1号");
        // g2001 alone gives a payment amount of 168.00.
        addToCart("g2001");
        FillOrderActivity form = orderForm();
        submit(form);
        OnlinePaymentActivityNew payment = open(OnlinePaymentActivityNew.class, shadowOf(form).getNextStartedActivity());
        assertEquals("￥168.00", text(payment, R.id.tv_ordermoney));
        // Paying without a method is refused; with cb_weixin_pay ticked, the attempt fails and the
        // status line says the order stays unpaid.
        payment.findViewById(R.id.btn_now_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        payment.findViewById(R.id.cb_weixin_pay).performClick();
        payment.findViewById(R.id.btn_now_pay).performClick();
        TestShop.await(() -> text(payment, R.id.tv_status).length() > 0);
        assertEquals("订单未支付：支付服务不可用，订单未支付", text(payment, R.id.tv_status));
    }
}
