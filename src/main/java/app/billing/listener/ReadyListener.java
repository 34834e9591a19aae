/*
 * Called when billing is ready for use.
 */
package app.billing.listener;

public interface ReadyListener {
    void onReady();
}
