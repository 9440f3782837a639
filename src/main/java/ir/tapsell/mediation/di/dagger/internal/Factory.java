package ir.tapsell.mediation.di.dagger.internal;

/**
 * A provider with no scope: each get() may build a new instance.
 */
public interface Factory<T> extends Provider<T> {
}
