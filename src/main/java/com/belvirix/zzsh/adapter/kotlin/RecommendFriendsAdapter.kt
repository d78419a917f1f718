/*
 * Binds recommended members to rows with a greet button and an add-friend button that reflect
 * status and addstatus. Taps are forwarded to the optional listener with the item and its
 * bind-time position. The listener is read when the tap happens, not at bind time, so it can be
 * set after rows are bound.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.widget.ImageView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.RecommendFriendListBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class RecommendFriendsAdapter(context: Context) : RecyclerViewAdapter<RecommendFriendListBean.Member>(context, R.layout.item_recommend_friends){

    /**
     * While this is null, taps on enabled buttons do nothing.
     */
    var listener : OnItemButtonClickListener? = null

    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: RecommendFriendListBean.Member) {
        val iv_status = viewHolder.getView(R.id.item_status_iv) as ImageView
        val iv_add= viewHolder.getView(R.id.item_add_friends) as ImageView
        setImageSrc(viewHolder.getView(R.id.item_header)as ImageView,item.avatar)
            viewHolder.setText(R.id.item_user_name, item.nickname)

        viewHolder.setText(R.id.item_type_name, item.description_info)
        //0 可以对话    1已打招呼

        if (item.status==0){
            iv_status.isEnabled=true
            iv_status.setImageResource(R.drawable.dazhaohu)
            iv_status.setOnClickListener {
                if (listener!=null)
                    listener!!.onGreet(item,position)
            }
        }else if(item.status==1) {
            iv_status.setImageResource(R.drawable.yida)
            // Disabling the view stops taps reaching a listener attached while this view was bound
            // to an earlier item.
            iv_status.isEnabled=false
        }

        //是否加好友 0 可加好友     1已加好友
        if (item.addstatus==0){
            iv_add.isEnabled=true
            iv_add.setImageResource(R.drawable.jiahaoyou)
            iv_add.setOnClickListener {
                if (listener!=null)
                    listener!!.onAdd(item,position)
            }

        }else if (item.addstatus==1){
            //已添加
            iv_add.setImageResource(R.drawable.yijia)
            iv_add.isEnabled=false
        }
    }

    //接口  点击事件
    interface OnItemButtonClickListener {
        //打招呼
        fun onGreet(item: RecommendFriendListBean.Member,position: Int)
        //添加好友
        fun onAdd(item: RecommendFriendListBean.Member,position: Int)
    }
}
