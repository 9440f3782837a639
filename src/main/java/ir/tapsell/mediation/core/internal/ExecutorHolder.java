/*
 * Creates the library's three shared executors once, at class load: computation, io and
 * main-thread work.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.ranges.RangesKt;

public abstract class ExecutorHolder {

    /**
     * Built with a size argument of 1, against the processor-scaled value the io executor gets.
     */
    public static final TapsellExecutor cpuExecutor = new TapsellExecutor(
            "computation thread",
            1
    );

    // Twice the processor count, capped at 8 threads
    public static final TapsellExecutor ioExecutor = new TapsellExecutor(
            "io thread",
            RangesKt.coerceAtMost(Runtime.getRuntime().availableProcessors() * 2, 8)
    );

    public static final MainThreadExecutor uiExecutor = new MainThreadExecutor();
}
