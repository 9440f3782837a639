/*
 * Keeps one ContextHolder in a public static field that any code can set or read.
 */
package ir.tapsell.mediation.core.di;

public abstract class ContextHolderRegistry {
    public static ContextHolder instance;
}
