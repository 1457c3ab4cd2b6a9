/*
 * Drives the app's ad flows end to end under Robolectric. A config is served and the splash is
 * launched. MainActivity is built from the intent the splash started, and then clicks, lifecycle
 * steps and looper runs show when ads appear and how failures fall through. Helpers reduce each
 * observation to a boolean: whether a click was held by an ad, or whether a state was seen while
 * the looper ran. Several checks wait on real time rather than on a fixed number of looper steps.
 */
package com.samsung.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.samsung.fingerprint.ads.AppManage;
import com.samsung.fingerprint.ads.AppOpenAdsManager;
import com.samsung.fingerprint.ads.AppOpenManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Interstitial gate and mediation, banner, native and app-open ads. */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Stops through SplashStartTest.stop(), which tests with two scenarios also call between
        // them.
        SplashStartTest.stop();
    }

    private static JsonObject admob(JsonObject config) {
        // Returns the live nested object, so properties added to it change the config that is
        // served later.
        return config.getAsJsonObject("PLACEMENT").getAsJsonObject("Admob");
    }

    /** The app's start with this config up to MainActivity's creation (the rest of its start not yet run). */
    private static ActivityController<MainActivity> start(JsonObject config) throws Exception {
        SplashStartTest.serve(config);
        // SplashStartTest.launch() runs the splash, and MainActivity is built from the intent the
        // splash started, so MainActivity sees exactly what the splash passed on.
        Intent next = shadowOf(SplashStartTest.launch()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).create();
    }

    private static MainActivity main(JsonObject config) throws Exception {
        // Completes the lifecycle up to visible, so whatever MainActivity does on start and resume
        // has already run.
        return start(config).start().postCreate(null).resume().visible().get();
    }

    /** Clicks a gated view; returns whether an ad held the caller back. The caller goes on exactly once. */
    private static boolean adShownOnClick(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        // If nothing started right after the click, an ad came first and the navigation waits for
        // that ad to close.
        boolean held = shadowOf(activity).peekNextStartedActivity() == null;
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a non-null result followed by a null
        // result proves there was exactly one start.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return held;
    }

    /** Runs the main looper task by task (real time passing) until done holds; whether seen held on the way. */
    private static boolean seenOnTheWay(BooleanSupplier done, BooleanSupplier seen) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean was = false;
        long end = System.currentTimeMillis() + 10_000;
        // Stops when done holds or after ten seconds, whichever comes first; the assertion below
        // fails the test on a timeout.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // An idle looper is waiting on work from elsewhere, so real time is allowed to pass
            // instead of spinning.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
                // Checked after every task, so a state that is set and cleared between two checks
                // of done is still caught.
                was |= seen.getAsBoolean();
            }
        }
        assertTrue(done.getAsBoolean());
        return was;
    }

    /** The app-open ad the splash's AppOpenManager holds, if any. */
    private static Object heldAd(SplashActivity splash) {
        // Reads private fields by name, so renaming manager or appOpenAd breaks this helper.
        AppOpenManager manager = ReflectionHelpers.getField(splash, "manager");
        return manager == null ? null : ReflectionHelpers.getField(manager, "appOpenAd");
    }

    @Test
    public void gatedAddWaitsForTheAdThenGoesOnOnce() throws Exception {
        MainActivity main = main(SplashStartTest.sample());
        // addfingertext is gated, so no activity starts at the click itself.
        main.findViewById(R.id.addfingertext).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(scanfinger.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialIdsRotateAndClickCountGates() throws Exception {
        // Interstitial2 malformed: the load after each shown ad takes the next id, so I2's turn has no ad.
        JsonObject config = SplashStartTest.sample();
        admob(config).addProperty("Interstitial2", "bad");
        // Admob only, so the failed Interstitial2 load has no other platform to fall back to.
        SplashStartTest.settings(config).addProperty("app_adPlatformSequenceInterstitial", "Admob");
        MainActivity main = main(config);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shown.add(adShownOnClick(main, R.id.CV_MoreOption));
        }
        // Rotation over I1, I2 and I3: clicks 1, 3 and 4 show ads from I1, I3 and I1, while clicks
        // 2 and 5 fall on I2's turn and go straight on.
        assertEquals(Arrays.asList(true, false, true, true, false), shown);
        // Ends the first scenario and resets before a second MainActivity is built with a fresh
        // config.
        SplashStartTest.stop();

        TestSupport.reset();
        config = SplashStartTest.sample();
        SplashStartTest.settings(config).addProperty("app_mainClickCntSwAd", 3);
        main = main(config);
        shown.clear();
        for (int i = 0; i < 4; i++) {
            shown.add(adShownOnClick(main, R.id.CV_MoreOption));
        }
        // With a click count of 3, only clicks 1 and 4 show an ad: after one ad is shown, two
        // clicks pass before the next.
        assertEquals(Arrays.asList(true, false, false, true), shown);
    }

    @Test
    public void failedAdmobInterstitialFallsBackToIronSource() throws Exception {
        JsonObject config = SplashStartTest.sample();
        for (int i = 1; i <= 3; i++) {
            // All three Admob interstitial ids are malformed, so the expected ad can only come
            // from IronSource, next in the sequence.
            admob(config).addProperty("Interstitial" + i, "bad");
        }
        SplashStartTest.settings(config).addProperty("app_adPlatformSequenceInterstitial", "Admob,IronSource");
        assertTrue(adShownOnClick(main(config), R.id.CV_MoreOption));
    }

    @Test
    public void bannerPlaceholderIsReplacedByLoadedBannerAndRemovedWhenAllFail() throws Exception {
        ActivityController<MainActivity> controller = start(SplashStartTest.sample());
        ViewGroup banner = controller.get().findViewById(R.id.banner_container);
        // After create only, the container holds just the placeholder text view.
        assertEquals(" Banner Ad Space ", ((TextView) banner.getChildAt(0)).getText().toString());
        controller.start().postCreate(null).resume().visible();
        // Once the lifecycle completes, the placeholder is gone and the single child is the loaded
        // banner.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        SplashStartTest.stop();

        TestSupport.reset();
        JsonObject config = SplashStartTest.sample();
        for (int i = 1; i <= 3; i++) {
            admob(config).addProperty("Banner" + i, "bad");
        }
        // Every Admob banner is malformed and the other two platforms have their AppID cleared, so
        // no platform fills the banner and the placeholder is removed as well.
        config.getAsJsonObject("PLACEMENT").getAsJsonObject("IronSource").addProperty("AppID", "");
        config.getAsJsonObject("PLACEMENT").getAsJsonObject("Unity").addProperty("AppID", "");
        banner = main(config).findViewById(R.id.banner_container);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeAdIsRenderedAndAFailedLoadHidesTheContainer() throws Exception {
        // Native units rotate N1, N2: N2 malformed.
        JsonObject config = SplashStartTest.sample();
        admob(config).addProperty("Native2", "bad");
        MainActivity main = main(config);
        FrameLayout ad = new FrameLayout(main);
        FrameLayout holder = new FrameLayout(main);

        AppManage.getInstance(main).showNative(ad, holder);
        // The placeholder goes into holder at once, before the load finishes.
        assertEquals(" Reserved Ad Space ", ((TextView) holder.getChildAt(0)).getText().toString());
        TestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(0, holder.getChildCount());
        TextView headline = ad.findViewById(R.id.ad_headline);
        // The headline carries the unit id, which shows that the first call used Native1.
        assertEquals("Ad " + admob(config).get("Native1").getAsString(), headline.getText().toString());

        // The second call takes Native2, whose load fails: the placeholder is cleared and the ad
        // container is hidden.
        AppManage.getInstance(main).showNative(ad, holder);
        TestSupport.waitFor(() -> holder.getChildCount() == 0);
        assertEquals(0, holder.getChildCount());
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void appOpenAdLoadsOnFirstForegroundAndShowsOnTheNext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The prefs are written before any activity exists, so the manager finds the ad status and
        // the unit id when it first loads.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("app_AppOpenRecentAdStatus", true)
                .putString("AppOpenID", "ca-app-pub-0000000000000000/4000000001").commit();
        // Registers the process lifecycle provider so that ProcessLifecycleOwner reports
        // foreground and background in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.samsung.fingerprint.lifecycle-process");
        // Myapplication builds its manager before a test can put the prefs: build one as it does.
        AppOpenAdsManager manager = new AppOpenAdsManager(RuntimeEnvironment.getApplication());
        try {
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(manager::isAdAvailable);
            assertTrue(manager.isAdAvailable());
            assertFalse(AppOpenAdsManager.isShowingAd);
            first.pause().stop();
            // The one second lets ProcessLifecycleOwner dispatch its delayed background event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create().start();
            // isShowingAd must be seen true while the second foreground runs, and false again once
            // the looper is idle.
            assertTrue(seenOnTheWay(() -> shadowOf(Looper.getMainLooper()).isIdle(), () -> AppOpenAdsManager.isShowingAd));
            assertFalse(AppOpenAdsManager.isShowingAd);
            second.postCreate(null).resume().visible().pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // Removing the observer stops this manager from reacting to the lifecycles of later
            // tests.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        }
    }

    @Test
    public void splashShowsAppOpenAdBeforeMain() throws Exception {
        JsonObject config = SplashStartTest.sample();
        // Turns on the splash's app open ad in the served settings.
        SplashStartTest.settings(config).addProperty("app_AppOpenAdStatus", 1);
        SplashStartTest.serve(config);

        // Created only: the rest of its start would run the main looper before it can be watched.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Held a loaded ad on the way, and it was used up (shown, then dismissed) when MainActivity is asked for.
        assertTrue(seenOnTheWay(() -> shadowOf(splash).peekNextStartedActivity() != null,
                () -> heldAd(splash) != null));
        assertNull(heldAd(splash));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
