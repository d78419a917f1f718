/*
 * Sorts groups by type text in ascending order. A null type counts as empty and so comes before
 * every non-empty type, and groups of equal type fall back to ascending id.
 */
package com.belvirix.zzsh.oa.util;

import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;

import java.util.Comparator;

/**
 * Orders permission groups by their type, then by id.
 */
public class PermissionOfficeComparator implements Comparator<OAPermissionJobListBean.MygroupBean> {
    @Override
    public int compare(OAPermissionJobListBean.MygroupBean o1, OAPermissionJobListBean.MygroupBean o2) {
        String t1 = o1.getType() == null ? "" : o1.getType();
        String t2 = o2.getType() == null ? "" : o2.getType();
        int c = t1.compareTo(t2);
        return c != 0 ? c : o1.getId() - o2.getId();
    }
}
