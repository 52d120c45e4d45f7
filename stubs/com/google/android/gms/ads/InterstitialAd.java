// Stand-in for the Google Mobile Ads SDK (not served here): a full-screen ad that loads and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that is loaded, then shown once. */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    /** Creates an ad that is not yet loaded. */
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; the stand-in ignores it. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads the ad; it is ready at once. */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /** Sets the listener told when the ad closes. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Returns whether the ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which is then spent, and reports it closed at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
