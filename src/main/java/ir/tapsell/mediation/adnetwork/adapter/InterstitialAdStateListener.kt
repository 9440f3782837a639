/*
 * Interstitial variant of the closable listener base; close reporting and forwarding come from the
 * base, targeting the Unity interstitial listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.InterstitialStateListener

internal class InterstitialAdStateListener(
    adInfo: AdFillInfo,
    listener : InterstitialStateListener?,
    reporter: ReportManager,
) : ClosableAdStateListenerBase(adInfo, listener, reporter), AdapterAdStateListener.Interstitial
