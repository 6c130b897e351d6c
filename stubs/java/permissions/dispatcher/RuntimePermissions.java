/*
 * Stand-in for PermissionsDispatcher 3.x's @RuntimePermissions (the served 4.x needs AndroidX):
 * marks a class whose ...PermissionsDispatcher is written by hand, as no annotation processor runs.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
