/*
 * Supplies a value on demand; DebugLog calls it only when logging.
 */
package app.config;

public interface MessageProvider<T> {
    T getMessage();
}
