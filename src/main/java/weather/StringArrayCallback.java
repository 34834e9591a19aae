/*
 * Receives a load's outcome: a failure with no detail, or success with a string array.
 */
package weather;

public interface StringArrayCallback {
    void onFailure();
    void onSuccess(String[] result);
}
