package ir.tapsell.mediation.di.dagger.internal;

/**
 * Null checks for the values handed into the hand-written component graphs.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Fails without a message. checkBuilderRequirement below gives a message and throws
            // IllegalStateException instead.
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Fails when a value a component is built from was not set.
     */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            // The message names the type, e.g. "java.lang.String must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
