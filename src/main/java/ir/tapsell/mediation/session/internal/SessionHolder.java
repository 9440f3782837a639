package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;
import ir.tapsell.mediation.session.Session;

public abstract class SessionHolder implements Provider {

  public static Session session;
}
