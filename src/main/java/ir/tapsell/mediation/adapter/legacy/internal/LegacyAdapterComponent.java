package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * Marker type used as the key to look up the legacy adapter component.
 */
public interface LegacyAdapterComponent extends AdapterComponent {
}
