/*
 * Marker interface with no members, so implementers have nothing to provide.
 */
package ir.tapsell.mediation.core.internal.init

interface TapsellModuleComponent
