// Stand-in for the User Messaging Platform SDK (not served here): the user's consent state, kept in SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * The user's consent state: REQUIRED until a consent form has been shown and dismissed, then
 * OBTAINED. The state is kept in the app's SharedPreferences so it survives a restart.
 */
public class ConsentInformation {

    /** SharedPreferences file holding the consent state. */
    static final String PREFS_NAME = "ump_standin";
    /** Key set to true once consent has been obtained. */
    static final String KEY_CONSENT_OBTAINED = "consent_obtained";

    /** Consent status values. */
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    /** Told when a consent info update succeeds. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told when a consent info update fails. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    /** Updates the consent info; always succeeds at once. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        if (successListener != null) {
            successListener.onConsentInfoUpdateSuccess();
        }
    }

    /** Returns whether a consent form can be loaded; always true. */
    public boolean isConsentFormAvailable() {
        return true;
    }

    /** Returns OBTAINED once a consent form has been dismissed, REQUIRED before that. */
    public int getConsentStatus() {
        boolean obtained = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONSENT_OBTAINED, false);
        return obtained ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
