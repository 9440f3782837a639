/*
 * Rewards an ad once its completed pages cover all of its reward pages, by sending the ad id to
 * finishEventRelay. An unknown id does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.rewardTag
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class RewardTrigger(private val rewardContext: AdRewardContext) : (String) -> Unit {

  override fun invoke(adId: String) {
    // An empty reward page list is always covered, so such an ad is rewarded on any call.
    rewardContext.onboardAdsHolder.find(adId)?.also { ad ->
      if (ad.ad.pages.filter { it.completed }.map { it.tag }
          .containsAll(ad.ad.rewardPages)) {
        rewardContext.adStateNotifier.run {
          Tlog.trace(rewardTag, LogTag.T_SHOW, "Triggering ad reward")
          finishEventRelay.accept(adId)
        }
      }
    }
  }
}
