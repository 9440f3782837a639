/*
 * Builds a table once, at class initialization, from PlayerState2 ordinals to case numbers:
 * READY_PLAYING 1, READY_PAUSED 2, ENDED 3.
 */
package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup table for switches over PlayerState2. */
public abstract class PlayerStateSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$PlayerState2;

    static {
        int[] stateMap = new int[PlayerState2.values().length];
        // IDLE, BUFFERING and READY keep 0, which matches none of cases 1 to 3; READY_PLAYING,
        // with ordinal 5, fills slot 5 with 1.
        try {
            stateMap[PlayerState2.READY_PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[PlayerState2.READY_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[PlayerState2.ENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$PlayerState2 = stateMap;
    }
}
