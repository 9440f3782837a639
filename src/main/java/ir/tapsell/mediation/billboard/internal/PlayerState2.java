/*
 * Six player states, each with a number from getRef equal to its ordinal + 1 (READY gives 3);
 * Companion holds a shared StateCompanion.
 */
package ir.tapsell.mediation.billboard.internal;

public enum PlayerState2 {
    IDLE(1),
    BUFFERING(2),
    READY(3),
    ENDED(4),
    READY_PAUSED(5),
    READY_PLAYING(6);
    
    public static final StateCompanion Companion = new StateCompanion();
    private final int ref;

    PlayerState2(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return this.ref;
    }
}
