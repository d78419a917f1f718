/*
 * Pairs a value string with a member id, both set once through the constructor.
 */
package com.belvirix.zzsh.oa.bean;

public class OATaskPassUserBean {


    /**
     * value : 123
     * member_id : 31
     */

    public String value;
    public String member_id;

    public OATaskPassUserBean(String value, String member_id) {
        this.value = value;
        this.member_id = member_id;
    }
}
