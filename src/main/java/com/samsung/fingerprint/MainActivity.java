/*
 * Builds the home screen that lists stored entries and leads to the scan and more-option screens.
 * onCreate reads every row from DataBaseHelper into the static List_of_name, hands that same list
 * to a Res_list_Adapter in a vertical RecyclerView, and hides the hint or the add button depending
 * on the row count. Connectivity is checked on create, restart, resume and pause; when offline, a
 * managed dialog appears whose only button finishes the activity. Both click handlers navigate
 * only from the AppManage interstitial callback.
 */
package com.samsung.fingerprint;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.fingerprint.Adapter.Res_list_Adapter;
import com.samsung.fingerprint.Helper.DataBaseHelper;
import com.samsung.fingerprint.Model.Constants;
import com.samsung.fingerprint.Model.Res_list_Model;
import com.samsung.fingerprint.Model.UrlModel;
import com.samsung.fingerprint.ads.AppManage;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * The list is static so other classes can reach it. Each onCreate replaces it with a fresh
     * list; the views and the database helper belong to this instance.
     */
    public TextView addfinger;
    public TextView tvhint;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public static List<Res_list_Model> List_of_name;
    FancyAlertDialog dialogfancy;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog; showDialog calls
     * onCreateDialog only the first time for an id and reuses that dialog afterwards.
     */
    static final int DIALOG_ERROR_CONNECTION = 1;
    /**
     * Request code for the notification-policy permission; onRequestPermissionsResult ignores the
     * answer, so the screen behaves the same whether it is granted or not.
     */
    public static final int my_request_permission = 0;
    CardView CV_MoreOption;

    //DataBase value here
    public DataBaseHelper mydb;


    List<UrlModel> urlModel = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The helper and the views bound in findid must exist before the loop below reads rows and
        // toggles those views.
        mydb=new DataBaseHelper(MainActivity.this);
        findid();
        List_of_name = new ArrayList<>();
        urlModel = new ArrayList<>();

        // ads
        LinearLayout banner_container = findViewById(R.id.banner_container);
        // The same container is looked up again in onResume to resume the banner, which onPause
        // pauses.
        AppManage.getInstance(this).showBanner(banner_container);

        // Asks only when access is not yet granted; the request is asynchronous, so onCreate
        // carries on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(MainActivity.this,

                Manifest.permission.ACCESS_NOTIFICATION_POLICY)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,

                    new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY},

                    my_request_permission);
        }



        // When offline at start, the blocking dialog is shown, but the rest of onCreate still runs
        // behind it.
        if (!isOnline(MainActivity.this)) {

            showDialog(DIALOG_ERROR_CONNECTION);

        }

        // NotificationChannel exists only from API 26; creating a channel whose id already exists
        // changes nothing, so repeating this on every onCreate still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("MyNotifications","MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);

            manager.createNotificationChannel(channel);
        }



        //Firebase
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
        //adding all fetched data to the list
        for (Res_list_Model cn : mydb.getAllContacts()) {
            String log = "ID:" + cn.getId() + " Name: " + cn.getName() + " ,Image: " + cn.getName();
            Log.d("Result: ", log);
            // Rows keep the order in which getAllContacts returns them.
            List_of_name.add(cn);
        }
        if (List_of_name.size()==0){
            tvhint.setVisibility(View.GONE);
        }
        // Example: with four rows the add button stays visible; a fifth row (size 5 > 4) hides it,
        // so no new scan can start from this screen.
        if (List_of_name.size()>4){
            addfinger.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the static list object itself, so it shows exactly the rows loaded
        // above.
        Res_list_Adapter res_list_adapter = new Res_list_Adapter(MainActivity.this,List_of_name);


        //for placing the Recycler view and setting its Adapter
        recyclerView.setAdapter(res_list_adapter);
        res_list_adapter.notifyDataSetChanged();


        addfinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppManage.getInstance(MainActivity.this).showInterstitialAd(
                        MainActivity.this, new AppManage.MyInterStitialCallback() {
                            @Override
                            public void callbackCall() {

                                // scanfinger restores its progress bar from Seekbar_count in
                                // onCreate and counts matches in fing_count, so both are zeroed to
                                // start a new run from 0.
                                Constants.fing_count = 0;

                                Constants.Seekbar_count = 0;
                                Intent i = new Intent(MainActivity.this, scanfinger.class);

                                MainActivity.this.startActivity(i);
                                // Finishing here means the next MainActivity is a new instance
                                // whose onCreate reloads the list, which is how a name saved in
                                // sucess_activity appears.
                                MainActivity.this.finish();

                            }
                        }, AppManage.app_mainClickCntSwAd);
            }
        });


        CV_MoreOption = findViewById(R.id.CV_MoreOption);
        CV_MoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppManage.getInstance(MainActivity.this).showInterstitialAd(
                        MainActivity.this, new AppManage.MyInterStitialCallback() {
                            @Override
                            public void callbackCall() {

                                // This activity is not finished here, so back from MoreActivity
                                // returns to the same list.
                                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                                startActivity(intent);

                            }
                        }, AppManage.app_mainClickCntSwAd);
            }
        });



    }// Closing of the OnCreate here

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    @Override
    protected void onRestart() {

        // Runs before super.onRestart; onResume, which follows, checks again.
        if (!isOnline(MainActivity.this)) {

            showDialog(DIALOG_ERROR_CONNECTION);

        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isOnline(MainActivity.this)) {

            showDialog(DIALOG_ERROR_CONNECTION);

        }
        LinearLayout banner_container; //Banner
        banner_container=findViewById(R.id.banner_container);//Banner
        // Resumes the banner that onPause paused, in the same container that showBanner filled.
        AppManage.getInstance(this).OnResumeIronSourceBannerAds(banner_container);//Banner
    }

    @Override
    protected void onPause() {

        super.onPause();

        AppManage.getInstance(this).PauseIronSourceBannerAds();//Banner

        if (!isOnline(MainActivity.this)) {

            showDialog(DIALOG_ERROR_CONNECTION);

        }

    }


    /**
     * Must run after setContentView, otherwise findViewById finds none of these ids.
     */
    public void findid(){

        addfinger=findViewById(R.id.addfingertext);
        recyclerView=findViewById(R.id.res_list_text);
        tvhint=findViewById(R.id.texthint);

    }
    /**
     * Replaces the default back action: super is not called, so back alone never finishes the
     * activity. Only the Exit button finishes it; Cancel only shows a toast.
     */
    public void onBackPressed() {
        dialogfancy = new FancyAlertDialog.Builder(this)
                .setTitle("We have a much options for you !")
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setMessage("Do you really want to Exit ?")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground(Color.parseColor("#FF4081"))
                .setPositiveBtnText("Exit")
                .setIcon(R.drawable.ic_fingureprint_logo, Icon.Visible)
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                .setAnimation(Animation.SLIDE)
                .isCancellable(true)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                        Toast.makeText(getApplicationContext(),"See you soon",Toast.LENGTH_SHORT).show();
                        MainActivity.this.finish();


                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                        Toast.makeText(getApplicationContext(),"Welcome Back",Toast.LENGTH_SHORT).show();


                    }
                })
                .build();
    }



    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or the
     * active one is not connected; each lifecycle check uses this to decide on the offline dialog.
     */
    public boolean isOnline(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();

    }

    /**
     * Left empty: whatever the user answers, nothing on this screen changes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
    }

    /**
     * Builds the dialog for DIALOG_ERROR_CONNECTION; any other id gets null and so no dialog.
     */
    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case DIALOG_ERROR_CONNECTION:

                AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);

                errorDialog.setTitle("Error");
                // Not cancelable, so back or an outside tap cannot close it; OK dismisses it and
                // then finishes the activity.
                errorDialog.setCancelable(false);

                errorDialog.setMessage("No internet connection.");

                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        finish();

                    }
                });

                return errorDialog.create();

        }

        return null;

    }

}// Closing of the class here
