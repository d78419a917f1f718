/*
 * Binds each ProjectBean to a project list row: avatar, start date as yyyy-MM-dd, the starter's
 * name with a fixed suffix, the title, a status icon picked from compleStatus, and a marker shown
 * only when isNew is 1. Every access uses safe calls, so a null holder or item leaves views unset
 * instead of throwing.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.ProjectBean
import com.belvirix.zzsh.extend.setDrawableRight
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ProjectListAdapter(context: Context) : RecyclerViewAdapter<ProjectBean>(context, R.layout.litem_project_list) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ProjectBean?) {
        setImageSrc(viewHolder, R.id.headImg, item?.avatar)
        viewHolder?.setText(R.id.dataTimeTv, OATimeUtils.getTime(item?.startTime, "yyyy-MM-dd"))
        // Uses nickname when name is null or empty; if nickname is also null, the string
        // concatenation writes "null" before the suffix.
        viewHolder?.setText(R.id.whoProjectTv, (if (item?.name.isNullOrEmpty()) item?.nickname else item?.name) + "发起的项目")
        val titleTv: TextView? = viewHolder?.getView(R.id.titleTv) as TextView?
        titleTv?.text = if (item?.title.isNullOrEmpty()) "" else item?.title
        // compleStatus values 1, 2 and 3 each pick their own drawable; any other value, null
        // included, falls back to R.color.translucency.
        val imgSrcid: Int = when (item?.compleStatus) {
            1 -> {
                R.drawable.ico_finish
            }
            2 -> {
                R.drawable.ico_over
            }
            3 -> {
                R.drawable.ico_ongoing
            }
            else -> R.color.translucency
        }
        titleTv?.setDrawableRight(mContext, imgSrcid)
        val redLineImg: ImageView? = viewHolder?.getView(R.id.redLineImg) as ImageView?
        redLineImg?.visibility = if (item?.isNew == 1) View.VISIBLE else View.INVISIBLE
    }
}
