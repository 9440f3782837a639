/*
 * Forwards a native ad impression for one request id to the listener registered in the legacy
 * component; if the component, registry or listener is missing, nothing happens.
 */
package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Notifies the registered listener of a native ad impression.
 */
internal class NativeImpressionCallback(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        LegacyComponentLookup.find(ERROR_MESSAGE)?.let { component ->
            component as LegacyNativeComponent
            component.registry()?.listeners?.get(requestId)?.onAdImpression()
        }
    }

    companion object {
        private const val ERROR_MESSAGE = "Unable to notify native ad impression."
    }
}
