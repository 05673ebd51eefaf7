/*
 * Initialises LitePal with this application when the app process starts.
 */
package com.obbero.seshop;

import android.app.Application;

import org.litepal.LitePalApplication;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
    }

}
