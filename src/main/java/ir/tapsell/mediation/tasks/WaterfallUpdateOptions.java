/*
 * Describes one-time work that runs WaterfallUpdateTask under a fixed id. The work needs a
 * connected network and is limited to three attempts, fewer than the other request tasks. It backs
 * off exponentially from thirty seconds, and the replace policy means a newer request supersedes a
 * pending one.
 */
package ir.tapsell.mediation.tasks;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class WaterfallUpdateOptions extends OneTimeTaskOptions {

  public static final WaterfallUpdateOptions instance = new WaterfallUpdateOptions();

  @Override
  public final int maxAttemptsCount() {
    return 3;
  }

  @Override
  public final BackoffPolicy backoffPolicy() {
    return BackoffPolicy.EXPONENTIAL;
  }

  @Override
  public final Time backoffDelay() {
    // With exponential backoff and three attempts, there are two waits: 30 seconds, then 60
    // seconds.
    return TimeKt.seconds(30L);
  }

  @Override
  public final KClass task() {
    return Reflection.getOrCreateKotlinClass(WaterfallUpdateTask.class);
  }

  @Override
  public final NetworkType networkType() {
    return NetworkType.CONNECTED;
  }

  @Override
  public final String taskId() {
    return "tapsell_waterfall_update_task";
  }

  @Override
  public final ExistingWorkPolicy existingWorkPolicy() {
    // With REPLACE, a new request under the same unique name cancels the earlier pending or
    // running work.
    return ExistingWorkPolicy.REPLACE;
  }
}
