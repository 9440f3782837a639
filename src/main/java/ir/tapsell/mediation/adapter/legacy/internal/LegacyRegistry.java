package ir.tapsell.mediation.adapter.legacy.internal;

import java.util.LinkedHashMap;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;

public final class LegacyRegistry {
    /**
     * Keeps insertion order; maps a native ad's request id to the listener its show registered.
     */
    public final LinkedHashMap<String, AdapterAdStateListener.Native> listeners = new LinkedHashMap<>();
}
