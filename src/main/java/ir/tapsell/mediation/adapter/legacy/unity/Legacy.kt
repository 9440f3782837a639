/*
 * Static entry points, exposed to Java callers through @JvmStatic, that turn native ad click,
 * impression and impression-failure reports into callback tasks handed to cpuExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import ir.tapsell.mediation.adapter.legacy.internal.NativeClickCallback
import ir.tapsell.mediation.adapter.legacy.internal.NativeImpressionCallback
import ir.tapsell.mediation.adapter.legacy.internal.NativeImpressionFailureCallback
import ir.tapsell.mediation.core.internal.cpuExecutor

internal object Legacy {

    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        // A null request id drops the report, and no callback is created.
        requestId?.let { cpuExecutor(NativeClickCallback(it)) }
    }

    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        requestId?.let { cpuExecutor(NativeImpressionCallback(it)) }
    }

    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        // Only requestId gates the call; a null message is passed through as is.
        requestId?.let { cpuExecutor(NativeImpressionFailureCallback(it, message)) }
    }
}
