package com.mellador.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    /**
     * Needs GameBridge.activity already set by findActivity. The file is named after the package.
     */
    private static SharedPreferences getPrefs() {
        return GameBridge.getActivity().getSharedPreferences(GameBridge.getActivity().getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the flag is stored before this returns.
        getPrefs().edit().putBoolean(key, value).commit();
    }
}
