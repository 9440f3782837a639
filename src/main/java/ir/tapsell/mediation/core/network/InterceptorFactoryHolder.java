/*
 * Keeps one InterceptorFactory in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.network;

public abstract class InterceptorFactoryHolder {
    public static InterceptorFactory factory;
}
