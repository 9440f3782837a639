/*
 * Callback handle passed to perform; each method invokes the matching callback supplied by the
 * internal constructor.
 */
package ir.tapsell.mediation.core.internal.task

public class TaskResult internal constructor(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit
) {
    public fun success(): Unit = onSuccess()

    public fun retry(): Unit = onRetry()

    public fun failure(): Unit = onFailure()
}
