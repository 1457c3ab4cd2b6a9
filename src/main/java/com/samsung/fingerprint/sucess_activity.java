/*
 * Collects a name for the finished scan and stores it. The done button rejects a blank name;
 * otherwise it shows an interstitial and, from its callback, saves the name through DataBaseHelper
 * under an id kept in the "ID_TABLE" preferences. It then opens a new MainActivity, which reloads
 * the list. Back also returns to MainActivity after an ad, without saving.
 */
package com.samsung.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.fingerprint.Helper.DataBaseHelper;
import com.samsung.fingerprint.ads.AppManage;

public class sucess_activity extends AppCompatActivity {
    private final String TAG = sucess_activity.class.getSimpleName();
Button btndone;
    DataBaseHelper myDb;
    EditText addname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sucess_activity);
        findid();
        myDb = new DataBaseHelper(this);
        btndone.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              // Trimming only decides blankness: "   " is rejected, while a valid name is saved as
              // typed, spaces included.
              if (addname.getText().toString().trim().isEmpty()) {
                  addname.setError("fill finger name first !");
              }
              else{
                  AppManage.getInstance(sucess_activity.this).showInterstitialAd(
                          sucess_activity.this, new AppManage.MyInterStitialCallback() {
                              @Override
                              public void callbackCall() {
                                  // Saved before MainActivity starts, so its onCreate finds the
                                  // new row through getAllContacts.
                                  AddData();
                                  Intent i=new Intent(sucess_activity.this,MainActivity.class);
                                  startActivity(i);
                                  finish();

                              }
                          }, AppManage.app_mainClickCntSwAd);

              }
              }

        });               }
    //adding data to the database
    public void AddData() {

        SharedPreferences mSharedPreferences = getSharedPreferences("ID_TABLE", Context.MODE_PRIVATE);
        // 0 on first use; each call then stores id + 1, so ids run 0, 1, 2 across saves.
        int id = mSharedPreferences.getInt("id", 0);

        boolean isInserted = myDb.insertData(addname.getText().toString(), id);

        if (isInserted) {
            Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
        }
        // Advanced whether the insert succeeded or not, so a failed id is skipped rather than
        // reused; apply updates the in-memory value at once and writes to disk later.
        SharedPreferences.Editor mEdit = getSharedPreferences("ID_TABLE", Context.MODE_PRIVATE).edit();
        mEdit.putInt("id", id + 1);
        mEdit.apply();
    }
    public void findid(){
    btndone=findViewById(R.id.btn_done);
    addname=findViewById(R.id.addname);

}

    /**
     * Leaves without calling AddData, so the typed name is discarded.
     */
    public void onBackPressed() {
        AppManage.getInstance(this).showInterstitialAd(this, new AppManage.MyInterStitialCallback() {
            @Override
            public void callbackCall() {

                Intent i=new Intent(sucess_activity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        }, AppManage.app_mainClickCntSwAd);
    }

}
