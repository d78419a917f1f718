/*
 * One turnover row that OANewCrmTurnoverAdapter labels by name, else by year_id or month_id
 * depending on its mode.
 */
package com.belvirix.zzsh.oa.newcrm.bean;



/**
 * Turnover of one year (year list) or of one month (month list).
 */
public class GetCreateYearListInfo {
    private String year_id;
    private String month_id;
    /**
     * When non-empty, name replaces the year or month label in the turnover row.
     */
    private String name;
    /**
     * amount is text and shows as 0 when empty; num is an int deal count.
     */
    private String amount;
    private int num;

    public GetCreateYearListInfo() {
    }

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getMonth_id() {
        return month_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
