package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

/**
 * Log tags built once at class load and shared across the session code.
 */
public abstract class SessionTags {

  public static final String sessionTag = Tag.constructor_impl("Session");
  public static final String lifecycleTag = Tag.constructor_impl("Lifecycle");
}
