// Stand-in for the User Messaging Platform SDK (not served here): parameters of a consent info request.
package com.google.android.ump;

/** Parameters of a consent info update; the stand-in keeps none of them. */
public class ConsentRequestParameters {

    /** Builds {@link ConsentRequestParameters}. */
    public static class Builder {

        /** Sets the debug settings; ignored here. */
        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            return this;
        }

        /** Returns the parameters. */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
