/*
 * Starts an AppOpenAdsManager for the application when the process starts, keeping no reference to
 * it.
 */
package com.samsung.fingerprint;

import android.app.Application;

import com.samsung.fingerprint.ads.AppOpenAdsManager;

public class Myapplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenAdsManager(this);
    }
}
