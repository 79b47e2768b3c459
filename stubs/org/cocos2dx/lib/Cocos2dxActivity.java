package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos engine's activity: it has no GL view. sContext holds the running
 * activity, as GameBridge reads it by reflection.
 */
public class Cocos2dxActivity extends Activity {
    private static Activity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable task) {
        Cocos2dxHelper.runOnGLThread(task);
    }
}
