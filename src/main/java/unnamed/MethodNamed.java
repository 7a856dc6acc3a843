/*
 * Runtime-retained method annotation: value is mandatory, while name defaults to empty and enabled
 * defaults to false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodNamed {
    String value();

    String name() default "";

    boolean enabled() default false;
}
