/*
 * A string-keyed mutable map with an explicit save step and a put that takes an optional
 * expiration time.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

interface PersistedMap<T> : MutableMap<String, T> {

	fun put(key: String, value: T, expirationTime: Time?): T?

	fun save()
}
