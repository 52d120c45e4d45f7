// Stand-in for the Google Mobile Ads SDK (not served here): told what happens while a rewarded ad shows.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/** Callback for the events of a shown rewarded ad. */
public abstract class RewardedAdCallback {

    /** Called when the ad opens. */
    public void onRewardedAdOpened() {
    }

    /** Called when the ad closes. */
    public void onRewardedAdClosed() {
    }

    /** Called when the user has earned the reward. */
    public abstract void onUserEarnedReward(RewardItem reward);

    /** Called when the ad could not be shown. */
    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
