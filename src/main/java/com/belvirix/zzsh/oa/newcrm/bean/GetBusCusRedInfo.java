package com.belvirix.zzsh.oa.newcrm.bean;



/**
 * Red-dot flags of the CRM tabs: 1 when the businesses or the customers have news.
 */
public class GetBusCusRedInfo {
    private int bus_red;
    private int cus_red;

    public GetBusCusRedInfo() {
    }

    public int getBus_red() {
        return bus_red;
    }

    public int getCus_red() {
        return cus_red;
    }

}
