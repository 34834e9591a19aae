/*
 * Writable creation extras. The constructor copies the entries of an initial extras object into
 * this object's own map. After that, set adds or replaces values and get reads them back by key.
 */
package app.viewmodel.init;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

    @Override
    public <T> T get(Key<T> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Unchecked cast. A key that was never set returns null.
        return (T) getExtras().get(key);
    }

    public MutableCreationExtras() {
        // Mask 1 picks Empty.EMPTY, whose map is empty, so the new object starts with no entries.
        this(null, 1, null);
    }

    // Bit 0 of mask selects the empty initial extras.
    public MutableCreationExtras(CreationExtras creationExtras, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? Empty.EMPTY : creationExtras);
    }

    public MutableCreationExtras(CreationExtras creationExtras) {
        Intrinsics.checkNotNullParameter(creationExtras, "initialExtras");
        // putAll copies the entries once, so later changes to the source map are not seen here.
        getExtras().putAll(creationExtras.getExtras());
    }

    public final <T> void set(Key<T> key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, t);
    }
}
