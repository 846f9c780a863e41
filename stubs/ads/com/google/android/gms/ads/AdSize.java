// Stand-in for the Google Mobile Ads SDK: no ad service is reached. See README.md.
package com.google.android.gms.ads;

/** Banner sizes; the stand-in has the one the app uses. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
