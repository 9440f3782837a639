/*
 * Persists one user id string under a fixed storage key; id reads and writes it, defaulting to
 * empty.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.PersistedStringItem
import ir.tapsell.mediation.core.internal.TapsellStorage

class UserIdStorage constructor(
    tapsellStorage: TapsellStorage,
){
    private val userIdItem: PersistedStringItem = tapsellStorage.storedString("tapsell_user_id", "")
    var id: String by userIdItem
}
