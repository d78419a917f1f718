/*
 * Holder for an organisation's parent and child organisations, each a list of entries with id,
 * name and log, using public fields named after the JSON keys.
 */
package com.belvirix.zzsh.group.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结构(上级/下级组织)
 */
public class GroupEntryManagermentBean {
    /**
     * Both lists start empty, so code reading a freshly created bean never sees null.
     */
    public List<ParentInfoBean> parent_info = new ArrayList<>();
    public List<ChildInfoBean> child_info = new ArrayList<>();

    public static class ParentInfoBean {
        public String id;
        public String orgnize_name;
        public String log;

        public String getId() {
            return id;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }

        public String getLog() {
            return log;
        }
    }

    /**
     * Same fields as ParentInfoBean, kept as a separate type for the child list.
     */
    public static class ChildInfoBean {
        public String id;
        public String orgnize_name;
        public String log;

        public String getId() {
            return id;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }

        public String getLog() {
            return log;
        }
    }
}
