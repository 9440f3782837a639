/*
 * Callback interface with a single onComplete method that takes no arguments.
 */
package ir.tapsell.sdk;

public interface AdCallback {
    void onComplete();
}
