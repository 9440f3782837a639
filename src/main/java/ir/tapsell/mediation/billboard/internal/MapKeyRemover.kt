/*
 * A callback that deletes a given key from the holder's id map.
 */
package ir.tapsell.mediation.billboard.internal

internal class MapKeyRemover(private val holder: AdIdMapHolder) : (String) -> Unit {
    override fun invoke(key: String) {
        holder.adIdToAdIdMap.remove(key)
    }
}
