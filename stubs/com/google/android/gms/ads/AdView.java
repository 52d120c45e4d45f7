// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner ad view; the stand-in never loads or draws a banner. */
public class AdView extends View {

    /** Creates the view from code. */
    public AdView(Context context) {
        super(context);
    }

    /** Creates the view when inflated from a layout. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner; the stand-in shows nothing. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Returns whether a banner is loading; always false here. */
    public boolean isLoading() {
        return false;
    }

    /** Releases the view; nothing to release here. */
    public void destroy() {
    }
}
