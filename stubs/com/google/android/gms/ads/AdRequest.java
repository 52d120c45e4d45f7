// Stand-in for the Google Mobile Ads SDK (not served here): an ad request that carries no data.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in keeps no targeting data. */
public class AdRequest {

    /** Builds an empty {@link AdRequest}. */
    public static class Builder {

        /** Returns a new request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
