/*
 * Exposes an Android Context through a public static field that stays null until assigned.
 */
package ir.tapsell.mediation.core.di;

import android.content.Context;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ContextProvider implements Provider {
    public static Context context;
}
