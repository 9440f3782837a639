package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.MediatorComponent;

/**
 * Legacy adapter component singletons
 */
public abstract class LegacyDependencies {

    /**
     * Mediator component
     */
    public static MediatorComponent mediatorComponent;

    /**
     * Core component
     */
    public static CoreComponent coreComponent;
}
