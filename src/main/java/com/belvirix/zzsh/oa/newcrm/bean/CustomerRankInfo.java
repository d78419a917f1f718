/*
 * Carries either a member's count or a customer's deal figures; field names keep the keys'
 * snake_case, so a parser that matches names directly can fill them without annotations.
 */
package com.belvirix.zzsh.oa.newcrm.bean;



/**
 * A row of a customer ranking: a member with a customer count, or a customer with its deals.
 */
public class CustomerRankInfo {
    private String member_id;
    private String member_name;
    private String member_avatar;
    /**
     * num, bus_num and bus_amount are strings and are never parsed here.
     */
    private String num;
    private String customer_id;
    private String customer_name;
    private String bus_num;
    private String bus_amount;

    public CustomerRankInfo() {
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * getMember_name, getMember_avatar and getNum are names OANewCRMTotalLeaderboardAdapter looks
     * up, so in a list bound to it renaming them would blank those cells.
     */
    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getBus_num() {
        return bus_num;
    }

    public String getBus_amount() {
        return bus_amount;
    }

}
