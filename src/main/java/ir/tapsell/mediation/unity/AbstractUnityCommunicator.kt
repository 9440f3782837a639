/*
 * Base for classes that talk to Unity: it passes method names and messages straight to the gateway
 * and turns values into JSON strings through the shared Moshi wrapper.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.moshi.TapsellMoshi

abstract class AbstractUnityCommunicator constructor(
    private val gateway: UnityGateway,
    private val moshi: TapsellMoshi,
) {

    fun sendMessageToUnity(
        methodName: String,
        message: String
    ) {
        gateway.sendMessageToUnity(
            methodName,
            message
        )
    }

    fun <T> toJson(
        type: Class<T>,
        value: T
    ): String {

        return moshi.toJson(
            type,
            value
        )
    }
}
