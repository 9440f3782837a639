/*
 * Checked exception for library failures, built from a message alone or with a cause.
 */
package ir.tapsell.mediation.core.internal;

public class TapsellException extends Exception {
    public TapsellException(String s) {
        super(s);
    }

    public TapsellException(String s, Throwable e) {
        super(s, e);
    }
}
