/*
 * Carries four event-name strings for start pages: a screen prefix and names for the start, next
 * and final buttons. The parameterless constructor fills all four through the mask constructor's
 * defaults. The primary constructor rejects null for each value, so every field is non-null once
 * built. Each value is readable through a getter or an alias method, and instances compare by
 * value.
 */
package app.language.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Tên event tracking cho start page.
public final class StartPageEventTrackingConfig {
    private final String eventBtnFinalName;
    private final String eventBtnNextName;
    private final String eventBtnStartName;
    private final String eventScreenPrefix;

    /**
     * Mask 15 sets all four bits, giving "start_page_item_", "get_started", "next" and "done".
     */
    public StartPageEventTrackingConfig() {
        this(null, null, null, null, 15, null);
    }

    /**
     * Throws through Intrinsics on the first null argument, before any field is assigned.
     */
    public StartPageEventTrackingConfig(String eventScreenPrefix, String eventBtnStartName, String eventBtnNextName, String eventBtnFinalName) {
        Intrinsics.checkNotNullParameter(eventScreenPrefix, "eventScreenPrefix");
        Intrinsics.checkNotNullParameter(eventBtnStartName, "eventBtnStartName");
        Intrinsics.checkNotNullParameter(eventBtnNextName, "eventBtnNextName");
        Intrinsics.checkNotNullParameter(eventBtnFinalName, "eventBtnFinalName");
        this.eventScreenPrefix = eventScreenPrefix;
        this.eventBtnStartName = eventBtnStartName;
        this.eventBtnNextName = eventBtnNextName;
        this.eventBtnFinalName = eventBtnFinalName;
    }

    public String getEventBtnFinalName() {
        return this.eventBtnFinalName;
    }

    public String getEventBtnNextName() {
        return this.eventBtnNextName;
    }

    public String getEventBtnStartName() {
        return this.eventBtnStartName;
    }

    public String getEventScreenPrefix() {
        return this.eventScreenPrefix;
    }

    // The names under which the start pages read the values above.
    public final String eventNamePrefix() {
        return this.eventScreenPrefix;
    }

    public final String firstButtonName() {
        return this.eventBtnStartName;
    }

    public final String middleButtonName() {
        return this.eventBtnNextName;
    }

    public final String lastButtonName() {
        return this.eventBtnFinalName;
    }

    /**
     * Compares the four strings in constructor order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartPageEventTrackingConfig)) {
            return false;
        }
        StartPageEventTrackingConfig startPageEventTrackingConfig = (StartPageEventTrackingConfig) obj;
        if (!Intrinsics.areEqual(this.eventScreenPrefix, startPageEventTrackingConfig.eventScreenPrefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventBtnStartName, startPageEventTrackingConfig.eventBtnStartName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventBtnNextName, startPageEventTrackingConfig.eventBtnNextName)) {
            return false;
        }
        return Intrinsics.areEqual(this.eventBtnFinalName, startPageEventTrackingConfig.eventBtnFinalName);
    }

    /**
     * Calls hashCode on each string directly, which relies on the constructor's null checks. It
     * uses the same four fields as equals.
     */
    public int hashCode() {
        return (((((this.eventScreenPrefix.hashCode() * 31) + this.eventBtnStartName.hashCode()) * 31) + this.eventBtnNextName.hashCode()) * 31) + this.eventBtnFinalName.hashCode();
    }

    public String toString() {
        return "StartPageEventTrackingConfig(eventScreenPrefix=" + this.eventScreenPrefix + ", eventBtnStartName=" + this.eventBtnStartName + ", eventBtnNextName=" + this.eventBtnNextName + ", eventBtnFinalName=" + this.eventBtnFinalName + ")";
    }

    /**
     * Bit 1 defaults the prefix, 2 the start name, 4 the next name and 8 the final name. For
     * example, mask 8 keeps three given names and sets only the final one to "done". A null passed
     * for a name whose bit is clear still reaches the null check and throws.
     */
    public StartPageEventTrackingConfig(String eventScreenPrefix, String eventBtnStartName, String eventBtnNextName, String eventBtnFinalName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "start_page_item_" : eventScreenPrefix, (mask & 2) != 0 ? "get_started" : eventBtnStartName, (mask & 4) != 0 ? "next" : eventBtnNextName, (mask & 8) != 0 ? "done" : eventBtnFinalName);
    }
}
