// Stand-in for the Google Mobile Ads SDK (not served here): an error raised while loading an ad.
package com.google.android.gms.ads;

/** An error reported while an ad loads. */
public class LoadAdError extends AdError {
}
