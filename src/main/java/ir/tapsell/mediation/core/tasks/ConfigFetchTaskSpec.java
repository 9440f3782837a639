/*
 * Fixed options for one-time background work that runs ConfigFetchTask, served through the shared
 * INSTANCE: a constant id, replacement of existing work under that id, exponential backoff from 30
 * seconds, an attempt limit of 2, and a network requirement.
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

public final class ConfigFetchTaskSpec extends OneTimeTaskOptions {
    public static final ConfigFetchTaskSpec INSTANCE = new ConfigFetchTaskSpec();
    @Override
    public KClass task() {
        return Reflection.getOrCreateKotlinClass(ConfigFetchTask.class);
    }

    /**
     * The id is a constant, so every request made from this spec refers to the same work.
     */
    @Override
    public String taskId() {
        return "tapsell_one_time_config_fetch_task";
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

    /**
     * Under exponential backoff a 30-second base grows with each retry, for example 30 then 60
     * seconds.
     */
    @Override
    public Time backoffDelay() {
        return TimeKt.seconds(30L);
    }

    @Override
    public int maxAttemptsCount() {
        return 2;
    }

    /**
     * CONNECTED holds the work until any network connection is available.
     */
    @Override
    public NetworkType networkType() {
        return NetworkType.CONNECTED;
    }
}
