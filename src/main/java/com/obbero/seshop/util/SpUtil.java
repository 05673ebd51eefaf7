/*
 * Thin wrapper over one SharedPreferences file opened by init, with string and boolean reads and a
 * batch write. put writes a whole map through one editor and commits it synchronously, and clear
 * wipes the file the same way.
 */
package com.obbero.seshop.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences读写
 */
public class SpUtil {
    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtil init(Context context, String fileName, int mode) {
        return new SpUtil(context.getSharedPreferences(fileName, mode));
    }

    public String getString(String key) {
        // An absent key reads as an empty string, so a caller cannot tell a missing value from a
        // stored empty one.
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /** Boolean values are stored as booleans, everything else as text. */
    public void put(HashMap<String, Object> data) {
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                // Non-Boolean values are stored through toString, so Integer 5 becomes "5"; a null
                // value stores null, which in SharedPreferences removes the key.
                editor.putString(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
        }
        // commit blocks until the data is written; its success result is not used here.
        editor.commit();
    }

    public void clear() {
        sp.edit().clear().commit();
    }
}
