// Stand-in for the Audience Network SDK's AudienceNetworkAds (start-up; nothing to do here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here, unlike the real SDK, which starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
