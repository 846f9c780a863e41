// Stand-in for the Google Mobile Ads SDK: no ad service is reached. See README.md.
package com.google.android.gms.ads.reward;

/** What a rewarded video grants. */
public interface RewardItem {
    String getType();

    int getAmount();
}
