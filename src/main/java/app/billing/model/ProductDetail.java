package app.billing.model;

/** A product as the store lists it. productType: 1 one-time product, 2 subscription. */
public class ProductDetail {
    public final String productId;
    public final String title;
    public int productType;

    public ProductDetail(String productId, String title, int productType) {
        this.productId = productId;
        this.title = title;
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "ProductDetail{" + productId + ", " + title + ", type=" + productType + "}";
    }
}
