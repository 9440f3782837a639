/*
 * Reports a failed ad request to Unity as an OnFailedRequest message whose JSON body pairs the
 * bridge's request id with the failure message.
 */
package ir.tapsell.mediation.unity

class FailedRequestAction(
    private val bridge: RequestResultBridge,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        // When no component or no communicator is available, nothing is sent and Unity never hears
        // of the failure.
        val component = ComponentHolder.getComponent("Unable to call request listener.") ?: return
        val communicator = component.unityCommunicator() ?: return
        communicator.sendMessageToUnity(
            methodName = "OnFailedRequest",
            message = communicator.toJson(
                FailedRequestResponse::class.java,
                FailedRequestResponse(
                    requestId = bridge.id,
                    message = message
                )
            )
        )
    }

}
