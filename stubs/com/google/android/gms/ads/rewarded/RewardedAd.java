// Stand-in for the Google Mobile Ads SDK (not served here): a rewarded ad the user always watches to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

/** A rewarded ad that is loaded, then shown once. */
public class RewardedAd {

    private boolean loaded;

    /** Creates an ad for the given ad unit; it is not yet loaded. */
    public RewardedAd(Context context, String adUnitId) {
    }

    /** Loads the ad at once and reports success to the callback. */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        loaded = true;
        if (callback != null) {
            callback.onRewardedAdLoaded();
        }
    }

    /** Returns whether the ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the ad as if watched to the end: opened, reward earned, closed. An ad that is not
     * loaded reports a failure to show instead.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError());
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
