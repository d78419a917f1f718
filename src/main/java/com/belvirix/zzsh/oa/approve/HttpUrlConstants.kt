/*
 * Holds the relative request paths used by the approval features: flow types, department leaders
 * and the current leader, fixed positions, flow settings, frequent approvers, recycle-bin listing,
 * info and clearing, flow cancel and send-back, and the store index. Each is a const val, so the
 * compiler inlines the string into every caller, and an edited value only reaches code that is
 * recompiled against it.
 */
package com.belvirix.zzsh.oa.approve

/**
 * 这是请求路径类
 */
object HttpUrlConstants {
    const val APPROVE_CANCALFLOW = "member/approve/cancalFlow"
    const val APPROVE_SETAPPROVEREBACK = "member/approve/setApproveReback"

    /**获取店铺相关信息*/
    const val GET_OWNER_INDEX = "company/MyStore/getOwnerIndex"

    /**审批流程类型列表*/
    const val GET_FLOW_TYPE_LIST = "member/approve/getFlowTypeList"

    /**获取部门领导列表*/
    const val GET_DEPTLEADER_LIST = "member/approve/getDeptLeaderList"

    /**获取当前用户上级*/
    const val GET_CURRENT_LEADER = "member/approve/getCurrentLeader"

    /**获取相关流程的相关信息*/
    const val GET_FLOW_CONF = "member/approve/getFlowConf"

    /**选择固定职位*/
    const val GET_FIX_POSITION = "member/approve/getFixPosition"

    /**根据审批流程获取审批员列表*/
    const val GET_APPROVE_REBACK_LIST = "member/approve/getApproveRebackList"

    /**获取审批人常用联系人*/
    const val GET_OFTEN_CHECKER = "member/approve/getOftenChecker"

    /**获取流程信息*/
    const val SEL_FLOW_CONF = "member/approve/selFlowConf"

    /**获取回收站列表*/
    const val GET_FLOW_RECYCLE_LIST = "member/approve/getFlowRecycleList"
    /**获取回收站信息*/
    const val GET_FLOW_RECYCLE_INFO = "member/approve/getFlowRecycleInfo"
    /**清空回收站*/
    const val DEL_FLOW_RECYCLE = "member/approve/delFlowRecycle"
    /**设置相关流程*/
    const val SET_FLOW_CONF = "member/approve/setFlowConf"
    /**重置流程信息*/
    const val RESET_FLOW_CONF = "member/approve/resetFlowConf"
}
