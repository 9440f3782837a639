package ir.tapsell.mediation.billboard.internal

/**
 *  Adapts a no-argument callback to a `(Boolean) -> Unit` listener, ignoring the value.
 */
internal class VoidCallbackAdapter(private val function: () -> Unit) : (Boolean) -> Unit {

    /**
     * The Boolean argument is discarded.
     */
    override fun invoke(it: Boolean) {
        function()
    }
}
