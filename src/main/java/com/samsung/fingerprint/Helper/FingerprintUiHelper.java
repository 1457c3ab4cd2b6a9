/*
 * Wraps one fingerprint authentication session. startListening begins the session with the given
 * crypto object. The system then calls back into this object, which writes error, help and failure
 * text to the TextView and passes success or a real error on to the Callback. mCancellationSignal
 * is the only link to a running session: each start replaces it and each stop cancels and clears
 * it.
 */
package com.samsung.fingerprint.Helper;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.TextView;

/**
 * Listens to the fingerprint sensor while the screen is in front and reports each result to the
 * callback; error, help and failure texts go to the given TextView.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager mFingerprintManager;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    // The system reports our own cancel as an error; that one is not shown.
    private boolean mSelfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // With no sensor or no enrolled finger, nothing is started and no callback ever arrives,
        // so the caller hears nothing at all.
        if (!mFingerprintManager.isHardwareDetected() || !mFingerprintManager.hasEnrolledFingerprints()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            // Set before the cancel so that the error the cancel triggers is recognised as ours
            // and not shown.
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!mSelfCancelled) {
            mErrorTextView.setText(errString);
            mCallback.onError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        mErrorTextView.setText(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        mErrorTextView.setText("Fingerprint not recognized. Try again.");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mCallback.onAuthenticated();
    }

    public interface Callback {

        void onAuthenticated();

        void onError();
    }
}
