/*
 * Routes process lifecycle events to AppOpenAdsManager: only a direct ON_START reaches its
 * onStart, and calls flagged onAny return without action. When a logger is present, it must
 * approve the call first.
 */
package com.samsung.fingerprint.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdsManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenAdsManager mReceiver;

    AppOpenAdsManager_LifecycleAdapter(AppOpenAdsManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
