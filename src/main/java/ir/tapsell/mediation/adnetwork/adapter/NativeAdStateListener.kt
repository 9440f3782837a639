/*
 * Native ad variant of the closable listener base, so native ads share the close report and
 * callback path of interstitials.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.NativeAdStateListener as NativeStateListener

internal class NativeAdStateListener(
    adInfo : AdFillInfo,
    listener : NativeStateListener?,
    reporter : ReportManager,
) : AdapterAdStateListener.Native,
    ClosableAdStateListenerBase(adInfo, listener, reporter) {
}
