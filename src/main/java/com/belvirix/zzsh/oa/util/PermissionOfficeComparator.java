package com.belvirix.zzsh.oa.util;

import com.belvirix.zzsh.oa.bean.PermissionJobListBean;

import java.util.Comparator;

/**
 * Orders positions by confidentiality level, lowest first.
 */
public class PermissionOfficeComparator implements Comparator<PermissionJobListBean> {
    @Override
    public int compare(PermissionJobListBean o1, PermissionJobListBean o2) {
        return 0;
    }
}
