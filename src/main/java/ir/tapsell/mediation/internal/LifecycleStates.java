/*
 * Groups two separate LifecycleState objects, created fresh for each instance and never
 * reassigned.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.LifecycleState;

public final class LifecycleStates {
  public final LifecycleState primaryState = new LifecycleState();
  public final LifecycleState secondaryState = new LifecycleState();
}
