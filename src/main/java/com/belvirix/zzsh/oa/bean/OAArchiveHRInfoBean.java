/*
 * Holds one person's HR summary as five strings with getters only: name, avatar, levels, phone and
 * edu_name.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveHRInfoBean implements Serializable {
    public String name;
    public String avatar;
    public String levels;
    public String phone;
    public String edu_name;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevels() {
        return levels;
    }

    public String getPhone() {
        return phone;
    }

    public String getEdu_name() {
        return edu_name;
    }
}
