/*
 * Background-job settings for CallbackCallerTask in which the attempt limit is supplied per
 * instance rather than fixed. Other settings are constants: exponential backoff from a 30-second
 * base, a connected network, and APPEND_OR_REPLACE for a job with the same taskId. Equality, hash
 * and string form depend only on retryCount.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallbackCallerOptions extends OneTimeTaskOptions {
    /**
     * Returned unchanged by maxAttemptsCount; the constructor does no range check, so zero or a
     * negative count passes through as given.
     */
    public final int retryCount;

    public int maxAttemptsCount() {
        return this.retryCount;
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
        // APPEND_OR_REPLACE chains the new job after an existing one with this id, or replaces
        // that one if it failed or was cancelled.
        return ExistingWorkPolicy.APPEND_OR_REPLACE;
    }

    public KClass task() {
        return Reflection.getOrCreateKotlinClass(CallbackCallerTask.class);
    }

    public String taskId() {
        return "tapsell_billboard_callback_caller_task";
    }

    // region Constructors

    public CallbackCallerOptions(int retryCount) {
        super();
        this.retryCount = retryCount;
    }

    // endregion Constructors

    // region Overridden Functions

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CallbackCallerOptions)) {
            return false;
        } else {
            CallbackCallerOptions that = (CallbackCallerOptions) other;
            return this.retryCount == that.retryCount;
        }
    }

    public int hashCode() {
        // The hash is retryCount itself, so Options(retryCount=3) hashes to 3, consistent with
        // equals comparing only that field.
        int hash = this.retryCount;
        return hash;
    }

    public String toString() {
        int count = this.retryCount;
        return "Options(retryCount=" + count + ')';
    }

    // endregion Overridden Functions
}
