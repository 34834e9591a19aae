/*
 * String resource ids, held as int constants so the purchase flow can pick which message to show.
 */
package app.billing;

/** The purchase screen's messages. */
public final class AppStringResources {
    public static final int refreshFinished = R.string.purchase_refresh_finished;
    public static final int purchaseFailed = R.string.purchase_failed;
    public static final int purchasePending = R.string.purchase_pending;
    public static final int purchaseCanceled = R.string.purchase_canceled;
}
