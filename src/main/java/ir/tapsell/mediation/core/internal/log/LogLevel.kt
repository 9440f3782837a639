/*
 * Six log severities; Tlog hands listeners a level by its name string.
 */
package ir.tapsell.mediation.core.internal.log

public enum class LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, WTF
}
