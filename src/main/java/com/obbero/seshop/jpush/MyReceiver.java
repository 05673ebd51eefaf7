/*
 * Receives JPush broadcasts and, for custom messages and received notifications, posts its own
 * system notification whose tap target depends on fields in the push's extra JSON. onReceive
 * dispatches on the intent action and logs every case, using printBundle to format the extras.
 * sendNotification calls parseMessage to choose the goods detail, goods list or home screen before
 * posting through NotificationManager. The notification_ID and manager fields are overwritten on
 * each sendNotification call.
 */
package com.obbero.seshop.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obbero.seshop.R;
import com.obbero.seshop.dao.Constant;
import com.obbero.seshop.home.GoodsListActivity;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-6688";

    /**
     * Replaced on every notification by the current epoch seconds, so two pushes within the same
     * second share an ID and the later one replaces the earlier in the status bar.
     */
    private int notification_ID = 1;
    private Context ctx;
    private String notifyTag;
    private NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        // Any exception raised while handling the broadcast is caught and logged, so nothing
        // propagates out of onReceive.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Only the message and notification-received actions lead to a posted notification;
            // every other action is just logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // A custom message shows its MESSAGE text, while a received notification below
                // shows its ALERT text; both read routing data from the same EXTRA JSON.
                sendNotification(context, bundle.getString("cn.jpush.android.MESSAGE"), bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                sendNotification(context, bundle.getString("cn.jpush.android.ALERT"), bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] onReceive failed: " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra, reading the notification ID as an int
        // and the connection flag as a boolean so they print with their real types.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is skipped entirely, and malformed EXTRA JSON is logged and
                // contributes no lines; otherwise each JSON key becomes its own line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**   * 解析推送消息的Json，取出指定字段的值   * @param json   * @param extra 字段名   * @return 字段的值，没有时为空串   */
    public static String parseMessage(String json, String extra) {
        // Returns "" in three cases: empty input, a key absent from the object, or text that is
        // not a JSON object, so callers only need an emptiness check.
        if (StringUtil.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has(extra))
                return obj.optString(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 发送通知到通知栏上显示
    private void sendNotification(Context context, String showMsg, Bundle bundle) {
        android.util.Log.v("==================***开始解析**==================:", "开始了");
        android.util.Log.v("==================***showMsg**==================:", showMsg);
        // Dividing milliseconds by 1000 keeps the value in int range, e.g. 1700000000123 ms
        // becomes 1700000000.
        notification_ID = (int) (System.currentTimeMillis() / 1000);
        Intent mIntent = new Intent(context, HomeActivity.class);
        String responseInfo = bundle.getString("cn.jpush.android.EXTRA");
        android.util.Log.v("==================***responseInfo*==================:", String.valueOf(responseInfo));
        String goodsSN = parseMessage(responseInfo, "goodsSN");//解析得到的商品编码
        android.util.Log.v("==================***goodsSN***==================:", goodsSN);
        // With neither field present, the tap opens HomeActivity.
        String pushUrl = parseMessage(responseInfo, Constant.PUSH_URL);//解析得到的跳转到某个列表页面的地址
        android.util.Log.v("==================***PUSH_URL***=================:", pushUrl);
        if (!StringUtil.isEmpty(goodsSN)) {
            // 进入商品详情
            mIntent = new Intent(context, goodsDetailActivity.class);
            mIntent.putExtra("goodsSN", goodsSN);
        }
        // Checked after goodsSN, so when both fields are present the list screen replaces the
        // detail intent and goodsSN is dropped.
        if (!StringUtil.isEmpty(pushUrl)) {
            // 点击进入商品列表
            mIntent = new Intent(context, GoodsListActivity.class);
            mIntent.putExtra("pageUrl", pushUrl);
            String searchText = "KeyWordsSearch";
            if (pushUrl.indexOf(searchText) >= 0) {//url包含searchText时，取出其后 格式为 xxx-搜索的字符.xxx 中的搜索字符
                int index = pushUrl.indexOf(searchText);//searchText在字符串的起始位置
                // For "a/KeyWordsSearch/list-shoes.html": skipping the tag plus one separator
                // gives "list-shoes.html", the part after the first "-" is "shoes.html", and the
                // part up to the first "." is "shoes". If no "." follows, the rest is kept.
                String afterSearchText = pushUrl.substring(Math.min(index + searchText.length() + 1, pushUrl.length()));
                // If the URL ends at the tag, Math.min above yields an empty remainder rather than
                // an out-of-range index; if no "-" is present, indexOf returns -1, so the whole
                // remainder is kept.
                String afterDash = afterSearchText.substring(afterSearchText.indexOf("-") + 1);
                String keyword = afterDash.substring(0, afterDash.indexOf(".") >= 0 ? afterDash.indexOf(".") : afterDash.length());
                String goodsListCaption = "";
                try {
                    // Percent-encoded keywords are decoded as UTF-8; if the encoding is rejected,
                    // the caption stays empty.
                    goodsListCaption = URLDecoder.decode(keyword, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                mIntent.putExtra("goodsListCaption", goodsListCaption);
            }

            // The match is case-sensitive, so "a/KeyWordsSearch/list-shoes.html" does not set
            // isSearch, while "a/search/list-shoes.html" does.
            if (pushUrl.indexOf("search") >= 0) {//url包含search时按搜索请求处理
                mIntent.putExtra("isSearch", true);
            }
        }
        // PendingIntent matching ignores extras, so with request code 0 and no flags an earlier
        // matching PendingIntent would be reused with stale extras; a per-call action makes each
        // intent distinct.
        mIntent.setAction("" + System.currentTimeMillis());
        // Required because the activity is started from a receiver context with no task of its
        // own.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent, 0);
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // 设置滚动消息提示
        notificationBuilder.setSmallIcon(R.drawable.jpush_notification_icon);
        notificationBuilder.setTicker(showMsg);//提示的信息
        notificationBuilder.setWhen(System.currentTimeMillis());//发送时间，单位应为毫秒(millisecond)，而不是秒(second)
        notificationBuilder.setContentTitle("");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(showMsg);
        notificationBuilder.setContentIntent(pIntent);//点击通知栏之后要出发的动作
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.jpush_notification_icon));
        // Android reads this as a 0 ms wait, 500 ms of vibration, a 1000 ms pause, then 1500 ms of
        // vibration.
        notificationBuilder.setVibrate(new long[]{0, 500, 1000, 1500});
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        
        // 自定义通知的布局
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        // The custom layout opens the same target as the notification body, and shows the message
        // in its own text view.
        contentView.setOnClickPendingIntent(R.id.view_notice, pIntent);
        contentView.setTextViewText(R.id.text_content, showMsg);
        // The channel ID and the custom layout are applied only from API 26 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0-API-26
            notificationBuilder.setChannelId(Constant.CHANNEL_ID);
            notificationBuilder.setContent(contentView);
        }
        // Posting under the per-second ID shows a new entry unless one with that ID already
        // exists.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 设置通知栏上显示的内容
        Notification notify = notificationBuilder.build();
        // 发送通知消息
        manager.notify(notification_ID, notify);
    }

}
