package ir.tapsell.mediation.adnetwork.adapter

/**
 * Utility class to extract information from mediation data.
 */
class MediationInfoAdapter {

    /**
     * Converts the ad network name value passed by mediation to a common known name.
     * @param source the value to be checked for the known SDKs.
     * @return if the [source] is known, returns the common known value, otherwise the same value as [source].
     */
    fun resolveAdNetworkName(
        source: String,
    ): String = source.let {
        // Checks run in this order and the first match wins, so a source holding two indicators
        // gets the earlier name.
        if (it.contains(FYBER_INDICATOR, ignoreCase = true))
            return@let "Fyber"
        if (it.contains(UNITY_ADS_INDICATOR, ignoreCase = true))
            return@let "UnityAds"
        if (it.contains(ADMOB_INDICATOR, ignoreCase = true))
            return@let "Admob"
        if (it.contains(CHARTBOOST_INDICATOR, ignoreCase = true))
            return@let "Chartboost"
        if (it.contains(APPLOVIN_INDICATOR, ignoreCase = true))
            return@let "Applovin"
        if (it.contains(FACEBOOK_INDICATOR, ignoreCase = true))
            return@let "Facebook"
        // The broad "iron" substring also matches any name containing it, not only IronSource.
        if (it.contains(IRON_SOURCE_INDICATOR, ignoreCase = true))
            return@let "IronSource"
        if (it.contains(LIFTOFF_INDICATOR, ignoreCase = true))
            return@let "Liftoff"
        if (it.contains(YANDEX_INDICATOR, ignoreCase = true))
            return@let "Yandex"
        // Unmatched names are returned unchanged, with their original casing.
        return@let it
    }

    companion object {
        /**
         * Indicators are matched as case-insensitive substrings, not whole names.
         */
        private const val FYBER_INDICATOR = "fyber"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
        private const val IRON_SOURCE_INDICATOR = "iron"
        private const val LIFTOFF_INDICATOR = "liftoff"
        private const val YANDEX_INDICATOR = "yandex"
    }
}
