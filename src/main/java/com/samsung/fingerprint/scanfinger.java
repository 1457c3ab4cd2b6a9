/*
 * Runs one enrollment pass: FingerprintUiHelper listens for a finger between onResume and onPause
 * and reports through the Callback methods. Each match raises the static counters in Constants,
 * which carry progress across the fresh instance started after each match. On the seventh match it
 * detours once to message_activity, and on the tenth it clears fing_count and opens
 * sucess_activity.
 */
package com.samsung.fingerprint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.fingerprint.Helper.FingerprintUiHelper;
import com.samsung.fingerprint.Model.Constants;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class scanfinger extends AppCompatActivity implements FingerprintUiHelper.Callback{
    private final String TAG = scanfinger.class.getSimpleName();
    private ImageView imageView;
    CircularSeekBar seekBar;
    private scanfinger mActivity;
    private TextView textView;
    private InputMethodManager mInputMethodManager;
    private FingerprintUiHelper mFingerprintUiHelper;
    private FingerprintManager.CryptoObject mCryptoObject;
    private SharedPreferences mSharedPreferences;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanfinger);

        imageView = findViewById(R.id.fingerprint_icon);
        textView = findViewById(R.id.fingerprinterror);

        seekBar=findViewById(R.id.seek_bar);

        // A new instance is created after each match, so progress is restored from Seekbar_count
        // rather than kept in the view.
        seekBar.setProgress(Constants.Seekbar_count);

        // This activity is passed as the Callback, so matches arrive in onAuthenticated and errors
        // in onError; textView is the helper's message view.
        mFingerprintUiHelper = new FingerprintUiHelper(
                getBaseContext().getSystemService(FingerprintManager.class),
                textView, this);
    }

    @Override
    public void onError() {
        // Only the icon changes; neither counter moves, so a failed read costs no progress.
        imageView.setImageResource(R.drawable.message_finger);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A relaunched instance resumes only after the previous one has paused, so the old
        // stopListening runs before this startListening.
        mFingerprintUiHelper.startListening(mCryptoObject);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFingerprintUiHelper.stopListening();
    }



    @Override
    public void onAuthenticated() {
        Log.d(TAG,"------------------------------------onAuthenticated() called" );
        // Worked count from 0: matches at fing_count 0 to 5 relaunch this screen, 6 goes to
        // message_activity, 7 and 8 relaunch again, and the match at 9 leads to success. The bar
        // ends at 90 because the last branch adds nothing.
        if (Constants.fing_count < 9) {





            // This branch does not finish the current instance, so message_activity returns to it
            // when closed.
            if (Constants.fing_count == 6) {

                Constants.Seekbar_count = Constants.Seekbar_count+10;
                seekBar.setProgress(Constants.Seekbar_count);

                Constants.fing_count = Constants.fing_count + 1;

                startService(new Intent(getApplicationContext(), message_activity.class));
                Intent in = new Intent(scanfinger.this, message_activity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the flags added on the line above, so only
                // FLAG_ACTIVITY_CLEAR_TASK remains; the other two branches do the same.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                imageView.setImageResource(R.drawable.blue_finger);
                startActivity(in);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            } else {

                Constants.Seekbar_count = Constants.Seekbar_count+10;
                seekBar.setProgress(Constants.Seekbar_count);

                Constants.fing_count = Constants.fing_count + 1;
                startService(new Intent(getApplicationContext(), scanfinger.class));
                Intent in = new Intent(scanfinger.this, scanfinger.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                imageView.setImageResource(R.drawable.blue_finger);
                startActivity(in);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing keeps one scan screen open; the count lives in Constants, not in this
                // instance.
                finish();
            }
        } else {
                // Only fing_count is reset; Seekbar_count stays at 90 until the add button in
                // MainActivity zeroes it.
                Constants.fing_count = 0;



            startService(new Intent(getApplicationContext(), sucess_activity.class));
            Intent in = new Intent(scanfinger.this, sucess_activity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            imageView.setImageResource(R.drawable.sucess_finger);
            startActivity(in);
            overridePendingTransition( R.anim.fade_in,R.anim.fade_out);
            finish();
        }
    }

    public void onBackPressed() {
        // MainActivity finished itself before starting this screen, so a new one is started here;
        // the counters stay as they are until the next add click resets them.
        startActivity(new Intent(scanfinger.this, MainActivity.class));

        scanfinger.this.finish();
    }
}
