/*
 * Serializable holder of a title and value string with an int min and max.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

public class Salary implements Serializable {
    //最小值
    public int min;
    //最大值
    public int max;
    //标题
    public String title;
    //数值
    public String value;
}
