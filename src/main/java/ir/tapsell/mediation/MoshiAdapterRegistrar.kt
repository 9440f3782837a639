/*
 * Registers polymorphic JSON adapters on a Moshi builder so that the type hierarchies for ad
 * options, ad network configs, waterfall responses and reports are read and written through a
 * string label field. Each RuntimeJsonAdapterFactory maps one label value to one concrete subtype.
 * The object must be invoked on a builder before that builder is built, or the resulting Moshi has
 * none of these adapters.
 */
package ir.tapsell.mediation

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.DefaultAdOptions
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

/**
 * Typed as a function from Moshi.Builder to Unit, so it can be passed anywhere a
 * builder-configuring callback is expected; it holds no state of its own.
 */
object MoshiAdapterRegistrar : (Moshi.Builder) -> Unit {
    /**
     * The label field differs per hierarchy: AdOptions, AdNetworkAdConfig and RawAdNetworkAdConfig
     * use jsonType, WaterfallResponse uses adType, Report uses type, and Report.Impression uses
     * state. WaterfallResponse has no APP_OPEN label, so JSON carrying that value has no
     * registered subtype in this factory.
     */
    override fun invoke(builder: Moshi.Builder) {
        // Only the AdOptions factory registers a default subtype, DefaultAdOptions.INSTANCE.
        // AdOptions registers most subtypes by instance but Native by class. Report.Impression is
        // both a subtype of Report under IMPRESSION and the base of its own state-keyed factory,
        // which is added before the Report factory.
        builder
            .add(RuntimeJsonAdapterFactory.of(AdOptions::class.java, "jsonType")
                .registerSubtype(AdOptions.Rewarded, "REWARDED")
                .registerSubtype(AdOptions.Interstitial, "INTERSTITIAL")
                .registerSubtype(AdOptions.AppOpen, "APP_OPEN")
                .registerSubtype(AdOptions.Banner, "BANNER")
                .registerSubtype(AdOptions.Native::class.java, "NATIVE")
                .registerSubtype(AdOptions.PreRoll, "PRE_ROLL")
                .registerDefaultSubtype(DefaultAdOptions.INSTANCE))
            .add(RuntimeJsonAdapterFactory.of(AdNetworkAdConfig::class.java, "jsonType")
                .registerSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
            )
            .add(RuntimeJsonAdapterFactory.of(RawAdNetworkAdConfig::class.java, "jsonType")
                .registerSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
                .registerSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
                .registerSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
                .registerSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
                .registerSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
            )
            .add(RuntimeJsonAdapterFactory.of(WaterfallResponse::class.java, "adType")
                .registerSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
                .registerSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
                .registerSubtype(WaterfallResponse.Banner::class.java, "BANNER")
                .registerSubtype(WaterfallResponse.Native::class.java, "NATIVE")
                .registerSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
            )
            .add(RuntimeJsonAdapterFactory.of(Report.Impression::class.java, "state")
                .registerSubtype(Report.Impression.Initial::class.java, "INITIAL")
                .registerSubtype(Report.Impression.Verified::class.java, "VERIFIED")
                .registerSubtype(Report.Impression.Failed::class.java, "FAILED")
                .registerSubtype(Report.Impression.Closed::class.java, "CLOSED")
                .registerSubtype(Report.Impression.Clicked::class.java, "CLICKED")
                .registerSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
            )
            .add(RuntimeJsonAdapterFactory.of(Report::class.java, "type")
                .registerSubtype(Report.Fill::class.java, "FILL")
                .registerSubtype(Report.Refill::class.java, "REFILL")
                .registerSubtype(Report.Impression::class.java, "IMPRESSION")
                .registerSubtype(Report.Revenue::class.java, "REVENUE")
            )
    }
}
