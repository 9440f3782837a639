/*
 * Thrown when a named component can't be obtained; its message includes that component string.
 */
package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

class ComponentNotAvailableException(component: String) : TapsellException("Could not obtain Tapsell component $component")
