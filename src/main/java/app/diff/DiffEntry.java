/*
 * Wraps a list element for BaseDiffAdapter, so lists of entries compare by their wrapped items.
 */
package app.diff;

/**
 * An entry of a BaseDiffAdapter's list.
 */
public abstract class DiffEntry<T> {
    /**
     * Private, so only classes nested here can extend DiffEntry.
     */
    private DiffEntry() {
    }

    /** One of the adapter's own items. */
    public static final class Item<T> extends DiffEntry<T> {
        private final T item;

        public Item(T item) {
            this.item = item;
        }

        public T getItem() {
            return item;
        }

        @Override
        public boolean equals(Object other) {
            // Objects.equals makes two entries that wrap null equal.
            return other instanceof Item && java.util.Objects.equals(item, ((Item<?>) other).item);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(item);
        }
    }
}
