/*
 * Pairs a display name with a mutable selection flag for a checkable entry.
 */
package com.belvirix.zzsh.oa.approve.model

data class ApproveCheckerModel (
    val name: String, // 名字
    var isCheck: Boolean // 是否选中
)
