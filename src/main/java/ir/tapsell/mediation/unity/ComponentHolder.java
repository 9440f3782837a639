/*
 * Looks up the mediator component through TapsellInternals and logs an error when the component is
 * absent.
 */
package ir.tapsell.mediation.unity;

import android.util.Log;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.di.MediatorComponent;

public final class ComponentHolder {
    @SuppressWarnings("ConstantConditions")
    public static final MediatorComponent getComponent(String TAG) {
        MediatorComponent component = TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
        // A missing component is logged with a TapsellException under the Tapsell tag, with TAG as
        // the message. Null is still returned, so every caller must check the result.
        if (component == null) {
            Log.e(
                    LogTag.getT_TAPSELL().getValue(),
                    TAG,
                    new TapsellException(
                            "Unable to obtain the Tapsell mediator component. " +
                                    "This probably means that the Tapsell initialization has failed."
                    )
            );
        }
        return component;
    }
}
