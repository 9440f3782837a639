/*
 * Supplies the Android context held by the core component whenever one is asked for.
 */
package ir.dorravo.notification.di

import android.content.Context
import ir.tapsell.mediation.core.di.coreComponent
import ir.tapsell.mediation.core.utils.common.di.Provider

object Context_Provider : Provider<Context> {
    override fun get(): Context = coreComponent().context()
}
