/*
 * Binds meeting records into list rows that show the organiser's avatar, an organiser line, a
 * new-item marker, a formatted time and a title. The title carries a status icon. The status
 * arrives as text and is parsed into a number, which picks the icon for not started, ongoing or
 * finished. Any other value gets a transparent image.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.extend.setDrawableRight
import com.belvirix.zzsh.oa.bean.OAMeetingListBean
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAMeetingListKtAdapter(context: Context) : RecyclerViewAdapter<OAMeetingListBean>(context, R.layout.oa_item_meeting_list) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAMeetingListBean?) {
        if (item != null) {
            setImageSrc(viewHolder, R.id.headImg, item.avatar)
            // An empty name shows an empty line rather than the bare suffix that follows the name.
            viewHolder?.setText(R.id.whoProjectTv, if (item.name.isNotEmpty()) "${item.name}发起的会议" else "")
            val redLineImg = viewHolder?.getView<ImageView>(R.id.redLineImg)
            // Only is_new equal to 1 shows the marker; any other value hides it but keeps its
            // space.
            redLineImg?.visibility = if (item.is_new == 1) View.VISIBLE else View.INVISIBLE
            viewHolder?.setText(R.id.dataTimeTv, OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"))

            val titleTv = viewHolder?.getView<TextView>(R.id.titleTv)
            titleTv?.text = item.title
            // Empty or null status maps to -1. For example, "1" gives the ongoing icon and ""
            // falls to the transparent branch.
            val status = if (TextUtils.isEmpty(item.status)) -1 else Integer.parseInt(item.status)
            when (status) {
                0 -> //未开始
                    titleTv?.setDrawableRight(mContext, R.drawable.ico_unstart)
                1 -> //进行中
                    titleTv?.setDrawableRight(mContext, R.drawable.ico_ongoing)
                2 -> //已完成
                    titleTv?.setDrawableRight(mContext, R.drawable.ico_finish)
                else -> //其他情况或请求到状态则设置为透明
                    titleTv?.setDrawableRight(mContext, R.drawable.translucency_all_bg)
            }

        }
    }
}
