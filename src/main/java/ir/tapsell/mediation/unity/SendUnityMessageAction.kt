/*
 * Delivers one message to a named method on the gateway's Unity game object through
 * UnityPlayer.UnitySendMessage.
 */
package ir.tapsell.mediation.unity

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.internal.cpuExecutor

class SendUnityMessageAction(
     private val gateway: UnityGateway,
     private val messageName: String,
     private val message: String
) : () -> Unit {

    override fun invoke() {
        try {
            UnityPlayer.UnitySendMessage(
                gateway.gameObject,
                messageName,
                message
            )
        } catch (e: Exception) {
            // An exception from the send is not rethrown to the caller. It is queued as
            // UnitySendFailureAction, which logs it together with the method name and the payload.
            cpuExecutor(
                UnitySendFailureAction(
                    exception = e,
                    messageName = messageName,
                    message = message
                )
            )
        }
    }

}
