/*
 * Describes one-time work that runs AdNetworksConfigRequestTask under a fixed id. The work needs a
 * connected network, allows five attempts and backs off exponentially starting at thirty seconds,
 * and the replace policy means a newer request supersedes a pending one.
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

public final class AdNetworksConfigRequestOptions extends OneTimeTaskOptions {

  public static final AdNetworksConfigRequestOptions instance = new AdNetworksConfigRequestOptions();

  @Override
  public final int maxAttemptsCount() {
    return 5;
  }

  @Override
  public final BackoffPolicy backoffPolicy() {
    return BackoffPolicy.EXPONENTIAL;
  }

  @Override
  public final Time backoffDelay() {
    // Under WorkManager's exponential policy the wait doubles on each retry, so if all five
    // attempts run, the four waits are 30, 60, 120 and 240 seconds.
    return TimeKt.seconds(30L);
  }

  @Override
  public final KClass task() {
    return Reflection.getOrCreateKotlinClass(AdNetworksConfigRequestTask.class);
  }

  @Override
  public final NetworkType networkType() {
    return NetworkType.CONNECTED;
  }

  @Override
  public final String taskId() {
    return "tapsell_ad_networks_config_request_task";
  }

  @Override
  public final ExistingWorkPolicy existingWorkPolicy() {
    // With REPLACE, a new request under the same unique name cancels the earlier pending or
    // running work.
    return ExistingWorkPolicy.REPLACE;
  }
}
