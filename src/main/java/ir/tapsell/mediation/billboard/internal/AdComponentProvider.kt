package ir.tapsell.mediation.billboard.internal

class AdComponentProvider : AdapterComponentBridge {

    override val dataProvider: AdRepository
        get() {
            if (DataProviderHolder.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                DataProviderHolder.instance = AdRepository(LayoutProviderHolder.instance!!)
            }
            return DataProviderHolder.instance!!
        }

    override val stateHolder: AdStateTracker
        get() {
            if (PlaybackProvider.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                PlaybackProvider.instance = AdStateTracker(LayoutProviderHolder.instance!!)
            }
            return PlaybackProvider.instance!!
        }

    override val layoutProvider: AdStateNotifier
        get() {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            return LayoutProviderHolder.instance!!
        }
}
