/*
 * Plain stand-in for the JPush client (cn.jpush.android.service), a push service that is not
 * rebuilt here: the receiver the app subclasses, doing nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
