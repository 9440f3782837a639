/*
 * Tells Unity that the user earned the reward for a rewarded ad by sending OnUserRewarded with the
 * raw ad id as the message.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class UserRewardedAction(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.sendMessageToUnity(
            methodName = "OnUserRewarded",
            message = adId
        )
    }

}
