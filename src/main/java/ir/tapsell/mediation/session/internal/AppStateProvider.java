/*
 * Keeps one static, mutable AppState reference for the session code, null until assigned.
 */
package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;
import ir.tapsell.mediation.session.lifecycle.AppState;

public abstract class AppStateProvider implements Provider {

  public static AppState appState;
}
