/*
 * Holds one search result row: avatar, name, deparment_name and member_id, all as strings.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceSearchBean implements Serializable {
    public String avatar;
    public String name;
    public String deparment_name;
    public String member_id;
}
