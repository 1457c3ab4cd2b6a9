/*
 * Watches the "url" and "urltype" keys at the root of the Firebase Realtime Database and opens url
 * with ACTION_VIEW whenever urltype is "APP". The two listeners share the url and urltype fields,
 * so whichever value arrives second triggers the launch. Both listeners are kept in fields so
 * onDestroy can detach them.
 */
package com.samsung.fingerprint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public  class OpenplaystoreActivity extends AppCompatActivity {

    DatabaseReference databaseReference;
    String urltype;
    String UUU;
    String url;
    ValueEventListener urlListener, urltypeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openplaystore);

        databaseReference = FirebaseDatabase.getInstance().getReference();

        urlListener = databaseReference.child("url").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.d("TAG", "==================2snapshot.getValue() :- " + snapshot.getValue());
                // Stored here for the urltype listener. Its first value opens the link when
                // urltype has already said "APP", as that listener waits for it.
                boolean waited = url == null && "APP".equals(urltype);
                // String.valueOf turns a missing node into the text "null", so after the first
                // callback url is never null again and the urltype check treats it as set.
                url = String.valueOf(snapshot.getValue());
                if (waited) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // addValueEventListener keeps firing on every later remote change, until onDestroy
        // removes it. Each time urltype is set to "APP", the link opens again.
        urltypeListener = databaseReference.child("urltype").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.d("TAG", "==================snapshot.getValue() :- " + snapshot.getValue());
                // Same conversion, so urltype is never null after this line and equals can be
                // called on it directly.
                urltype = String.valueOf(snapshot.getValue());

                Log.e("---", "------urltype" + urltype);
                // A null url means the url listener has not reported yet; that listener then opens
                // the link itself through its waited flag.
                if (urltype.equals("APP") && url != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseReference.child("url").removeEventListener(urlListener);
        databaseReference.child("urltype").removeEventListener(urltypeListener);
    }

}
