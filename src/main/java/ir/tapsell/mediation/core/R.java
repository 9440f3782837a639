package ir.tapsell.mediation.core;

public final class R {
    private R() {
    }
}
