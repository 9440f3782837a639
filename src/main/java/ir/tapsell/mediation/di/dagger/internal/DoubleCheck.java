package ir.tapsell.mediation.di.dagger.internal;

/**
 * Wraps a provider so that its first instance is built once, under a lock, and returned on every
 * later get().
 */
public final class DoubleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    /**
     * A private sentinel marks "not built yet", so a provider that returns null is still cached
     * and is not called again.
     */
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // This first read takes no lock. Once the instance is built, get() never locks again.
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have built the instance
                // while this one waited.
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    this.instance = result;
                    // The delegate is no longer needed once the instance exists.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        // Wrapping a DoubleCheck again would only add a second lock and check around the same
        // instance.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<>(delegate);
    }
}
