// Stand-in for the IronSource SDK's IronSource (loads succeed when init was given a non-empty app key).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey = "";
    private static boolean interstitialReady;
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {BANNER, INTERSTITIAL, REWARDED_VIDEO}

    private IronSource() {
    }

    /**
     * Only keeps the key; nothing starts, and later loads succeed whenever the key is non-empty.
     */
    public static void init(Activity activity, String key, AD_UNIT adUnit) {
        appKey = key;
    }

    public static String getAdvertiserId(Context context) {
        // Always empty here; IronSource returns the device's advertising id.
        return "";
    }

    public static void setUserId(String userId) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        final boolean valid = appKey != null && !appKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = valid;
                if (interstitialListener == null) {
                    return;
                }
                if (valid) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(1, "No app key"));
                }
            }
        });
    }

    public static void showInterstitial() {
        // Shows nothing and skips the readiness check the real SDK makes; listeners get opened and
        // show-succeeded, then closed, on the next looper idle.
        interstitialReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdOpened();
                    interstitialListener.onInterstitialAdShowSucceeded();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        final boolean valid = appKey != null && !appKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (banner.bannerListener == null) {
                    return;
                }
                if (valid) {
                    banner.bannerListener.onBannerAdLoaded();
                } else {
                    banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(1, "No app key"));
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        // A destroyed banner reports nothing more.
        banner.bannerListener = null;
    }
}
