/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib, 2.x API), written for this app.
 * Names a message type (value, e.g. "RC:TxtMsg") and how it is kept (flag).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Not stored: delivered to the listeners only. */
    int NONE = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;
    /** A status message: not stored. */
    int STATUS = 16;

    String value() default "";

    int flag() default NONE;
}
