/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package ir.tapsell.mediation.core.gdpr;

public abstract class ConsentStatusHelper {
}
