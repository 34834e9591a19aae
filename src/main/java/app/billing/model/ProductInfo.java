package app.billing.model;

/** A subscription as the remote JSON list names it. */
public class ProductInfo {
    private String productId;
    private String name;
    private String description;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
