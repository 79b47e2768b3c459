package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the ad SDK's reward video listener.
 */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
