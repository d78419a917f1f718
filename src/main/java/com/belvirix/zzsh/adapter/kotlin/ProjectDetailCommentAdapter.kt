/*
 * Binds project comments into litem_project_detail rows. Each row shows the avatar, author name,
 * formatted time and content. The reply marker and reply name appear only when the comment has a
 * non-empty replyMemberName.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.ProjectDetailCommentBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * Description: 项目详情评论adpater
 */
class ProjectDetailCommentAdapter(context: Context) : RecyclerViewAdapter<ProjectDetailCommentBean>(context, R.layout.litem_project_detail) {

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ProjectDetailCommentBean?) {
        item?.apply {
            setImageSrc(viewHolder, R.id.avatarImg, this.avatar)
            viewHolder?.setText(R.id.nameTv, this.memberName)

            val replyTv = viewHolder?.getView(R.id.replyTv) as TextView?
            replyTv?.visibility = if (!this.replyMemberName.isNullOrEmpty()) View.VISIBLE else View.GONE

            // Null is replaced with an empty string, so the reply name is always overwritten on a
            // recycled row.
            viewHolder?.setText(R.id.replyNameTv, this.replyMemberName ?: "")
            viewHolder?.setText(R.id.timeTv, this.timeFormat)
            viewHolder?.setText(R.id.contentTv, this.content)

        }

    }

}
