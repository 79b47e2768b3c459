package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Stand-in for the ad SDK's entry point: init always succeeds, and keeps the context that the
 * stand-in feed ad draws its view with.
 */
public class MimoSdk {
    public static Context context;

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        MimoSdk.context = context;
        listener.onSdkInitSuccess();
    }

    public static void setDebug(boolean debug) {
    }
}
