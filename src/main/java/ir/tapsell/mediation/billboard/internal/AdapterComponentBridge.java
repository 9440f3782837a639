/*
 * Extends AdapterComponent with one factory method per ad format (rewarded, interstitial, banner
 * and native), so a caller holding this component can obtain each format's adapter from it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter;
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * The billboard network's component: the adapters it registers for each ad type.
 */
public interface AdapterComponentBridge extends AdapterComponent {

    RewardedAdapter provideRewardedAdapter();

    InterstitialAdapter provideInterstitialAdapter();

    BannerAdapter provideBannerAdapter();

    NativeAdapter provideNativeAdapter();
}
