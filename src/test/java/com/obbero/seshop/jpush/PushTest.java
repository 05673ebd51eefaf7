/*
 * Feeds push broadcasts and notification-click intents directly to the receiver and the
 * activities, and checks where they lead. opened() builds a broadcast with the same text as both
 * alert and message, plus a JSON extra. It calls MyReceiver.onReceive directly and takes the first
 * notification posted. It then checks that notification's text and returns the intent saved in its
 * PendingIntent. The last two tests start the click and custom notice activities with hand-built
 * extras.
 */
package com.obbero.seshop.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obbero.seshop.TestShop;
import com.obbero.seshop.home.GoodsListActivity;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.login.OpenClickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The application context serves both as the receiver's context and as the source of the
     * NotificationManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private Intent opened(String action, String message, String extra) {
        Intent push = new Intent(action).putExtra("cn.jpush.android.ALERT", message)
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extra);
        new MyReceiver().onReceive(app, push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 requires the receiver to have posted at least one notification.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(message, shadowOf(shown).getContentText().toString());
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationAfterHomeStartsReachesItsChannelAndOpensTheGoods() throws Exception {
        TestShop.fresh();
        // Home is set up before the push arrives, and the test then expects the notification's
        // channel to exist in the manager.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent open = opened("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "新茶上市", "{\"goodsSN\":\"g1001\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(shadowOf(manager).getAllNotifications().get(0).getChannelId()));
        // The goodsSN key in the JSON extra becomes the goodsSN extra of the goods detail intent.
        assertEquals(goodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g1001", open.getStringExtra("goodsSN"));
    }

    @Test
    public void messageWithAListUrlOpensTheList() {
        Intent open = opened("cn.jpush.android.intent.MESSAGE_RECEIVED", "礼盒特惠",
                "{\"Url\":\"https://m.shop.example/search/KeyWordsSearch_1-%E7%A4%BC%E7%9B%92.htm\"}");
        // A Url in the JSON extra that points at a keyword search path opens the goods list. Its
        // caption is the percent-decoded keyword from that path, and isSearch is true.
        assertEquals(GoodsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("礼盒", open.getStringExtra("goodsListCaption"));
        assertTrue(open.getBooleanExtra("isSearch", false));
    }

    @Test
    public void notificationClickOpensHomeWithItsGoods() {
        Intent click = new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"1\",\"rom_type\":0,\"n_extras\":{\"goodsSN\":\"g2001\"}}");
        // The click extra is JSON under JMessageExtra. The goodsSN inside n_extras is forwarded to
        // home, and the click screen finishes.
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        Intent home = shadowOf(open).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("g2001", home.getStringExtra("goodsSN"));
        assertTrue(open.isFinishing());
    }

    @Test
    public void customNoticeShowsTitleAndContent() {
        Intent notice = new Intent(app, DiyNoticeActivity.class).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "标题")
                .putExtra("cn.jpush.android.ALERT", "内容");
        DiyNoticeActivity page = Robolectric.buildActivity(DiyNoticeActivity.class, notice).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The title and alert extras are joined into the text of the first view under the content
        // root.
        assertEquals("Title : 标题  Content : 内容", text.getText().toString());
    }
}
