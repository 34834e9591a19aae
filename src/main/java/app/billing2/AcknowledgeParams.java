/*
 * Carries a purchase token. A fluent builder is the only way to create an instance because the
 * constructor is private, and build will not produce one without a token.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class AcknowledgeParams {
    private String purchaseToken;

    private AcknowledgeParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        @NonNull
        public AcknowledgeParams build() {
            // A null token, whether never set or passed explicitly to the setter, makes build
            // throw IllegalArgumentException instead of returning an instance.
            String str = this.purchaseToken;
            if (str != null) {
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                acknowledgeParams.purchaseToken = str;
                return acknowledgeParams;
            } else {
                throw new IllegalArgumentException("Purchase token must be set");
            }
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String str) {
            this.purchaseToken = str;
            return this;
        }
    }
}
