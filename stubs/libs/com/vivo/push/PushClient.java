/*
 * Plain stand-in for vivo push (com.vivo.push), a push service that is not rebuilt here: it is
 * never supported.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }
}
