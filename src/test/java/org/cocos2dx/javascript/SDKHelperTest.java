/*
 * Robolectric tests of SDKHelper, run against the ad, game-centre and engine stubs.
 * GameLaunch.launch builds a fresh AppActivity, whose onCreate hands itself to SDKHelper; after
 * that the tests call SDKHelper's static methods directly. Results are read from the last
 * permission request, the views added to the content and decor views, logs under TAG_SDK_LOG and
 * HyDJ, and scripts logged by the Cocos bridge stub. The ad stubs finish loading only when the
 * main looper runs, so idle() marks the points where a load is meant to have completed.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameLaunch.idle;
import static org.cocos2dx.javascript.GameLaunch.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellador.util.ResourceIds;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    /**
     * The script InitSDK sends to tell the game it is ready.
     */
    private static final String READY = "window.onPrivacyAccept(\"true\");";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = GameLaunch.launch();
    }

    /**
     * Grants both permissions to the application, so SDKHelper's permission check sees them as
     * already granted.
     */
    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(SDKHelper.NeedPermissionList);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The request must use REQUEST_PERMISSIONS_CODE and name exactly NeedPermissionList, in the
     * same order.
     */
    private void assertRequestedBothPermissions() {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SDKHelper.REQUEST_PERMISSIONS_CODE, request.requestCode);
        assertArrayEquals(SDKHelper.NeedPermissionList, request.requestedPermissions);
    }

    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKHelper.TAG_SDK_LOG)) {
            // A prefix match, so a log line that adds detail after the expected text still counts.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startHandsTheActivityToSDKHelper() {
        // No context is passed here: AppActivity.onCreate already gave SDKHelper the activity it
        // requests through.
        SDKHelper.RequestNecessaryPMS();
        assertRequestedBothPermissions();
    }

    @Test
    public void acceptanceWithoutPermissionsWritesMarkerAndRequestsThem() throws Exception {
        SDKHelper.isShowPrivacy(0);
        GameLaunch.consentScreen(activity).findViewById(ResourceIds.ViewIds.union_btn_sure).performClick();

        File marker = new File(activity.getFilesDir(), "isShowPrivacy");
        // Acceptance leaves a file named isShowPrivacy holding this exact text. A later launch
        // that finds it skips the consent screen, as laterLaunchWithMarkerGoesStraightToInitSDK
        // checks.
        assertEquals("IsShowPrivaly", new String(Files.readAllBytes(marker.toPath())));
        assertRequestedBothPermissions();
        // Without permissions InitSDK has not run yet, so the ready script is absent.
        assertFalse(scripts().contains(READY));
    }

    @Test
    public void acceptanceWithPermissionsRunsInitSDK() {
        grant();
        SDKHelper.isShowPrivacy(0);
        GameLaunch.consentScreen(activity).findViewById(ResourceIds.ViewIds.union_btn_sure).performClick();

        // When permissions are already granted, acceptance requests nothing and goes straight to
        // InitSDK.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(scripts().contains(READY));
    }

    @Test
    public void grantedPermissionAnswerRunsInitSDK() {
        grant();
        // AppActivity ignores grantResults and asks HasNecessaryPMSGranted instead, so grant()
        // decides this branch, not the zeros passed here.
        activity.onRequestPermissionsResult(SDKHelper.REQUEST_PERMISSIONS_CODE, SDKHelper.NeedPermissionList, new int[]{0, 0});
        assertTrue(scripts().contains(READY));
    }

    @Test
    public void refusedPermissionAnswerExplainsAndAsksAgain() {
        // Nothing is granted, so the denied branch shows the explanation alert instead of running
        // InitSDK.
        activity.onRequestPermissionsResult(SDKHelper.REQUEST_PERMISSIONS_CODE, SDKHelper.NeedPermissionList, new int[]{-1, -1});
        assertFalse(scripts().contains(READY));

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(SDKHelper.NeedPermissionContent, shadowOf(alert).getMessage().toString());
        // The new request is made only after the user taps the alert's positive button, and it is
        // checked once the looper has run.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertRequestedBothPermissions();
    }

    @Test
    public void laterLaunchWithMarkerGoesStraightToInitSDK() throws Exception {
        // Writing the marker beforehand makes isShowPrivacy(0) start no screen and run InitSDK
        // directly.
        SDKHelper.WriteIsShowPrivaly(activity);
        SDKHelper.isShowPrivacy(0);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(scripts().contains(READY));
    }

    @Test
    public void initSDKCreatesAdWorkersAndTellsTheGame() {
        int children = content().getChildCount();
        SDKHelper.InitSDK();

        // InitSDK adds two containers to the content view: the later tests take the last one as
        // the banner container and the one before it as the feed container.
        assertEquals(children + 2, content().getChildCount());
        assertEquals("onMainActivityCreate " + AppActivity.class.getName(), ShadowLog.getLogsForTag("HyDJ").get(0).msg);
        assertEquals(Collections.singletonList(READY), scripts());
    }

    @Test
    public void bannerShowsInBottomContainerAndIsRecycled() {
        SDKHelper.showBannerAds1();
        // Before InitSDK there is no banner worker, so showing a banner only logs an error.
        assertTrue(logged("Show Banner Error"));

        SDKHelper.InitSDK();
        FrameLayout banner = (FrameLayout) content().getChildAt(content().getChildCount() - 1);
        SDKHelper.showBannerAds1();
        assertEquals(android.view.Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The stub worker shows its placeholder without being loaded first.
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());

        int children = content().getChildCount();
        SDKHelper.hiddenBanner();
        // Hiding recycles the worker, which empties the container.
        assertEquals(0, banner.getChildCount());

        SDKHelper.showBannerAds1();
        assertEquals(children, content().getChildCount());
        // No new container is added, yet the old one holds a fresh ad. The stub throws on show
        // after recycle, so a new worker must have replaced the recycled one.
        assertEquals(1, ((FrameLayout) content().getChildAt(children - 1)).getChildCount());
    }

    @Test
    public void interstitialLoadsWhenNotReadyAndShowsAtOnceWhenReady() {
        SDKHelper.InitSDK();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();

        SDKHelper.fullVideoAds();
        // The first call finds the interstitial not ready and only loads it; nothing is added
        // until the looper runs.
        assertEquals(children, decor.getChildCount());
        idle();
        assertEquals(children + 1, decor.getChildCount());
        View shown = decor.getChildAt(children);

        SDKHelper.fullVideoAds();
        assertEquals(children + 1, decor.getChildCount());
        // Once ready, the ad shows at once: the stub removes its old view and adds a new one, so
        // the count stays the same but the view differs.
        assertNotSame(shown, decor.getChildAt(children));
    }

    @Test
    public void rewardVideoNeedsInitSDKAndReportsDismissal() {
        SDKHelper.showAds();
        // The reward worker exists only after InitSDK.
        assertTrue(logged("RewardedVideoAdWorker is null"));

        SDKHelper.InitSDK();
        // Runs the reward video load, so both showAds calls find it ready and each sends the
        // dismissed script.
        idle();
        SDKHelper.showAds();
        SDKHelper.showAds();
        String dismissed = "window.iOSSendMsg(\"unityAds1\");";
        assertEquals(Arrays.asList(READY, dismissed, dismissed), scripts());
    }

    @Test
    public void feedIsPlacedOnceShownAgainAndHidden() {
        SDKHelper.ShowFeed(0, 0, 100, 50);
        SDKHelper.HideFeed();
        // Before InitSDK, ShowFeed sends nothing and HideFeed sends one hideFeed script.
        assertEquals(Collections.singletonList("window.sdk.hideFeed();"), scripts());

        SDKHelper.InitSDK();
        FrameLayout feed = (FrameLayout) content().getChildAt(content().getChildCount() - 2);
        SDKHelper.ShowFeed(0, 0, 100, 50);
        // Before the feed ad loads, ShowFeed sends hideFeed and places nothing. The scripts are
        // then hideFeed, READY and hideFeed, which is why index 2 is checked.
        assertEquals("window.sdk.hideFeed();", scripts().get(2));
        assertEquals(0, feed.getChildCount());
        SDKHelper.HideFeed();

        idle();
        SDKHelper.ShowFeed(10, 20, 300, 200);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) feed.getLayoutParams();
        // ShowFeed(x, y, w, h) maps to leftMargin, topMargin, width and height: 10, 20, 300, 200.
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals(1, feed.getChildCount());
        assertEquals(View.VISIBLE, feed.getVisibility());

        SDKHelper.HideFeed();
        assertEquals(View.GONE, feed.getVisibility());
        SDKHelper.ShowFeed(10, 20, 300, 200);
        assertEquals(View.VISIBLE, feed.getVisibility());
        // Showing again only restores visibility and keeps the one ad view: the feed is placed
        // once.
        assertEquals(1, feed.getChildCount());
        // Still three scripts: once the ad has loaded, neither ShowFeed nor HideFeed sends
        // another.
        assertEquals(3, scripts().size());
    }

    @Test
    public void deviceIdIsSentAndStaysTheSame() {
        SDKHelper.FWisEnd();
        SDKHelper.FWisEnd();
        String sent = "window.iOSLoginMsg(\"" + SDKHelper.getUniquePsuedoID() + "\");";
        // Both calls send the same ID, so it stays stable within a run.
        assertEquals(Arrays.asList(sent, sent), scripts());
    }
}
