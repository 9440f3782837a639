package ir.tapsell.mediation.unity

/**
 * Tells Unity that a request succeeded. The bridge id is sent with the new ad id.
 */
class SuccessfulRequestAction(
    private val bridge: RequestResultBridge,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val component = ComponentHolder.getComponent("Unable to call request listener.") ?: return
        // Stops without sending if there is no communicator.
        val communicator = component.unityCommunicator() ?: return
        communicator.sendMessageToUnity(
            methodName = "OnSuccessfulRequest",
            message = communicator.toJson(
                RequestResponse::class.java,
                RequestResponse(
                    requestId = bridge.id,
                    adId = adId
                )
            )
        )
    }

}
