/*
 * Lazily creates and hands out three shared objects kept in the `instance` fields of holder
 * objects: one AdStateNotifier, and an AdIdMapHolder and an AdStateTracker2 that are each built
 * around that notifier. Every getter makes sure the notifier exists first, so whichever getter
 * runs first, all three share one notifier instance.
 */
package ir.tapsell.mediation.billboard.internal

internal abstract class AdComponentProvider : AdapterComponentBridge {

    val dataProvider: AdIdMapHolder
        get() {
            if (DataProviderHolder.instance == null) {
                // The notifier is created before the map holder so the holder is built with the
                // shared notifier, not a separate one.
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                DataProviderHolder.instance = AdIdMapHolder(LayoutProviderHolder.instance!!)
            }
            return DataProviderHolder.instance!!
        }

    val stateHolder: AdStateTracker2
        get() {
            if (PlaybackProvider.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                PlaybackProvider.instance = AdStateTracker2(LayoutProviderHolder.instance!!)
            }
            return PlaybackProvider.instance!!
        }

    val layoutProvider: AdStateNotifier
        get() {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            return LayoutProviderHolder.instance!!
        }
}
