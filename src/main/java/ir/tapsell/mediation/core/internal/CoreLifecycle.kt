/*
 * Groups six LifecycleState instances, one per startup milestone, behind paired methods. Module
 * code marks a milestone through its internal completion method. Other code registers work through
 * the matching waitFor method, which passes it to that state's wait. Only completion is restricted
 * to the module: waiting and the post-init check are public.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * Lifecycle manager for certain lifecycle events happening in the SDK
 */

class CoreLifecycle {

	/***************** Pending states (Will be completed later) *****************/
	private val preInitState = LifecycleState()
	/**
	 * Each state is private, so its matching internal method is the only way to advance that
	 * milestone from outside this class.
	 */
	private val postInitState = LifecycleState()
	private val workManagerInitState = LifecycleState()
	private val userIdAvailabilityState = LifecycleState()
	private val configFetchState = LifecycleState()
	private val referrerDataState = LifecycleState()

	fun isPostInitComplete() = postInitState.isCompleted

	internal fun preInitComplete() = preInitState.complete()
	internal fun isUserIdAvailable() = userIdAvailabilityState.isCompleted
	internal fun postInitComplete() = postInitState.complete()
	internal fun workManagerInitialized() = workManagerInitState.complete()
	internal fun userIdAvailable() = userIdAvailabilityState.complete()
	internal fun configFetchResultCompleted() = configFetchState.complete()
	internal fun referrerDataReceived() = referrerDataState.complete()

	/***************** Lifecycle event listeners *****************/

	fun waitForPreInit(todo: () -> Unit) = preInitState.wait(todo)
	fun waitForPostInit(todo: () -> Unit) = postInitState.wait(todo)
	fun waitForWorkManagerInit(todo: () -> Unit) = workManagerInitState.wait(todo)
	fun waitForUserIdAvailability(todo: () -> Unit) = userIdAvailabilityState.wait(todo)
	fun waitForConfigFetchResult(todo: () -> Unit) = configFetchState.wait(todo)
	fun waitForReferrerData(todo: () -> Unit) = referrerDataState.wait(todo)
}
