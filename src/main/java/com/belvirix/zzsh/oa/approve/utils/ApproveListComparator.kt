package com.belvirix.zzsh.oa.approve.utils

import com.belvirix.zzsh.oa.bean.ApproveListBean

import java.util.Comparator

/**
 * 流程列表排序比较器
 * 1.未读>已读
 * 2.级别比较
 * 3.时间比较
 */
public class ApproveListComparator : Comparator<ApproveListBean>{
    /**
     * Puts p1 first when its is_new or new_read is larger. Ties on both fall through to the higher
     * level_status, then to the later time. It never returns 0.
     */
    override fun compare(p1: ApproveListBean, p2: ApproveListBean): Int {
        val compareIsNew = p1.is_new.compareTo(p2.is_new)
        val compareNewRead = p1.new_read.compareTo(p2.new_read)
        if ((compareIsNew != 0 && compareIsNew > 0) || (compareNewRead != 0 && compareNewRead > 0)){
            return -1
        }else if (compareIsNew == 0 && compareNewRead == 0){
            if (p1.level_status > p2.level_status){
                return -1
            }else if (p1.level_status == p2.level_status){
                val compareObj = p1.time.compareTo(p2.time)
                if (compareObj > 0)
                return -1
            }
        }
        return 1
    }
}
