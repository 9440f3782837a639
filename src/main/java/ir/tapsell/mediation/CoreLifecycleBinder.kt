/*
 * Declares a class built from a CoreLifecycle and a LifecycleStates; neither is stored as a
 * property.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.internal.LifecycleStates

class CoreLifecycleBinder(
    coreLifecycle: CoreLifecycle,
    lifecycle: LifecycleStates
)
