/*
 * Builds a FileDownloader from the Context and HttpUtils providers on the first get call, then
 * returns that same stored instance afterwards.
 */
package ir.dorravo.notification.utils

import ir.dorravo.notification.di.Context_Provider
import ir.tapsell.mediation.core.utils.common.di.Provider

object FileDownloader_Provider : Provider<FileDownloader> {
    private var _instance: FileDownloader? = null

    override fun get() = _instance
        ?: FileDownloader(Context_Provider.get(), HttpUtils_Provider.get()).also {
            _instance = it
        }
}
