package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveHRInfoBean implements Serializable {
    private String name;
    private String avatar;
    private String levels;
    private String phone;
    private String edu_name;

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
