package com.miui.zeus.mimo.sdk.ad;

import android.graphics.Color;
import android.view.View;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Stand-in for the ad SDK's feed ad: once loaded it gives a placeholder view, and it has no video.
 */
public class NewsFeedAd {
    private final MimoAdListener listener;
    private boolean loaded;

    public NewsFeedAd(MimoAdListener listener) {
        this.listener = listener;
    }

    public void load(String codeId) {
        AdWorkerFactory.later(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(1);
            }
        });
    }

    public View updateAdView(View convertView, int index) {
        return loaded ? AdWorkerFactory.placeholder(MimoSdk.context, Color.rgb(0, 128, 0)) : null;
    }

    public VideoController getVideoController() {
        return null;
    }
}
