/*
 * Data holder of three Strings exposed through read-only getters as well as public fields.
 */
package com.belvirix.zzsh.bean;

/**
 * 群信息
 */
public class GroupInfo {
    public String group_id;
    public String group_name;
    public String image_path;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImage_path() {
        return image_path;
    }
}
