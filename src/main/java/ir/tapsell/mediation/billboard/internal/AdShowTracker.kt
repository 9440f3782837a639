package ir.tapsell.mediation.billboard.internal

/**
 * Keeps one callback per ad in a map of callback lists: only the first track of an ad id stores its
 * callback, later ones are dropped.
 */
internal object AdShowTracker {
    fun track(dedupStore: MutableMap<String, MutableList<() -> Unit>>, adId: String, onFirst: () -> Unit) {
        // A repeated track of the same id keeps the first stored callback; the list never grows.
        if (adId !in dedupStore) {
            dedupStore[adId] = mutableListOf(onFirst)
        }
    }
}
