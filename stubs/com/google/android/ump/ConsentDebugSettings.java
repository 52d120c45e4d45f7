// Stand-in for the User Messaging Platform SDK (not served here): debug options for consent requests.
package com.google.android.ump;

import android.content.Context;

/** Debug settings for consent requests; the stand-in keeps none of them. */
public class ConsentDebugSettings {

    /** Debug geography values. */
    public @interface DebugGeography {
        /** The device appears to be outside the EEA. */
        int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    /** Builds {@link ConsentDebugSettings}. */
    public static class Builder {

        /** Creates a builder. */
        public Builder(Context context) {
        }

        /** Sets the debug geography; ignored here. */
        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        /** Adds a hashed test device id; ignored here. */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        /** Returns the settings. */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
