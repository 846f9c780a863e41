// Stand-in for the Google Mobile Ads SDK's internal helper: no ad service is reached. See README.md.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzahn {
    /** Runs the work on the main thread: at once when called there, else posted to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
