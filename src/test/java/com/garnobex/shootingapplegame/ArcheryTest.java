/*
 * Robolectric tests that drive the Archery activity and check what it puts on screen and logs.
 * Callbacks from the ad classes, the cross-promotion system and the dialogs are posted to the main
 * looper, so each test idles that looper before asserting. Log lines from the ad classes act as a
 * record of what was shown and in what order.
 */
package com.garnobex.shootingapplegame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ArcheryTest {
    /**
     * JUnit builds a new test-class instance per test, so each test gets its own created, started,
     * resumed and visible activity, and the looper work it posted has already run.
     */
    private final Archery archery = Robolectric.buildActivity(Archery.class).setup().get();

    private ViewGroup content() {
        return archery.findViewById(android.R.id.content);
    }

    /**
     * Keeps only the message text for one tag, in logging order, so whole lists can be compared.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startShowsTheEnginesGlViewAsContent() {
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content().getChildAt(0);
        // The GL view stores its config chooser privately, so its component sizes are read by
        // reflection; the expected "5 6 5 0 16 8 " is RGB 565, no alpha, a 16-bit depth buffer and
        // an 8-bit stencil buffer, each followed by a space.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        String sizes = "";
        for (String name : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
            sizes += ReflectionHelpers.getField(chooser, name) + " ";
        }
        assertEquals("5 6 5 0 16 8 ", sizes);
    }

    @Test
    public void bannerOverlayLiesAboveTheGlViewAndIsLaidOutAgainWhenTheBannerLoads() {
        // Only create() is run, so the banner's load callback is still queued on the looper.
        Archery started = Robolectric.buildActivity(Archery.class).create().get();
        ViewGroup content = started.findViewById(android.R.id.content);
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
        assertEquals(Gravity.TOP | Gravity.CENTER, overlay.getGravity());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
        assertTrue(overlay.getChildAt(0) instanceof AdView);
        // Measuring and laying out clears any pending layout request, so the request checked after
        // idling must come from the banner's load callback.
        overlay.measure(0, 0);
        overlay.layout(0, 0, 480, 320);
        shadowOf(getMainLooper()).idle();
        assertTrue(overlay.isLayoutRequested());
    }

    @Test
    public void showAdShowsTheLoadedInterstitialAndLoadsAFreshOneWhenItCloses() throws InterruptedException {
        assertTrue(log("Archery").contains("interstitial UnLoaded"));
        InterstitialAd first = ReflectionHelpers.getField(archery, "interstitial");
        assertTrue(first.isLoaded());
        // showAd is called from another thread, and join() ensures it has returned before the
        // looper is drained.
        Thread game = new Thread(Archery::showAd);
        game.start();
        game.join();
        // Draining runs the show, the close callback that show() posts, and the load of a new
        // interstitial.
        shadowOf(getMainLooper()).idle();
        assertTrue(log("Archery").contains("interstitial Loaded"));
        assertEquals(List.of("interstitial shown"), log("InterstitialAd"));
        InterstitialAd fresh = ReflectionHelpers.getField(archery, "interstitial");
        // A new interstitial object is expected, not a reload of the first.
        assertNotSame(first, fresh);
        assertTrue(fresh.isLoaded());
    }

    @Test
    public void crossPromotionShowsInLandscapeAtStartAndEverySixtySeconds() {
        assertEquals(List.of("interstitial shown in landscape"), log("WebServiceBannerSystem"));
        // After 59 seconds the repeat has not fired; one more second reaches 60 000 ms, the repeat
        // delay of 60 seconds times 1000.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, log("WebServiceBannerSystem").size());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, log("WebServiceBannerSystem").size());
    }

    @Test
    public void backAndTheGamesBackKeyAskBeforeExitAndNoGoesOn() {
        archery.onBackPressed();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit the Game", shadowOf(dialog).getTitle());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        // Declining must dismiss the dialog and leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(archery.isFinishing());

        // The game's back key is a static entry point and must build a new dialog each time.
        Archery.onKeyBackClicked();
        shadowOf(getMainLooper()).idle();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() {
        Archery.showMoreApps();
        // Robolectric records the started intent instead of launching a store app.
        Intent intent = shadowOf(archery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", intent.getDataString());
    }
}
