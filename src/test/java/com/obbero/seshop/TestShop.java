/*
 * Helpers shared by the app tests. They start the shop server in its seed state, build activities
 * and add an address through the app's own screen. They also run the main looper until an
 * asynchronous condition holds.
 */
package com.obbero.seshop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** The shop server stand-in for the tests, and waiting for the app's asynchronous calls. */
public final class TestShop {
    private TestShop() {
    }

    /** The running server with its seed state. */
    public static ShopServer fresh() throws Exception {
        ShopServer server = ShopServer.start();
        // Resetting gives each test the seed state, whatever earlier tests changed.
        server.reset();
        return server;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent to(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Adds an address through the address screen, picking the province, city and district rows. */
    public static Activity addAddress(Intent intent, int province, int city, int district, String street) {
        Activity screen = open(com.obbero.seshop.mine.NewAddressActivity.class, intent);
        ((EditText) screen.findViewById(R.id.edit_relaname)).setText("张三");
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13800000001");
        screen.findViewById(R.id.edit_b_address).performClick();
        // The same list is clicked three times; each row index refers to whatever the list shows
        // at that step: provinces, then cities, then districts.
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city);
        shadowOf(areas).performItemClick(province);
        shadowOf(areas).performItemClick(city);
        shadowOf(areas).performItemClick(district);
        ((EditText) screen.findViewById(R.id.edit_s_address)).setText(street);
        screen.findViewById(R.id.right_tv).performClick();
        // Success is detected by the toast text, so a change to that text breaks every caller.
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    /** Runs the main looper until the condition holds (the app's replies arrive through it). */
    public static void await(BooleanSupplier done) {
        // Gives up after 20 seconds with a test failure.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs every task queued on the main looper, where the replies land; the 20 ms
            // sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
