/*
 * Keeps one shared set of ad settings, parsed from a JSON string cached in shared preferences
 * under "response", and uses them to load and show interstitial, banner and native ads from AdMob,
 * IronSource and Unity Ads. Each ad request takes the next of three AdMob unit IDs through a
 * counter kept in preferences. It then builds an ordered list of platform names from
 * comma-separated preference strings and tries the list's head first. Each failure callback drops
 * the head and tries the next name. Callers of the interstitial methods hand over a callback, held
 * in a static field, that runs once when the flow ends. The same preferences also feed the parsers
 * for cached promo lists.
 */
package com.samsung.fingerprint.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.samsung.fingerprint.R;
import com.samsung.fingerprint.ads.moreappads.model.APPSSLIDERItem;
import com.samsung.fingerprint.ads.moreappads.model.FETUREDAPPSItem;
import com.samsung.fingerprint.ads.moreappads.model.GameAdsDataItem;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor reads the config, so an instance made through getInstance has the static fields
 * filled before any ad method runs. Most settings are static, so every instance and caller sees
 * the same values.
 */
public class AppManage {
    private static final String TAG = "AppManage";

    /**
     * Static, and overwritten by the constructor and by each getInstance call. Ad loads, dialogs
     * and SDK init calls use whichever activity was passed most recently, not the one a given
     * request began with.
     */
    static Activity activity;

    /**
     * Private preferences file named after the package. It holds the raw "response" JSON, the
     * settings copied out of it, the cached promo arrays and the three per-format rotation
     * counters.
     */
    public static SharedPreferences mysharedpreferences;
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static AppManage mInstance = null;
    /**
     * Preloaded AdMob interstitial. It is set in onAdLoaded and cleared once the ad is shown or
     * fails. Non-null means an AdMob ad is ready to display, and it also stops
     * FinalLoadInterstitial from starting a second load.
     */
    private InterstitialAd mInterstitialAd;

    //Admob IDs
    public static String ADMOB_APPID = "", ADMOB_B1 = "", ADMOB_B2 = "", ADMOB_B3 = "", ADMOB_I1 = "", ADMOB_I2 = "", ADMOB_I3 = "", ADMOB_N1 = "", ADMOB_N2 = "", ADMOB_N3 = "",ADMOB_BannerType="DEFAULT";
    //Iron Source IDs
    public static String IRONSOURCE_APPID = "",IRONSOURCE_BannerType="DEFAULT";
    //Unity IDs
    public static String UNITY_APPID = "", UNITY_RW1 = "";

    /**
     * Status flags count as enabled only when equal to 1. app_adShowStatus defaults to 1, so ads
     * stay allowed until parsed config says 0. ad_dialog_time_in_second feeds the pre-ad progress
     * delay, 1 second by default.
     */
    public static int admob_AdStatus, ironsource_AdStatus, unity_AdStatus, app_redirectOtherAppStatus, app_updateAppDialogStatus, app_adShowStatus = 1, app_dialogBeforeAdShow, ad_dialog_time_in_second = 1, app_mainClickCntSwAd, app_innerClickCntSwAd, app_innerClickCntSwAdSecond, app_innerClickCntSwAdThird, app_innerClickCntSwAdFourth, app_innerClickCntSwAdFifth;
    /**
     * String defaults stay in effect when no response is cached or when parsing stops before
     * reaching these keys.
     */
    public static String app_recentAppOpenAdStatus = "1", app_accountLink = "", app_privacyPolicyLink = "", appNativeAdsCount = "5", appNativeAdsCountSecond = "5", appNativeAdsCountThird = "5", appNativeAdsCountFourth = "5", appNativeAdsCountFifth = "5", appNativeAdsCountSixth = "5";


    /**
     * The counters start at -1 and are incremented before use, so the first request sees 0. With a
     * frequency of 3 in turnInterstitialAd, clicks 0, 3, 6 … show an ad and the rest are skipped.
     * count_banner and count_click_for_alt also index the alternate platform lists.
     */
    public static int count_click = -1, count_native = -1, count_banner = -1, count_click_for_alt = -1;


    //ads variable
    private String google_i_pre = "", google_rw_pre = "";

    /**
     * AdMob native and banner unit IDs chosen by their rotation counters in showNative and
     * showBanner.
     */
    String admob_n, admob_b;

    public static int appMoreappAdsShow = 1, gameSpace = 10, gameSpan = 1;

    /**
     * The head element of each sequence is the platform being tried now. Removing the head moves
     * to the next fallback. Each show or load call replaces the whole list.
     */
    ArrayList<String> banner_sequence = new ArrayList<>();
    ArrayList<String> native_sequence = new ArrayList<>();
    ArrayList<String> interstitial_sequence = new ArrayList<>();
    /**
     * Non-cancelable progress dialog, rebuilt on each display call. Delayed timers and SDK
     * callbacks dismiss whichever instance the field holds at that moment.
     */
    private Dialog dialog;

