/*
 * Binds KnowHotBoWenBean posts into card rows that are sized from the screen width. Each row shows
 * a square cover, which is the video frame when contentType is 3. It also shows author, text,
 * date, like count and reply count. The isDelPower flag and the logged-in member_id decide whether
 * the delete icon appears. Confirming a delete runs DeleMomentBiz; on success the row publishes
 * item.mid on Event.DELETE_SINGLE, shows a toast and passes mType to the registered
 * OnDelClickListener.
 */
package com.belvirix.zzsh.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.library.rxjava.Event
import com.app.library.utils.ScreenUtil
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.biz.DeleMomentBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.SizeUtils
import com.belvirix.zzsh.utils.TimeUtil
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class KnowMainOtherAdapter(context: Context) : RecyclerViewAdapter<KnowHotBoWenBean>(context, R.layout.litem_know_main_other) {
    /**
     * This value is not used for binding; it is only handed back unchanged to the delete listener.
     */
    var mType: Int = 0
    /**
     * When set to 1, every row shows the delete icon whatever its owner.
     */
    var isDelPower: Int = 0
    var viewlist: ArrayList<EasyRVHolder> = ArrayList()
    override fun onBindData(viewHolder: EasyRVHolder, position: Int, item: KnowHotBoWenBean) {
        val itemWid = ScreenUtil.getInstance().screenWidth - SizeUtils.dp2px(mContext, 30f)
        val itemHei = SizeUtils.dp2px(mContext, 5f)
        val itemLayoutParams = FrameLayout.LayoutParams(itemWid, FrameLayout.LayoutParams.WRAP_CONTENT)
        itemLayoutParams.setMargins(20, itemHei, 20, itemHei)
        val cardView = viewHolder.getView<CardView>(R.id.cardView)
        cardView.layoutParams = itemLayoutParams

        val lp = RelativeLayout.LayoutParams(itemWid, itemWid)
        val mImgView = viewHolder.getView<ImageView>(R.id.imgView)
        mImgView.layoutParams = lp
        setHeadSrc(viewHolder, R.id.userHeadImgView, item.avatar)
        // An empty contentType uses mPic. Any other value must be numeric, because parseInt throws
        // on non-numeric text.
        if (TextUtils.isEmpty(item.contentType)) {
            setImageSrc(mImgView, item.mPic)
            viewHolder.setVisible(R.id.vedioIv, View.GONE)
        } else {
            val contentType = item.contentType

            if (Integer.parseInt(contentType) == 3) {
                //是视频则显示视频前一张的图片
                setImageSrc(mImgView, item.moviePic)
                viewHolder.setVisible(R.id.vedioIv, View.VISIBLE)
            } else {
                setImageSrc(mImgView, item.mPic)
                viewHolder.setVisible(R.id.vedioIv, View.GONE)
            }
        }

        viewHolder.setText(R.id.nikeTv, item.nickname)
        viewHolder.setText(R.id.contentTv, item.content)
        viewHolder.setText(R.id.dateTv, TimeUtil.getDateChina2Min(item.addTime))
        viewHolder.setText(R.id.zanTv, item.likesCount.toString() + "点赞")

        // replyCount is text here; a null or empty value shows "0评论".
        if (TextUtils.isEmpty(item.replyCount)) {
            viewHolder.setText(R.id.commitTv, "0评论")
        } else {
            viewHolder.setText(R.id.commitTv, item.replyCount + "评论")
        }

        if (isDelPower == 1) {
            viewHolder.setVisible(R.id.delIv, View.VISIBLE)
        } else {
            // Without delete power, the icon appears only when a user is logged in, the post has a
            // memberId, and that id equals the user's member_id.
            if (DaoSharedPreferences.getInstance().userInfo == null
                    || TextUtils.isEmpty(item.memberId)) {
                viewHolder.setVisible(R.id.delIv, View.GONE)
            } else {
                if (item.memberId == DaoSharedPreferences.getInstance().userInfo.member_id) {
                    viewHolder.setVisible(R.id.delIv, View.VISIBLE)
                } else {
                    viewHolder.setVisible(R.id.delIv, View.GONE)
                }
            }
        }

        // The listener is set again on every bind, so a recycled holder always deletes its current
        // item.
        viewHolder.setOnClickListener(R.id.delIv) {
            var dialog = CustomDialog.Builder(mContext)
                    .setMessage("确定要删除该条吗？")
                    .setPositiveButton(R.string.yes) { dialog_pos, which ->
                        DeleMomentBiz(object : DeleMomentBiz.OnDeleListener {
                            override fun onSetSuccess(response: String) {

                                Event.DELETE_SINGLE.onNext(item.mid)
                                ToastUtil.show(mContext, "删除成功")
                                // A listener must already be registered through setOnDelClick, or
                                // the !! throws after the server reports success.
                                mOnDelClickListener!!.setOnDelClick(mType)
                            }

                            override fun onSetFail(msg: String, responseCode: Int) {
                                ToastUtil.show(mContext, msg)
                            }

                        }).request(item.mid)
                        // The dialog closes as soon as the request starts; the result arrives
                        // later through the callbacks.
                        dialog_pos.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog_neg, which ->
                        dialog_neg.dismiss()
                    }.create()
            dialog.show()

        }

    }

    fun setIsDelPower(power: Int) {
        isDelPower = power
    }

    var type: Int
        get() = mType
        set(type) {
            mType = type

        }

    interface OnDelClickListener {

        fun setOnDelClick(type: Int)
    }

    var mOnDelClickListener: OnDelClickListener? = null

    /**
     * Null is ignored, so a registered listener cannot be cleared through this method.
     */
    fun setOnDelClick(onDelClickListener: OnDelClickListener?) {
        if (onDelClickListener != null) {
            mOnDelClickListener = onDelClickListener
        }
    }
}
