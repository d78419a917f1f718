/*
 * Maps each audit state to a fixed integer code and back.
 */
package com.belvirix.zzsh.bean;

public enum OrgnAuditState {
    AUDITING(0),
    AUDITPASS(1),
    AUDITFAIL(2);

    private int state;

    OrgnAuditState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Scans every constant for a matching code. An unknown code such as 3 returns null, so callers
     * must check the result.
     */
    public static OrgnAuditState getState(int state) {
        for (OrgnAuditState type : OrgnAuditState.values()) {
            if (type.getState() == state) {
                return type;
            }
        }
        return null;
    }
}
