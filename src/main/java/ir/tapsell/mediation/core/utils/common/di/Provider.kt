package ir.tapsell.mediation.core.utils.common.di

/**
 * Hands out an instance; an implementation answers under either name, get or provide.
 */
interface Provider<T> {
    /**
     * Each default calls the other, so an implementation that overrides neither recurses until the
     * stack overflows.
     */
    fun get(): T = provide()
    fun provide(): T = get()
}
