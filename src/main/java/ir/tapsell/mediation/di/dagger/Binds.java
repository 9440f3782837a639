/*
 * Annotation allowed only on methods, documented and kept at run time so reflection can read it.
 */
package ir.tapsell.mediation.di.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Binds {
}
