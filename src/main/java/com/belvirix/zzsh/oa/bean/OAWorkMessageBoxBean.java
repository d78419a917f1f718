/*
 * Serializable message box holding a count of new messages and a list of WorkMessageBoxBean
 * entries.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWorkMessageBoxBean implements Serializable {
    public int new_count;
    public List<WorkMessageBoxBean> message_list;
}
