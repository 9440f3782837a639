/*
 * Tests two pieces of the core's background work under Robolectric. In the first, a one-time task
 * is scheduled through TaskScheduler with a limit of two attempts, the lifecycle is then told that
 * WorkManager is ready, and the test checks that the task ran twice before it ended as FAILED. In
 * the second, an interval scheduler is started and stopped, and the test checks that it stops
 * ticking. The worker reports back through the companion's lists and counters, which are shared by
 * the test and the worker thread.
 */
package ir.tapsell.mediation.core

import android.content.Context
import android.os.Looper
import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.IntervalScheduler
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    @Test
    fun aTaskThatKeepsAskingForARetryFailsAtItsAttemptLimit() {
        Host.startWorkManager()
        val lifecycle = CoreLifecycle()
        val scheduler = TaskScheduler(Host.context, lifecycle, TapsellStorage(TapsellMoshi(), Host.context))
        // The unique work name joins taskId with this argument into "retrying_zone", the same name
        // the test checks below and each run record begins with.
        scheduler.scheduleTask(RetryingOptions, "zone")
        lifecycle.workManagerInitialized()

        val work = WorkManager.getInstance(Host.context)
        Host.waitUntil("the first attempt has run") { runs.size == 1 }
        // Advancing the main looper clock by 10 seconds covers the backoffDelay before the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Host.waitUntil("the task has failed", 60) {
            work.getWorkInfosForUniqueWork("retrying_zone").get().singleOrNull()?.state == WorkInfo.State.FAILED
        }
        // Each record is name/maxAttempts/runAttemptCount, so there are two runs, attempts 0 and
        // 1, matching maxAttemptsCount 2.
        assertEquals(listOf("retrying_zone/2/0", "retrying_zone/2/1"), runs)
        // The limit hook fires exactly once, on the last failed attempt.
        assertEquals(1, limitReached)
    }

    @Test
    fun anIntervalSchedulerRunsItsActionEveryIntervalUntilItStops() {
        val ticks = AtomicInteger()
        val scheduler = IntervalScheduler(millis(50))
        scheduler.start { ticks.incrementAndGet() }
        Host.waitUntil("the action has run three times") { ticks.get() >= 3 }
        scheduler.stop()
        val stoppedAt = ticks.get()
        // 300 ms is six 50 ms intervals, so a scheduler that kept running would add about six
        // ticks here.
        Thread.sleep(300)
        // A tick already running when it stopped may still finish.
        assertTrue(ticks.get() <= stoppedAt + 1)
    }

    object RetryingOptions : OneTimeTaskOptions() {
        override fun task(): KClass<out ListenableWorker> = RetryingTask::class
        override fun networkType() = NetworkType.CONNECTED
        override fun maxAttemptsCount() = 2
        override fun backoffPolicy() = BackoffPolicy.LINEAR
        override fun backoffDelay(): Time = seconds(10)
        override fun taskId() = "retrying"
    }

    class RetryingTask(context: Context, params: WorkerParameters) : CoroutineTapsellTask("Retrying", context, params) {
        override suspend fun perform(): TaskResult {
            // A missing max-attempts value would show as -1 in the record.
            runs.add("${inputData.getString(TapsellTask.DATA_TASK_NAME)}/${inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1)}/$runAttemptCount")
            // Since the task always asks for a retry, only the attempt limit can end it.
            return TaskResult.Retry
        }

        override fun onMaximumRetriesReached() { limitReached++ }
    }

    companion object {
        /**
         * These values live in the companion, so the worker can write them without a reference to
         * the test instance.
         */
        val runs = mutableListOf<String>()
        var limitReached = 0
    }
}
