// Stand-in for the Play services Tasks API's Task (only completed, successful tasks are made here).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    public Task() {
    }

    public boolean isSuccessful() {
        // Always true here; a real Task may fail.
        return true;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
