/*
 * Holds a server reply that Gson fills from JSON keys "status", "error_code" and "message". The
 * fields are private with no getters, so `toString` is the only way this code exposes them; the
 * constants name the codes 200, 400 and 404.
 */
package com.quaravex.eventlog.lib.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class TrackingResponse {
    public static final int BAD_REQUEST_CODE = 400;
    public static final int NOT_FOUND_CODE = 404;

    public static final int SUCCESS_CODE = 200;
    @SerializedName("status")
    private boolean status;

    /**
     * 200: success
     * 404: not found
     * 400: bad request
     */
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("message")
    private String message;

    @NonNull
    @Override
    public String toString() {
        // For example, it gives "{ status: true error_code: 200 message: ok}".
        return "{ status: " + status + " error_code: " + errorCode + " message: " + message + "}";
    }
}
