/*
 * Scope annotation, marked with Scope itself, documented and kept at run time so reflection can
 * read it.
 */
package ir.tapsell.mediation.di.dagger;

import ir.tapsell.mediation.di.javax.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Reusable {

}
