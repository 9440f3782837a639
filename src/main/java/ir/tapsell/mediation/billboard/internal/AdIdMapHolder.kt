/*
 * Holds a state notifier along with a mutable map from ids to lists of callbacks.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdIdMapHolder(val stateNotifier: AdStateNotifier) {

    val adIdToAdIdMap: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()

}
