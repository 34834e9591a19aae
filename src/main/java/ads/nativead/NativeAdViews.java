/*
 * Looks up the child views of an inflated native ad layout by id on first use and caches each
 * result, so repeated calls don't search the hierarchy again. Each slot has a loaded flag apart
 * from its view field, which lets a missing view (the layout has no such id) be cached as null
 * instead of being looked up again on every call. A getX and a findX for the same slot share one
 * cache: getX returns the raw view or null, while findX wraps it in an Optional and, for most
 * slots, also checks its type, returning empty for a view of another class. Because results are
 * cached at first use, views swapped into the hierarchy afterwards are not seen.
 */
package ads.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;

import java.util.Optional;

import com.alretra.lockscreen.R;

/**
 * V is the root view type, handed back unchanged by getView; the lookups need only findViewById,
 * which every View has.
 */
public class NativeAdViews <V extends View> {

    private final V view;
    /**
     * Each flag records that its id has been looked up once, found or not; every lookup sets the
     * flag and its view field below together.
     */
    private boolean mainImageLoaded = false;
    private boolean ratingLoaded = false;
    private boolean priceLoaded = false;
    private boolean storeLoaded= false;
    private boolean adChoices_loaded = false;
    private boolean socialContextLoaded = false;
    private boolean disclaimerLoaded = false;
    private boolean imageLoaded = false;
    private boolean bodyLoaded = false;
    private boolean advertiserLoaded = false;
    private boolean iconLoaded = false;
    private boolean adContainerLoaded = false;
    private boolean mediaContainerLoaded = false;
    private boolean cardLoaded= false;
    private boolean headlineLoaded= false;
    private boolean starsLoaded= false;
    private boolean callToActionLoaded= false;
    private boolean appIconLoaded= false;

    /**
     * A null here means either not yet looked up or absent from the layout, and only the matching
     * flag tells which.
     */
    private View mainImage = null;
    private View rating = null;
    private View price = null;
    private View store = null;
    private View adChoices = null;
    private View socialContext = null;
    private View disclaimer = null;
    private View image = null;
    private View body = null;
    private View advertiser = null;
    private ImageView icon = null;
    private View adContainer = null;
    private View mediaContainer = null;
    private View card= null;
    private View headline= null;
    private View stars= null;
    private View callToAction= null;
    private View appIcon= null;



    public NativeAdViews(V view) {
        this.view = view;
    }

    public V getView(){
        return view;
    }


    public View getAdvertiser() {
        if (!advertiserLoaded){
            advertiser = view.findViewById(R.id.advertiser);
            advertiserLoaded = true;
        }
        return advertiser;
    }

    /**
     * Uses the same cache as getAdvertiser, so whichever runs first does the lookup; a view that
     * is not a TextView gives empty.
     */
    public Optional<TextView> findAdvertiserText() {
        if (!advertiserLoaded){
            advertiser = view.findViewById(R.id.advertiser);
            advertiserLoaded = true;
        }

        if (advertiser != null && advertiser instanceof TextView){
            return Optional.of((TextView) advertiser);
        }
        return Optional.empty();
    }


    public Optional<ImageView> findIcon() {
        if (!iconLoaded){
            // The result is cast to ImageView at lookup time, so the slot is only ever empty or an
            // ImageView.
            icon = (ImageView) view.findViewById(R.id.icon);
            iconLoaded = true;
        }

        if (icon != null){
            return Optional.of((ImageView) icon);
        }
        return Optional.empty();
    }

    public View getPrice() {
        if (!priceLoaded){
            price = view.findViewById(R.id.price);
            priceLoaded = true;
        }
        return price;
    }

    public Optional<TextView> findPriceText() {
        if (!priceLoaded){
            price = view.findViewById(R.id.price);
            priceLoaded = true;
        }

        if (price != null && price instanceof TextView){
            return Optional.of((TextView) price);
        }
        return Optional.empty();
    }


    /**
     * Stars are returned whatever their view type; only their presence matters.
     */
    public Optional<View> findStars() {
        if (!starsLoaded){
            stars = view.findViewById(R.id.stars);
            starsLoaded = true;
        }
        return Optional.ofNullable(stars);
    }


    public View getStore() {
        if (!storeLoaded){
            store = view.findViewById(R.id.store);
            storeLoaded = true;
        }
        return store;
    }

    public Optional<TextView> findStoreText() {
        if (!storeLoaded){
            store = view.findViewById(R.id.store);
            storeLoaded = true;
        }

        if (store!=null && store instanceof TextView){
            return Optional.of((TextView) store);
        }
        return  Optional.empty();
    }


    /**
     * Like findDisclaimer, this accepts any view type under its id.
     */
    public Optional<View> findMediaContainer() {
        if (!mediaContainerLoaded){
            mediaContainer = view.findViewById(R.id.mediaContainer);
            mediaContainerLoaded = true;
        }

        if (mediaContainer != null){
            return Optional.of(mediaContainer);
        }

        return  Optional.empty();
    }

    public Optional<View> findCallToAction() {
        if (!callToActionLoaded){
            callToAction = view.findViewById(R.id.callToAction);
            callToActionLoaded = true;
        }
        return Optional.ofNullable(callToAction);
    }


