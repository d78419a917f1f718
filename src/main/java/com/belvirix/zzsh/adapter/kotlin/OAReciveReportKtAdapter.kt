/*
 * Binds received-report items into oa_item_report rows. Each row shows the avatar, a label built
 * from member_name, the title, the date formatted as "yyyy-MM-dd" and a marker for new items.
 * Tapping the avatar opens PersonalMainPageAcivity with the item's member id.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.oa.bean.OAReportListBean
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.IntentConfig
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

/**
 * Description: 接收的报告 adapter
 */
class OAReciveReportKtAdapter constructor(context: Context) : RecyclerViewAdapter<OAReportListBean.Data>(context, R.layout.oa_item_report) {
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAReportListBean.Data?) {
        val item_avatar: ImageView? = viewHolder?.getView(R.id.item_avatar) as ImageView?
        setImageSrc(item_avatar, item?.avatar)
        // A null or empty name gives an empty string instead of the suffixed label.
        viewHolder?.setText(R.id.item_name, item?.member_name.isNullOrEmpty().let { if (it) "" else "${item?.member_name}的联络" })
        viewHolder?.setText(R.id.item_desc, item?.title.isNullOrEmpty().let { if (it) "" else item?.title })
        viewHolder?.setText(R.id.item_time, OATimeUtils.getTime(item?.time, "yyyy-MM-dd"))
        val item_latest = viewHolder?.getView(R.id.item_latest) as ImageView?
        item_latest?.visibility = item?.is_new.let { if (it == 1) View.VISIBLE else View.GONE }
        // The listener is reassigned on every bind, so a recycled row opens the member of the item
        // it currently shows.
        item_avatar?.setOnClickListener {
            val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
            intent.putExtra(IntentConfig.MEMBER_ID, item?.member_id)
            mContext.startActivity(intent)
        }
    }
}
