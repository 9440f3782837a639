/*
 * Holds one Tag labelled "Clock", created once at class load.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class ClockLogTag {
    public static final Tag tag = new Tag("Clock");
}
