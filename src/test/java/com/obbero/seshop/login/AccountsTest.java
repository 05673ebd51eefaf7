/*
 * Walks the sign-up, login, binding, password reset and guest checkout screens against the
 * ShopServer returned by TestShop.fresh(). Verification codes are never typed blind. code() taps
 * the screen's code button, waits for the toast confirming the request, then asks the server for
 * the last code it issued to that phone. Results are checked by waiting on toast text, then
 * reading the next started activity and the phone stored in UserInfo. start() takes a new server
 * and clears UserInfo before each test, so every test begins logged out.
 */
package com.obbero.seshop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import static com.obbero.seshop.TestShop.open;
import static com.obbero.seshop.TestShop.to;
import com.obbero.seshop.dao.UserInfo;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.mine.BindingUserActivity;
import com.obbero.seshop.mine.MyOrderActivity;
import com.obbero.seshop.shopcar.FillOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String PHONE = "13900000002";
    /**
     * Set in start(). code() and the guest checkout test read issued codes from it.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = TestShop.fresh();
        UserInfo.clear(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void toast(String text) {
        // Polls until the latest toast equals the text. Replies that follow a server round trip
        // need this, while checks made straight after a click read the toast directly.
        TestShop.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code from the screen and reads it as the SMS would bring it. */
    private String code(Activity screen, int phoneField, int codeButton, String phone) {
        type(screen, phoneField, phone);
        screen.findViewById(codeButton).performClick();
        // Waiting for this toast before calling lastCode means the request has reached the server;
        // reading earlier would race it.
        toast("请耐心等待短信");
        return server.lastCode(phone);
    }

    private RegisterActivity registered(String password) {
        RegisterActivity register = open(RegisterActivity.class, to(RegisterActivity.class));
        String code = code(register, R.id.et_phone_register, R.id.btn_captcha, PHONE);
        type(register, R.id.et_password_register, password);
        type(register, R.id.et_passwords_register, password);
        type(register, R.id.et_yanzheng_register, code);
        register.findViewById(R.id.register_btn).performClick();
        toast("注册成功");
        return register;
    }

    private void logsIn(String password) {
        // sinaId is built from the password so that each call passes a different value. A
        // successful bind must start home and store the phone.
        BindLoginActivity login = open(BindLoginActivity.class, to(BindLoginActivity.class).putExtra("sinaId", "weibo-" + password));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        toast("绑定成功");
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserInfo.instance(login).getPhone());
    }

    @Test
    public void registerThenLogInWithTheSamePassword() {
        RegisterActivity register = registered("secret1");
        // Every run of digits is replaced by 60, so a countdown such as "57秒" passes. Only the
        // number-then-suffix shape is checked.
        assertEquals("60秒", ((Button) register.findViewById(R.id.btn_captcha)).getText().toString().replaceAll("\\d+", "60"));
        assertEquals(PHONE, UserInfo.instance(register).getPhone());
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        logsIn("secret1");
    }

    @Test
    public void registerChecksItsInput() {
        RegisterActivity register = open(RegisterActivity.class, to(RegisterActivity.class));
        register.findViewById(R.id.btn_captcha).performClick();
        // An empty phone is rejected at once, so the toast is read without waiting.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_phone_register, PHONE);
        type(register, R.id.et_password_register, "a");
        type(register, R.id.et_passwords_register, "b");
        register.findViewById(R.id.register_btn).performClick();
        // Mismatched passwords are rejected before any code check.
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_passwords_register, "a");
        type(register, R.id.et_yanzheng_register, "000000");
        // A wrong code is rejected by the server and the user stays logged out.
        register.findViewById(R.id.register_btn).performClick();
        toast("验证码错误");
        assertFalse(UserInfo.instance(register).isLogin());

        ((CheckBox) register.findViewById(R.id.register_radiobtn)).setChecked(false);
        // Unchecking the agreement box makes the register button unclickable.
        assertFalse(register.findViewById(R.id.register_btn).isClickable());
    }

    @Test
    public void registerFromTheOrderFormGoesBackToIt() {
        ArrayList<String> goods = new ArrayList<String>();
        goods.add("1");
        RegisterActivity register = open(RegisterActivity.class,
                to(RegisterActivity.class).putExtra("urlType", "FillOrder").putStringArrayListExtra("goodID", goods));
        String code = code(register, R.id.et_phone_register, R.id.btn_captcha, PHONE);
        type(register, R.id.et_password_register, "pw");
        type(register, R.id.et_passwords_register, "pw");
        type(register, R.id.et_yanzheng_register, code);
        register.findViewById(R.id.register_btn).performClick();
        toast("注册成功");
        Intent order = shadowOf(register).getNextStartedActivity();
        assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(goods, order.getStringArrayListExtra("goodID"));
    }

    @Test
    public void guestLooksUpOrdersByPhone() {
        // With urlType noRegistOrderCheck the screen changes its title, takes no password, and
        // submits through btn_noRegistOrderCheck.
        RegisterActivity check = open(RegisterActivity.class, to(RegisterActivity.class).putExtra("urlType", "noRegistOrderCheck"));
        assertEquals("用手机号查订单", check.middle_tv.getText().toString());
        String code = code(check, R.id.et_phone_register, R.id.btn_captcha, PHONE);
        type(check, R.id.et_yanzheng_register, code);
        check.findViewById(R.id.btn_noRegistOrderCheck).performClick();
        // peek leaves the intent in place for the assertion that reads it next.
        TestShop.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserInfo.instance(check).getPhone());
    }

    @Test
    public void resetPasswordThenLogIn() {
        // An account with the password "old" exists before the reset.
        registered("old");
        RetrievePassword reset = open(RetrievePassword.class, to(RetrievePassword.class).putExtra("titleStr", "密码重置"));
        assertEquals("密码重置", reset.middle_tv.getText().toString());
        String code = code(reset, R.id.et_phone_rpwd, R.id.btn_captcha_rpwd, PHONE);
        type(reset, R.id.et_password_rpwd, "new");
        type(reset, R.id.et_passwords_rpwd, "new");
        // Prefixing "1" guarantees a value that differs from the issued code.
        type(reset, R.id.et_yanzheng_rpwd, "1" + code);
        reset.findViewById(R.id.rpwd_btn).performClick();
        toast("验证码错误");
        type(reset, R.id.et_yanzheng_rpwd, code);
        reset.findViewById(R.id.rpwd_btn).performClick();
        toast("修改成功");
        // Success finishes the screen, and the new password must then log in.
        assertTrue(reset.isFinishing());
        logsIn("new");
    }

    @Test
    public void wrongPasswordDoesNotLogIn() {
        // A known phone with a wrong password gets the error toast and stays logged out.
        BindLoginActivity login = open(BindLoginActivity.class, to(BindLoginActivity.class).putExtra("sinaId", "w1"));
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        toast("用户名或密码错误");
        assertFalse(UserInfo.instance(login).isLogin());
    }

    @Test
    public void weiboUserRegistersAndBinds() {
        BindingUserActivity bind = open(BindingUserActivity.class, to(BindingUserActivity.class).putExtra("sinaId", "w2"));
        // The binding screen registers a new phone for sinaId w2 through the payPwsd button, then
        // goes home with the phone stored.
        String code = code(bind, R.id.et_phone_binding, R.id.btn_captcha, PHONE);
        type(bind, R.id.et_password_binding, "pw");
        type(bind, R.id.et_passwords_binding, "pw");
        type(bind, R.id.et_yanzheng_binding, code);
        bind.findViewById(R.id.payPwsd).performClick();
        toast("绑定成功");
        assertEquals(PHONE, UserInfo.instance(bind).getPhone());
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // bindingusername_btn switches to the login-to-bind screen and passes the same sinaId on.
        bind.findViewById(R.id.bindingusername_btn).performClick();
        Intent login = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("w2", login.getStringExtra("sinaId"));
    }

    @Test
    public void guestCheckoutRegistersWithTheAddress() {
        NewConsigneeActivity consignee = open(NewConsigneeActivity.class, to(NewConsigneeActivity.class).putExtra("urlType", "FillOrder")
                .putStringArrayListExtra("goodID", new ArrayList<String>()));
        // On an empty form the missing-name toast comes first.
        consignee.findViewById(R.id.xiayibu_btn).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(consignee, R.id.edit_no_relaname, "李四");
        type(consignee, R.id.edit_no_phone, PHONE);
        consignee.findViewById(R.id.edit_b_no_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView areas = picker.findViewById(R.id.lv_city);
        // populateItems lays out the list rows so that performItemClick can reach them. The clicks
        // 1, 0, 1 drill through three levels, and the address field shows the three chosen names
        // joined together.
        shadowOf(areas).populateItems();
        shadowOf(areas).performItemClick(1);
        shadowOf(areas).performItemClick(0);
        shadowOf(areas).performItemClick(1);
        assertEquals("浙江省杭州市西湖区", ((EditText) consignee.findViewById(R.id.edit_b_no_address)).getText().toString());
        type(consignee, R.id.edit_s_no_address, "文三路1号");
        // Reopening the picker, choosing only the first level and cancelling leaves the form
        // unable to continue: the next step starts nothing.
        consignee.findViewById(R.id.edit_b_no_address).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city)).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_cancel).performClick();
        consignee.findViewById(R.id.xiayibu_btn).performClick();
        assertEquals(null, shadowOf(consignee).getNextStartedActivity());
        consignee.findViewById(R.id.edit_b_no_address).performClick();
        areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city);
        // The same full three-level pick makes the next step carry areaID 330106.
        shadowOf(areas).performItemClick(1);
        shadowOf(areas).performItemClick(0);
        shadowOf(areas).performItemClick(1);
        consignee.findViewById(R.id.xiayibu_btn).performClick();

        Intent next = shadowOf(consignee).getNextStartedActivity();
        assertEquals("330106", next.getStringExtra("areaID"));
        AutomatedActivity automated = open(AutomatedActivity.class, next);
        // The screen requests the code itself on opening, so this toast appears without any tap.
        toast("请耐心等待短信");
        type(automated, R.id.noregister_pwd, server.lastCode(PHONE));
        type(automated, R.id.et_giftTicket_register, "GIFT10");
        automated.findViewById(R.id.noregister_login).performClick();
        // With the gift ticket, the success toast contains "10E".
        TestShop.await(() -> ShadowToast.getTextOfLatestToast().contains("10E"));
        // FillOrderActivity is started first, then HomeActivity.
        assertEquals(FillOrderActivity.class.getName(), shadowOf(automated).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(automated).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserInfo.instance(automated).getPhone());
    }

    @Test
    public void editRecipientShowsItsTitle() {
        EditRecipientActivity edit = open(EditRecipientActivity.class, to(EditRecipientActivity.class));
        // The edit screen sets its own title and right-hand button text.
        assertEquals("编辑联系人", edit.middle_tv.getText().toString());
        assertEquals("下一步", edit.right_tv.getText().toString());
    }
}
