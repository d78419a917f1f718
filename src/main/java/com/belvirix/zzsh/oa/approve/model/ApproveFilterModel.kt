package com.belvirix.zzsh.oa.approve.model

/**
 * 审批中心过滤model
 */
data class ApproveFilterModel(val name: String, val type: Int)