    /**
     * Writes the static activity through this, opens the preferences, then parses the cached
     * response right away. Call order matters: getResponseFromPref needs mysharedpreferences to be
     * set first.
     */
    public AppManage(Activity activity) {
        this.activity = activity;
        mysharedpreferences = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE);
        getResponseFromPref();
    }

    /**
     * Every call swaps in the given activity, even when the instance already exists. Only the
     * first call constructs the instance and reparses preferences. Later calls reuse the already
     * parsed settings.
     */
    public static AppManage getInstance(Activity activity) {
        AppManage.activity = activity;
        if (mInstance == null) {
            mInstance = new AppManage(activity);
        }
        return (mInstance);
    }

    /**
     * Returns false when there is no active network at all, or when the active one reports it is
     * not connected.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Does nothing when no response is cached, so all fields keep their defaults. A missing key or
     * wrong type throws and jumps to the catch. Fields assigned before that point keep their new
     * values, and the later ones, plus any preference writes not yet committed, stay at their
     * previous state.
     */
    public static void getResponseFromPref() {
        String response = mysharedpreferences.getString("response", "");
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // APP_SETTINGS holds app-wide switches, links, click frequencies and the
                // per-format platform sequences.
                JSONObject app_settings = jsonObject.getJSONObject("APP_SETTINGS");

                app_accountLink = app_settings.getString("app_accountLink");
                app_privacyPolicyLink = app_settings.getString("app_privacyPolicyLink");
                app_updateAppDialogStatus = app_settings.getInt("app_updateAppDialogStatus");
                app_redirectOtherAppStatus = app_settings.getInt("app_redirectOtherAppStatus");
                app_dialogBeforeAdShow = app_settings.getInt("app_dialogBeforeAdShow");

                app_adShowStatus = app_settings.getInt("app_adShowStatus");
                app_mainClickCntSwAd = app_settings.getInt("app_mainClickCntSwAd");
                app_innerClickCntSwAd = app_settings.getInt("app_innerClickCntSwAd");
                app_innerClickCntSwAdSecond = app_settings.getInt("app_innerClickCntSwAdSecond");
                app_innerClickCntSwAdThird = app_settings.getInt("app_innerClickCntSwAdThird");
                app_innerClickCntSwAdFourth = app_settings.getInt("app_innerClickCntSwAdFourth");
                app_innerClickCntSwAdFifth = app_settings.getInt("app_innerClickCntSwAdFifth");

                appNativeAdsCount = app_settings.getString("appNativeAdsCount");
                appNativeAdsCountSecond = app_settings.getString("appNativeAdsCountSecond");
                appNativeAdsCountThird = app_settings.getString("appNativeAdsCountThird");
                appNativeAdsCountFourth = app_settings.getString("appNativeAdsCountFourth");
                appNativeAdsCountFifth = app_settings.getString("appNativeAdsCountFifth");
                appNativeAdsCountSixth = app_settings.getString("appNativeAdsCountSixth");
                gameSpace = app_settings.getInt("gameSpace");
                gameSpan = app_settings.getInt("gameSpan");
                appMoreappAdsShow = app_settings.getInt("appMoreappAdsShow");
                app_recentAppOpenAdStatus = app_settings.getString("app_recentAppOpenAdStatus");
                // Config stores these flags as 1/0. They are turned into booleans here so they can
                // be stored with putBoolean below.
                boolean isOpenAppAdStatus = app_settings.getInt("app_AppOpenAdStatus") == 1;
                boolean isOpenRecentAdStatus = app_settings.getInt("app_recentAppOpenAdStatus") == 1;

                // Copies the settings into preferences. The ad methods read the sequence strings
                // and show modes back from preferences, not from static fields, so this commit
                // must succeed before those methods can build any platform list.
                SharedPreferences.Editor editor = mysharedpreferences.edit();
                editor.putString("app_privacyPolicyLink", app_privacyPolicyLink);
                editor.putInt("app_updateAppDialogStatus", app_updateAppDialogStatus);
                editor.putString("app_versionCode", app_settings.getString("app_versionCode"));
                editor.putInt("app_redirectOtherAppStatus", app_redirectOtherAppStatus);
                editor.putString("app_newPackageName", app_settings.getString("app_newPackageName"));

                editor.putInt("app_adShowStatus", app_adShowStatus);
                editor.putInt("app_howShowAdInterstitial", app_settings.getInt("app_howShowAdInterstitial"));
                editor.putString("app_adPlatformSequenceInterstitial", app_settings.getString("app_adPlatformSequenceInterstitial"));
                editor.putString("app_alernateAdShowInterstitial", app_settings.getString("app_alernateAdShowInterstitial"));
                editor.putInt("app_howShowAdNative", app_settings.getInt("app_howShowAdNative"));
                editor.putString("app_adPlatformSequenceNative", app_settings.getString("app_adPlatformSequenceNative"));
                editor.putString("app_alernateAdShowNative", app_settings.getString("app_alernateAdShowNative"));
                editor.putInt("app_howShowAdBanner", app_settings.getInt("app_howShowAdBanner"));
                editor.putString("app_adPlatformSequenceBanner", app_settings.getString("app_adPlatformSequenceBanner"));
                editor.putString("app_alernateAdShowBanner", app_settings.getString("app_alernateAdShowBanner"));

                editor.putInt("app_mainClickCntSwAd", app_mainClickCntSwAd);
                editor.putInt("app_innerClickCntSwAd", app_innerClickCntSwAd);
                editor.putInt("app_innerClickCntSwAdSecond", app_innerClickCntSwAdSecond);
                editor.putInt("app_innerClickCntSwAdThird", app_innerClickCntSwAdThird);
                editor.putInt("app_innerClickCntSwAdFourth", app_innerClickCntSwAdFourth);
                editor.putInt("app_innerClickCntSwAdFifth", app_innerClickCntSwAdFifth);
                editor.putString("appNativeAdsCount", appNativeAdsCount);
                editor.putString("appNativeAdsCountSecond", appNativeAdsCountSecond);
                editor.putString("appNativeAdsCountThird", appNativeAdsCountThird);
                editor.putString("appNativeAdsCountFourth", appNativeAdsCountFourth);
                editor.putString("appNativeAdsCountFifth", appNativeAdsCountFifth);
                editor.putString("appNativeAdsCountSixth", appNativeAdsCountSixth);
                editor.putInt("gameSpace", gameSpace);
                editor.putInt("gameSpan", gameSpan);
                editor.putInt("appMoreappAdsShow", appMoreappAdsShow);

                editor.putBoolean("app_AppOpenAdStatus", isOpenAppAdStatus);
                editor.putBoolean("app_AppOpenRecentAdStatus", isOpenRecentAdStatus);
                // commit writes synchronously, so the values are readable from preferences as soon
                // as parsing returns.
                editor.commit();

                // PLACEMENT holds one object per network, each with its own ad_showAdStatus switch
                // and IDs. All three objects must be present, or parsing stops at the first
                // missing one.
                JSONObject placement = jsonObject.getJSONObject("PLACEMENT");
                JSONObject admob = placement.getJSONObject("Admob");
                admob_AdStatus = admob.getInt("ad_showAdStatus");
                ADMOB_APPID = admob.getString("AppID");
                ADMOB_BannerType = admob.getString("BannerType");
                ADMOB_B1 = admob.getString("Banner1");
                ADMOB_B2 = admob.getString("Banner2");
                ADMOB_B3 = admob.getString("Banner3");
                ADMOB_I1 = admob.getString("Interstitial1");
                ADMOB_I2 = admob.getString("Interstitial2");
                ADMOB_I3 = admob.getString("Interstitial3");
                ADMOB_N1 = admob.getString("Native1");
                ADMOB_N2 = admob.getString("Native2");
                ADMOB_N3 = admob.getString("Native3");

                // The app-open unit ID is only written to preferences and has no static field
                // here.
                SharedPreferences.Editor appOpenIdEditor = mysharedpreferences.edit();
                appOpenIdEditor.putString("AppOpenID", admob.getString("AppOpen"));
                appOpenIdEditor.commit();

                JSONObject ironSource = placement.getJSONObject("IronSource");
                ironsource_AdStatus = ironSource.getInt("ad_showAdStatus");
                IRONSOURCE_APPID = ironSource.getString("AppID");
                IRONSOURCE_BannerType = ironSource.getString("BannerType");

                JSONObject unity = placement.getJSONObject("Unity");
                unity_AdStatus = unity.getInt("ad_showAdStatus");
                UNITY_APPID = unity.getString("AppID");
                UNITY_RW1 = unity.getString("RewardedVideo1");
            } catch (Exception e) {
                // Catches every exception, not only JSON errors, so malformed config never crashes
                // the caller. It only logs, and the app runs with whatever values were set.
                Log.e("TAG", "getResponseFromPref: " + e.getLocalizedMessage());
            }
        }
    }


    /**
     * Parses the cached FETURED_SLIDER array. A missing key yields "", which makes the JSONArray
     * constructor throw, so the result is an empty list. If one element lacks a field, the
     * elements before it are kept and the rest are dropped.
     */
    public List<APPSSLIDERItem> get_Featured_slider_Data() {
        List<APPSSLIDERItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mysharedpreferences.getString("FETURED_SLIDER", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                items.add(new APPSSLIDERItem(object.getString("imgLink"), object.getString("RedirectUrl")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Same pattern for FETURED_APPS, with six fields per element. rate must be an integer or
     * convertible to one, or parsing stops at that element.
     */
    public List<FETUREDAPPSItem> get_Featured_apps_Data() {
        List<FETUREDAPPSItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mysharedpreferences.getString("FETURED_APPS", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                items.add(new FETUREDAPPSItem(object.getString("redirectUrl"), object.getString("imgLink"), object.getInt("rate"), object.getString("tittle"), object.getString("desc"), object.getString("btntxt")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Same as the featured slider but reads APPS_SLIDER. On a parse failure it also logs the
     * message.
     */
    public List<APPSSLIDERItem> get_App_slider_Data() {
        List<APPSSLIDERItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mysharedpreferences.getString("APPS_SLIDER", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                items.add(new APPSSLIDERItem(object.getString("imgLink"), object.getString("RedirectUrl")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", "get_App_slider_Data: " + e.getLocalizedMessage());
        }
        return items;
    }


    /**
     * Reads APPS_DATA into the same item type and field layout as the featured apps list.
     */
    public List<FETUREDAPPSItem> get_appsAds_Data() {
        List<FETUREDAPPSItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mysharedpreferences.getString("APPS_DATA", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                items.add(new FETUREDAPPSItem(object.getString("redirectUrl"), object.getString("imgLink"), object.getInt("rate"), object.getString("tittle"), object.getString("desc"), object.getString("btntxt")));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    /**
     * Reads GAME_ADS_DATA. Each element needs imgLink and RedirectUrl. Missing data gives an empty
     * list.
     */
    public List<GameAdsDataItem> get_GameAds_Data() {
        List<GameAdsDataItem> items = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(mysharedpreferences.getString("GAME_ADS_DATA", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                items.add(new GameAdsDataItem(object.getString("imgLink"), object.getString("RedirectUrl")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    /**
     * Preloads an interstitial without showing it. It picks the AdMob unit, builds
     * interstitial_sequence and starts a load for the head platform. turnInterstitialAd later
     * shows whatever is ready. Offline or ads disabled returns before the rotation counter
     * advances.
     */
    public void loadInterstitialAd(Activity activity) {
        if (!hasActiveInternetConnection(activity)) {
            return;
        }

        if (app_adShowStatus == 0) {
            return;
        }

        SharedPreferences.Editor editor = mysharedpreferences.edit();
        // Rotation over three AdMob IDs: stored 1 uses I1 and stores 2, stored 2 uses I2 and
        // stores 3, stored 3 uses I3 and stores 1. Missing or any other value uses I1 and stores
        // 2. From a fresh install, four calls use I1, I2, I3, I1.
        if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 1) {
            google_i_pre = ADMOB_I1;
            editor.putInt("AdsInterSwipeCount", 2);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 2) {
            google_i_pre = ADMOB_I2;
            editor.putInt("AdsInterSwipeCount", 3);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 3) {
            google_i_pre = ADMOB_I3;
            editor.putInt("AdsInterSwipeCount", 1);
            editor.commit();
        } else {
            google_i_pre = ADMOB_I1;
            editor.putInt("AdsInterSwipeCount", 2);
            editor.commit();
        }


        // Advanced once per load, so alternate mode cycles through the alternate list one entry
        // per load.
        count_click_for_alt++;

        int mainID = mysharedpreferences.getInt("app_howShowAdInterstitial", 0); // 0 By main id  or 1 by Alternet Id

        String normalps = mysharedpreferences.getString("app_adPlatformSequenceInterstitial", "");
        String Altaps = mysharedpreferences.getString("app_alernateAdShowInterstitial", "");

        // A new list, so any fallback progress from an earlier load is dropped.
        interstitial_sequence = new ArrayList<String>();
        // Main mode keeps the configured order as is. For example "Admob,IronSource" gives [Admob,
        // IronSource]. Entries are not trimmed, and only the exact strings Admob, IronSource and
        // Unity match later.
        if (mainID == 0 && !normalps.isEmpty()) {
            String[] arrString = normalps.split(",");
            for (int q = 0; q < arrString.length; q++) {
                interstitial_sequence.add(arrString[q]);
            }
        } else if (mainID == 1 && !Altaps.isEmpty()) {

            // Alternate mode puts one alternate entry at the head, chosen by count_click_for_alt
            // modulo the list length. With "Unity,Admob", counts 0, 1, 2 pick Unity, Admob, Unity.
            // The pass with q equal to the length never matches, because the remainder is always
            // below the length.
            String[] arrString = Altaps.split(",");
            for (int q = 0; q <= arrString.length; q++) {
                if (count_click_for_alt % arrString.length == q) {
                    interstitial_sequence.add(arrString[q]);
                }
            }

            // Appends the main sequence after the chosen head, skipping entries equal to the head.
            // With head Unity and main "Admob,IronSource,Unity" the list becomes [Unity, Admob,
            // IronSource].
            String[] arrString2 = normalps.split(",");
            for (int q = 0; q < arrString2.length; q++) {
                // When the alternate pass added nothing, nothing is appended, and the list stays
                // empty.
                if (interstitial_sequence.size() != 0) {
                    if (!interstitial_sequence.get(0).equals(arrString2[q])) {
                        interstitial_sequence.add(arrString2[q]);
                    }
                }
            }
        } else {
            Log.e(TAG, "LoadInterstitialAds Else: ");
        }

        // Only the head is loaded here. Later entries are reached through
        // loadNextInterstitialPlatform when a load fails.
        if (interstitial_sequence.size() != 0)
            FinalLoadInterstitial(interstitial_sequence.get(0));
    }


    /**
     * Loads, but does not show, an interstitial for one platform name. If the platform's status is
     * not 1, or its ID is missing, nothing is loaded and the sequence does not advance. Names
     * other than the three known ones are ignored.
     */
    public void FinalLoadInterstitial(String str) {
        Log.d(TAG, "FinalLoadInterstitial interstitial_sequence: " + str);
        if (str.equals("Admob")) {
            if (admob_AdStatus == 1) {
                if (!google_i_pre.isEmpty()) {
                    // Skips the request while an earlier ad is still held, so a ready ad is never
                    // replaced by a new load.
                    if (mInterstitialAd == null) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, google_i_pre, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                                // The content callback is attached as soon as the ad loads, so it
                                // is in place before displayInterstitialAd can show it.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Preloads the next ad first, then releases the caller
                                        // waiting on the dismissed one.
                                        loadInterstitialAd(activity);
                                        interstitialCallBack();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        // Clearing the reference lets the next preload request a
                                        // fresh ad. The sequence then moves on to the next
                                        // platform.
                                        mInterstitialAd = null;
                                        loadNextInterstitialPlatform();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        // Shown ads are cleared here, so displayInterstitialAd
                                        // cannot show the same ad object twice.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(TAG, loadAdError.getMessage());
                                // Clears any stale ad so a later call can load again, then falls
                                // back to the next platform.
                                mInterstitialAd = null;

                                loadNextInterstitialPlatform();
                            }
                        });

                    }
                }
            }
        } else if (str.equals("IronSource")) {
            if (ironsource_AdStatus == 1) {
                // Skips init and load when IronSource already holds a ready interstitial or no app
                // ID is configured.
                if (!IronSource.isInterstitialReady() && !IRONSOURCE_APPID.isEmpty()) {
                    IronSource.init(activity, IRONSOURCE_APPID, IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.loadInterstitial();

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Log.d(TAG, "onInterstitialAdReady: ");
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            Log.d(TAG, "onInterstitialAdLoadFailed: " + error);
                            // Only load failures advance the sequence. Show failures are only
                            // logged on this path.
                            loadNextInterstitialPlatform();
                        }

                        @Override
                        public void onInterstitialAdOpened() {
                            Log.d(TAG, "onInterstitialAdOpened: ");
                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            // After an IronSource ad closes, another load starts and the pending
                            // callback is released.
                            loadInterstitialAd(activity);
                            interstitialCallBack();
                            Log.d(TAG, "onInterstitialAdClosed: ");
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {
                            Log.d(TAG, "onInterstitialAdShowSucceeded: ");
                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {
                            Log.d(TAG, "onInterstitialAdShowFailed: " + error);
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            Log.d(TAG, "onInterstitialAdClicked: ");
                        }
                    });
                }
            }
        } else if (str.equals("Unity")) {
            if (unity_AdStatus == 1) {
                // Initializes only while no Unity ad is ready. Because Unity readiness is checked
                // at display time, no separate load call is made here.
                if (!UnityAds.isReady()) {
                    UnityAds.initialize(activity, UNITY_APPID);
                    UnityAds.setListener(new IUnityAdsExtendedListener() {
                        @Override
                        // This is called when an ad is ready for display
                        public void onUnityAdsReady(String placementId) {
                            Log.d(TAG, "onUnityAdsReady: " + placementId);
                        }

                        // This is called when an ad completes
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            // Any finish state (completed, skipped or error) restarts loading and
                            // releases the caller.
                            loadInterstitialAd(activity);
                            interstitialCallBack();
                        }

                        @Override
                        // This is called when an error occurs
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                            // A Unity error moves the preload on to the next platform in the
                            // sequence.
                            loadNextInterstitialPlatform();
                        }

                        @Override
                        // This is called when an ad start
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsClick(String placementId) {

                        }

                        @Override
                        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Drops the failed head and loads the new head. For example, [Admob, IronSource] after an
     * AdMob failure becomes [IronSource]. If that fails too, the list is empty and the chain stops
     * with only a log line.
     */
    private void loadNextInterstitialPlatform() {
        if (interstitial_sequence.size() != 0) {
            interstitial_sequence.remove(0);
            if (interstitial_sequence.size() != 0 && interstitial_sequence.get(0) != null) {
                FinalLoadInterstitial(interstitial_sequence.get(0));
            } else {
                Log.d(TAG, "loadNextInterstitialPlatform: " + interstitial_sequence);
            }
        }
    }


    /**
     * Run exactly once when the caller may continue: after an ad closes, or right away when the ad
     * is skipped, disabled or not ready.
     */
    public interface MyInterStitialCallback {
        void callbackCall();
    }


    /**
     * Static, so only one callback is pending at a time. Each show call overwrites it, and
     * interstitialCallBack clears it after running.
     */
    static AppManage.MyInterStitialCallback intermyCallback;

    /**
     * Passes a frequency of 0, which shows an ad on every call.
     */
    public void showInterstitialAd(Context context, AppManage.MyInterStitialCallback mycallback) {
        turnInterstitialAd(context, mycallback, 0);
    }

    /**
     * cnt is the show frequency. For example, 3 shows an ad on every third call of any show
     * method, counted globally through count_click.
     */
    public void showInterstitialAd(Context context, AppManage.MyInterStitialCallback mycallback, int cnt) {
        turnInterstitialAd(context, mycallback, cnt);
    }

    /**
     * Gate for showing the preloaded interstitial. The click counter advances even when ads are
     * disabled or the call is skipped, so skipped calls still count toward the frequency. A
     * skipped or disabled call runs the callback before returning.
     */
    public void turnInterstitialAd(Context context, AppManage.MyInterStitialCallback mycallback, int count) {
        intermyCallback = mycallback;
        count_click++;
        if (app_adShowStatus == 0) {
            if (intermyCallback != null) {
                intermyCallback.callbackCall();
                intermyCallback = null;
            }
            return;
        }
        // count == 0 shows the ad every time
        if (count != 0 && count_click % count != 0) {
            if (intermyCallback != null) {
                intermyCallback.callbackCall();
                intermyCallback = null;
            }
            return;
        }

        // Shows through the current head, which is the platform the last preload targeted or the
        // fallback reached after failures. An empty sequence means nothing was prepared, so the
        // caller continues and a new preload starts.
        if (interstitial_sequence.size() != 0) {
            displayInterstitialAd(interstitial_sequence.get(0), context);
        } else {
            interstitialCallBack();
            loadInterstitialAd(activity);
        }
    }

    /**
     * Shows the already loaded ad for platform s, if it is ready. When app_dialogBeforeAdShow is
     * 1, it first shows a progress dialog for the configured delay. The Admob branch casts context
     * to Activity, so callers must pass an Activity. A disabled or unknown platform releases the
     * callback and starts a new preload.
     */
    private void displayInterstitialAd(String s, Context context) {
        dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ad_progress_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (s.equals("Admob") && admob_AdStatus == 1) {
            if (app_dialogBeforeAdShow == 1) {
                dialog.show();
                // The default of 1 second gives a 1000 ms timer. The 10 ms ticks are ignored, and
                // only onFinish acts.
                new CountDownTimer(ad_dialog_time_in_second * 1000, 10) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dialog.dismiss();
                        // Readiness is checked after the delay, so an ad that finished loading
                        // during the dialog is still shown.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) context);
                        } else {
                            // No ad is ready, so the caller continues without one and another load
                            // starts for later calls.
                            interstitialCallBack();
                            loadInterstitialAd(activity);
                        }
                    }
                }.start();
            } else {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) context);
                } else {
                    interstitialCallBack();
                    loadInterstitialAd(activity);
                }
            }
        } else if (s.equals("IronSource") && ironsource_AdStatus == 1) {
            if (app_dialogBeforeAdShow == 1) {
                dialog.show();
                new CountDownTimer(ad_dialog_time_in_second * 1000, 10) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dialog.dismiss();
                        // IronSource keeps its own ready state. The close listener set in
                        // FinalLoadInterstitial releases the callback after the ad is shown.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        } else {
                            interstitialCallBack();
                            loadInterstitialAd(activity);
                        }
                    }
                }.start();
            } else {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    interstitialCallBack();
                    loadInterstitialAd(activity);
                }
            }
        } else if (s.equals("Unity") && unity_AdStatus == 1) {
            if (app_dialogBeforeAdShow == 1) {
                dialog.show();
                new CountDownTimer(ad_dialog_time_in_second * 1000, 10) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dialog.dismiss();
                        // Unity is shown with the static activity, not the context passed in,
                        // unlike the AdMob branch.
                        if (UnityAds.isReady()) {
                            UnityAds.show(activity);
                        } else {
                            interstitialCallBack();
                            loadInterstitialAd(activity);
                        }
                    }
                }.start();
            } else {
                // Without the dialog, the readiness check and show happen right away on the
                // calling thread.
                if (UnityAds.isReady()) {
                    UnityAds.show(activity);
                } else {
                    interstitialCallBack();
                    loadInterstitialAd(activity);
                }
            }
        } else {
            // Reached for unknown names, or when the head platform's status flag is not 1.
            interstitialCallBack();
            loadInterstitialAd(activity);
        }
    }


    /**
     * Loads and shows an ad in one step instead of relying on a preload. It applies the same
     * callback-first gating as turnInterstitialAd, plus an offline check. The rotation and
     * sequence building match loadInterstitialAd.
     */
    private void loadShowInterstitialAd(Context context, AppManage.MyInterStitialCallback mycallback, int count) {
        intermyCallback = mycallback;
        count_click++;

        // Connectivity is checked after count_click is incremented, so offline calls still advance
        // the frequency counter.
        if (!hasActiveInternetConnection(activity)) {
            if (intermyCallback != null) {
                intermyCallback.callbackCall();
                intermyCallback = null;
            }
            return;
        }

        if (app_adShowStatus == 0) {
            if (intermyCallback != null) {
                intermyCallback.callbackCall();
                intermyCallback = null;
            }
            return;
        }
        // count == 0 shows the ad every time
        if (count != 0 && count_click % count != 0) {
            if (intermyCallback != null) {
                intermyCallback.callbackCall();
                intermyCallback = null;
            }
            return;
        }

        // Shares the AdsInterSwipeCount key with loadInterstitialAd, so preload and load-and-show
        // calls advance one common rotation.
        SharedPreferences.Editor editor = mysharedpreferences.edit();
        if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 1) {
            google_i_pre = ADMOB_I1;
            editor.putInt("AdsInterSwipeCount", 2);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 2) {
            google_i_pre = ADMOB_I2;
            editor.putInt("AdsInterSwipeCount", 3);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsInterSwipeCount", -1) == 3) {
            google_i_pre = ADMOB_I3;
            editor.putInt("AdsInterSwipeCount", 1);
            editor.commit();
        } else {
            google_i_pre = ADMOB_I1;
            editor.putInt("AdsInterSwipeCount", 2);
            editor.commit();
        }


        // Shares count_click_for_alt with the preload path as well, so the alternate head depends
        // on the total loads made by both paths.
        count_click_for_alt++;

        int mainID = mysharedpreferences.getInt("app_howShowAdInterstitial", 0); // 0 By main id  or 1 by Alternet Id

        String normalps = mysharedpreferences.getString("app_adPlatformSequenceInterstitial", "");
        String Altaps = mysharedpreferences.getString("app_alernateAdShowInterstitial", "");

        interstitial_sequence = new ArrayList<String>();
        if (mainID == 0 && !normalps.isEmpty()) {
            String[] arrString = normalps.split(",");
            for (int q = 0; q < arrString.length; q++) {
                interstitial_sequence.add(arrString[q]);
            }
        } else if (mainID == 1 && !Altaps.isEmpty()) {

            String[] arrString = Altaps.split(",");
            for (int q = 0; q <= arrString.length; q++) {
                if (count_click_for_alt % arrString.length == q) {
                    interstitial_sequence.add(arrString[q]);
                }
            }

            String[] arrString2 = normalps.split(",");
            for (int q = 0; q < arrString2.length; q++) {
                if (interstitial_sequence.size() != 0) {
                    if (!interstitial_sequence.get(0).equals(arrString2[q])) {
                        interstitial_sequence.add(arrString2[q]);
                    }
                }
            }
        } else {
            Log.e(TAG, "LoadInterstitialAds Else: ");
        }

        // The chosen platform is loaded and shown right away. Fallbacks go through
        // loadShowNextInterstitialPlatform.
        if (interstitial_sequence.size() != 0) {
            finalLoadShowInterstitial(interstitial_sequence.get(0));
        }
    }

    /**
     * Shows a progress dialog on the static activity while the ad loads, then dismisses it and
     * shows the ad as soon as the SDK reports it ready. Load failures dismiss the dialog and try
     * the next platform with the same load-and-show behavior.
     */
    private void finalLoadShowInterstitial(String str) {
        dialog = new Dialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.ad_progress_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (str.equals("Admob")) {
            if (admob_AdStatus == 1) {
                if (!google_i_pre.isEmpty()) {
                    dialog.show();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, google_i_pre, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The loaded ad is shown at once and never stored in mInterstitialAd,
                            // so it does not affect the preload path.
                            dialog.dismiss();
                            interstitialAd.show(activity);
                            Log.i(TAG, "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Unlike the preload path, dismissal only releases the caller
                                    // and starts no new load.
                                    interstitialCallBack();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    dialog.dismiss();
                                    loadNextInterstitialPlatform();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            dialog.dismiss();
                            loadShowNextInterstitialPlatform();
                        }
                    });
                }
            }
        } else if (str.equals("IronSource")) {
            if (ironsource_AdStatus == 1) {
                // IronSource is initialized and loaded on every call, with no readiness check,
                // because the ad must come from this load.
                if (!IRONSOURCE_APPID.isEmpty()) {
                    dialog.show();
                    IronSource.init(activity, IRONSOURCE_APPID, IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.loadInterstitial();

                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            dialog.dismiss();
                            Log.d(TAG, "onInterstitialAdReady: ");
                            // Shows as soon as IronSource reports ready, which ends the dialog
                            // wait.
                            IronSource.showInterstitial();
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            Log.d(TAG, "onInterstitialAdLoadFailed: " + error);
                            dialog.dismiss();
                            loadShowNextInterstitialPlatform();
                        }

                        @Override
                        public void onInterstitialAdOpened() {
                            Log.d(TAG, "onInterstitialAdOpened: ");
                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            interstitialCallBack();
                            Log.d(TAG, "onInterstitialAdClosed: ");
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {
                            Log.d(TAG, "onInterstitialAdShowSucceeded: ");
                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {
                            // A show failure is handled like a load failure: the next platform is
                            // tried with load-and-show.
                            dialog.dismiss();
                            loadShowNextInterstitialPlatform();
                            Log.d(TAG, "onInterstitialAdShowFailed: " + error);
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            Log.d(TAG, "onInterstitialAdClicked: ");
                        }
                    });

                }
            }
        } else if (str.equals("Unity")) {
            if (unity_AdStatus == 1) {
                // Unity readiness is signalled through onUnityAdsReady, which dismisses the dialog
                // and shows the ad.
                dialog.show();
                UnityAds.initialize(activity, UNITY_APPID);
                UnityAds.setListener(new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {
                        dialog.dismiss();
                        Log.d(TAG, "onUnityAdsReady: " + placementId);
                        UnityAds.show(activity);
                    }

                    // This is called when an ad completes
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                        // Finish also dismisses the dialog, which is harmless if onUnityAdsReady
                        // has already closed it.
                        dialog.dismiss();
                        interstitialCallBack();
                    }

                    @Override
                    // This is called when an error occurs
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        dialog.dismiss();
                        loadShowNextInterstitialPlatform();
                    }

                    @Override
                    // This is called when an ad start
                    public void onUnityAdsStart(String placementId) {
                    }

                    @Override
                    public void onUnityAdsClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                    }
                });
            }
        }
    }

    /**
     * Load-and-show twin of loadNextInterstitialPlatform: it drops the failed head and loads and
     * shows the new head, or stops once the list is empty.
     */
    private void loadShowNextInterstitialPlatform() {
        if (interstitial_sequence.size() != 0) {
            interstitial_sequence.remove(0);
            if (interstitial_sequence.size() != 0 && interstitial_sequence.get(0) != null) {
                finalLoadShowInterstitial(interstitial_sequence.get(0));
            } else {
                Log.d(TAG, "loadNextInterstitialPlatform: " + interstitial_sequence);
            }
        }
    }


    /**
     * Clearing the field after the call means repeated triggers, such as a dismissal followed by a
     * reload path, run the caller's continuation only once.
     */
    public void interstitialCallBack() {
        if (intermyCallback != null) {
            intermyCallback.callbackCall();
            intermyCallback = null;
        }
    }

    /**
     * Fills viewGroup with a banner from the first platform in banner_sequence that loads. A
     * placeholder view is added first and stays until a banner replaces it or the sequence runs
     * out. With ads off or no network, nothing is added.
     */
    public void showBanner(ViewGroup viewGroup) {
        Log.d(TAG, "showBanner ActivityName : " + activity.getLocalClassName());
        if (!hasActiveInternetConnection(activity)) {
            return;
        }

        if (app_adShowStatus == 0) {
            return;
        }

        // Placeholder with 15 px vertical padding. It is added rather than set, so any views
        // already in the container stay until a loaded banner clears them.
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(activity.getResources().getColor(R.color.reservedtextcolor));
        textView.setText(" Banner Ad Space ");
        textView.setBackgroundColor(activity.getResources().getColor(R.color.reservedtextbgcolor));
        textView.setPadding(0, 15, 0, 15);
        textView.setGravity(Gravity.CENTER);
        viewGroup.addView(textView);

        SharedPreferences.Editor editor = mysharedpreferences.edit();
        // Same three-step rotation as interstitials, on its own AdsBannerSwipeCount key: 1→B1,
        // 2→B2, 3→B3, anything else→B1.
        if (mysharedpreferences.getInt("AdsBannerSwipeCount", -1) == 1) {
            admob_b = ADMOB_B1;
            editor.putInt("AdsBannerSwipeCount", 2);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsBannerSwipeCount", -1) == 2) {
            admob_b = ADMOB_B2;
            editor.putInt("AdsBannerSwipeCount", 3);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsBannerSwipeCount", -1) == 3) {
            admob_b = ADMOB_B3;
            editor.putInt("AdsBannerSwipeCount", 1);
            editor.commit();
        } else {
            admob_b = ADMOB_B1;
            editor.putInt("AdsBannerSwipeCount", 2);
            editor.commit();
        }

        // Advanced per banner request, and used below to choose the alternate head.
        count_banner++;

        int mainID = mysharedpreferences.getInt("app_howShowAdBanner", 0); // 0 By main id  or 1 by Alternet Id

        String normalps = mysharedpreferences.getString("app_adPlatformSequenceBanner", "");
        String Altaps = mysharedpreferences.getString("app_alernateAdShowBanner", "");

        banner_sequence = new ArrayList<String>();
        // Main mode uses the configured order. Alternate mode puts count_banner modulo the list
        // length first, then the main entries that differ from it. For example, count 1 with
        // "Unity,Admob" gives the head Admob.
        if (mainID == 0 && !normalps.isEmpty()) {
            String[] arrString = normalps.split(",");
            for (int q = 0; q < arrString.length; q++) {
                banner_sequence.add(arrString[q]);
            }
        } else if (mainID == 1 && !Altaps.isEmpty()) {

            String[] arrString = Altaps.split(",");
            for (int q = 0; q <= arrString.length; q++) {
                if (count_banner % arrString.length == q) {
                    banner_sequence.add(arrString[q]);
                }
            }

            String[] arrString2 = normalps.split(",");
            for (int q = 0; q < arrString2.length; q++) {
                if (banner_sequence.size() != 0) {
                    if (!banner_sequence.get(0).equals(arrString2[q])) {
                        banner_sequence.add(arrString2[q]);
                    }
                }
            }
        }

        // With no sequence built (empty strings, or a mode other than 0 or 1), the placeholder
        // simply stays in the container.
        if (banner_sequence.size() != 0) {
            displayBanner(banner_sequence.get(0), viewGroup);
        }
    }

    /**
     * Dispatches on the platform name. A disabled platform or an unrecognized name does not stop
     * the chain: it moves straight to the next entry.
     */
    public void displayBanner(String str, ViewGroup viewGroup) {
        if (str.equals("Admob")) {
            if (admob_AdStatus == 1) {
                showAdmobBanner(viewGroup);
            } else
                nextBannerPlatform(viewGroup);
        } else if (str.equals("IronSource")) {
            if (ironsource_AdStatus == 1) {

                showIronSourceBanner(viewGroup);
            } else
                nextBannerPlatform(viewGroup);
        } else if (str.equals("Unity")) {
            if (unity_AdStatus == 1) {
                showUnityBanner(viewGroup);
            } else
                nextBannerPlatform(viewGroup);
        } else
            nextBannerPlatform(viewGroup);
    }

    /**
     * Drops the failed head and tries the next entry. When none are left, it clears the container,
     * placeholder included. For example, [IronSource, Unity] with both failing ends as [] and an
     * empty container.
     */
    private void nextBannerPlatform(ViewGroup viewGroup) {
        if (banner_sequence.size() != 0) {
            banner_sequence.remove(0);
            if (banner_sequence.size() != 0) {
                displayBanner(banner_sequence.get(0), viewGroup);
            } else
                viewGroup.removeAllViews();
        }
    }

    /**
     * An empty unit ID falls through to the next platform. The ad view is only added once
     * onAdLoaded fires, so the placeholder stays visible while loading.
     */
    private void showAdmobBanner(ViewGroup banner_container) {
        if (!admob_b.isEmpty() && admob_AdStatus != 0) {
            AdView mAdView = new AdView(activity);
            // DEFAULT and any unrecognized value both use the adaptive anchored size. Only SMART
            // picks the fixed smart banner size.
            if (ADMOB_BannerType.equals("DEFAULT")) {
                mAdView.setAdSize(getAdSize(activity));
            } else if (ADMOB_BannerType.equals("SMART")) {
                mAdView.setAdSize(AdSize.SMART_BANNER);
            } else {
                mAdView.setAdSize(getAdSize(activity));
            }
            mAdView.setAdUnitId(admob_b);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d(TAG, "onAdClosed: " + "AdmobBanner");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failed AdMob load moves the banner chain to the next platform. The
                    // placeholder stays until some platform loads or the list empties.
                    nextBannerPlatform(banner_container);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded: " + "AdmobBanner");

                    // Removes the placeholder, or an earlier banner, before adding the loaded one,
                    // so the container holds a single banner.
                    banner_container.removeAllViews();
                    banner_container.addView(mAdView);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }


                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d(TAG, "onAdImpression: " + "AdmobBanner");
                }
            });
        } else {
            nextBannerPlatform(banner_container);
        }
    }

    /**
     * Computes the anchored adaptive banner size for the full screen width in dp. The context must
     * be an Activity, because the window manager is taken through a cast.
     */
    public static AdSize getAdSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated. For example, 1080 px at density 2.75
        // gives 392.7, used as 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    //Unity Banner.
    private void showUnityBanner(ViewGroup banner_container) {
        // Uses the fixed placement "banner" at bottom center. The banner view Unity delivers is
        // moved into the container when it loads. Unload and error callbacks hand off to the next
        // platform.
        if (!UNITY_APPID.isEmpty() && unity_AdStatus != 0) {
            UnityAds.initialize(activity, UNITY_APPID);
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
            UnityBanners.loadBanner(activity, "banner");
            UnityBanners.setBannerListener(new IUnityBannerListener() {
                @Override
                public void onUnityBannerLoaded(String placementId, View view) {
                    // Replaces the placeholder with the view supplied by Unity.
                    banner_container.removeAllViews();
                    banner_container.addView(view);
                }

                @Override
                public void onUnityBannerUnloaded(String placementId) {
                    // An unloaded banner empties the container, then the remaining sequence gets a
                    // chance to fill it.
                    banner_container.removeAllViews();
                    nextBannerPlatform(banner_container);
                }

                @Override
                public void onUnityBannerShow(String placementId) {
                }

                @Override
                public void onUnityBannerClick(String placementId) {

                }

                @Override
                public void onUnityBannerHide(String placementId) {
                }

                @Override
                public void onUnityBannerError(String message) {
                    nextBannerPlatform(banner_container);
                    banner_container.removeAllViews();
                }
            });
        } else {
            nextBannerPlatform(banner_container);
        }
    }

    //Iron Source Banner.
    IronSourceBannerLayout mIronSourceBannerLayout = null;

    /**
     * Unlike the other networks, it clears the container and inserts the IronSource layout at
     * index 0 before loading, so the placeholder is gone at once. DEFAULT and unknown types use
     * BANNER, and SMART uses SMART. The layout is kept in a field for the pause and resume
     * methods.
     */
    private void showIronSourceBanner(ViewGroup banner_container) {
        if (!IRONSOURCE_APPID.isEmpty() && ironsource_AdStatus != 0) {
            banner_container.removeAllViews();

            if (IRONSOURCE_BannerType.equals("DEFAULT")) {
                mIronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
            } else if (IRONSOURCE_BannerType.equals("SMART")) {
                mIronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.SMART);
            } else {
                mIronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            // FrameLayout params give full width and content height. Index 0 places the layout
            // before any other child the container may get.
            banner_container.addView(mIronSourceBannerLayout, 0, layoutParams);

            if (mIronSourceBannerLayout != null) {
                mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        Log.d(TAG, "IronSource onBannerAdLoaded");
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        Log.d(TAG, "IronSource onBannerAdLoadFailed " + error);
                        // The cleanup and fallback are posted through runOnUiThread, so the
                        // container is only changed on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                banner_container.removeAllViews();
                                nextBannerPlatform(banner_container);
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {
                        Log.d(TAG, "IronSource onBannerAdClicked");
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        Log.d(TAG, "IronSource onBannerAdScreenPresented");
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        Log.d(TAG, "IronSource onBannerAdScreenDismissed");
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        Log.d(TAG, "IronSource onBannerAdLeftApplication");
                    }
                });
                // The listener is attached before loading starts, so the load result reaches it.
                IronSource.loadBanner(mIronSourceBannerLayout);
            }
        } else {
            nextBannerPlatform(banner_container);
        }
    }

    /**
     * Pauses IronSource only when the current banner head is IronSource and a layout exists.
     * Offline calls return without pausing.
     */
    public void PauseIronSourceBannerAds() {
        if (!hasActiveInternetConnection(activity)) {
            return;
        }
        if (banner_sequence.size() != 0 && mIronSourceBannerLayout != null) {
            if (banner_sequence.get(0).equals("IronSource")) {
                IronSource.onPause(activity);
            }
        }
    }

    /**
     * On resume it destroys the old IronSource banner and builds a new one in viewGroup through
     * showIronSourceBanner, then resumes the SDK. It does this only when IronSource is still the
     * banner head.
     */
    public void OnResumeIronSourceBannerAds(ViewGroup viewGroup) {
        if (!hasActiveInternetConnection(activity)) {
            return;
        }
        if (banner_sequence.size() != 0 && mIronSourceBannerLayout != null) {
            if (banner_sequence.get(0).equals("IronSource")) {
                IronSource.destroyBanner(mIronSourceBannerLayout);
                showIronSourceBanner(viewGroup);
                IronSource.onResume(activity);
            }
        }
    }


    /**
     * Native ads come only from AdMob; no platform sequence is built for them. The ad container is
     * hidden first, and this method never makes it visible again. A placeholder with 100 px
     * vertical padding goes into the outer container while the ad loads.
     */
    public void showNative(ViewGroup nativeAdContainer, ViewGroup mainNativeAdContainer) {
        nativeAdContainer.setVisibility(View.GONE);
        if (!hasActiveInternetConnection(activity)) {
            return;
        }

        if (app_adShowStatus == 0) {
            return;
        }

        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(activity.getResources().getColor(R.color.reservedtextcolor));
        textView.setText(" Reserved Ad Space ");
        textView.setBackgroundColor(activity.getResources().getColor(R.color.reservedtextbgcolor));
        textView.setPadding(0, 100, 0, 100);
        textView.setGravity(Gravity.CENTER);
        mainNativeAdContainer.addView(textView);

        SharedPreferences.Editor editor = mysharedpreferences.edit();
        // Native rotation uses its own AdsNativeSwipeCount key: 1→N1, 2→N2, 3→N3, anything
        // else→N1.
        if (mysharedpreferences.getInt("AdsNativeSwipeCount", -1) == 1) {
            admob_n = ADMOB_N1;
            editor.putInt("AdsNativeSwipeCount", 2);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsNativeSwipeCount", -1) == 2) {
            admob_n = ADMOB_N2;
            editor.putInt("AdsNativeSwipeCount", 3);
            editor.commit();
        } else if (mysharedpreferences.getInt("AdsNativeSwipeCount", -1) == 3) {
            admob_n = ADMOB_N3;
            editor.putInt("AdsNativeSwipeCount", 1);
            editor.commit();
        } else {
            admob_n = ADMOB_N1;
            editor.putInt("AdsNativeSwipeCount", 2);
            editor.commit();
        }

        showAdmobNative(nativeAdContainer, mainNativeAdContainer);
    }

    /**
     * With no unit ID or AdMob disabled, nothing loads and the placeholder stays. On success the
     * placeholder is cleared and the ad is handed to Inflate_ADS with nativeAdContainer. On
     * failure the placeholder is cleared and the ad container stays hidden.
     */
    private void showAdmobNative(ViewGroup nativeAdContainer, ViewGroup mainNativeAdContainer) {
        if (!admob_n.isEmpty()) {
            if (admob_AdStatus != 0) {
                AdLoader adLoader = new AdLoader.Builder(activity, admob_n)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                mainNativeAdContainer.removeAllViews();
                                new Inflate_ADS(activity).inflate_NATIV_ADMOB(nativeAd, nativeAdContainer);
                                Log.d(TAG, "onAdImpression: " + "AdmobNative");
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // On failure both containers end up empty or hidden, so no blank
                                // space is left.
                                mainNativeAdContainer.removeAllViews();
                                nativeAdContainer.setVisibility(View.GONE);

                                Log.e(TAG, "onAdFailedToLoad: " + adError);
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();
                // Requests one native ad. Only the listeners above react to the result.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

}
