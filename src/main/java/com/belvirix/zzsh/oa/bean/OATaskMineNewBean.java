/*
 * Pairs a status string with a list of task rows that starts empty.
 */
package com.belvirix.zzsh.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class OATaskMineNewBean {
    public String status;
    public List<OATaskListBean> results = new ArrayList<>();
}
