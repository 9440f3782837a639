package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;

public final class EventRelay {
    public static final EventRelay instance;
    /**
     * A single shared relay, created once when the class loads.
     */
    public static final BehaviorRelay relay;

    static {
        EventRelay eventRelay = new EventRelay();
        instance = eventRelay;
        // The three arguments go straight to the BehaviorRelay constructor.
        relay = new BehaviorRelay<>(null, 1, null);
    }
}
