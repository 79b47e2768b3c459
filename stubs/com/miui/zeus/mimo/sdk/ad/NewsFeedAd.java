package com.miui.zeus.mimo.sdk.ad;

import android.graphics.Color;
import android.view.View;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Stand-in for the ad SDK's feed ad: once loaded it gives a placeholder view, and it has no video.
 */
public class NewsFeedAd extends AdWorkerFactory.Loadable {
    private final MimoAdListener listener;

    public NewsFeedAd(MimoAdListener listener) {
        this.listener = listener;
    }

    public void load(String codeId) {
        load(listener);
    }

    public View updateAdView(View convertView, int index) {
        return isReady() ? AdWorkerFactory.placeholder(MimoSdk.context, Color.rgb(0, 128, 0)) : null;
    }

    public VideoController getVideoController() {
        return null;
    }
}
