/*
 * Serializable wrapper whose nested type carries one ranking row: a name and its count, both kept
 * as text.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

public class OAMeetingStatisticalBean implements Serializable {

    public static class RankListBean implements Serializable {
        public String name;
        public String count_num;
    }
}
