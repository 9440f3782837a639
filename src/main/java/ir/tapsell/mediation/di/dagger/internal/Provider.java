package ir.tapsell.mediation.di.dagger.internal;

/**
 * A provider used inside the hand-written component graphs.
 */
public interface Provider<T> extends ir.tapsell.mediation.di.javax.inject.Provider<T> {
}
