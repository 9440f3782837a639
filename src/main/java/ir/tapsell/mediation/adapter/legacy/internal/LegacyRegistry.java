package ir.tapsell.mediation.adapter.legacy.internal;

import java.util.LinkedHashMap;

public final class LegacyRegistry {
    /**
     * Raw map that keeps insertion order; key and value types are not enforced.
     */
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
