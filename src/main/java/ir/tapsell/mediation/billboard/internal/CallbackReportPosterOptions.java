/*
 * Constant settings for a one-time background job that runs CallbackReportPosterTask under its own
 * taskId: two attempts, exponential backoff from a 30-second base delay, and a connected network
 * required.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallbackReportPosterOptions extends OneTimeTaskOptions {
    public static final CallbackReportPosterOptions INSTANCE;

    public KClass task() {
        return Reflection.getOrCreateKotlinClass(CallbackReportPosterTask.class);
    }

    public String taskId() {
        return "tapsell_billboard_callback_report_poster_task";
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
        // KEEP leaves an unfinished job with this id in place and drops the new request, so
        // scheduling again does not restart a pending or running post.
        return ExistingWorkPolicy.KEEP;
    }

    // region Constructors

    public CallbackReportPosterOptions() {
        super();
    }

    // endregion Constructors

    static {
        CallbackReportPosterOptions instance = new CallbackReportPosterOptions();
        INSTANCE = instance;
    }
}
