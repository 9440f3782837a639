/*
 * App-open variant of the closable listener base, passing the Unity app-open listener through for
 * reports and callbacks.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.UnityAppOpenAdStateListener

internal class AppOpenAdStateListener(
    adInfo: AdFillInfo,
    listener: UnityAppOpenAdStateListener?,
    reporter: ReportManager
) : ClosableAdStateListenerBase(adInfo, listener, reporter), AdapterAdStateListener.AppOpen
