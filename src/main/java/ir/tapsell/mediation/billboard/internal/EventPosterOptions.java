/*
 * Sets how EventPosterTask is scheduled as a one-time task: it waits for a connected network,
 * retries with exponential backoff from a 30-second delay, and keeps an already queued run instead
 * of replacing it. Only retryCount differs between instances, and it alone sets the attempt limit,
 * equality, hash and string form.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.EventPosterTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class EventPosterOptions extends OneTimeTaskOptions {
    public final int retryCount;

    public EventPosterOptions(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(EventPosterTask.class);
    }

    @Override
    public final String taskId() {
        // Every instance returns this same id, so options with different retryCount values still
        // name one task.
        return "tapsell_billboard_event_poster_task";
    }

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final int maxAttemptsCount() {
        // Returns retryCount unchanged; the constructor accepts any int.
        return this.retryCount;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        return TimeKt.seconds(30L);
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.KEEP;
    }

    @Override
    public final String toString() {
        return "Options(retryCount=" + this.retryCount + ')';
    }

    @Override
    public final int hashCode() {
        // The hash is retryCount itself, which matches equals comparing only that field.
        return this.retryCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventPosterOptions)) {
            return false;
        }
        return this.retryCount == ((EventPosterOptions) obj).retryCount;
    }
}
