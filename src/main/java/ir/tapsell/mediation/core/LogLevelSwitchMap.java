/*
 * Fixes a case number for each LogLevel constant, from TRACE 1 through WTF 6, keyed by ordinal. A
 * switch can then branch on these stable numbers even if the enum's order shifts. Each assignment
 * has its own catch, so a constant missing at run time skips only its own entry.
 */
package ir.tapsell.mediation.core;

import ir.tapsell.mediation.core.internal.log.LogLevel;

// Maps LogLevel ordinals to the case indexes of a switch over LogLevel
public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$ir$tapsell$mediation$core$internal$log$LogLevel;

    static {
        // Sized by values().length, so every ordinal has a slot; any slot left unassigned reads 0,
        // the default case.
        int[] mapping = new int[LogLevel.values().length];
        try {
            mapping[LogLevel.TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LogLevel.WTF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every entry is filled.
        $SwitchMap$ir$tapsell$mediation$core$internal$log$LogLevel = mapping;
    }
}
