/*
 * Runs the inherited ADSinit and turns its one outcome into navigation. Reload restarts this
 * screen, success moves on to MainActivity, and update or redirect open an external viewer for the
 * given url or package.
 */
package com.samsung.fingerprint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.fingerprint.ads.ADS_SplashActivity;
import com.samsung.fingerprint.ads.getDataListner;

/**
 * Launcher. Fetches the ad config through ADSinit and goes where its outcome says.
 */
public class SplashActivity extends ADS_SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ADSinit(SplashActivity.this, new getDataListner() {
            @Override
            public void onReload() {
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                // Finishing right after the restart leaves only the new splash in the back stack.
                finish();
            }

            @Override
            public void onSuccess() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onUpdate(String url) {
                // Unlike success and reload, this path does not finish the splash, so going back
                // returns to it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void onRedirect(String packageName) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
    }
}
