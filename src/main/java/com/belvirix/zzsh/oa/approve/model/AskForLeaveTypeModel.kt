package com.belvirix.zzsh.oa.approve.model

/**
 * 请假类型
 */
data class AskForLeaveTypeModel(val id: Int, val name: String, val time: String)
