/*
 * Holds a single AdRegistry, passed in at construction, as a read-only property.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdRegistryHolder(holder: AdRegistry) {
    val registry: AdRegistry = holder
}
