/*
 * Interim screen shown once during a scan run. Its done button shows an interstitial and, from the
 * ad callback, closes with a fade, which reveals the scanfinger screen that launched it and stayed
 * open in that branch.
 */
package com.samsung.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.fingerprint.ads.AppManage;

public class message_activity extends AppCompatActivity {
    private final String TAG = message_activity.class.getSimpleName();
Button btndone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_message_activity);
        findid();

        btndone.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  AppManage.getInstance(message_activity.this).showInterstitialAd(
                          message_activity.this, new AppManage.MyInterStitialCallback() {
                              @Override
                              public void callbackCall() {

                                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                  // Returns to the scanfinger instance beneath, whose onResume
                                  // starts listening again; the count continues from 7.
                                  finish();
                              }
                          }, AppManage.app_mainClickCntSwAd);

              }
          });



    }
       /**
        * Must run after setContentView so the button is found.
        */
       public void findid(){
    btndone=findViewById(R.id.btn_done);

}

}
