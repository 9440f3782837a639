// Stands in for Google Play services' OnSuccessListener (play-services-tasks, not served by Maven
// Central).
package com.google.android.gms.tasks

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
