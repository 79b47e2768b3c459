/*
 * Connects an Android game to either the Unity or the Cocos engine through reflection, and holds
 * play behind a consent screen. findActivity finds the host activity, trying Unity's
 * UnityPlayer.currentActivity first and then Cocos2dxActivity.sContext, and records the engine
 * that answered in engineType. It must run before sendCallback or Prefs are used, since both
 * depend on that state. checkPrivacy reads a stored flag and either opens PrivacyActivity or
 * reports acceptance at once. Both paths then send "onPrivacyAccept" to the game and notify the
 * optional AcceptListener.
 */
package com.mellador.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameBridge {
    public enum EngineType {Unity, CocosCreator}

    /**
     * Set only by findActivity. It stays null until an engine activity is found, and while it is
     * null sendCallback drops every call.
     */
    private static EngineType engineType;
    /**
     * Once this is non-null, findActivity returns it without probing the engines again.
     */
    public static Activity activity;

    /**
     * Passed to PrivacyActivity as a Serializable extra. Its onAccept stores true under
     * "PRIVACY_KEY", so later checkPrivacy calls skip the screen.
     */
    private static PrivacyCallback privacyCallback = new PrivacyCallback() {
        @Override
        public void onAccept() {
            Prefs.putBoolean("PRIVACY_KEY",true);
            GameBridge.sendCallback("onPrivacyAccept");

            if(acceptListener!=null){
                acceptListener.onAccept();
            }
        }
    };
    private static AcceptListener acceptListener;

    /**
     * Does nothing when findActivity returns null. Otherwise the consent check runs on the found
     * activity's UI thread, and exceptions are printed and swallowed.
     */
    public static void checkPrivacy() {
        try {
            if (findActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Prefs reads through GameBridge.activity, so this relies on
                            // findActivity having succeeded above.
                            if(!Prefs.getBoolean("PRIVACY_KEY",false)) {
                                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cb", privacyCallback);
                                getActivity().startActivity(intent);
                            }else{
                                // Consent is already stored, so the game gets the same callback
                                // and listener call as a fresh accept, with no screen shown.
                                GameBridge.sendCallback("onPrivacyAccept");
                                if(acceptListener!=null){
                                    acceptListener.onAccept();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener, and null clears it. It is read at accept time, so it must be
     * set before the user accepts.
     */
    public static void setAcceptListener(AcceptListener acceptListener) {
        GameBridge.acceptListener = acceptListener;
    }

    public interface AcceptListener{
        void onAccept();
    }

    /**
     * Evaluates a JavaScript string in the Cocos runtime. It reads Cocos2dxActivity.sContext by
     * reflection, then posts evalString through runOnGLThread so the script runs on the engine's
     * thread. Any reflection failure is printed and ignored.
     */
    private static void callCocos(final String value) {
        if (activity != null || getActivity() != null) {
            Log.e("cocos callback", "value：" + value);
        } else {
            return;
        }

        try {
            final Class cocosClz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            Field field = cocosClz.getDeclaredField("sContext");
            field.setAccessible(true);
            Object cocosContext = field.get(cocosClz);
            final Class bridgeClz = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
            final Method evalMethod = bridgeClz.getMethod("evalString", String.class);

            cocosClz.getDeclaredMethod("runOnGLThread", Runnable.class).invoke(cocosContext, new Runnable() {
                @Override
                public void run() {
                    try {
                        evalMethod.invoke(null, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用游戏方法给所有平台共用
     *
     * @param method 调用方法
     * @param value  未使用
     */
    public static void sendCallback(final String method, final Object... value) {
        // engineType is null until findActivity identifies an engine, so earlier calls do nothing.
        // For example, sendCallback("onPrivacyAccept") becomes
        // UnitySendMessage("unionSdkCallback", "onPrivacyAccept", "") on Unity, or the script
        // "unionSdkCallback.onPrivacyAccept()" on Cocos. The value arguments are never forwarded.
        if (engineType == EngineType.Unity) {
            sendUnityMessage("unionSdkCallback", method, "");
        } else if (engineType == EngineType.CocosCreator) {
            callCocos("unionSdkCallback." + method + "()");
        }
    }

    /**
     * Calls the static UnityPlayer.UnitySendMessage by reflection. It returns false instead of
     * throwing when the class or method is missing or the call fails.
     */
    private static boolean sendUnityMessage(String gameObject, String function, String args) {
        try {
            Class clz = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessageMethod = clz.getMethod("UnitySendMessage", String.class, String.class, String.class);
            sendMessageMethod.invoke(clz, gameObject, function, args);
            Log.e("unity callback", "gameObj:" + gameObject + "，function:" + function + ",args:" + args);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }

    /**
     * The Cocos probe runs only if the Unity probe left activity null, for example when the class
     * is absent or currentActivity is null. engineType ends up set by the last probe that read its
     * field without an exception.
     */
    public static Activity findActivity() {
        if (activity == null)//查找unity游戏的activity
        {
            try {
                Class clz = Class.forName("com.unity3d.player.UnityPlayer");
                Activity ac = (Activity) clz.getDeclaredField("currentActivity").get(clz);
                engineType = EngineType.Unity;
                activity = ac;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        if (activity == null) {//查找cocos游戏的activity
            try {
                Class cocosClz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
                Field field = cocosClz.getDeclaredField("sContext");
                field.setAccessible(true);
                Activity ac = (Activity) field.get(cocosClz);
                engineType = EngineType.CocosCreator;
                activity = ac;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // Still null when neither engine yields an activity.
        return activity;
    }

    /**
     * Never probes, unlike findActivity, so it returns null until findActivity has set the field.
     */
    public static Activity getActivity() {
        return activity;
    }

}
