package ir.tapsell.mediation.di.javax.inject;

/**
 * An object capable of providing instances of type T.
 */
public interface Provider<T> {
  /** Provides an instance of type T. */
  T get();
}
