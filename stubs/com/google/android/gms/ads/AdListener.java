// Stand-in for the Google Mobile Ads SDK (not served here): receives ad lifecycle events.
package com.google.android.gms.ads;

/** Listener for ad events; override the events of interest. */
public abstract class AdListener {

    /** Called when a shown ad has been closed. */
    public void onAdClosed() {
    }
}
