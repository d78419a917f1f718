/*
 * Serializable holder with an empty nested rank-list type; neither class declares any fields.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OALogStatisticalBean implements Serializable {

    public static class RankListBean implements Serializable {
    }
}
