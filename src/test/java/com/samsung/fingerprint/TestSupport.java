/*
 * Holds three test helpers: reset writes the app's statics back to their start values and grants a
 * permission, waitFor runs the main looper while real time passes until a condition holds, and
 * next launches the activity another one requested. The ad, task and database classes in this
 * program post their callbacks to the main looper, so their results appear only after waitFor or
 * an idle of that looper.
 */
package com.samsung.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.samsung.fingerprint.Model.Constants;
import com.samsung.fingerprint.ads.ADS_SplashActivity;
import com.samsung.fingerprint.ads.AppManage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: statics of the app outlive a test in Robolectric's sandbox. */
final class TestSupport {

    /** Puts the app's static state back as a new process has it. */
    static void reset() throws Exception {
        // mInstance is private, so it is cleared by reflection; the null target works because the
        // field is static, and a renamed field makes getDeclaredField throw.
        Field instance = AppManage.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppManage.app_adShowStatus = 1;
        AppManage.app_mainClickCntSwAd = 0;
        AppManage.app_dialogBeforeAdShow = 0;
        AppManage.admob_AdStatus = 0;
        AppManage.ironsource_AdStatus = 0;
        AppManage.unity_AdStatus = 0;
        AppManage.count_click = -1;
        AppManage.count_banner = -1;
        AppManage.count_click_for_alt = -1;
        ADS_SplashActivity.need_internet = false;
        Constants.fing_count = 0;
        Constants.Seekbar_count = 0;
        // a normal permission, granted at install on a device; MainActivity asks for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NOTIFICATION_POLICY);
    }

    /** Runs the main looper, with real time passing, until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // If the condition never holds, the loop stops after about 10 s and returns quietly, so
        // the caller must still assert it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 10 ms ahead so delayed posts run; the sleep lets
            // other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // The recorded intent is removed; if none exists this is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
