/*
 * Id and name pair for one industry entry, displayed by its name.
 */
package com.belvirix.zzsh.oa.hr.bean;



/**
 * An industry a resume intention can name.
 */
public class ResumeIndustaryBean {
    private String id;
    private String name;

    public ResumeIndustaryBean() {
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

    /**
     * Anything that renders items via toString, such as an ArrayAdapter, shows the name; a null
     * name yields null.
     */
    @Override
    public String toString() {
        return name;
    }

}
