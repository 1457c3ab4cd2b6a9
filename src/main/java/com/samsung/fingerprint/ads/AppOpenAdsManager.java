/*
 * Keeps one Google app-open ad loaded and shows it when the process comes back to the foreground.
 * The constructor registers for activity callbacks, which track the activity to show on, and for
 * process lifecycle events, whose ON_START calls showAdIfAvailable when the cached
 * app_AppOpenRecentAdStatus flag is true. fetchAd loads into appOpenAd, and showAdIfAvailable
 * shows it. After a dismiss or a failed show the ad is cleared and the next one loads.
 */
package com.samsung.fingerprint.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdsManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
        private static final String LOG_TAG = "AppOpenAdsManager";
        /**
         * Static, and read once in the constructor from the cached AppOpenID preference, so later
         * preference changes are not seen by loads.
         */
        private static String AD_UNIT_ID;
        /**
         * Read once at construction; false means onStart never shows an ad.
         */
        final boolean IsOpen_ad;
        private AppOpenAd appOpenAd = null;
        /**
         * Static, so all instances share it; true from the moment an ad shows until it is
         * dismissed, and left unchanged by a failed show.
         */
        public static boolean isShowingAd = false;
        private AppOpenAd.AppOpenAdLoadCallback loadCallback;
        private final Application myApplication;
        /**
         * Set on every start and resume and cleared on any destroy; show uses it as the host
         * activity.
         */
        private Activity currentActivity;


        public AppOpenAdsManager(Application application) {
            this.myApplication = application;
            this.myApplication.registerActivityLifecycleCallbacks(this);
            SharedPreferences mysharedpreferences = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            AD_UNIT_ID =mysharedpreferences.getString("AppOpenID","");
            IsOpen_ad = mysharedpreferences.getBoolean("app_AppOpenRecentAdStatus",false);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        /**
         * Does nothing while an ad is held. A load failure is only logged, so the next attempt
         * waits until showAdIfAvailable or a dismiss calls this again.
         */
        public void fetchAd() {
            if (isAdAvailable()) {
                return;
            }
            loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(LOG_TAG, "error in loading");
                    }
                };
            AdRequest request = getAdRequest();

            AppOpenAd.load(myApplication, AD_UNIT_ID,request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    /**
     * With no ad ready, or one already on screen, it calls fetchAd instead, which returns at once
     * if an ad is still held.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent");
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad that failed is dropped, as after a dismiss, and a new one loads.
                        appOpenAd = null;
                        fetchAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

        private AdRequest getAdRequest() {
            return new AdRequest.Builder().build();
        }
        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

    /**  LifecycleObserver method that shows the app open ad, if enabled, when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (IsOpen_ad){
            showAdIfAvailable();
        }
        Log.d(LOG_TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on the destroy of any activity, even one that is not the current activity.
        currentActivity = null;

    }

}
