package ir.tapsell.mediation.session;

public final class R {

  private R() {
  } //prevents instantiation.

}
