/*
 * Static, mutable slot for one LogcatHandler, null until assigned.
 */
package ir.tapsell.mediation.core;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LogcatHandlerHolder implements Provider {
    public static LogcatHandler instance;
}
