/*
 * Pairs an adapter initializer with a timeout: the TimedComponent superclass receives the timeout,
 * and the initializer stays in a public final field.
 */
package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.mediation.core.utils.common.Time;

final public class TimedInitializer extends TimedComponent {
    public final AdapterInitializer initializer;

    public TimedInitializer(AdapterInitializer adapterInitializer, Time timeout) {
        super(timeout);
        initializer = adapterInitializer;
    }
}
