/*
 * Binds the avatar of each person who liked an item into a row of item_know_detail_like; nothing
 * else is shown.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.widget.ImageView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.MomentLikeBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class KnowDetailLikeAdapter(context: Context) : RecyclerViewAdapter<MomentLikeBean>(context, R.layout.item_know_detail_like) {
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: MomentLikeBean) {
        // The holder and item are non-null here, and the cast throws a ClassCastException if
        // item_header is not an ImageView.
        setImageSrc(viewHolder.getView(R.id.item_header) as ImageView, item.avatar)
    }
}
