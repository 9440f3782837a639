/*
 * Keeps one shared TapsellMoshi in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.moshi;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class TapsellMoshiHolder implements Provider {

    public static TapsellMoshi instance;
}
