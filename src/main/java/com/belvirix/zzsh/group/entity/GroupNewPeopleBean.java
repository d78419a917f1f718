/*
 * One join application as returned by the new-member list, with public fields named after the
 * reply's JSON keys and plain getters.
 */
package com.belvirix.zzsh.group.entity;

/**
 * 加入申请
 */
public class GroupNewPeopleBean {
    public String member_id;
    public String company_id;
    public String name;
    public String avatar;
    public String phone;

    public String getMember_id() {
        return member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
