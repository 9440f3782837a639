/*
 * Wraps a crash, keeping its message and cause, for SDK crash logging.
 */
package ir.tapsell.mediation.core

internal class TapsellUnhandledException(cause: Throwable) : Exception(cause.message, cause)
