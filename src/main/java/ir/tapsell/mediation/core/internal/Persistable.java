/*
 * Lets an object write its state into a SharedPreferences editor that the caller supplies.
 */
package ir.tapsell.mediation.core.internal;

import android.content.SharedPreferences;

public interface Persistable {
    void persist(SharedPreferences.Editor editor);
}
