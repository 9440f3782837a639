package ir.tapsell.mediation.sentry;

public final class R {
  private R() {
  } //prevents instantiation.
}
