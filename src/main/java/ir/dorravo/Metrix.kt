package ir.dorravo

import ir.dorravo.internal.metrixComponent

/**
 * The SDK's own record of who the user is: the user id the server gives, and a custom id the app
 * may set, which travels with every parcel.
 */
object Metrix {

    /**
     * The listener is called once the server has given the user an id, at once if it already has.
     */
    @JvmStatic
    fun setUserIdListener(listener: (String) -> Unit) {
        val core = metrixComponent().core
        core.coreLifecycle().waitForUserIdAvailability {
            // getUserId may still give null after the wait, and then the listener is never called.
            core.userIdProvider().getUserId()?.let(listener)
        }
    }

    @JvmStatic
    fun setUserCustomId(customId: String) {
        metrixComponent().userCustomId.set(customId)
    }

    @JvmStatic
    fun deleteUserCustomId() {
        metrixComponent().userCustomId.delete()
    }
}
