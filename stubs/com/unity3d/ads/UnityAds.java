// Stand-in for the Unity Ads SDK's UnityAds (an ad is ready after initialize with a non-empty game id; show reports start, then finish).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {
    private static final String PLACEMENT_ID = "video";

    private static String gameId = "";
    private static boolean ready;
    private static IUnityAdsExtendedListener listener;

    public enum FinishState {COMPLETED}

    public enum UnityAdsError {INVALID_ARGUMENT}

    public enum PlacementState {}

    private UnityAds() {
    }

    public static void initialize(Context context, String id) {
        gameId = id;
        final boolean valid = isInitialized();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = valid;
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onUnityAdsReady(PLACEMENT_ID);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Empty game id");
                }
            }
        });
    }

    /**
     * True when the last initialize was given a non-empty game id (UnityBanners reads it).
     */
    public static boolean isInitialized() {
        return gameId != null && !gameId.isEmpty();
    }

    public static void setListener(IUnityAdsExtendedListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Shows no ad here, unlike Unity Ads, which plays the placement's video; this stub only clears
     * readiness and posts start, then a COMPLETED finish, to the main thread.
     */
    public static void show(Activity activity) {
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsStart(PLACEMENT_ID);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
                }
            }
        });
    }
}
