/*
 * An immutable record of an ad or offer parsed by Gson from snake_case JSON keys. It carries a
 * type code, an action link, package and product ids, text, images, media, price, rating and
 * store. equals, hashCode and toString cover all sixteen fields in the constructor's order. A
 * second constructor takes a bit mask that nulls or falses some arguments before delegating to the
 * main one.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class NoAdsModel {
    /**
     * Companion has no members; it is built once here through its marker-taking constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * actionLink is the only field the constructor requires to be non-null, and hashCode relies on
     * that by calling its hashCode without a null check.
     */
    @SerializedName("action_link")
    private final String actionLink;
    @SerializedName("app_package")
    private final String appPackage;
    @SerializedName("body")
    private final String body;
    @SerializedName("call_to_action")
    private final String callToAction;
    @SerializedName("headline")
    private final String headline;
    @SerializedName("icon")
    private final String icon;
    /**
     * There are two image lists: plain strings, and ImageModel entries carrying sizes. Each is
     * compared element by element through its own equals.
     */
    @SerializedName("images")
    private final List<String> images;
    @SerializedName("images_with_size")
    private final List<ImageModel> imagesWithSize;
    @SerializedName("is_sub_product")
    private final boolean isSubProduct;
    @SerializedName("media_content")
    private final String mediaContent;
    @SerializedName("media_content_portrait")
    private final String mediaContentPortrait;
    @SerializedName("price")
    private final String price;
    @SerializedName("remove_ads_product_id")
    private final String removeAdsProductId;
    /**
     * starRating is a boxed Float, so it may be null, and hashCode maps a null to 0.
     */
    @SerializedName("star_rating")
    private final Float starRating;
    @SerializedName("store")
    private final String store;
    @SerializedName("type")
    private final int type;

    /**
     * Only actionLink is checked for null; every other reference argument is stored as given,
     * including null lists.
     */
    public NoAdsModel(int type, String actionLink, String appPackage, String removeAdsProductId, boolean isSubProduct, List<String> images, List<ImageModel> imagesWithSize, String icon, String headline, String body, String mediaContent, String mediaContentPortrait, String price, Float starRating, String store, String callToAction) {
        Intrinsics.checkNotNullParameter(actionLink, "actionLink");
        this.type = type;
        this.actionLink = actionLink;
        this.appPackage = appPackage;
        this.removeAdsProductId = removeAdsProductId;
        this.isSubProduct = isSubProduct;
        this.images = images;
        this.imagesWithSize = imagesWithSize;
        this.icon = icon;
        this.headline = headline;
        this.body = body;
        this.mediaContent = mediaContent;
        this.mediaContentPortrait = mediaContentPortrait;
        this.price = price;
        this.starRating = starRating;
        this.store = store;
        this.callToAction = callToAction;
    }

    public final String getActionLink() {
        return this.actionLink;
    }

    public final String getAppPackage() {
        return this.appPackage;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final List<String> getImages() {
        return this.images;
    }

    public final List<ImageModel> getImagesWithSize() {
        return this.imagesWithSize;
    }

    public final String getMediaContent() {
        return this.mediaContent;
    }

    public final String getMediaContentPortrait() {
        return this.mediaContentPortrait;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getRemoveAdsProductId() {
        return this.removeAdsProductId;
    }

    public final Float getStarRating() {
        return this.starRating;
    }

    public final String getStore() {
        return this.store;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isSubProduct() {
        return this.isSubProduct;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoAdsModel)) {
            return false;
        }
        NoAdsModel noAdsModel = (NoAdsModel) obj;
        // Stops at the first differing field. Intrinsics.areEqual treats two nulls as equal and
        // otherwise calls equals, so two NaN ratings count as equal, which matches Float.hashCode.
        if (this.type != noAdsModel.type || !Intrinsics.areEqual(this.actionLink, noAdsModel.actionLink) || !Intrinsics.areEqual(this.appPackage, noAdsModel.appPackage) || !Intrinsics.areEqual(this.removeAdsProductId, noAdsModel.removeAdsProductId) || this.isSubProduct != noAdsModel.isSubProduct || !Intrinsics.areEqual(this.images, noAdsModel.images) || !Intrinsics.areEqual(this.imagesWithSize, noAdsModel.imagesWithSize) || !Intrinsics.areEqual(this.icon, noAdsModel.icon) || !Intrinsics.areEqual(this.headline, noAdsModel.headline) || !Intrinsics.areEqual(this.body, noAdsModel.body) || !Intrinsics.areEqual(this.mediaContent, noAdsModel.mediaContent) || !Intrinsics.areEqual(this.mediaContentPortrait, noAdsModel.mediaContentPortrait) || !Intrinsics.areEqual(this.price, noAdsModel.price) || !Intrinsics.areEqual(this.starRating, noAdsModel.starRating) || !Intrinsics.areEqual(this.store, noAdsModel.store) || !Intrinsics.areEqual(this.callToAction, noAdsModel.callToAction)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 and adds the next field's hash, with 0 for
        // null. isSubProduct adds Boolean.hashCode, which is 1231 for true and 1237 for false.
        int result = (Integer.hashCode(this.type) * 31) + this.actionLink.hashCode();
        result = (result * 31) + (this.appPackage == null ? 0 : this.appPackage.hashCode());
        result = (result * 31) + (this.removeAdsProductId == null ? 0 : this.removeAdsProductId.hashCode());
        result = (result * 31) + Boolean.hashCode(this.isSubProduct);
        result = (result * 31) + (this.images == null ? 0 : this.images.hashCode());
        result = (result * 31) + (this.imagesWithSize == null ? 0 : this.imagesWithSize.hashCode());
        result = (result * 31) + (this.icon == null ? 0 : this.icon.hashCode());
        result = (result * 31) + (this.headline == null ? 0 : this.headline.hashCode());
        result = (result * 31) + (this.body == null ? 0 : this.body.hashCode());
        result = (result * 31) + (this.mediaContent == null ? 0 : this.mediaContent.hashCode());
        result = (result * 31) + (this.mediaContentPortrait == null ? 0 : this.mediaContentPortrait.hashCode());
        result = (result * 31) + (this.price == null ? 0 : this.price.hashCode());
        result = (result * 31) + (this.starRating == null ? 0 : this.starRating.hashCode());
        result = (result * 31) + (this.store == null ? 0 : this.store.hashCode());
        return (result * 31) + (this.callToAction == null ? 0 : this.callToAction.hashCode());
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so image entries appear in ImageModel's form.
        return "NoAdsModel(type=" + this.type + ", actionLink=" + this.actionLink + ", appPackage=" + this.appPackage + ", removeAdsProductId=" + this.removeAdsProductId + ", isSubProduct=" + this.isSubProduct + ", images=" + this.images + ", imagesWithSize=" + this.imagesWithSize + ", icon=" + this.icon + ", headline=" + this.headline + ", body=" + this.body + ", mediaContent=" + this.mediaContent + ", mediaContentPortrait=" + this.mediaContentPortrait + ", price=" + this.price + ", starRating=" + this.starRating + ", store=" + this.store + ", callToAction=" + this.callToAction + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is never read; it only gives this constructor a distinct signature.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Defaults-applying constructor: each set bit in the mask replaces that argument with its default
    public NoAdsModel(int type, String actionLink, String appPackage, String removeAdsProductId, boolean isSubProduct, List images, List imagesWithSize, String icon, String headline, String body, String mediaContent, String mediaContentPortrait, String price, Float starRating, String store, String callToAction, int mask, DefaultConstructorMarker marker) {
        // Bits count argument positions from type as bit 0, so 4 is appPackage, 16 is isSubProduct
        // and 32768 is callToAction. The bits for type, actionLink, images, imagesWithSize, icon,
        // headline and body are never tested, so those seven always pass through. For example,
        // mask 4112 (16 + 4096) sets isSubProduct to false and price to null. The marker argument
        // is not read.
        this(type, actionLink, (mask & 4) != 0 ? null : appPackage, (mask & 8) != 0 ? null : removeAdsProductId, (mask & 16) != 0 ? false : isSubProduct, images, imagesWithSize, icon, headline, body, (mask & 1024) != 0 ? null : mediaContent, (mask & 2048) != 0 ? null : mediaContentPortrait, (mask & 4096) != 0 ? null : price, (mask & 8192) != 0 ? null : starRating, (mask & 16384) != 0 ? null : store, (mask & 32768) != 0 ? null : callToAction);
    }
}
