/*
 * Builds two independent ordinal tables once, at class initialization: AppearanceEvent maps
 * APPEARED to 1 and DISAPPEARED to 2, and PlayerState maps ACTIVE, PAUSED, ONSCREEN_PAUSED and
 * DESTROYED to 1 through 4.
 */
package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup tables for switches over AppearanceEvent and PlayerState. */
public abstract class StateSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$AppearanceEvent;
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$PlayerState;

    static {
        // The table is sized by the enum's own values(), so any constant not listed keeps 0.
        int[] appearanceMap = new int[AppearanceEvent.values().length];
        // Each entry has its own try, so a constant absent from the runtime enum throws
        // NoSuchFieldError and skips only that entry, leaving its slot at 0.
        try {
            appearanceMap[AppearanceEvent.APPEARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            appearanceMap[AppearanceEvent.DISAPPEARED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$AppearanceEvent = appearanceMap;
        // Case numbers 1 to 4 follow the order written here, not the declaration order of
        // PlayerState.
        int[] viewStateMap = new int[PlayerState.values().length];
        try {
            viewStateMap[PlayerState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[PlayerState.ONSCREEN_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[PlayerState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$PlayerState = viewStateMap;
    }
}
