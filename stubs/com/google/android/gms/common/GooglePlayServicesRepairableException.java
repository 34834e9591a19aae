// Stand-in for Google Play services (play-services-basement), which cannot be had here: thrown when
// Play services need a repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
