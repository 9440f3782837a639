/*
 * Two-value enum telling whether something appeared or disappeared.
 */
package ir.tapsell.mediation.billboard.internal;

public enum AppearanceEvent {
    APPEARED,
    DISAPPEARED
}
