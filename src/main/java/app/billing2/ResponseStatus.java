/*
 * Holds a numeric response code and a nullable debug message, both set once in the constructor.
 */
package app.billing2;

import androidx.annotation.Nullable;

public final class ResponseStatus {
    @Nullable
    private final String debugMessage;
    private final int responseCode;

    public ResponseStatus(int responseCode, @Nullable String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
