// Stand-in for Google's User Messaging Platform (consent SDK), which is not served: a consent error.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
