/*
 * Callback set for the splash's config fetch; the implementer decides the navigation for each
 * result.
 */
package com.samsung.fingerprint.ads;

/**
 * The outcome of ADS_SplashActivity.ADSinit: exactly one of these is called.
 */
public interface getDataListner {
    void onReload();

    void onSuccess();

    void onUpdate(String url);

    void onRedirect(String packageName);
}
