/*
 * Declares a runtime-retained qualifier annotation that carries one string value, empty by
 * default.
 */
package ir.tapsell.mediation.di.javax.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Named {
  String value() default "";
}
