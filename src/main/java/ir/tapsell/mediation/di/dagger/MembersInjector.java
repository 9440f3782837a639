/*
 * Interface that accepts an existing T and applies member injection to it.
 */
package ir.tapsell.mediation.di.dagger;

public interface MembersInjector<T> {

	void injectMembers(T instance);
}
