/*
 * Wraps the three shared executors from ExecutorHolder in top-level functions: plain getters,
 * fire-and-forget submitters, and delayed variants that call schedule on the holder's executor.
 * Each submitter wraps the lambda, so callers can pass plain Kotlin functions.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

internal fun cpuExecutor(): ExecutorService = ExecutorHolder.cpuExecutor
internal fun ioExecutor(): ExecutorService = ExecutorHolder.ioExecutor
internal fun uiExecutor(): Executor = ExecutorHolder.uiExecutor

internal fun cpuExecutor(f: () -> Unit) {
	cpuExecutor().execute {
		f()
	}
}

internal fun ioExecutor(f: () -> Unit) {
	ioExecutor().execute {
		f()
	}
}

internal fun uiExecutor(f: () -> Unit) {
	uiExecutor().execute {
		f()
	}
}

internal fun cpuExecutor(
	delay: Time,
	f: () -> Unit
) {
	ExecutorHolder.cpuExecutor.schedule(delay) {
		f()
	}
}

internal fun ioExecutor(
	delay: Time,
	f: () -> Unit
) {
	ExecutorHolder.ioExecutor.schedule(delay) {
		f()
	}
}

internal fun uiExecutor(
	delay: Time,
	f: () -> Unit
) {
	ExecutorHolder.uiExecutor.schedule(delay) {
		f()
	}
}
