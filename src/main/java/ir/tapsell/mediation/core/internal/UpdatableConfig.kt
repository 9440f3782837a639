package ir.tapsell.mediation.core.internal

/**
 * Lets a component refresh the SDK config and notify listeners once it has changed.
 */
interface UpdatableConfig {

    /**
     * Updates the SDK config.
     */
    fun updateConfig()

    /**
     * Calls the provided action when config is updated.
     */
    fun onConfigUpdate(onUpdate: () -> Unit)
}
