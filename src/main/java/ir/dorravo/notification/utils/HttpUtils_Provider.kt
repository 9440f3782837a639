/*
 * Creates a single HttpUtils on the first get call, using the lateinit isInitialized check, and
 * returns it on every later call.
 */
package ir.dorravo.notification.utils

import ir.tapsell.mediation.core.utils.common.di.Provider

object HttpUtils_Provider : Provider<HttpUtils> {
    private lateinit var _instance: HttpUtils
    override fun get(): HttpUtils {
        if (!::_instance.isInitialized) {
            _instance = HttpUtils()
        }
        return _instance
    }
}