    public Optional<ImageView> findAppIcon() {
        if (!appIconLoaded){
            appIcon = view.findViewById(R.id.appIcon);
            appIconLoaded = true;
        }

        // instanceof is false for null, so a missing view and a view that is not an ImageView both
        // give empty.
        if (appIcon instanceof  ImageView){
            return Optional.of((ImageView) appIcon);
        }

        return Optional.empty();
    }


    public View getRating() {
        if (!ratingLoaded){
            rating = view.findViewById(R.id.rating);
            ratingLoaded = true;
        }
        return rating;
    }

    public Optional<TextView> findRatingText() {
        if (!ratingLoaded){
            rating = view.findViewById(R.id.rating);
            ratingLoaded = true;
        }

        if (rating != null && rating instanceof TextView){
            return Optional.of((TextView) rating);
        }

        return Optional.empty();
    }


    /**
     * Only a CardView counts; a plain layout under the card id gives empty.
     */
    public Optional<CardView> findCard() {
        if (!cardLoaded){
            card = view.findViewById(R.id.card);
            cardLoaded = true;
        }

        if (card != null && card instanceof CardView){
            return Optional.of((CardView) card);
        }
        return Optional.empty();
    }

    /**
     * Returns the view whatever its type, while findAdChoices, sharing the same lookup, accepts
     * only an ImageView.
     */
    public View getAdChoices() {
        if (!adChoices_loaded){
            adChoices = view.findViewById(R.id.adChoices);
            adChoices_loaded = true;
        }
        return adChoices;
    }

    public Optional<ImageView> findAdChoices() {
        if (!adChoices_loaded){
            adChoices = view.findViewById(R.id.adChoices);
            adChoices_loaded = true;
        }

        if (adChoices != null && adChoices instanceof ImageView){
            return Optional.of((ImageView) adChoices);
        }

        return Optional.empty();
    }

    /**
     * The mainImage id can hold either an ImageView or a MediaView: findMainImage, getMediaView
     * and findMediaView share one cached lookup and differ only in the type they accept.
     */
    public Optional<ImageView> findMainImage() {
        if (!mainImageLoaded){
            mainImage = view.findViewById(R.id.mainImage);
            mainImageLoaded = true;
        }

        if (mainImage != null && mainImage instanceof ImageView){
            return Optional.of((ImageView) mainImage);
        }

        return  Optional.empty();
    }

    // this may return null when the view is not MediaView
    public MediaView getMediaView() {
        if (!mainImageLoaded){
            mainImage = view.findViewById(R.id.mainImage);
            mainImageLoaded = true;
        }

        // An ImageView under mainImage, or no view at all, falls through to null here.
        if (mainImage instanceof MediaView){
            return (MediaView) mainImage;
        }

        return null;
    }

    public Optional<MediaView> findMediaView() {
        if (!mainImageLoaded){
            mainImage = view.findViewById(R.id.mainImage);
            mainImageLoaded = true;
        }

        if (mainImage != null && mainImage instanceof MediaView) {
            return Optional.of((MediaView) mainImage);
        }

        return  Optional.empty();
    }


    /**
     * getSocialContext returns any view type, while findSocialContext, sharing the same cache,
     * accepts only a TextView.
     */
    public View getSocialContext() {
        if (!socialContextLoaded){
            socialContext = view.findViewById(R.id.socialContext);
            socialContextLoaded = true;
        }
        return socialContext;
    }

    public Optional<TextView> findSocialContext() {
        if (!socialContextLoaded){
            socialContext = view.findViewById(R.id.socialContext);
            socialContextLoaded = true;
        }

        if (socialContext != null & socialContext instanceof TextView){
            return Optional.of((TextView) socialContext);
        }
        return  Optional.empty();
    }

    public View getDisclaimer() {
        if (!disclaimerLoaded){
            disclaimer = view.findViewById(R.id.disclaimer);
            disclaimerLoaded = true;
        }
        return disclaimer;
    }

    public Optional<View> findDisclaimer() {
        if (!disclaimerLoaded){
            disclaimer = view.findViewById(R.id.disclaimer);
            disclaimerLoaded = true;
        }

        if (disclaimer != null){
            return Optional.of(disclaimer);
        }

        return  Optional.empty();
    }

    public Optional<ImageView> findImage() {
        if (!imageLoaded){
            image = view.findViewById(R.id.image);
            imageLoaded = true;
        }

        if (image != null && image instanceof ImageView){
            return Optional.of((ImageView) image);
        }
        return Optional.empty();
    }


    /**
     * Shares its lookup with findBody, which adds the TextView check.
     */
    public View getBody() {
        if (!bodyLoaded){
         body = view.findViewById(R.id.body);
         bodyLoaded = true;
        }
        return body;
    }

    public Optional<TextView> findBody() {
        if (!bodyLoaded){
            body = view.findViewById(R.id.body);
            bodyLoaded = true;
        }

        if (body != null && body instanceof TextView){
            return Optional.of((TextView) body);
        }
        return  Optional.empty();
    }

    public Optional<TextView> findHeadline() {
        if (!headlineLoaded){
            headline = view.findViewById(R.id.headline);
            headlineLoaded = true;
        }

        // Like findAppIcon, this relies on instanceof rejecting null, so a missing headline gives
        // empty.
        if (headline instanceof TextView){
            return Optional.of((TextView) headline);
        }

        return  Optional.empty();
    }


}
