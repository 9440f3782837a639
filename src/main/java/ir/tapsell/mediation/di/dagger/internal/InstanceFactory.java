package ir.tapsell.mediation.di.dagger.internal;

/**
 * A factory that always hands back the one instance it was created with.
 */
public final class InstanceFactory<T> implements Factory<T> {
    private final T instance;

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> create(T instance) {
        // Null is refused here, so get() never returns null.
        return new InstanceFactory<>(Preconditions.checkNotNull(instance));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
