/*
 * Stand-in for PermissionsDispatcher 3.x's @NeedsPermission (the served 4.x needs AndroidX): the
 * method the hand-written dispatcher calls once the permissions are held.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
