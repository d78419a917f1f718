/*
 * Orders MemberModel entries by the natural ordering of firstPinYin; a null model or value throws.
 */
package com.belvirix.zzsh.oa.approve.utils

import com.belvirix.zzsh.oa.approve.model.MemberModel

import java.util.Comparator

/**
 * 排序器
 */
class PinyinComparator : Comparator<MemberModel> {
    override fun compare(p0: MemberModel?, p1: MemberModel?): Int {
        return p0?.firstPinYin!!.compareTo(p1?.firstPinYin!!)
    }
}
