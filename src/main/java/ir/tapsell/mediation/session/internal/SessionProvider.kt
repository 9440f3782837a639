/*
 * Bundles the collaborators the session code shares into one object: the lifecycle notifier, the
 * session id source, the task scheduler and the config. It also holds a stored list of session
 * activities and three relays for session start, resume and stop events. The handlers and the
 * end-detector task reach what they need through this object.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.SessionStart
import ir.tapsell.mediation.session.SessionStop
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

class SessionProvider(
    val appLifecycleNotifier: AppLifecycleNotifier,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage,
) {
    val sessionFlow: PersistedList<SessionActivity> = tapsellStorage.createStoredList("user_session_flow", SessionActivity::class.java)
    val sessionStartRelay = BehaviorRelay<Boolean>()
    val sessionResumeRelay = BehaviorRelay<SessionStart>()
    val sessionStopRelay = BehaviorRelay<SessionStop>()
}
