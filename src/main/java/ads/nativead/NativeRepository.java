/*
 * Keeps loaded native ads in two first-in first-out queues, one for priority requests and one for
 * regular ones, held in static fields behind the INSTANCE singleton. Callers add ads as they load
 * and poll the oldest one when they need to show it, and each poll first prunes ads that are too
 * old, already impressed or destroyed. The config flag native_repository_enable gates each
 * operation: when it is off, add and remove do nothing and poll returns null, while ads queued
 * earlier stay in the queues.
 */
package ads.nativead;

import app.config.AppConfig;
import app.config.AdManager;
import app.config.DebugLog;

import java.util.LinkedList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class NativeRepository {

    public static final NativeRepository INSTANCE = new NativeRepository();

    private static final LinkedList<NativeAdData> regularQueue = new LinkedList<>();
    private static final LinkedList<NativeAdData> priorityQueue = new LinkedList<>();

    private NativeRepository() {}


    private boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("native_repository_enable");
    }

    public void add(NativeAdData nativeAd, boolean priority) {
        if (!isEnabled()) return;

        // The sizes are logged before the append, so they leave out the ad being added.
        DebugLog.logMessage("NativeRepository", () ->
                "native list size " + regularQueue.size() + " " + priorityQueue.size()
        );

        if (priority) {
            priorityQueue.addLast(nativeAd);
        } else {
            regularQueue.addLast(nativeAd);
        }
    }

    /**
     * Returns null when the repository is disabled or the chosen queue is empty, and never falls
     * back to the other queue.
     */
    public NativeAdData poll(boolean priority) {
        removeExpired();
        if (!isEnabled()) return null;
        if (priority){
            NativeAdData item = CollectionsKt.firstOrNull(priorityQueue);
            if (item != null) {
                priorityQueue.removeFirst();
                return item;
            }
            else return null;
        }else {
            NativeAdData item = CollectionsKt.firstOrNull(regularQueue);
            if (item != null) {
                regularQueue.removeFirst();
                return item;
            }
            else return null;
        }
    }

    public void remove(NativeAdData nativeAd) {
        if (!isEnabled()) return;

        // Matches on the wrapped NativeAd rather than the wrapper's equals, so a wrapper whose
        // impression time or destroyed flag differs still removes the queued entry.
        regularQueue.removeIf(item -> Objects.equals(item.getNativeAd() , nativeAd.getNativeAd()));
        priorityQueue.removeIf(item -> Objects.equals(item.getNativeAd() , nativeAd.getNativeAd()));
    }

    public void removeExpired() {
        if (!isEnabled()) return;

        // ads loaded more than 15 minutes ago are expired
        long expireTime = System.currentTimeMillis() - 900000L;

        regularQueue.removeIf((ad) -> {
            // When AdManager reports debug, an expired ad that was destroyed without ever being
            // impressed makes the prune throw instead of dropping it quietly.
            if (AdManager.getInstance().isDebug() && !ad.isImpressed() && ad.isDestroyed() && ad.getLoadedTime() < expireTime) {
                throw new IllegalStateException("Native Ad Destroyed but not show");
            }
            return ad.getLoadedTime() < expireTime || ad.isImpressed() || ad.isDestroyed();
        });

        priorityQueue.removeIf((ad) -> {
            if (AdManager.getInstance().isDebug() && !ad.isImpressed() && ad.isDestroyed() && ad.getLoadedTime() < expireTime) {
                throw new IllegalStateException("Native Ad Destroyed but not show");
            }
            return ad.getLoadedTime() < expireTime || ad.isImpressed() || ad.isDestroyed();
        });
    }
}
