// Stand-in for the User Messaging Platform SDK (not served here): a consent form the user accepts at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/** A consent form; showing it records consent and dismisses it at once. */
public class ConsentForm {

    /** Told when the form has been dismissed. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }

    ConsentForm() {
    }

    /** Records the user's consent, then reports the form dismissed with no error. */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        activity.getSharedPreferences(ConsentInformation.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(ConsentInformation.KEY_CONSENT_OBTAINED, true)
                .commit();
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}
