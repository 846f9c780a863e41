// Stand-in for the Google Mobile Ads SDK: no ad service is reached. See README.md.
package com.google.android.gms.ads;

/** Interstitial events; every one does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
