/*
 * Shows a two-level expandable list of send-back records. Each head row (ApproveBackHeadModel)
 * shows who sent the request back, to whom and when. Its child rows
 * (OAApproveDetailsCheckerBeanNew) show each approval step in that group. convert picks the branch
 * by view type. Clicking a head toggles its group, and when isOnlyExpandOne is set it first
 * collapses the other groups. Child rows work out their margins, connecting lines, the time
 * elapsed since the previous sibling, the reason and attachment sections, and the result colour
 * and icon, and they link to the opinion detail and profile pages.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.oa.activity.ApproveOpinionDetailActivity
import com.belvirix.zzsh.oa.approve.model.ApproveBackHeadModel
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBeanNew
import com.belvirix.zzsh.oa.util.OAImageLoader
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.SizeUtils

class ApproveBackExpandableItemAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
	/**
	 * When true, expanding one group first collapses every group that is already expanded.
	 */
	var isOnlyExpandOne = false

	/**
	 * Each item's type must match one of these two keys, or no layout is registered for it.
	 */
	init {
		addItemType(TYPE_LEVEL_0, R.layout.item_approve_back_head)
		addItemType(TYPE_LEVEL_1, R.layout.item_approve_back_body)
	}

	override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
		when (holder.itemViewType) {

			TYPE_LEVEL_0 -> {
				//回退对象
				holder.adapterPosition
				// A nullable cast: if the head is null, the name is set to null and the click
				// handler's !! throws.
				val head = item as ApproveBackHeadModel?
				var url = head?.member_avatar
				val imageView = holder.itemView.findViewById<ImageView>(R.id.peo_head_img)
				OAImageLoader.displayImage(url, imageView)
				holder.setText(R.id.peo_name, head?.member_name)
				if (head?.reback_name != null) {
					var backContent: String? = null
					// The prefix "退回至" is three characters long, so the name starts at index 3,
					// the offset setTextSpannable colours from. A two-character name colours
					// indices 3 to 5.
					backContent = "退回至" + head?.reback_name + "审批"
					holder.setText(R.id.peo_backtopeo, setTextSpannable(backContent, head?.reback_name?.length!!))
					val time = head?.time
					// The timestamp is formatted only when it is present; otherwise the time label
					// is set to null.
					val date: String? = if (time != null) OATimeUtils.getTime(time, "yyyy-MM-dd HH:mm:ss") else null
					holder.setText(R.id.peo_back_time, date)
				}
				holder.getView<ImageView>(R.id.open_list_img).setOnClickListener {
					// The position is read at click time, not bind time, because expanding and
					// collapsing groups shifts adapter positions.
					val pos = holder.adapterPosition
					if (head!!.isExpanded) {
						collapse(pos)
					} else {
						if (isOnlyExpandOne) {
							// The group object is taken before anything collapses, because
							// collapsing groups above it removes their child rows and changes its
							// index.
							val boy = this@ApproveBackExpandableItemAdapter.data[pos] as ApproveBackHeadModel
							run {
								// Walks the data list and collapses each expanded entry. The size
								// is read again on every pass because collapse removes child rows
								// from data.
								var i = headerLayoutCount
								while (i < this@ApproveBackExpandableItemAdapter.data.size) {
									val e = this@ApproveBackExpandableItemAdapter.data[i] as ApproveBackHeadModel
									if (e.isExpanded) {
										collapse(i)
									}
									i++
								}
							}

							//再展开当前这一组
							expand(this@ApproveBackExpandableItemAdapter.data.indexOf(boy) + headerLayoutCount)
						} else {
							expand(pos)
						}


					}
				}


			}

			TYPE_LEVEL_1 -> {

				//回退的步骤 必备数据
				val position = holder.adapterPosition
				val parentLayout = holder.getView<LinearLayout>(R.id.parent_layout)
				// The existing layout params are changed in place, so the new margins apply to
				// this recycled view.
				val layoutParams = parentLayout.layoutParams as LinearLayout.LayoutParams
				//获取对应组对象
				val boyByPos = getItem(getParentPositionInAll(position)) as ApproveBackHeadModel
				//当前组有多少子项
				val peoCount = boyByPos!!.subItems.size
				//当前子项在组中的位置
				val headPos = position - getParentPositionInAll(position) - 1
				Log.i("EEE", "子类个数：$peoCount")
				Log.i("EEE", "子类的位置：$headPos")
				// Every child gets 15dp side margins and a 20dp bottom margin; only the first
				// child in a group also gets a 20dp top margin.
				if (headPos == 0) {
					layoutParams.setMargins(SizeUtils.dp2px(mContext, 15f), SizeUtils.dp2px(mContext, 20f), SizeUtils.dp2px(mContext, 15f), SizeUtils.dp2px(mContext, 20f))
				} else {
					layoutParams.setMargins(SizeUtils.dp2px(mContext, 15f), 0, SizeUtils.dp2px(mContext, 15f), SizeUtils.dp2px(mContext, 20f))
				}
				val oaApproveDetailsCheckerBeanNew = item as OAApproveDetailsCheckerBeanNew?
				if (oaApproveDetailsCheckerBeanNew != null) {
					//设置审批人姓名
					holder.setText(R.id.item_approval_name, oaApproveDetailsCheckerBeanNew.member_name)
					Log.i("EEE", "审批人的名字：" + oaApproveDetailsCheckerBeanNew.member_name)
					//设置审批人头像
					val url = oaApproveDetailsCheckerBeanNew.avatar
					val imageView = holder.itemView.findViewById<ImageView>(R.id.item_approval_avatar)
					OAImageLoader.displayImage(url, imageView)

					//设置时间
					holder.setText(R.id.item_result_time, OATimeUtils.getTime(oaApproveDetailsCheckerBeanNew.time, "yyyy-MM-dd HH:mm"))

					// For children after the first, shows the time between the previous sibling
					// (subItems[headPos - 1]) and this one; headPos 2 compares subItems[1] with
					// the current item. The first child shows nothing.
					if (headPos > 0) {
						val parentByHead = getItem(getParentPositionInAll(holder.adapterPosition))
						val headModel = parentByHead as ApproveBackHeadModel?
						val beanNew: OAApproveDetailsCheckerBeanNew? = headModel?.subItems?.get(headPos - 1)

						if (beanNew == null) {
							// If the previous sibling is missing, the bind stops here with an
							// exception.
							throw NullPointerException()
						}
						holder.setText(R.id.item_result_usetime, OATimeUtils.getTimeDifference(OATimeUtils.getTime(beanNew.time, "yyyy-MM-dd HH:mm"), OATimeUtils.getTime(oaApproveDetailsCheckerBeanNew.time, "yyyy-MM-dd HH:mm")))

					} else {
						holder.setText(R.id.item_result_usetime, "")
					}

					//根据在组中的位置决定连接线的显示
					if (headPos == 0) {
						holder.setVisible(R.id.lineMargin, true)
						holder.setVisible(R.id.lineTop, false)
						holder.setVisible(R.id.lineBottom, true)
					} else if (headPos == peoCount - 1) {
						holder.setVisible(R.id.lineMargin, false)
						holder.setVisible(R.id.lineTop, true)
						holder.setVisible(R.id.lineBottom, false)
					} else {
						holder.setVisible(R.id.lineMargin, true)
						holder.setVisible(R.id.lineTop, true)
						holder.setVisible(R.id.lineBottom, true)
					}

					//根据是否有理由来确定是否要显示理由模块
					if (TextUtils.isEmpty(oaApproveDetailsCheckerBeanNew.reason)) {
						holder.setGone(R.id.line1, false)
						holder.setGone(R.id.item_approval_reason, false)
						holder.setGone(R.id.item_approval_tv_reason, false)
						holder.setText(R.id.item_approval_tv_reason, "")
					} else {
						holder.setVisible(R.id.line1, true)
						holder.setVisible(R.id.item_approval_reason, true)
						holder.setVisible(R.id.item_approval_tv_reason, true)
						holder.setText(R.id.item_approval_tv_reason, oaApproveDetailsCheckerBeanNew.reason)

					}

					//根据是否有附件或图片来决定是否展开文件图片模块
					if ((oaApproveDetailsCheckerBeanNew.files == null || oaApproveDetailsCheckerBeanNew.files.size == 0) && (oaApproveDetailsCheckerBeanNew.pics == null || oaApproveDetailsCheckerBeanNew.pics.size == 0)) {
						holder.setGone(R.id.tvFileOrPicture, false)
						holder.setGone(R.id.line2, false)
					} else {
						holder.setVisible(R.id.tvFileOrPicture, true)
						holder.setVisible(R.id.line2, true)
						val tvUseTime = holder.getView<TextView>(R.id.item_result_usetime)
						// Read after the elapsed-time text was set above, so the detail page gets
						// the same elapsed time this row shows.
						val useTime = tvUseTime.text.toString()

						holder.getView<TextView>(R.id.tvFileOrPicture).setOnClickListener {
							val intent = Intent(mContext, ApproveOpinionDetailActivity::class.java)
							// The detail page is given the older bean type, so each field is
							// copied across one by one before it is added as an extra.
							val beanOld = OAApproveDetailsCheckerBean()

							beanOld.phone = oaApproveDetailsCheckerBeanNew!!.phone
							beanOld.avatar = oaApproveDetailsCheckerBeanNew.avatar
							beanOld.member_name = oaApproveDetailsCheckerBeanNew.member_name
							beanOld.member_id = oaApproveDetailsCheckerBeanNew.member_id
							beanOld.friend = oaApproveDetailsCheckerBeanNew.friend
							beanOld.position = oaApproveDetailsCheckerBeanNew.position
							beanOld.status = oaApproveDetailsCheckerBeanNew.status
							beanOld.color = oaApproveDetailsCheckerBeanNew.color
							beanOld.text = oaApproveDetailsCheckerBeanNew.text
							beanOld.time = oaApproveDetailsCheckerBeanNew.time
							beanOld.files = oaApproveDetailsCheckerBeanNew.files
							beanOld.pics = oaApproveDetailsCheckerBeanNew.pics

							intent.putExtra("extra:approve_opinion_detail", beanOld)
							intent.putExtra("extra:approve_opinion_detail_time", useTime)

							mContext.startActivity(intent)
						}

					}

					//根据审批结果来显示对应的颜色和图标
					//color：1同意 2已同意 3已驳回 4审批中 5等待中 6已转交
					if (oaApproveDetailsCheckerBeanNew.isBackPeople.equals("1")) {
						//设置字体颜色、文字和图标
						holder.setTextColor(R.id.item_approval_result, Color.parseColor("#aaaaaa"))
						// setTextSpannable colours nameLength characters from index 3 of this
						// text, so the text must be at least 3 + nameLength long.
						val backContent = oaApproveDetailsCheckerBeanNew.text

						holder.setText(R.id.item_approval_result, setTextSpannable(backContent, oaApproveDetailsCheckerBeanNew.nameLength))
						holder.setImageResource(R.id.item_approval_arrow, R.drawable.icon_sendback)

					} else {

						holder.setText(R.id.item_approval_result, oaApproveDetailsCheckerBeanNew.text)
						// Codes 1 and 2 share one style; 4 and 6 share a colour but use different
						// icons. Any other value leaves the colour and icon that the recycled view
						// already had.
						when (oaApproveDetailsCheckerBeanNew.color) {

							1 -> {
								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.initiate_application))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.tongguo_new)
							}
							2 -> {
								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.initiate_application))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.tongguo_new)
							}
							3 -> {
								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.oa_red_for_not_pass))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.yijujue)
							}
							4 -> {
								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.approval))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.shenpizhong)


							}
							5 -> {

								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.oa_gray_txt))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.dengdai)


							}
							6 -> {

								holder.setTextColor(R.id.item_approval_result, mContext.resources.getColor(R.color.approval))
								holder.setImageResource(R.id.item_approval_arrow, R.drawable.yizhuanjiao)


							}

							else -> {
							}
						}
					}
				}


				// Opens the profile of this step's member; if the item was null, the !! throws on
				// click.
				holder.getView<ImageView>(R.id.item_approval_avatar).setOnClickListener {
					val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
					intent.putExtra(IntentConfig.MEMBER_ID, oaApproveDetailsCheckerBeanNew!!.member_id)
					mContext.startActivity(intent)
				}
			}
		}
	}

	/**
	 * Colours the range from index 3 up to 3 + length. SPAN_INCLUSIVE_EXCLUSIVE extends the colour
	 * to text inserted at the start of the range, not at its end. If 3 + length is past the end of
	 * the text, setSpan throws.
	 */
	private fun setTextSpannable(backContent: String, length: Int): SpannableStringBuilder {
		val ssb = SpannableStringBuilder(backContent)
		ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), 3, 3 + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
		return ssb
	}

	companion object {
		/**
		 * TYPE_LEVEL_0 marks head rows and TYPE_LEVEL_1 marks child rows, matching the layouts
		 * registered in init.
		 */
		val TYPE_LEVEL_0 = 0
		var TYPE_LEVEL_1 = 1
			private set
	}
}
