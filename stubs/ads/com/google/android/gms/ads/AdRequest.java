// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad service is
// reached. See README.md.
package com.google.android.gms.ads;

/** An ad request; the stand-in needs nothing from it. */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
