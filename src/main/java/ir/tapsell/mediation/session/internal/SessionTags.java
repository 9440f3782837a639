package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

/**
 * Log tags built once at class load and shared across the session code.
 */
public abstract class SessionTags {

  public static final Tag sessionTag = new Tag("Session");
  public static final Tag lifecycleTag = new Tag("Lifecycle");
}
