// Stands in for Google Play services' Task (play-services-tasks, not served by Maven Central):
// only the member the SDK calls, for a result that is already there.
package com.google.android.gms.tasks

class Task<TResult>(private val result: TResult) {
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        // Runs the listener at once on the caller's thread; Play services calls it on the main
        // thread.
        listener.onSuccess(result)
        return this
    }
}
