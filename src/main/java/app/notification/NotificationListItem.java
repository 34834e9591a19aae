/*
 * Defines the kinds of row a notification list can hold: one shared header marker, plus wrappers
 * around a NotificationEntity, two of which also carry a group id. Each variant compares by value.
 * Equality requires the same variant class and equal contents, so two rows match only when both
 * kind and data agree. The base constructor is private: HeaderItem reaches it through the marker
 * overload, and the other nested classes call it directly.
 */
package app.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationListItem {

    /**
     * Wraps a notification together with a group id that is stored beside the entity rather than
     * read from it; equality and hashing cover both.
     */
    public static final class DoubleItem extends NotificationListItem {
        private final NotificationEntity notification;
        private final String groupId;

        public DoubleItem(NotificationEntity notification, String groupId) {
            Intrinsics.checkNotNullParameter(notification, "notification");
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            this.notification = notification;
            this.groupId = groupId;
        }

        public final String getGroupId() {
            return this.groupId;
        }

        public final NotificationEntity getNotification() {
            return this.notification;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The instanceof test on this exact variant means a DoubleItem never equals a
            // MultiItem that holds the same notification and group id.
            if (!(other instanceof DoubleItem)) {
                return false;
            }
            DoubleItem item = (DoubleItem) other;
            if (!Intrinsics.areEqual(this.notification, item.notification)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.groupId, item.groupId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the entity's hash, which covers all its fields, with the group id's hash
            // through the usual multiplier of 31.
            return this.notification.hashCode() * 31 + this.groupId.hashCode();
        }

        @Override
        public String toString() {
            return "Double(notification=" + this.notification + ", groupId=" + this.groupId + ")";
        }
    }

    public static final class HeaderItem extends NotificationListItem {
        /**
         * The sole instance, since the constructor is private; callers compare against INSTANCE or
         * by type.
         */
        public static final HeaderItem INSTANCE = new HeaderItem();

        private HeaderItem() {
            // Passes null as the marker to reach the private base constructor through its public
            // overload.
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeaderItem)) {
                return false;
            }
            // Any HeaderItem equals any other, which is why a fixed hashCode is consistent.
            return true;
        }

        @Override
        public int hashCode() {
            return -1352456228;
        }

        @Override
        public String toString() {
            return "Header";
        }
    }

    /**
     * Wraps a notification with no group id. Equality and hash delegate to the entity, so the same
     * entity wrapped as SingleItem and as HeaderChildItem has the same hash, yet the two rows are
     * unequal.
     */
    public static final class HeaderChildItem extends NotificationListItem {
        private final NotificationEntity notification;

        public HeaderChildItem(NotificationEntity notification) {
            Intrinsics.checkNotNullParameter(notification, "notification");
            this.notification = notification;
        }

        public final NotificationEntity getNotification() {
            return this.notification;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeaderChildItem)) {
                return false;
            }
            HeaderChildItem item = (HeaderChildItem) other;
            if (!Intrinsics.areEqual(this.notification, item.notification)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.notification.hashCode();
        }

        @Override
        public String toString() {
            return "HeaderChild(notification=" + this.notification + ")";
        }
    }

    /**
     * Has the same shape as DoubleItem, a notification plus a group id, but is a distinct type, so
     * the two are told apart by class alone.
     */
    public static final class MultiItem extends NotificationListItem {
        private final NotificationEntity notification;
        private final String groupId;

        public MultiItem(NotificationEntity notification, String groupId) {
            Intrinsics.checkNotNullParameter(notification, "notification");
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            this.notification = notification;
            this.groupId = groupId;
        }

        public final String getGroupId() {
            return this.groupId;
        }

        public final NotificationEntity getNotification() {
            return this.notification;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MultiItem)) {
                return false;
            }
            MultiItem item = (MultiItem) other;
            if (!Intrinsics.areEqual(this.notification, item.notification)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.groupId, item.groupId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.notification.hashCode() * 31 + this.groupId.hashCode();
        }

        @Override
        public String toString() {
            return "Multi(notification=" + this.notification + ", groupId=" + this.groupId + ")";
        }
    }

    /**
     * Wraps a notification with no group id; equal only to another SingleItem that holds an equal
     * entity.
     */
    public static final class SingleItem extends NotificationListItem {
        private final NotificationEntity notification;

        public SingleItem(NotificationEntity notification) {
            Intrinsics.checkNotNullParameter(notification, "notification");
            this.notification = notification;
        }

        public final NotificationEntity getNotification() {
            return this.notification;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SingleItem)) {
                return false;
            }
            SingleItem item = (SingleItem) other;
            if (!Intrinsics.areEqual(this.notification, item.notification)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.notification.hashCode();
        }

        @Override
        public String toString() {
            return "Single(notification=" + this.notification + ")";
        }
    }

    /**
     * Private, so subclasses declared outside this class body cannot call it directly.
     */
    private NotificationListItem() {
    }

    /**
     * Takes a DefaultConstructorMarker, which HeaderItem passes as null, and simply delegates to
     * the private constructor.
     */
    public NotificationListItem(DefaultConstructorMarker marker) {
        this();
    }
}
