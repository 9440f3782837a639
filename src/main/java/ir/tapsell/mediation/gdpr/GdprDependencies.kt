/*
 * Bundles the consent handler and lifecycle objects that the consent actions read.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.internal.LifecycleStates

class GdprDependencies(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: LifecycleStates,
)
