/*
 * Final class whose only member is one shared INSTANCE created at class load.
 */
package ir.tapsell.mediation.core.internal.task;

public final class TapsellTaskCompanion {
    public static final TapsellTaskCompanion INSTANCE = new TapsellTaskCompanion();
}
