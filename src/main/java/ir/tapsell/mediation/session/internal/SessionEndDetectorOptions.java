/*
 * Describes one-time work that runs SessionEndDetectorTask under a fixed id, needs no network and
 * uses the replace policy. It does not override the attempt limit or backoff settings, so those
 * come from OneTimeTaskOptions.
 */
package ir.tapsell.mediation.session.internal;

import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SessionEndDetectorOptions extends OneTimeTaskOptions {

  @Override
  public final KClass task() {
    return Reflection.getOrCreateKotlinClass(SessionEndDetectorTask.class);
  }

  @Override
  public final String taskId() {
    return "tapsell_session_end_detector";
  }

  @Override
  public final NetworkType networkType() {
    return NetworkType.NOT_REQUIRED;
  }

  @Override
  public final ExistingWorkPolicy existingWorkPolicy() {
    // With WorkManager's REPLACE, a new request under the same unique name cancels the pending or
    // running one and enqueues the new one.
    return ExistingWorkPolicy.REPLACE;
  }

  /**
   * One shared instance is enough, since every method returns a constant.
   */
  public static final SessionEndDetectorOptions instance = new SessionEndDetectorOptions();
}
