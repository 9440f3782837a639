/*
 * Lazily creates one ElementClickHandler from the billboard state map holder and state notifier,
 * then reuses it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class ElementClickHandlerProvider : Provider<ElementClickHandler> {

    companion object {
        lateinit var instance: ElementClickHandler

        @JvmStatic
        fun provide(): ElementClickHandler {
            // The first call builds the handler, and later calls return that same instance.
            if (!::instance.isInitialized) {
                instance = ElementClickHandler(
                    BillboardDependencyProvider.provideStateMapHolder(),
                    BillboardDependencyProvider.provideStateNotifier()
                )
            }
            return instance
        }
    }
}
