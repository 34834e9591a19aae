// Stand-in for Google's User Messaging Platform (consent SDK), which is not served: the parameters of a
// consent information update (none are used here).
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
