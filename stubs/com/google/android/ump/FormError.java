// Stand-in for the User Messaging Platform SDK (not served here): an error from the consent service.
package com.google.android.ump;

/** An error reported by the consent service or a consent form. */
public class FormError {
}
