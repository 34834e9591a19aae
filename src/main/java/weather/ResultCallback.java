/*
 * Receives a load's outcome: a failure with no detail, or success with an untyped result.
 */
package weather;

public interface ResultCallback {
    void onFailure();
    void onSuccess(Object obj);
}
