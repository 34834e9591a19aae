/*
 * Deprecated marker interface with no methods to implement.
 */
package app.billing2;

@Deprecated
public interface LegacyListener {
}
