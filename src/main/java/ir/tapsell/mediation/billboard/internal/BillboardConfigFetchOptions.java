/*
 * Fixed settings for a one-time background job that runs BillboardConfigFetchTask under the id
 * returned by taskId. Each method returns a constant for one OneTimeTaskOptions setting: at most
 * two attempts, exponential backoff from a 30-second base delay, a connected network, and REPLACE
 * for an existing job with the same id.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class BillboardConfigFetchOptions extends OneTimeTaskOptions {
    public static final BillboardConfigFetchOptions INSTANCE;

    public KClass task() {
        return Reflection.getOrCreateKotlinClass(BillboardConfigFetchTask.class);
    }

    public String taskId() {
        return "billboard_one_time_config_fetch_task";
    }

    public int maxAttemptsCount() {
        return 2;
    }

    public BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    public Time backoffDelay() {
        return TimeKt.seconds(30L);
    }

    public NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    public ExistingWorkPolicy existingWorkPolicy() {
        // REPLACE cancels an unfinished job with this id and enqueues the new request, so only the
        // latest fetch runs.
        return ExistingWorkPolicy.REPLACE;
    }

    // region Constructors

    public BillboardConfigFetchOptions() {
    }

    // endregion Constructors

    static {
        BillboardConfigFetchOptions instance = new BillboardConfigFetchOptions();
        INSTANCE = instance;
    }
}
