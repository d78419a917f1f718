/*
 * Holds one year_id string behind a getter and setter, with no other state.
 */
package com.belvirix.zzsh.oa.bean;

public class GetYearListBean {

    private String year_id;

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }
}
