/*
 * Mutable box around one value that may be null; getOptional returns an empty Optional after
 * clear() or when no value was set.
 */
package app.ads.common;

import java.util.Optional;

public class ValueHolder<T> {
    private T value;

    public ValueHolder() {
    }

    public void clear() {
        this.value = null;
    }

    public T getValue() {
        return this.value;
    }

    public Optional<T> getOptional() {
        return Optional.ofNullable(this.value);
    }

    public void setValue(T value) {
        this.value = value;
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
