package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;

public final class EventRelay {
    public static final EventRelay instance;
    /**
     * A single shared relay, created once when the class loads.
     */
    public static final BehaviorRelay<Boolean> relay;

    static {
        EventRelay eventRelay = new EventRelay();
        instance = eventRelay;
        // No default value, so a subscriber gets nothing until the first accept.
        relay = new BehaviorRelay<>(null);
    }
}
