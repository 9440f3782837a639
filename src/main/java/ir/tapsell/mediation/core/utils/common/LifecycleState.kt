package ir.tapsell.mediation.core.utils.common

/**
 * A stage that completes once: work waiting on it runs at completion, and work that waits on a
 * completed stage runs at once.
 */
class LifecycleState {
    private val waiting = mutableListOf<() -> Unit>()

    @Volatile
    var isCompleted = false
        private set

    fun complete() {
        // A second complete returns here, so each waiting task runs once. The list is taken under
        // the lock and run outside it, so slow work doesn't block threads calling wait.
        val todo = synchronized(this) {
            if (isCompleted) return
            isCompleted = true
            waiting.toList().also { waiting.clear() }
        }
        todo.forEach { it() }
    }

    fun wait(todo: () -> Unit) {
        synchronized(this) {
            if (!isCompleted) {
                waiting.add(todo)
                return
            }
        }
        // Once completed, work runs at once on the caller's thread; waiting work runs on the
        // thread that calls complete.
        todo()
    }
}
