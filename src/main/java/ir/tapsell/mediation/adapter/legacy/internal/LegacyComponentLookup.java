package ir.tapsell.mediation.adapter.legacy.internal;

import android.util.Log;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.internal.TapsellInternals;

/**
 * Helper for safe component lookups
 */
public final class LegacyComponentLookup {

    /**
     * Obtains the Tapsell Legacy adapter component, logging an error if it is unavailable
     *
     * @param msg the log message in case of failure
     * @return the desired component, or null if it could not be obtained
     */
    public static final LegacyComponent find(String msg) {
        // Returns null, not an exception, when the component is unavailable, so callers must check
        // for null.
        LegacyComponent component = TapsellInternals.INSTANCE.getComponent(LegacyComponent.class);

        if (component == null) {
            // The exception is only logged and never thrown; it adds a stack trace to the caller's
            // message.
            Log.e(LogTag.getT_TAPSELL().getValue(), msg, new TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed."));
        }

        return component;
    }
}
