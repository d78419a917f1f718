/*
 * Serializable record of one task history entry: a title and a status code kept as text.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

public class OATaskHistoryBean implements Serializable {
    public String title;
    /** 3 已通过，6 未通过 */
    public String status;
}
