/*
 * Runtime-visible annotation carrying one required string plus optional alternate strings.
 */
package app.backup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface LookupAlias {
    public String value();

    public String[] alternate() default {};
}
