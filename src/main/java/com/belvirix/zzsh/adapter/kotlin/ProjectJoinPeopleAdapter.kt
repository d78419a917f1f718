/*
 * Binds project participants into litem_project_join_people rows. Each row shows the name, avatar
 * and a frame image. The frame depends on a project status set through setStatus. Status 3 shows
 * the finished icon only for completed members and clears it otherwise. Any other status picks
 * between the sure and unsure icons. setStatus does not refresh rows that are already bound.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.ProjectDetailPaatinMemberBean
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * Description: 项目参与人Kt Adapter
 */
class ProjectJoinPeopleAdapter(context: Context) : RecyclerViewAdapter<ProjectDetailPaatinMemberBean>(context, R.layout.litem_project_join_people) {
    /**
     * Starts at 0, so rows take the non-3 branch until setStatus supplies 3.
     */
    private var mProjectStatus = 0

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: ProjectDetailPaatinMemberBean?) {
        viewHolder?.setText(R.id.nameTv, item?.name)
        setImageSrc(viewHolder, R.id.avatarImg, item?.avatar)
        val mFrameImg = viewHolder?.getView(R.id.frameImg) as ImageView?

        if (mProjectStatus == 3) {
            if (item?.isComple == 1) {
                setImageSrcById(mFrameImg, R.drawable.ico_finish_sure)
            } else {
                // Loads into the frame view through Glide with disk caching off instead of setting
                // a drawable, so a recycled row does not keep the finished icon. The !! throws if
                // the frame view is missing.
                Glide.with(mContext).load("").diskCacheStrategy(DiskCacheStrategy.NONE).into(mFrameImg!!)
            }
        } else {
            setImageSrcById(mFrameImg, if (item?.isComple == 1) R.drawable.ico_finish_sure else R.drawable.ico_finish_unsure)
        }

    }

    /**
     * Takes effect only for rows bound after the call.
     */
    fun setStatus(status: Int) {
        mProjectStatus = status
    }


}
