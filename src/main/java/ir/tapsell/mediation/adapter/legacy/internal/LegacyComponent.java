package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * The legacy adapter component; its type is also the key it is registered and looked up under.
 */
public interface LegacyComponent extends AdapterComponent {
    /**
     * In LegacyComponentImpl, the rewarded, interstitial and banner getters return the objects
     * built in its init, the same ones on every call.
     */
    LegacyRewardedAdapter getRewardedAdapter();

    LegacyInterstitialAdapter getInterstitialAdapter();

    TapsellBannerAdapter getBannerAdapter();

    LegacyNativeAdapter getNativeAdapter();
}
