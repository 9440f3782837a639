package ir.tapsell.mediation.core.di

import ir.tapsell.mediation.core.internal.TapsellInternals

/**
 * The core component that the start registered; its accessors build each shared dependency once.
 */
internal fun coreComponent(): CoreComponent = TapsellInternals.getComponent(CoreComponent::class.java)!!
