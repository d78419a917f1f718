/*
 * Lazily created, process-wide singleton holding one mutable attendance group id, empty until set,
 * which screens share by reading and writing it through getInstance.
 */
package com.belvirix.zzsh.oa.util;

/**
 * Holds the attendance group the attendance screens work on.
 */
public class AttendanceUtils {
    private static AttendanceUtils instance;
    private String groupId = "";

    public static synchronized AttendanceUtils getInstance() {
        if (instance == null) {
            instance = new AttendanceUtils();
        }
        return instance;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
