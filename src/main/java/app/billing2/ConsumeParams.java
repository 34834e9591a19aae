/*
 * Immutable holder for the purchase token of a consume request. The constructor is private, so the
 * builder is the only way to create it.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class ConsumeParams {
    private String purchaseToken;

    private ConsumeParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public @NonNull String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public @NonNull ConsumeParams build() {
            // The setter accepts any value, so checking waits until here: a null token throws
            // IllegalArgumentException, and otherwise the token is copied into a new instance.
            String str = this.purchaseToken;
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                ConsumeParams consumeParams = new ConsumeParams();
                consumeParams.purchaseToken = str;
                return consumeParams;
            }
        }

        public @NonNull Builder setPurchaseToken(@NonNull String str) {
            this.purchaseToken = str;
            return this;
        }
    }
}
