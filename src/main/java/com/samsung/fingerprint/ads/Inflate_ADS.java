/*
 * Fills the native_ad layout with the ad's headline, body and call to action. It then makes that
 * layout the container's only child and shows the container, which may have been hidden before.
 */
package com.samsung.fingerprint.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.samsung.fingerprint.R;

/**
 * Renders a loaded AdMob native ad into a container.
 */
public class Inflate_ADS {
    private final Activity activity;

    public Inflate_ADS(Activity activity) {
        this.activity = activity;
    }

    public void inflate_NATIV_ADMOB(NativeAd nativeAd, ViewGroup nativeAdContainer) {
        View adView = activity.getLayoutInflater().inflate(R.layout.native_ad, nativeAdContainer, false);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        // Clearing first means that a repeat call, or a placeholder left in the container, does
        // not stack views.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        nativeAdContainer.setVisibility(View.VISIBLE);
    }
}
