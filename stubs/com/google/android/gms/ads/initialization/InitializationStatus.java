// Stand-in for the Google Mobile Ads SDK (not served here): the result of SDK start-up.
package com.google.android.gms.ads.initialization;

/** Status passed to the listener when initialization completes. */
public class InitializationStatus {
}
