/*
 * Immutable product type holder for queries, created only by its builder, whose build step refuses
 * a missing type.
 */
package app.billing2;

import androidx.annotation.NonNull;

public final class QueryProductParams {
    private final String productType;

    private QueryProductParams(Builder builder) {
        this.productType = builder.productType;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public final String getProductType() {
        return this.productType;
    }

    public static class Builder {
        private String productType;

        private Builder() {
        }

        public @NonNull QueryProductParams build() {
            // Throws IllegalArgumentException when setProductType was never called or was given
            // null; otherwise the private constructor copies the type.
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            } else {
                return new QueryProductParams(this);
            }
        }

        public @NonNull Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }
    }
}
