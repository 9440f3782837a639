/*
 * Removes the relay registered under the given id from the registry when invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveCallbackHandler(private val registry: AdRelayRegistry) : (String) -> Unit {
    override fun invoke(id: String) {
        registry.relays.remove(id)
    }
}
