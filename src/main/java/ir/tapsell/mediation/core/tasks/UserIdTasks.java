/*
 * Fixed options for one-time background work that runs UserIdRequestTask, served through the
 * shared INSTANCE: a constant id, replacement of existing work under that id, exponential backoff
 * from 30 seconds, and a network requirement.
 */
package ir.tapsell.mediation.core.tasks;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class UserIdTasks extends OneTimeTaskOptions {
    public static final UserIdTasks INSTANCE = new UserIdTasks();
    @Override
    public KClass task() {
        return Reflection.getOrCreateKotlinClass(UserIdRequestTask.class);
    }

    /**
     * The id is a constant, so every request made from this spec refers to the same work.
     */
    @Override
    public String taskId() {
        return "tapsell_user_id_fetch_one_time_task";
    }

    /**
     * With REPLACE, newer work under this id supersedes the older work rather than being dropped.
     */
    @Override
    public ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.REPLACE;
    }

    @Override
    public BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public Time backoffDelay() {
        return TimeKt.seconds(30L);
    }

    /**
     * Allows 6 attempts, three times the limit of 2 set for the config fetch spec.
     */
    @Override
    public int maxAttemptsCount() {
        return 6;
    }

    /**
     * CONNECTED holds the work until any network connection is available.
     */
    @Override
    public NetworkType networkType() {
        return NetworkType.CONNECTED;
    }
}
