// Stand-in for the Google Mobile Ads SDK (not served here): the reward earned by watching an ad.
package com.google.android.gms.ads.rewarded;

/** A reward granted to the user. */
public class RewardItem {
}
