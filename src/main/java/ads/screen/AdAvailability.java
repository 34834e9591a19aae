/*
 * Callback contract reporting whether an ad is ready to show.
 */
package ads.screen;

public interface AdAvailability {
    boolean isAdAvailable();
}
