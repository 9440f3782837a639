/*
 * Keeps one shared CoreConfig in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CoreConfigHolder implements Provider {

    public static CoreConfig instance;
}
