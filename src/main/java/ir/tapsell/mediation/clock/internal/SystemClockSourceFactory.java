/*
 * Each get() builds a new SystemClockSource from the Context that the wrapped factory supplies.
 * The cast requires that factory to yield a Context.
 */
package ir.tapsell.mediation.clock.internal;

import android.content.Context;

import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class SystemClockSourceFactory implements Factory {
    public final Factory contextFactory;

    public SystemClockSourceFactory(Factory factory) {
        this.contextFactory = factory;
    }

    @Override
    public final Object get() {
        return new SystemClockSource((Context) this.contextFactory.get());
    }
}
