package app.language.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Event names of the action page's two buttons; each click is sent as "btn_" + name.
 */
public final class ActionPageTrackingConfig {
    private final String primaryActionName;
    private final String secondaryActionName;

    public ActionPageTrackingConfig(String primaryActionName, String secondaryActionName) {
        Intrinsics.checkNotNullParameter(primaryActionName, "primaryActionName");
        Intrinsics.checkNotNullParameter(secondaryActionName, "secondaryActionName");
        this.primaryActionName = primaryActionName;
        this.secondaryActionName = secondaryActionName;
    }

    /**
     * Bit 1 gives the primary name "action", bit 2 the secondary name "no_thanks".
     */
    public ActionPageTrackingConfig(String primaryActionName, String secondaryActionName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "action" : primaryActionName, (mask & 2) != 0 ? "no_thanks" : secondaryActionName);
    }

    public final String getPrimaryActionName() {
        return primaryActionName;
    }

    public final String getSecondaryActionName() {
        return secondaryActionName;
    }
}
