/*
 * Holds one member's avatar, member id and name, reachable both as public fields and through plain
 * getters and setters; it implements Serializable so Java serialization can carry it whole.
 */
package com.belvirix.zzsh.oa.approve.model;

import java.io.Serializable;
import java.util.List;

public class CompanyCreateBean implements Serializable {
    public String avatar;
    public String member_id;
    public String name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
