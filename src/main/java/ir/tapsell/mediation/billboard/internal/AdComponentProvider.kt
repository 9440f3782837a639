package ir.tapsell.mediation.billboard.internal

class AdComponentProvider : AdapterComponentBridge {

    override val dataProvider: AdRepository
        get() {
            if (DataProviderHolder.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdRelayHub()
                }
                DataProviderHolder.instance = AdRepository(LayoutProviderHolder.instance!!)
            }
            return DataProviderHolder.instance!!
        }

    override val stateHolder: AdStateTracker
        get() {
            if (PlaybackProvider.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdRelayHub()
                }
                PlaybackProvider.instance = AdStateTracker(LayoutProviderHolder.instance!!)
            }
            return PlaybackProvider.instance!!
        }

    override val layoutProvider: AdRelayHub
        get() {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdRelayHub()
            }
            return LayoutProviderHolder.instance!!
        }
}
