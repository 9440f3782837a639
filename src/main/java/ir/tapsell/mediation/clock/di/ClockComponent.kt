/*
 * Declares the clock module's singleton-scoped component, which hands out TapsellClock.
 */
package ir.tapsell.mediation.clock.di

import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.di.dagger.Component
import ir.tapsell.mediation.di.javax.inject.Singleton

@Component
@Singleton
interface ClockComponent : TapsellModuleComponent {
    fun clock(): TapsellClock
}
