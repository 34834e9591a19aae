package ads.style;

/**
 * The corner the ad choices mark takes on a native ad.
 */
public enum AdChoicePosition {
    LEFT,
    RIGHT
}
