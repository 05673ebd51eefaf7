/*
 * Stand-in for the LitePal library (org.litepal), which no registry serves here. Written from
 * this app's callers: only the members they use.
 */
package org.litepal;

import android.content.Context;

/** Holds the application context that the models' database is opened with. */
public class LitePalApplication {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize was not called");
        }
        return context;
    }
}
