/*
 * Builds a new ClockEngine on every get(), each over a new SyncResponseStore from the storage
 * factory, so two calls never share a store.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class ClockEngineFactory implements Factory {
    public final ClockStorageFactory storageFactory;

    public ClockEngineFactory(ClockStorageFactory clockStorageFactory) {
        this.storageFactory = clockStorageFactory;
    }

    @Override
    public final ClockEngine get() {
        // This cast holds because ClockStorageFactory.get() always returns a SyncResponseStore.
        return new ClockEngine((SyncResponseStore) this.storageFactory.get());
    }
}
