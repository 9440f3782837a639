package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SessionListProvider implements Provider {

  public static SessionList sessionList;
}
