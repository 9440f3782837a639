/*
 * Banner listener built directly on AdapterAdStateBase rather than the closable base, passing its
 * Unity banner listener through.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.BannerStateListener

internal class BannerAdStateListener(
    adInfo : AdFillInfo,
    listener : BannerStateListener?,
    reporter : ReportManager,
) : AdapterAdStateListener.Banner, AdapterAdStateBase(adInfo, listener, reporter)
