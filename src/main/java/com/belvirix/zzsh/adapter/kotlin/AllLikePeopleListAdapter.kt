/*
 * Binds each person who liked something into a row of the item_all_like_people layout. The row
 * shows their avatar image, their nickname and the time of the like. The time is formatted through
 * OATimeUtils.getTime with a dotted date pattern.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.widget.ImageView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.ALLLikeListBean
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class AllLikePeopleListAdapter(context: Context) : RecyclerViewAdapter<ALLLikeListBean>(context, R.layout.item_all_like_people) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ALLLikeListBean) {
        setImageSrc(viewHolder?.getView<ImageView>(R.id.item_header), item.avatar)
        viewHolder?.setText(R.id.item_name_tv, item.nickname)
        // The pattern passed here uses dots, for example 2024.03.05 14:30, unlike the dash pattern
        // in the meeting list.
        viewHolder?.setText(R.id.item_time_tv, OATimeUtils.getTime(item.time, "yyyy.MM.dd HH:mm"))

    }
}
