// Stand-in for the User Messaging Platform SDK (not served here): entry point for consent info and forms.
package com.google.android.ump;

import android.content.Context;

/** Entry point of the consent SDK. */
public final class UserMessagingPlatform {

    /** Told when a consent form has loaded. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    /** Told when a consent form failed to load. */
    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    /** Returns the consent information of the app. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Loads a consent form and hands it to the success listener at once. */
    public static void loadConsentForm(Context context,
            OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        if (successListener != null) {
            successListener.onConsentFormLoadSuccess(new ConsentForm());
        }
    }
}
