package app.billing.model;

/**
 * A product the app sells. type: 1 one-time product, 2 subscription. consumeType: 1 consumed after purchase,
 * 2 acknowledged (kept). Read from the remote JSON lists too, so the field names are the JSON keys.
 */
public class ProductConfig {
    private final String productId;
    private final String name;
    private final String title;
    private final String description;
    private final int type;
    private final int consumeType;

    public ProductConfig(String productId, String name, String title, String description, int type, int consumeType) {
        this.productId = productId;
        this.name = name;
        this.title = title;
        this.description = description;
        this.type = type;
        this.consumeType = consumeType;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getConsumeType() {
        return consumeType;
    }

    @Override
    public String toString() {
        return "ProductConfig{" + productId + ", type=" + type + ", consumeType=" + consumeType + "}";
    }
}
