/*
 * Keeps one shared ServiceGenerator in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.network;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ServiceGeneratorHolder implements Provider {

    public static ServiceGenerator instance;
}
