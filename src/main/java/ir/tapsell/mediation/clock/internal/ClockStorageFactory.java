/*
 * Each get() fetches a TapsellStorage from the wrapped factory and wraps it in a new
 * SyncResponseStore. The cast throws ClassCastException if that factory yields any other type.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class ClockStorageFactory implements Factory {
    public final Factory storageProvider;

    public ClockStorageFactory(Factory factory) {
        this.storageProvider = factory;
    }

    @Override
    public final Object get() {
        return new SyncResponseStore((TapsellStorage) this.storageProvider.get());
    }
}
