package com.xiaomi.hy.dj;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game-centre SDK: it only logs the activity it is told of.
 */
public class HyDJ {
    private static final HyDJ instance = new HyDJ();

    public static HyDJ getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i("HyDJ", "onMainActivityCreate " + activity.getClass().getName());
    }
}
