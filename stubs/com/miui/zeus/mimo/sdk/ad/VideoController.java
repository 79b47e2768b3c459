package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the ad SDK's feed video controller.
 */
public interface VideoController {
    void start();
}
