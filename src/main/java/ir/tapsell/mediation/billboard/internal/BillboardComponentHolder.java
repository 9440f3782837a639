/*
 * Static, shared AdRelayRegistry slot; it reads null until code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class BillboardComponentHolder implements Provider {
    public static AdRelayRegistry registry;
}
