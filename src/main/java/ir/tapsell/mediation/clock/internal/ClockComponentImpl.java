/*
 * Wires the clock module by hand, without generated code. The given storage and context are each
 * wrapped in an InstanceFactory. A ClockEngineFactory then builds a ClockEngine over a
 * SyncResponseStore, and a TapsellClockFactory joins that engine with a SystemClockSource. Only
 * the clock factory is memoized, so the engine and store are built once, when the clock itself is
 * first created.
 */
package ir.tapsell.mediation.clock.internal;

import android.content.Context;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ClockComponentImpl implements ClockComponent {
    public final ClockEngineFactory engineFactory;
    public final Provider<TapsellClock> clockProvider;

    public ClockComponentImpl(Context context, TapsellStorage tapsellStorage) {
        Factory storageInstanceFactory = InstanceFactory.create(tapsellStorage);
        this.engineFactory = new ClockEngineFactory(new ClockStorageFactory(storageInstanceFactory));
        Factory contextInstanceFactory = InstanceFactory.create(context);
        // DoubleCheck makes clock() lazy: the first call builds the TapsellClock and later calls
        // return that same instance.
        this.clockProvider = DoubleCheck.provider(new TapsellClockFactory(this.engineFactory, new SystemClockSourceFactory(contextInstanceFactory)));
    }

    @Override
    public final TapsellClock clock() {
        return this.clockProvider.get();
    }
}
