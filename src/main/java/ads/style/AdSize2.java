/*
 * Enumerates the layout sizes an AdStyle can carry.
 */
package ads.style;

public enum AdSize2 {
    MEDIUM,
    MEDIUM_NO_MEDIA,
    LARGE,
    SMALL,
    @Deprecated MEDIUM_FULL_CLICK,
    @Deprecated SMALL_FULL_CLICK,
    LARGE_AUTO_LAYOUT,
    @Deprecated CLASSIC_AUTO_LAYOUT,
    LARGE_NEW,
    FULL_SCREEN,
    COLLAPSIBLE,
    COLLAPSIBLE_COLLAPSED,
    START_PAGE_2;

    /**
     * True for eight sizes, MEDIUM and COLLAPSIBLE included; SMALL, MEDIUM_NO_MEDIA,
     * COLLAPSIBLE_COLLAPSED and both FULL_CLICK sizes give false.
     */
    public boolean isLarge() {
        return switch (this) {
            case FULL_SCREEN, LARGE_NEW, LARGE, LARGE_AUTO_LAYOUT, CLASSIC_AUTO_LAYOUT, MEDIUM,START_PAGE_2,COLLAPSIBLE -> true;
            default -> false;
        };
    }
}
