/*
 * Binds user records to rows showing avatar, nickname, real-name state, memberName and
 * registration time, most with a fixed label prefix.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.UserManagerDetailBean
import com.belvirix.zzsh.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class UserManagerAdapter(context: Context) : RecyclerViewAdapter<UserManagerDetailBean>(context, R.layout.litem_user_manager) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: UserManagerDetailBean?) {
        setImageSrc(viewHolder, R.id.userHeadImg, item?.avatar)
        // A null item or nickname appears as "null" after the label, because string concatenation
        // converts it.
        viewHolder?.setText(R.id.nikeNameTv, "昵称：" + item?.nickname)
        // A null or empty name shows the unverified text; otherwise the name follows a label.
        viewHolder?.setText(R.id.nameTv, if (item?.name.isNullOrEmpty()) "未实名" else "实名：" + item?.name)
        viewHolder?.setText(R.id.mobilePhoneTv, item?.memberName)
        viewHolder?.setText(R.id.registTimeTv, "注册时间：" + TimeUtil.LineString2StringTimeToMin(item?.registerTime))
    }
}
