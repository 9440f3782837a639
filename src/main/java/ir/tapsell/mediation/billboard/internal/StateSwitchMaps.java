package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup tables for switches over AppearanceEvent and AdViewState. */
public abstract class StateSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$AppearanceEvent;
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$AdViewState;

    static {
        // Each table is indexed by enum ordinal and holds the case number a switch jumps to; slots
        // left at 0 fall to the default branch.
        int[] appearanceMap = new int[AppearanceEvent.values().length];
        try {
            // NoSuchFieldError is swallowed so a constant missing at runtime leaves its slot 0
            // instead of failing class initialisation.
            appearanceMap[AppearanceEvent.APPEARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            appearanceMap[AppearanceEvent.DISAPPEARED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$AppearanceEvent = appearanceMap;
        // Case numbers 1 to 4 follow the order written here, not the declaration order of
        // AdViewState.
        int[] viewStateMap = new int[AdViewState.values().length];
        try {
            viewStateMap[AdViewState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[AdViewState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[AdViewState.ONSCREEN_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            viewStateMap[AdViewState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$AdViewState = viewStateMap;
    }
}
