/*
 * Data holder: a double reading, its time as a String and an int flag.
 */
package com.belvirix.zzsh.bean;

/**
 * 月度体温记录
 */
public class GetHealthMouthRecordBean {
    public double healthRecord;
    public String addTime;
    public int underline;
}
