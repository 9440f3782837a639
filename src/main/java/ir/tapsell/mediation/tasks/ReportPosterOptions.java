/*
 * Describes one-time work that runs ReportPosterTask under a fixed id. The work needs a connected
 * network, allows five attempts and backs off exponentially from thirty seconds, and the keep
 * policy leaves an already queued run in place.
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

public final class ReportPosterOptions extends OneTimeTaskOptions {

  public static final ReportPosterOptions instance = new ReportPosterOptions();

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
    // The exponential policy doubles the wait on each retry, so across five attempts the waits are
    // 30, 60, 120 and 240 seconds.
    return TimeKt.seconds(30L);
  }

  @Override
  public final KClass task() {
    return Reflection.getOrCreateKotlinClass(ReportPosterTask.class);
  }

  @Override
  public final NetworkType networkType() {
    return NetworkType.CONNECTED;
  }

  @Override
  public final String taskId() {
    return "tapsell_report_poster_task";
  }

  @Override
  public final ExistingWorkPolicy existingWorkPolicy() {
    // With KEEP, an existing pending or running request under this unique name stays in place and
    // the new request is ignored.
    return ExistingWorkPolicy.KEEP;
  }
}
