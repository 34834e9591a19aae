/*
 * Declares two comparisons between objects: same item, and same contents.
 */
package app.diff;

public interface Diffable {
    boolean hasSameContents(Diffable diffable);

    boolean isSameItem(Diffable diffable);
}
