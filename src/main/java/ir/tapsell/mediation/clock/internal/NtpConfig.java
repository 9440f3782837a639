/*
 * Time-sync constants, each converted to milliseconds at class load: a 60000 ms connect timeout, a
 * 5000 ms read timeout, a 6000 ms poll interval and a 60000 ms resync interval. The list holds six
 * NTP server host names and is built with listOf, so it is read-only.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class NtpConfig {
    public static final long connectTimeoutMillis = TimeKt.minutes(1L).toMillis();
    public static final List<String> servers = CollectionsKt.listOf("0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org", "time.apple.com", "time.google.com");
    public static final long pollIntervalMillis = TimeKt.seconds(6L).toMillis();
    public static final long readTimeoutMillis = TimeKt.seconds(5L).toMillis();
    public static final long resyncIntervalMillis = TimeKt.minutes(1L).toMillis();
}
