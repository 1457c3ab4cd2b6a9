/*
 * Runs the launch-time config step: ADSinit fetches a JSON settings document with Retrofit, caches
 * parts of it in the app's private preferences and in static fields, then reports one outcome to a
 * getDataListner callback: redirect, update, reload or success. If the request fails, a
 * non-cancelable retry dialog appears when the cached need_internet flag is set. Otherwise the
 * callback gets onSuccess straight away. On the normal success path, initAd starts the ad SDKs
 * whose statuses are 1, and loadAppOpenAd may show an app-open ad before onSuccess. The static
 * fields carry state from ADSinit into the static initAd and checkUpdate, so ADSinit must run
 * first.
 */
package com.samsung.fingerprint.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.samsung.fingerprint.R;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ADS_SplashActivity extends AppCompatActivity {
    private static final String TAG = "ADS_SplashActivity";
    /**
     * Set from APP_SETTINGS in the response; a value of 1 sends the callback to onRedirect ahead
     * of every other outcome.
     */
    int app_redirectOtherAppStatus=0;
    /**
     * Set from APP_SETTINGS; only a value of 1 lets the update check run.
     */
    int app_updateAppDialogStatus=0;
    /**
     * Mirrors the cached "need_internet" preference; when true, lost connectivity and failed
     * requests show the retry dialog instead of continuing.
     */
    public static boolean need_internet=false;
    /**
     * Each *_AdStatus is read from PLACEMENT in the response, and initAd starts that SDK only when
     * it equals 1.
     */
    public static int admob_AdStatus = 0;
    public static int ironsource_AdStatus = 0;
    public static String IRONSOURCE_APPID = "";
    public static int unity_AdStatus = 0;
    public static String UNITY_APPID = "";

    /**
     * Set by ADSinit and read later by the static initAd and checkUpdate, which have no other
     * handle on a context.
     */
    public static SharedPreferences mysharedpreferences;
    public static Activity  splashactivity;
    private AppOpenManager manager;



    /**
     * Preferences and the dialog use mcontext, but the layout inflater, network checks and package
     * lookups use this activity itself.
     */
    public void ADSinit(Activity mcontext, getDataListner myCallback) {
        splashactivity = mcontext;

        final Dialog dialog = new Dialog(mcontext);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.retry_layout, null);
        dialog.setContentView(view);
        TextView retry_buttton = view.findViewById(R.id.retry_buttton);

        mysharedpreferences = mcontext.getSharedPreferences(mcontext.getPackageName(), Context.MODE_PRIVATE);


        // The default is the current static value, so before any response has been cached the
        // offline check uses false and no dialog appears.
        need_internet = mysharedpreferences.getBoolean("need_internet", need_internet);
        // Showing the dialog does not stop the request below; it is still enqueued while offline.
        if (!isNetworkAvailable() && need_internet){
            dialog.show();
        }
        retry_buttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at click time: still offline with need_internet
                // set gives onReload, and anything else gives onSuccess.
                if (!isNetworkAvailable() && need_internet) {
                    myCallback.onReload();
                } else {
                    myCallback.onSuccess();
                }
            }
        });


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ads.config.url", "https://ads-config.example/adsdata/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitAPI retrofitAPI = retrofit.create(RetrofitAPI.class);

        Call<JsonObject> call = retrofitAPI.getAdsResponse();


        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body is null for unsuccessful responses. It is only logged here; parsing
                // happens only on success, and an error status goes on as a failed request.
                Log.e(TAG, "onResponse: " + response.body());
                if (response.isSuccessful()) {
                    JSONObject jsonobj = null;
                    try {
                        // Any missing key or wrong type throws JSONException; fields assigned
                        // before the throw keep their new values.
                        jsonobj = new JSONObject(response.body().toString());
                        String app_Status = jsonobj.getJSONObject("APP_SETTINGS").getString("app_needInternet");
                        app_redirectOtherAppStatus = jsonobj.getJSONObject("APP_SETTINGS").getInt("app_redirectOtherAppStatus");
                        app_updateAppDialogStatus = jsonobj.getJSONObject("APP_SETTINGS").getInt("app_updateAppDialogStatus");
                        boolean app_AppOpenAdStatus = (jsonobj.getJSONObject("APP_SETTINGS").getInt("app_AppOpenAdStatus") == 1);

                        ///----------------------- PLACEMENT -----------------------
                        admob_AdStatus = jsonobj.getJSONObject("PLACEMENT").getJSONObject("Admob").getInt("ad_showAdStatus");

                        JSONObject jsonIS = jsonobj.getJSONObject("PLACEMENT").getJSONObject("IronSource");
                        ironsource_AdStatus = jsonIS.getInt("ad_showAdStatus");
                        IRONSOURCE_APPID = jsonIS.getString("AppID");

                        JSONObject jsonUnity = jsonobj.getJSONObject("PLACEMENT").getJSONObject("Unity");
                        unity_AdStatus = jsonUnity.getInt("ad_showAdStatus");
                        UNITY_APPID = jsonUnity.getString("AppID");


                        // Any value ending in 1, such as "1" or "01", turns need_internet on;
                        // every other value turns it off.
                        if (app_Status.endsWith("1")) {
                            ADS_SplashActivity.need_internet = true;
                        } else {
                            ADS_SplashActivity.need_internet = false;
                        }

                        // The earlier apply calls and the final commit share this one editor, so
                        // every key put here is written by the end.
                        SharedPreferences.Editor editor = mysharedpreferences.edit();
                        editor.putString("response", response.body().toString());
                        editor.putBoolean("need_internet", ADS_SplashActivity.need_internet).apply();
                        editor.putString("FETURED_SLIDER", jsonobj.getJSONArray("FETURED_SLIDER").toString()).apply();
                        editor.putString("FETURED_APPS", jsonobj.getJSONArray("FETURED_APPS").toString()).apply();
                        editor.putString("APPS_SLIDER", jsonobj.getJSONArray("APPS_SLIDER").toString()).apply();
                        editor.putString("APPS_DATA", jsonobj.getJSONArray("APPS_DATA").toString()).apply();
                        editor.putString("GAME_ADS_DATA", jsonobj.getJSONArray("GAME_ADS_DATA").toString()).apply();

                        ///----------------------- PLACEMENT -----------------------
                        editor.putString("AppOpenID", jsonobj.getJSONObject("PLACEMENT").getJSONObject("Admob").getString("AppOpen"));

                        editor.putBoolean("app_AppOpenAdStatus", app_AppOpenAdStatus);
                        editor.putString("app_newPackageName", jsonobj.getJSONObject("APP_SETTINGS").getString("app_newPackageName"));
                        editor.putInt("app_updateAppDialogStatus", jsonobj.getJSONObject("APP_SETTINGS").getInt("app_updateAppDialogStatus"));
                        editor.putString("app_versionCode", jsonobj.getJSONObject("APP_SETTINGS").getString("app_versionCode"));

                        editor.commit();



                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (ADS_SplashActivity.need_internet) {
                            dialog.dismiss();
                            if (isNetworkAvailable()) {
                                dialog.show();
                                retry_buttton.setText("Retry Again");
                            } else {
                                dialog.show();
                                retry_buttton.setText("Please Connect To Internet");
                            }
                        } else{
                            myCallback.onSuccess();
                        }
                        // The outcome is reported above, so the routing below does not run.
                        return;
                    }

                    // Redirect takes priority over the update prompt, which takes priority over
                    // ads.
                    Log.d(TAG, "getCurrentVersionCode : "+getCurrentVersionCode());
                    if (app_redirectOtherAppStatus == 1) {
                        String packageNane = mysharedpreferences.getString("app_newPackageName", "");
                        myCallback.onRedirect(packageNane);
                    }else if((app_updateAppDialogStatus == 1) && (checkUpdate(getCurrentVersionCode()))){
                        myCallback.onUpdate("https://play.google.com/store/apps/details?id="+mcontext.getPackageName());
                    }else{
                        initAd();
                        // Both values are read back from preferences, as this response cached
                        // them.
                        boolean isGSON_app_AppOpenAdStatus = mysharedpreferences.getBoolean("app_AppOpenAdStatus", false);
                        String AppOpenID = mysharedpreferences.getString("AppOpenID","");
                        // The app-open ad is tried only when it is enabled, has a non-empty unit
                        // ID and the device is online; otherwise the current thread pauses 1200 ms
                        // before onSuccess.
                        if (isGSON_app_AppOpenAdStatus == true && !AppOpenID.isEmpty() && isNetworkAvailable()) {
                            loadAppOpenAd(mcontext, myCallback);
                        } else {
                            SystemClock.sleep(1200);
                            myCallback.onSuccess();
                        }
                    }


                } else {
                    // An HTTP error status takes the same path as a network failure by calling
                    // onFailure directly.
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request leaves need_internet as it was last loaded or set, so the
                // cached setting decides whether the dialog appears.
                if (ADS_SplashActivity.need_internet) {
                    // When online, the dialog shows with a retry prompt. When offline, it shows
                    // with a connect prompt.
                    dialog.dismiss();
                    if (isNetworkAvailable()) {
                        dialog.show();
                        retry_buttton.setText("Retry Again");
                    } else {
                        dialog.show();
                        retry_buttton.setText("Please Connect To Internet");
                    }
                } else{
                    myCallback.onSuccess();

                }
                Log.e(TAG, "onFailure: " + t.getLocalizedMessage());

            }
        });
    }

    /**
     * AdMob starts on its status alone; IronSource and Unity also need a non-empty app ID. The
     * Audience Network SDK starts inside the IronSource branch, and IronSource is initialized once
     * per ad unit. The interstitial preload through AppManage runs whatever the statuses are, and
     * every call uses splashactivity, which only ADSinit sets.
     */
    private static void initAd() {
        if (ADS_SplashActivity.admob_AdStatus == 1) {
            MobileAds.initialize(splashactivity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
        if (ADS_SplashActivity.ironsource_AdStatus == 1 && !ADS_SplashActivity.IRONSOURCE_APPID.isEmpty()) {
            //----------------IronSource------------------------------------------------
            AudienceNetworkAds.initialize(splashactivity);

            // IronSource AdvertiserId collection
            IronSource.setUserId(IronSource.getAdvertiserId(splashactivity));
            IronSource.init(splashactivity, IRONSOURCE_APPID, IronSource.AD_UNIT.BANNER);
            IronSource.init(splashactivity, IRONSOURCE_APPID, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.init(splashactivity, IRONSOURCE_APPID, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        }
        if (ADS_SplashActivity.unity_AdStatus == 1 && !ADS_SplashActivity.UNITY_APPID.isEmpty()) {
            //---------------------UnityADS----------------------------------------------
            UnityAds.initialize(splashactivity, UNITY_APPID);
        }
        AppManage.getInstance(splashactivity).loadInterstitialAd(splashactivity);
    }

    /**
     * Each of the four listener branches ends in myCallback.onSuccess, so a failed fetch still
     * attempts showAdIfAvailable and a failed show still lets the caller continue. The manager
     * field keeps the instance reachable from the nested listeners.
     */
    private void loadAppOpenAd(Activity mcontext, getDataListner myCallback) {
        manager = new AppOpenManager(mcontext);
        manager.fetchAd(new AppOpenManager.splshADlistner() {
            @Override
            public void onSuccess() {
                manager.showAdIfAvailable(new AppOpenManager.splshADlistner() {
                    @Override
                    public void onSuccess() {
                        myCallback.onSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        myCallback.onSuccess();
                    }

                });
            }

            @Override
            public void onError(String message) {
                manager.showAdIfAvailable(new AppOpenManager.splshADlistner() {
                    @Override
                    public void onSuccess() {
                        myCallback.onSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        myCallback.onSuccess();
                    }

                });
            }
        });
    }
    /**
     * Splits the cached app_versionCode on commas and returns true only on an exact string match:
     * for "5,6,7" and version 6 it is true, but "5, 6" does not match 6 because of the space. An
     * empty cached value splits to one empty entry and matches nothing.
     */
    private static boolean checkUpdate(int versionCode) {
        if(mysharedpreferences.getInt("app_updateAppDialogStatus",0) == 1){

            String jsonVersionCode = mysharedpreferences.getString("app_versionCode","");
            String[] separated = jsonVersionCode.split(",");

            try {
                if (Arrays.asList(separated).contains("" + versionCode)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns 0 when the package lookup fails, which matches a cached list only if that list
     * contains "0".
     */
    public int getCurrentVersionCode() {
        int versionCode = 0;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
    /**
     * False when there is no active network or when it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
