/*
 * Meta-annotation for other annotation types, documented and kept at run time so reflection can
 * read it.
 */
package ir.tapsell.mediation.di.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MapKey {

	// Defaults to true when an annotation marked with MapKey leaves this unset.
	boolean unwrapValue() default true;
}
