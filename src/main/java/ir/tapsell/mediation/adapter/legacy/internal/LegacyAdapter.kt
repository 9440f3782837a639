package ir.tapsell.mediation.adapter.legacy.internal

/**
 * The object AdapterProviderImpl hands out; nothing reads anything from it.
 */
class LegacyAdapter
