package ir.tapsell.mediation.clock;

public final class R {
    private R() {
    }
}
