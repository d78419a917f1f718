/*
 * Describes one module by id, int res and name.
 */
package com.belvirix.zzsh.bean;

/**
 * 工作台模块
 */
public class MyDiscoverBean {
    public int id;
    public int downPosition;
    public int res;
    public String name;
    public MyDiscoverBean(int id, int res, String name) {
        this.id = id;
        // downPosition starts equal to id, so id 4 gives downPosition 4; the field is public and
        // can be changed afterwards.
        this.downPosition = id;
        this.res = res;
        this.name = name;
    }
}
