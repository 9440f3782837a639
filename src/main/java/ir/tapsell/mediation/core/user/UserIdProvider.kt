/*
 * Keeps the user id held in UserIdStorage. captureUserId reuses a stored id or schedules a fetch
 * task, then schedules or cancels a periodic refresh according to config, and repeats that choice
 * on each config update. updateUserId is the single write path: it stores the id before signalling
 * CoreLifecycle.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.tasks.UserIdRequestTaskOptions
import ir.tapsell.mediation.core.tasks.UserIdTasks
import ir.tapsell.mediation.core.userIdUpdateEnabled
import ir.tapsell.mediation.core.userIdUpdateInterval

class UserIdProvider internal constructor(
    private val coreLifecycle: CoreLifecycle,
    private val userInfoHolder: UserIdStorage,
    private val taskScheduler: TaskScheduler,
    private val config: CoreConfig,
) {
    internal fun captureUserId() {
        // Only an empty stored id triggers the one-off task. A present id is re-applied through
        // updateUserId so the lifecycle hears of it.
        userInfoHolder.id.takeIf { it.isNotEmpty() }?.let {
            updateUserId(it)
        } ?: run {
            taskScheduler.scheduleTask(UserIdTasks.INSTANCE)
        }

        if (config.userIdUpdateEnabled){
            taskScheduler.schedulePeriodicTask(UserIdRequestTaskOptions(config.userIdUpdateInterval))
        }else{
            taskScheduler.cancelTask("tapsell_user_id_fetch_task")
        }

        config.onConfigUpdate {
            if (config.userIdUpdateEnabled){
                taskScheduler.schedulePeriodicTask(UserIdRequestTaskOptions(config.userIdUpdateInterval))
            }else{
                taskScheduler.cancelTask("tapsell_user_id_fetch_task")
            }
        }
    }

    internal fun getUserId(): String? {
        userInfoHolder.id.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        return null
    }

    fun isUserIdChanged(): Boolean {
        // Empty counts as null on both sides: stored "abc" against config "" gives true, while ""
        // against "" gives false.
        return getUserId() != config.getString("userId", "").takeIf { it.isNotEmpty() }
    }

    internal fun updateUserId(id: String) {
        userInfoHolder.id = id
        coreLifecycle.userIdAvailable()
    }
}
