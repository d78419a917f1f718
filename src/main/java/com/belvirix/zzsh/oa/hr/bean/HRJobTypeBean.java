/*
 * A node in a tree of position types: each type keeps its sub-types in child, which starts empty
 * rather than null, and toString returns the name so list widgets label a node by it.
 */
package com.belvirix.zzsh.oa.hr.bean;

import java.util.ArrayList;

/**
 * A position type with its sub-types.
 */
public class HRJobTypeBean {
    private String id;
    private String name;
    private ArrayList<HRJobTypeBean> child = new ArrayList<>();

    public HRJobTypeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<HRJobTypeBean> getChild() {
        return child;
    }

    public void setChild(ArrayList<HRJobTypeBean> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        return name;
    }

}
