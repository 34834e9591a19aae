package ads.style;

/**
 * What a native slot does without an ad: collapse, keep its space, or show the cross-promotion ad.
 */
public enum AdVisibility {
    GONE,
    INVISIBLE,
    SHOW_CROSS
}
