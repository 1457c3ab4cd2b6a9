/*
 * Holds at most one app open ad for one activity. fetchAd reads the unit id from the app's private
 * preferences, loads an ad, keeps it in appOpenAd and tells the listener. showAdIfAvailable then
 * shows that ad and reports success once it is dismissed, or reports an error. Calls must go in
 * the order fetchAd, wait for onSuccess, then showAdIfAvailable, because a show with no loaded ad
 * fails at once.
 */
package com.samsung.fingerprint.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows one app open ad for the splash screen, with the AppOpenID cached by ADSinit.
 */
public class AppOpenManager {
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    private final Activity activity;

    /**
     * Each call takes its own listener, so the load and the show can report to different
     * receivers. Each load or show ends in one of these two methods.
     */
    public interface splshADlistner {
        void onSuccess();

        void onError(String message);
    }

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void fetchAd(splshADlistner listner) {
        SharedPreferences mysharedpreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The id is read on every fetch, so a value that ADSinit caches later is used from the
        // next fetch on.
        String AD_UNIT_ID = mysharedpreferences.getString("AppOpenID", "");
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        listner.onSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(LOG_TAG, "error in loading");
                        listner.onError(loadAdError.getMessage());
                    }
                };
        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(activity, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdIfAvailable(splshADlistner listner) {
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the field after a dismissal or a failed show means each loaded ad
                    // is shown only once. Another fetchAd is needed before the next show.
                    appOpenAd = null;
                    listner.onSuccess();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    listner.onError(adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            appOpenAd.show(activity);
        } else {
            listner.onError("no ad loaded");
        }
    }
}
