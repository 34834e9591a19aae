/*
 * Holds one notification row as a value with ten fields, each set by the constructor and exposed
 * through a getter. equals, hashCode and toString each cover all ten fields, so two entities are
 * interchangeable exactly when every column matches. Every text field except category must be
 * non-null. A second constructor fills id, isRead and category with defaults chosen by a bit mask,
 * which lets callers create rows the DAO inserts without an id.
 */
package app.notification;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationEntity {
    private final String appName;
    private final String category;
    private final String content;
    private final String groupId;
    /**
     * 0 stands for no id yet; the DAO's insert turns it into NULL so the database supplies one.
     */
    private final long id;
    private boolean isRead;
    private final String notificationKey;
    private final String packageName;
    /**
     * getAll orders rows by this value numerically, and cleanup compares it against its cutoff.
     */
    private final long timestamp;
    private final String title;

    /**
     * category is the one String parameter left unchecked, so it alone may be null; a null in any
     * other text parameter throws before any field is set.
     */
    public NotificationEntity(long id, String title, String content, String packageName, long timestamp, boolean isRead, String notificationKey, String appName, String category, String groupId) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(notificationKey, "notificationKey");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        this.id = id;
        this.title = title;
        this.content = content;
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.isRead = isRead;
        this.notificationKey = notificationKey;
        this.appName = appName;
        this.category = category;
        this.groupId = groupId;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationEntity)) {
            return false;
        }
        NotificationEntity entity = (NotificationEntity) other;
        // Primitive fields compare with !=. Text fields use Intrinsics.areEqual, which also counts
        // two nulls as equal, as can happen with category.
        if (this.id != entity.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, entity.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, entity.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, entity.packageName)) {
            return false;
        }
        if (this.timestamp != entity.timestamp) {
            return false;
        }
        if (this.isRead != entity.isRead) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationKey, entity.notificationKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appName, entity.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, entity.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupId, entity.groupId)) {
            return false;
        }
        return true;
    }

    public final String getNotificationKey() {
        return this.notificationKey;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a multiplier of 31 in declaration order. Equal entities get equal
        // hashes because this uses the same ten fields as equals.
        int result = (((((((Long.hashCode(this.id) * 31 + this.title.hashCode()) * 31 + this.content.hashCode()) * 31 + this.packageName.hashCode()) * 31
                + Long.hashCode(this.timestamp)) * 31 + Boolean.hashCode(this.isRead)) * 31 + this.notificationKey.hashCode()) * 31 + this.appName.hashCode()) * 31;
        // category can be null, so it adds 0 when missing instead of calling hashCode on it.
        String category = this.category;
        return (result + (category == null ? 0 : category.hashCode())) * 31 + this.groupId.hashCode();
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    @Override
    public String toString() {
        return "NotificationEntity(id=" + this.id + ", title=" + this.title + ", content=" + this.content + ", packageName=" + this.packageName + ", timestamp="
                + this.timestamp + ", isRead=" + this.isRead + ", notificationKey=" + this.notificationKey + ", appName=" + this.appName + ", category=" + this.category + ", groupId="
                + this.groupId + ")";
    }

    // Default-argument constructor: bits of mask select defaults for id, isRead and category.
    public NotificationEntity(long id, String title, String content, String packageName, long timestamp, boolean isRead, String notificationKey, String appName, String category, String groupId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 33 (1 + 32) yields id 0 and isRead false whatever was passed for them,
        // and it keeps the given category because bit 256 is clear.
        this((mask & 1) != 0 ? 0L : id, title, content, packageName, timestamp, (mask & 32) != 0 ? false : isRead, notificationKey, appName, (mask & 256) != 0 ? null : category, groupId);
    }
}
