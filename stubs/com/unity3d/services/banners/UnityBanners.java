// Stand-in for the Unity Ads SDK's UnityBanners (a banner loads when UnityAds was initialised with a non-empty game id).
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener bannerListener;

    private UnityBanners() {
    }

    /**
     * The position is ignored here, unlike Unity Ads, which places the banner there.
     */
    public static void setBannerPosition(BannerPosition position) {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        final boolean valid = UnityAds.isInitialized();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener == null) {
                    return;
                }
                if (valid) {
                    bannerListener.onUnityBannerLoaded(placementId, new View(activity));
                } else {
                    bannerListener.onUnityBannerError("Unity Ads is not initialized");
                }
            }
        });
    }
}
