/*
 * Supplies the Moshi adapter that BillboardJsInterface builds lazily to parse click JSON.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

internal object OnClickAdapterProvider : () -> JsonAdapter<OnClick> {

    /**
     * The billboard component is only checked for presence; the adapter comes from the core
     * component. A missing component or Moshi instance throws TapsellException.
     */
    override fun invoke() = TapsellInternals
        .getComponent(AdapterComponentBridge::class.java)
        ?.let { CoreComponentHolder.coreComponent.tapsellMoshi()?.adapter(OnClick::class.java) }
        ?: throw TapsellException("Unable to get billboard component in webview interface.")

}
