package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the ad SDK's banner and interstitial worker.
 */
public interface IAdWorker {
    boolean isReady();

    void load(String codeId);

    void show();

    void loadAndShow(String codeId);

    void recycle();
}
