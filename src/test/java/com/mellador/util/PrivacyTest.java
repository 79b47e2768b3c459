/*
 * Robolectric tests of the privacy consent flow. Each test starts from a fresh AppActivity, opens
 * the consent screen with SDKHelper.isShowPrivacy(0) or GameBridge.checkPrivacy, builds the
 * started PrivacyActivity through consentScreen, and drives its views. The outcomes are read from
 * what the game receives: scripts logged under the Cocos bridge tag, messages logged by the
 * UnityPlayer stub, the PRIVACY_KEY preference and any started intents. consentScreen pops the
 * next started intent, so a test calls it once for each launch it expects.
 */
package com.mellador.util;

import static org.cocos2dx.javascript.GameLaunch.consentScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameLaunch;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * Expected both as a Cocos script and as a Unity log line. The UnityPlayer stub logs
     * gameObject + "." + method + "(" + message + ")", so this text matches object
     * unionSdkCallback, method onPrivacyAccept and an empty message.
     */
    private static final String ACCEPTED = "unionSdkCallback.onPrivacyAccept()";
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // launch nulls SDKHelper's static non-final object fields and both stored activities, so
        // no test sees a context or worker left by an earlier one.
        activity = GameLaunch.launch();
    }

    private PrivacyActivity open() {
        // 0 is the value that opens the screen; the first test checks that 1 does not.
        SDKHelper.isShowPrivacy(0);
        return consentScreen(activity);
    }

    @Test
    public void onlyZeroOpensTheConsentScreenWithMessageAndLinks() {
        SDKHelper.isShowPrivacy(1);
        // With 1 no PrivacyActivity intent is queued, so consentScreen gives null.
        assertNull(consentScreen(activity));

        PrivacyActivity screen = open();
        Spanned message = (Spanned) ((TextView) screen.findViewById(ResourceIds.ViewIds.msg)).getText();
        // The message must carry exactly two UrlSpan links, in text order: first the service
        // agreement, then the privacy policy.
        PrivacyActivity.UrlSpan[] links = message.getSpans(0, message.length(), PrivacyActivity.UrlSpan.class);
        assertEquals(2, links.length);
        assertEquals("服务协议", message.subSequence(message.getSpanStart(links[0]), message.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", message.subSequence(message.getSpanStart(links[1]), message.getSpanEnd(links[1])).toString());
        assertTrue(screen.findViewById(ResourceIds.ViewIds.union_btn_cancel).isShown());
    }

    @Test
    public void cancelShowsNoticeAndBackKeepsTheScreen() {
        PrivacyActivity screen = open();
        // Cancel does not close the screen; it raises an AlertDialog whose message is checked
        // below.
        screen.findViewById(ResourceIds.ViewIds.union_btn_cancel).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您需要同意使用条款和隐私政策才能继续游戏", shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained before the dialog is checked, so work posted by the click has
        // run.
        GameLaunch.idle();
        assertFalse(notice.isShowing());

        screen.onBackPressed();
        // onKeyDown returning true means the back key is consumed. Together with isFinishing
        // staying false and no ACCEPTED script, this shows that backing out never counts as
        // consent.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        assertFalse(GameLaunch.scripts().contains(ACCEPTED));
    }

    @Test
    public void linkOpensItsUrlOnlyWhereSomethingResolvesIt() {
        PrivacyActivity screen = open();
        TextView text = screen.findViewById(ResourceIds.ViewIds.msg);
        Spanned message = (Spanned) text.getText();
        PrivacyActivity.UrlSpan terms = message.getSpans(0, message.length(), PrivacyActivity.UrlSpan.class)[0];
        terms.onClick(text);
        // Nothing resolves the link's intent yet, so the click starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-host.example/#/terms"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a browser for exactly this view intent; after that the same click must start
        // it with the terms URL as its data.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(view, browser);
        terms.onClick(text);
        assertEquals(view.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void agreeClosesStoresTheKeyAndTellsTheCocosGame() {
        PrivacyActivity screen = open();
        screen.findViewById(ResourceIds.ViewIds.union_btn_sure).performClick();

        assertTrue(screen.isFinishing());
        // Agreeing stores PRIVACY_KEY as true, which the last test relies on to skip the screen.
        assertTrue(Prefs.getBoolean("PRIVACY_KEY", false));
        assertEquals(Collections.singletonList(ACCEPTED), GameLaunch.scripts());
    }

    @Test
    public void agreeTellsTheUnityGame() {
        // With UnityPlayer.currentActivity set, acceptance is expected to go to UnitySendMessage
        // and not to the Cocos bridge, as the empty scripts list confirms.
        UnityPlayer.currentActivity = activity;
        GameBridge.checkPrivacy();
        consentScreen(activity).findViewById(ResourceIds.ViewIds.union_btn_sure).performClick();

        assertEquals(ACCEPTED, ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertTrue(GameLaunch.scripts().isEmpty());
    }

    @Test
    public void storedKeyReportsAcceptanceWithoutTheScreen() {
        // findActivity is called before the key is stored, so checkPrivacy has an activity to
        // report to.
        GameBridge.findActivity();
        Prefs.putBoolean("PRIVACY_KEY", true);
        GameBridge.checkPrivacy();

        assertNull(consentScreen(activity));
        // Only the first script is compared, so scripts sent after the acceptance do not fail the
        // test.
        assertEquals(Collections.singletonList(ACCEPTED), GameLaunch.scripts().subList(0, 1));
    }
}
