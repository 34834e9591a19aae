/*
 * Groups ad records under a named screen that may have a parent screen, and sums their ratios.
 * addAd first removes any held record whose non-null key equals the new record's key, then appends
 * the new one. A repeated key therefore replaces the earlier record and moves it to the end of the
 * list, while keyless records are always appended. getRatio combines the ratio of each held
 * record. toString describes the screen, its parent's name and the two screens' combined ratio,
 * but only while debug logging is enabled.
 */
package ads.screen2;


import app.ads.common.AdsExtensionKt;

import app.config.DebugLog;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdScreen {
    private final List<AdEvents> ads;
    private final String name;
    /**
     * Set once in the constructor from whether a parent was passed.
     */
    private final boolean hasParent;
    private AdScreen parent;

    public AdScreen(String screenName, AdScreen parent) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.name = screenName;
        this.parent = parent;
        // A LinkedList keeps insertion order, so re-adding a key moves that record to the end, and
        // removeIf walks the list.
        this.ads = new LinkedList();
        this.hasParent = this.parent != null;
    }

    // Default-argument form: bit 2 of mask means the parent argument is left out.
    public AdScreen(String screenName, AdScreen parent, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 forces parent to null, so hasParent is false. Mask 0 keeps the given
        // parent.
        this(screenName, (mask & 2) != 0 ? null : parent);
    }

    private static final float adRatio$lambda$0(AdEvents it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getRatio();
    }

    private static final boolean addAd$lambda$1(AdEvents adEvents, AdEvents it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getKey(), adEvents.getKey());
    }

    private static final boolean addAd$lambda$1$lambda$1(Function1 predicate, Object element) {
        return ((Boolean) predicate.invoke(element)).booleanValue();
    }

    private static final CharSequence toString$lambda$5(AdEvents adEvents) {
        Intrinsics.checkNotNullParameter(adEvents, "it");
        return "{" + adEvents.getName() + "," + adEvents.getRatio() + "}";
    }

    public final void addAd(final AdEvents adsRecord) {
        Intrinsics.checkNotNullParameter(adsRecord, "adsRecord");
        // Records with a null key skip the removal, so any number of keyless records can sit side
        // by side. The key match uses Intrinsics.areEqual, which is equals with null handling.
        if (adsRecord.getKey() != null) {
            Collection collection = this.ads;
            final Function1 predicate = (Function1<AdEvents, Boolean>) adEvents -> addAd$lambda$1(adsRecord, adEvents);
            collection.removeIf(element -> addAd$lambda$1$lambda$1(predicate, element));
        }
        this.ads.add(adsRecord);
    }

    /**
     * Returns the live list itself. Edits made through it change getRatio and bypass the key
     * replacement that addAd performs.
     */
    public final List<AdEvents> getAds() {
        return this.ads;
    }

    public final String getName() {
        return this.name;
    }

    public final AdScreen getParent() {
        return this.parent;
    }

    public final float getRatio() {
        // Hands each held record's ratio to AdsExtensionKt.sumOfFloats to produce this screen's
        // own ratio.
        return AdsExtensionKt.sumOfFloats(getAds(), it -> adRatio$lambda$0(it));
    }

    @Override
    public String toString() {
        String joinToString$default;
        // With debug off, it falls back to Object's identity string, and no ratios are computed.
        if (!DebugLog.isDebugEnabled()) {
            return super.toString();
        }
        StringBuilder append = new StringBuilder().append("{name:").append(this.name).append(",parent:");
        AdScreen adScreen = this.parent;
        // The printed ratio adds this screen's ratio to the parent's getRatio, one level up only.
        // For example, 0.25 here and 0.5 in the parent prints 0.75, and no parent adds 0.
        StringBuilder append2 = append.append(adScreen != null ? adScreen.name : null).append(",ratio:").append(getRatio() + (adScreen != null ? adScreen.getRatio() : 0.0f)).append(",ads:[");
        // A limit of -1 means nothing is cut off, so the "..." marker is not emitted. Each record
        // prints as {name,ratio}.
        joinToString$default = CollectionsKt.joinToString(getAds(), ", ", "", "", -1, "...",
                (Function1<AdEvents, CharSequence>) it -> toString$lambda$5(it));
        return append2.append(joinToString$default).append("]}").toString();
    }
}
