/*
 * Interface that hands out a T through get(); implementers decide how the value is produced.
 */
package ir.tapsell.mediation.di.dagger;

public interface Lazy<T> {
	T get();
}
