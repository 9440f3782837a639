package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Notifies the registered listener that the native ad failed to be shown.
 */
internal class NativeImpressionFailureCallback(
    private val requestId: String, private val message: String?
) : () -> Unit {
    override fun invoke() {
        LegacyComponentLookup.find(ERROR_MESSAGE)?.let { component ->
            component as LegacyNativeComponent
            // A null message is sent on as an empty string, because the listener takes a non-null
            // message.
            component.registry()?.listeners?.get(requestId)?.onAdFailed(message ?: "")
        }
    }

    companion object {
        private const val ERROR_MESSAGE = "Unable to notify native ad impression failure."
    }
}
