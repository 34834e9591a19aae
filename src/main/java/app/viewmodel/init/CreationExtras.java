/*
 * Abstract keyed bag of values for view model creation. Subclasses read a shared,
 * insertion-ordered map through get. The Key type is a marker, and the Empty singleton's get
 * always returns null.
 */
package app.viewmodel.init;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    private final Map<Key<?>, Object> extras = new LinkedHashMap<>();

    public abstract <T> T get(Key<T> key);

    public interface Key<T> {
    }

    public final Map<Key<?>, Object> getExtras() {
        return this.extras;
    }

    public static final class Empty extends CreationExtras {

        public static final Empty EMPTY = new Empty();

        private Empty() {
        }

        @Override 
        public <T> T get(Key<T> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }
}
