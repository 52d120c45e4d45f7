// Stand-in for the Google Mobile Ads SDK (not served here): SDK start-up that completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Entry point of the ads SDK. */
public final class MobileAds {

    private MobileAds() {
    }

    /** Initializes the SDK and reports completion to the listener at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
