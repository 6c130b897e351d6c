/*
 * Stand-in for PermissionsDispatcher 3.x's @OnPermissionDenied (the served 4.x needs AndroidX):
 * the method the hand-written dispatcher calls when the user refuses the permissions.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
