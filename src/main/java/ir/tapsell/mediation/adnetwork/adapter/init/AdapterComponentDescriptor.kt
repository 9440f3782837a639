/*
 * Describes an adapter component by passing its name, initializer class name, dependencies and
 * optional gdprClass unchanged to ComponentDescriptor.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

class AdapterComponentDescriptor(
    name: String,
    initializerClass: String,
    dependencies: List<String>,
    gdprClass: String? = null
) : ComponentDescriptor(name, initializerClass, dependencies, gdprClass)
