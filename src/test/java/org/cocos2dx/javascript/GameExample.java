package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import com.mellador.util.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Robolectric hosts the game, this plays the game's script and the user's taps,
 * and the log shows what the game receives (tag Cocos2dxJavascriptJavaBridge). Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = GameLaunch.launch();
        SDKHelper.Init();
        SDKHelper.isShowPrivacy(0);
        System.out.println("> the user taps agree on the consent screen");
        GameLaunch.consentScreen(activity).findViewById(ResourceIds.ViewIds.union_btn_sure).performClick();
        System.out.println("> the user grants the permissions");
        shadowOf(activity.getApplication()).grantPermissions(SDKHelper.NeedPermissionList);
        activity.onRequestPermissionsResult(SDKHelper.REQUEST_PERMISSIONS_CODE, SDKHelper.NeedPermissionList, new int[]{0, 0});
        GameLaunch.idle();
        SDKHelper.showBannerAds1();
        SDKHelper.hiddenBanner();
        SDKHelper.fullVideoAds();
        GameLaunch.idle();
        SDKHelper.showAds();
        SDKHelper.ShowFeed(0, 0, 300, 200);
        SDKHelper.HideFeed();
        SDKHelper.FWisEnd();
    }
}
