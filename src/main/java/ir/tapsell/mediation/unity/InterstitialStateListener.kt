/*
 * Relays interstitial ad events for one ad id to Unity, each inside a cpuExecutor block that
 * reaches the component's unityCommunicator. The listener keeps only the component and adId, so
 * one instance serves exactly one ad.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

class InterstitialStateListener(
        private val component: MediatorComponent,
        private val adId: String
) : AdStateListener.Interstitial {

    /**
     * 성공적으로 전면 광고가 화면 위에 나타났을 시 발생한다.
     */
    override fun onAdImpression() {
        // Impression and click send the bare adId as the message body under their own message
        // names.
        cpuExecutor {
            component
                    .unityCommunicator()
                    .sendMessageToUnity(
                            "OnAdImpression",
                            adId
                    )
        }
    }

    /**
     * 전면 광고가 닫혔을 시 발생한다.
     *
     * @param completionState 광고 노출의 완료 상태를 나타낸다.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            with(component.unityCommunicator()) {
                // toJson is called on the communicator through with, so the close payload carries
                // adId and completionState together in one JSON string.
                sendMessageToUnity(
                        "OnAdClosed",
                        toJson(
                                AdShowCompletionData::class.java,
                                AdShowCompletionData(
                                        adId,
                                        completionState
                                )
                        )
                )
            }
        }
    }

    /**
     * 전면 광고가 클릭되었을 때 발생한다.
     */
    override fun onAdClicked() {
        cpuExecutor {
            component
                    .unityCommunicator()
                    .sendMessageToUnity(
                            "OnAdClicked",
                            adId
                    )
        }
    }

    /**
     * ad show 중 실패하였을 때 호출된다.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor {
            // Unlike the other callbacks, failure uses a dedicated communicator call that takes
            // adId and message as separate arguments.
            component.unityCommunicator()
                    .notifyFailedShow(adId, message)
        }
    }
}
