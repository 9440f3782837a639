package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.core.internal.TapsellException;
import lombok.SneakyThrows;

/**
 * Static checks that can be made regarding the communicating requests received by adapters
 */
public abstract class AdapterRequestChecks {

    /**
     * SneakyThrows lets this checked exception escape without any throws clause, so this method
     * never returns normally.
     */
    @SneakyThrows
    public static void throwInvalidRequestType(Adapter adapter) {
        // The message names the adapter's type so the log shows which adapter rejected the
        // request.
        throw new TapsellException("Invalid request type was received in ad network adapter with " + adapter.getType() + " type");
    }

}
