// Stand-in for the Google Mobile Ads SDK (not served here): told when SDK start-up completes.
package com.google.android.gms.ads.initialization;

/** Listener for the end of SDK initialization. */
public interface OnInitializationCompleteListener {

    /** Called once initialization is complete. */
    void onInitializationComplete(InitializationStatus initializationStatus);
}
