/*
 * One duration option, made of a label and the selected flag used for highlighting.
 */
package com.belvirix.zzsh.mine.bean;

/**
 * 购买时长
 */
public class MinePackageBean {
    public String name;
    public boolean isSelected;
}
