/*
 * Bundles a notification id, a Notification and a foreground service type into an immutable value,
 * with equality and hashing over all three fields.
 */
package app.work;

import android.app.Notification;

import androidx.annotation.NonNull;

public final class ForegroundInfo {
    private final int mForegroundServiceType;
    private final int mNotificationId;
    private final Notification mNotification;

    /**
     * notification must not be null, since equals and hashCode call methods on it.
     */
    public ForegroundInfo(int notificationId, @NonNull Notification notification, int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    public int getForegroundServiceType() {
        return this.mForegroundServiceType;
    }

    public int getNotificationId() {
        return this.mNotificationId;
    }

    @NonNull
    public Notification getNotification() {
        return this.mNotification;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only another ForegroundInfo can be equal; the int fields are compared before the
        // notification.
        if (o == null || ForegroundInfo.class != o.getClass()) {
            return false;
        }
        ForegroundInfo that = (ForegroundInfo) o;
        if (this.mNotificationId != that.mNotificationId) {
            return false;
        }
        if (this.mForegroundServiceType != that.mForegroundServiceType) {
            return false;
        }
        return this.mNotification.equals(that.mNotification);
    }

    public int hashCode() {
        // Combines the fields in order with multiplier 31. For id 1 and type 0 this is (1*31 +
        // 0)*31 + h = 961 + h, where h is the notification's hash.
        return (((this.mNotificationId * 31) + this.mForegroundServiceType) * 31) + this.mNotification.hashCode();
    }

    public String toString() {
        return "ForegroundInfo{mNotificationId=" + this.mNotificationId + ", mForegroundServiceType=" + this.mForegroundServiceType + ", mNotification=" + this.mNotification + "}";
    }
}
