// Stand-in for the Google Mobile Ads SDK (not served here): told how loading a rewarded ad ended.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Callback for the outcome of loading a rewarded ad. */
public abstract class RewardedAdLoadCallback {

    /** Called when the ad has loaded. */
    public void onRewardedAdLoaded() {
    }

    /** Called when the ad failed to load. */
    public void onRewardedAdFailedToLoad(LoadAdError adError) {
    }
}
