/*
 * Returns one shared LegacyAdapter, creating it and caching it in AdapterHolder on first use.
 */
package ir.tapsell.mediation.adapter.legacy.internal

class AdapterProviderImpl : AdapterProvider {
    override fun adapter(): LegacyAdapter {
        return AdapterHolder.instance ?: LegacyAdapter().also {
            AdapterHolder.instance = it
        }
    }
}
