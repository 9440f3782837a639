package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class RewardTrigger(private val rewardContext: AdRewardContext) : (String) -> Unit {

  override fun invoke(adId: String) {
    rewardContext.onboardAdsHolder.findAd(adId)?.also { ad ->
      if (ad.content.pages.filter { it.completed }.map { it.adId }
          .containsAll(ad.content.requiredIds)) {
        rewardContext.adStateNotifier.run {
          Tlog.trace(rewardTag, LogTag.T_SHOW, "Triggering ad reward")
          pageCloseRelay.accept(adId)
        }
      }
    }
  }
}
