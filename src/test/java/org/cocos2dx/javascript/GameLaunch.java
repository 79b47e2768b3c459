package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.mellador.util.GameBridge;
import com.mellador.util.PrivacyActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the game as the host would, on a clean slate: static state that a previous launch in
 * this JVM left behind is cleared first.
 */
public class GameLaunch {
    public static AppActivity launch() throws Exception {
        for (Field field : SDKHelper.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        GameBridge.activity = null;
        UnityPlayer.currentActivity = null;
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The consent screen that the activity started next, or null when it started another. */
    public static PrivacyActivity consentScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        boolean consent = intent != null && new ComponentName(activity, PrivacyActivity.class).equals(intent.getComponent());
        return consent ? Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get() : null;
    }

    /** The scripts that the Cocos engine was given to evaluate. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
