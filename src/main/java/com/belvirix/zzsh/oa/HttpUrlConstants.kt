package com.belvirix.zzsh.oa

/**
 * 这是请求路径类
 */
object HttpUrlConstants {
    /**
     * Values are relative request paths with no leading slash. Each must match the server route
     * character for character, so keep the spelling exactly as written.
     */
    const val APPROVE_CANCALFLOW = "member/approve/cancalFlow"
    /**
     * The approve paths here also appear with the same values in
     * com.belvirix.zzsh.oa.approve.HttpUrlConstants. A change to one must be copied to the other, or
     * the two packages will call different routes.
     */
    const val APPROVE_SETAPPROVEREBACK = "member/approve/setApproveReback"

    /**获取店铺相关信息*/
    const val GET_OWNER_INDEX = "company/MyStore/getOwnerIndex"
    /**新建投票*/
    const val CONTACT_ADD_VOTE = "api/vote/create"
    /**投票管理数量*/
    const val CONTACT_MANAGER_VOTE_COUNT = "api/vote/getOverViewIndex"
    /**圈子管理获取圈子信息*/
    const val CONTACT_VOTE_CIRCLEINFO = "api/vote/getCircleInfo"
    /**获取全部圈子的信息*/
    const val CONTACT_VOTE_CIRCLELISTS = "api/vote/getCircleLists"
    /**添加开关按钮*/
    const val CONTACT_VOTE_DOCIRCLESWITCH = "api/vote/doCircleSwitch"
    /**发送消息开关按钮*/
    const val CONTACT_VOTE_DOCIRCLENOTICESWITCH = "api/vote/doCircleNoticeSwitch"
    /**编辑圈子中开关按钮*/
    const val CONTACT_VOTE_EDITCIRCLEINFO = "api/vote/editCircleInfo"
    /**OA投票新接口*/
    const val OA_VOTE_AUDIO_NEW = "api/vote/check"

    /**全部消息数量和投票列表*/
    const val CONTACT_VOTE_LIST = "api/vote/getAllLists"
    /**删除投票*/
    const val CONTACT_VOTE_DEL = "api/vote/del"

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
