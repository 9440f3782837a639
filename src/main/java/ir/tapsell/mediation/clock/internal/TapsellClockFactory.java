/*
 * Each get() builds a new TapsellClock from a fresh ClockEngine and a fresh SystemClockSource. On
 * its own it never reuses instances, so ClockComponentImpl wraps it in DoubleCheck so that only
 * the first clock built is kept and handed out.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class TapsellClockFactory implements Factory {
    public final ClockEngineFactory engineFactory;
    public final SystemClockSourceFactory systemClockSourceFactory;

    public TapsellClockFactory(ClockEngineFactory clockEngineFactory, SystemClockSourceFactory systemClockSourceFactory) {
        this.engineFactory = clockEngineFactory;
        this.systemClockSourceFactory = systemClockSourceFactory;
    }

    @Override
    public final Object get() {
        return new TapsellClock(this.engineFactory.get(), (SystemClockSource) this.systemClockSourceFactory.get());
    }
}
