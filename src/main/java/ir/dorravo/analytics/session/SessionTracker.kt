package ir.dorravo.analytics.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.nowMillis
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.seconds

/**
 * A session is a stretch of time the app has an activity started. One that comes back within
 * the configured threshold after the last activity stopped goes on with the same session;
 * otherwise a new session starts, with a new id and the next number. Subscribers get the current
 * values and each new one, on the cpu thread.
 */
internal class SessionTracker(private val core: CoreComponent) : Application.ActivityLifecycleCallbacks {

    val sessionId = BehaviorRelay<String>()
    val sessionNumber = BehaviorRelay<Int>()

    private val storedSessionNumber by lazy { core.tapsellStorage().storedInt("dorravo_session_number", 0) }
    private var startedActivities = 0
    private var lastStopTime: Long? = null

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the count before this start. Only the move from zero to one can
        // begin a session, so a second activity starting while one is shown does nothing.
        if (startedActivities++ > 0) return
        val threshold = core.tapsellConfig().getTime("sessionEndThreshold", seconds(30)).toMillis()
        val lastStop = lastStopTime
        // With no earlier stop in this process, a new session begins. With a 30 s threshold, a
        // stop at 100 000 ms and a return at 125 000 ms are 25 000 ms apart, so the same session
        // goes on.
        if (lastStop == null || nowMillis() - lastStop >= threshold) {
            val number = storedSessionNumber.get() + 1
            // The number is stored before it is published, so it keeps counting across restarts.
            storedSessionNumber.set(number)
            val id = IdGenerator.generateId()
            cpuExecutor {
                sessionId.accept(id)
                sessionNumber.accept(number)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the last activity stopping sets the stop time used by the threshold.
        if (--startedActivities == 0) lastStopTime = nowMillis()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
