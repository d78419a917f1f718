/*
 * Carries a vote management event as a type string and an optional object; obj defaults to null.
 */
package com.app.library.utils.event_utils;

public class VoteManagerMessage {

    public String type;

    public Object obj;

    public VoteManagerMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public VoteManagerMessage(String type) {
        this(type, null);
    }


}
