/*
 * Pairs one CompanyCreateBean with a mutable ArrayList of OAMemberListBean entries; both
 * properties are reassignable.
 */
package com.belvirix.zzsh.oa.approve.model

import com.belvirix.zzsh.oa.bean.OAMemberListBean

import java.util.ArrayList

data class ResponseComAndApprove(
    var cratePeo: CompanyCreateBean,
    var oaList: ArrayList<OAMemberListBean>
)
