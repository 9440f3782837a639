/*
 * Type that adapter dependency components implement, tying them to TapsellModuleComponent.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

interface AdapterComponent : TapsellModuleComponent
