// Stand-in for the AdMob SDK's AdSize (a banner size; the stand-in does not use it).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the width, from which AdMob derives the banner height.
        return new AdSize();
    }
}
