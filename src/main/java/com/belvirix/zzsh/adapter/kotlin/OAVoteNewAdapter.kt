/*
 * Binds vote list items into oa_item_vote_kt rows. It fills the avatar, owner label, new marker,
 * start–end time range and subject. It then picks a status area from check: "0" and "2" show only
 * the status text, and any other value shows the status icon plus the user's own vote state. Each
 * branch sets the visibility of all three status views because rows are recycled.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.extend.setTxColor
import com.belvirix.zzsh.oa.bean.OAVoteListBean
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.IntentConfig
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class OAVoteNewAdapter(context: Context) : RecyclerViewAdapter<OAVoteListBean>(context, R.layout.oa_item_vote_kt) {
    @SuppressLint("SetTextI18n")
    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAVoteListBean?) {
        item?.apply {
            val mHeadImg = viewHolder?.getView(R.id.headImg) as ImageView?
            setImageSrc(mHeadImg, this.avatar)
            // A tap opens PersonalMainPageAcivity for this item's member_id.
            mHeadImg?.setOnClickListener {
                val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, this.member_id)
                mContext.startActivity(intent)
            }

            // Both ends use "MM/dd HH:mm" and are joined with " - " for the time range.
            val mStartDataTime = OATimeUtils.getTime(this.time_start, "MM/dd HH:mm")
            val mEndDataTime = OATimeUtils.getTime(this.time_end, "MM/dd HH:mm")
            viewHolder?.setText(R.id.whoProjectTv, item.member_name.isNullOrEmpty().let { if (it) "" else "${item.member_name}的投票" })
            viewHolder?.apply {
                val imgRedLine: ImageView? = getView<ImageView>(R.id.redLineImg)
                // The red line is shown only when is_new equals 1.
                imgRedLine?.visibility = (item.is_new == 1).let { if (it) View.VISIBLE else View.GONE }
            }
            viewHolder?.setText(R.id.dataTimeTv, "$mStartDataTime - $mEndDataTime")
            viewHolder?.setText(R.id.projectTv, "${this.subject}")

            val mStatusImg = viewHolder?.getView(R.id.statusImg) as ImageView?
            val mStatusTv = viewHolder?.getView(R.id.statusTv) as TextView?
            val mStatus = viewHolder?.getView(R.id.status) as TextView?

            when (this.check) {
                "0" -> {
                    // Within check "0", only status "0" gives the grey text. Any other status,
                    // null included, gives the second text.
                    if ("0" == this.status) {
                        mStatus?.visibility = View.GONE
                        mStatus?.visibility = View.VISIBLE
                        mStatusTv?.visibility = View.GONE
                        mStatusImg?.visibility = View.GONE
                        mStatus?.text = "未审核"
                        mStatus?.setTxColor(R.color.commo_grey_color)
                    } else {
                        mStatus?.text = "投票过期"
                        mStatus?.setTxColor(R.color.service_order_bg_color)
                        mStatus?.visibility = View.VISIBLE
                        mStatusTv?.visibility = View.GONE
                        mStatusImg?.visibility = View.GONE
                    }
                }
                "2" -> {
                    mStatus?.visibility = View.VISIBLE
                    mStatusTv?.visibility = View.GONE
                    mStatusImg?.visibility = View.GONE
                    mStatus?.text = "审核拒绝"
                    mStatus?.setTxColor(R.color.service_order_bg_color)
                }
                else -> {

                    mStatus?.visibility = View.GONE
                    mStatusTv?.visibility = View.VISIBLE
                    mStatusImg?.visibility = View.VISIBLE
                    // Status values other than "0", "1" and "2" set no drawable, so the image view
                    // keeps whatever it already holds.
                    when (this.status) {
                        "0" -> setImageSrcById(mStatusImg, R.drawable.ico_vote_unstart)
                        "1" -> setImageSrcById(mStatusImg, R.drawable.ico_vote_ongoing)
                        "2" -> setImageSrcById(mStatusImg, R.drawable.ico_vote_finish)
                    }

                    // Cleared first. Then vote "0" and "1" each set their own text and colour, and
                    // any other vote leaves the text empty.
                    mStatusTv?.text = ""
                    when (this.vote) {
                        "0" -> {
                            mStatusTv?.text = "您未投"
                            mStatusTv?.setTxColor(R.color.oa_gray_txt)
                        }
                        "1" -> {
                            mStatusTv?.text = "您已投"
                            mStatusTv?.setTxColor(R.color.oa_blue_normal)
                        }
                        else -> mStatusTv?.text = ""
                    }
                }
            }

        }
    }
}
