/*
 * Describes a component by its name, initializer class name and dependency names (empty by
 * default), plus an optional gdprClass.
 */
package ir.tapsell.mediation.core.internal.init

open class ComponentDescriptor(
        val name: String,
        val initializerClass: String,
        val dependencies: List<String> = listOf(),
        val gdprClass: String? = null
)
