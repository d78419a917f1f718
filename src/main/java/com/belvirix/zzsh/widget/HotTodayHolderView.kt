/*
 * Binds one KnowHotBoWenBean post to a banner item view. createView inflates the layout and caches
 * the two image views. UpdateUI dereferences view, so createView must run before it; it then fills
 * the avatar, picture, texts, counts and the delete icon. Tapping the icon opens a confirmation
 * dialog. Confirming sends a DeleMomentBiz request with the post's mid; on success it posts that
 * mid to Event.DELETE_SINGLE, shows a toast and calls the constructor's OnDelClickListener.
 */
package com.belvirix.zzsh.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.library.rxjava.Event
import com.app.library.utils.ToastUtil
import com.bigkoo.convenientbanner.holder.Holder
import com.belvirix.zzsh.R
import com.belvirix.zzsh.bean.KnowHotBoWenBean
import com.belvirix.zzsh.biz.DeleMomentBiz
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.TimeUtil

class HotTodayHolderView(var isDelPower: Int, delClickListener: OnDelClickListener) : Holder<KnowHotBoWenBean> {
    var view: View? = null
    var mOnDelClickListener: OnDelClickListener? = null
    var imgView: ImageView? = null
    var userHeadImgView: ImageView? = null

    init {
        this.mOnDelClickListener = delClickListener
    }

    override fun UpdateUI(context: Context?, position: Int, data: KnowHotBoWenBean?) {
        // data!! throws at once on a null post.
        GlideUtil.loadRoundHead(context, data!!.avatar, userHeadImgView)
        when {
            TextUtils.isEmpty(data.contentType) -> {
                GlideUtil.loadRoundFour(context, imgView, data.mPic,10)
                view!!.findViewById<ImageView>(R.id.vedioIv).visibility = View.GONE
            }
            // Only a contentType of "3" uses moviePic and shows the video icon; a non-empty value
            // that is not a number throws NumberFormatException here.
            data.contentType.toInt() == 3 -> {
                GlideUtil.loadRoundFour(context, imgView, data.moviePic,10)
                view!!.findViewById<ImageView>(R.id.vedioIv).visibility = View.VISIBLE
            }
            else -> {
                GlideUtil.loadRoundFour(context, imgView, data.mPic,10)
                view!!.findViewById<ImageView>(R.id.vedioIv).visibility = View.GONE
            }
        }


        view!!.findViewById<TextView>(R.id.nikeTv).text = data.nickname
        view!!.findViewById<TextView>(R.id.desTv).text = data.content
        view!!.findViewById<TextView>(R.id.dateTv).text = TimeUtil.getDateChina2Min(data.addTime)
        view!!.findViewById<TextView>(R.id.zanTv).text = data.likesCount + "点赞"
        // A null or empty replyCount shows "0评论" instead of concatenating it.
        if (TextUtils.isEmpty(data.replyCount)) {
            view!!.findViewById<TextView>(R.id.commitTv).text = "0评论"
        } else {
            view!!.findViewById<TextView>(R.id.commitTv).text = data.replyCount + "评论"
        }

        // The delete icon stays visible only with isDelPower 1, or when the logged-in member_id
        // equals the post's non-empty memberId.
        var hideDel = if (isDelPower == 1||(DaoSharedPreferences.getInstance().userInfo!=null&&!TextUtils.isEmpty(data.memberId)&&data.memberId == DaoSharedPreferences.getInstance().userInfo.member_id)) {
            //有权限||登陆情况下需要判断是否是本人控制笔记
            false
        } else {
            true
        }

        if (hideDel) {
            view!!.findViewById<ImageView>(R.id.delIv).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.delIv).visibility = View.VISIBLE
        }
        //删除
        view!!.findViewById<ImageView>(R.id.delIv).setOnClickListener {
            val dialog = CustomDialog.Builder(context).setMessage("确定要删除该条吗？").setPositiveButton(R.string.yes) { di, _ ->
                DeleMomentBiz(object :DeleMomentBiz.OnDeleListener{
                    override fun onSetSuccess(response: String) {
                        // Publishing the mid lets other subscribers drop the same post.
                        Event.DELETE_SINGLE.onNext(data.mid)
                        ToastUtil.show(context, "删除成功")
                        mOnDelClickListener?.setOnDelClick()
                    }

                    // On failure only the message is shown, and the OnDelClickListener is not
                    // called.
                    override fun onSetFail(msg: String, responseCode: Int) {
                        ToastUtil.show(context, msg)
                    }
                }).request(data.mid)
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                di.dismiss()
            }.setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }.create()
            dialog.show()
        }
    }

    override fun createView(context: Context?): View {
        // With no parent passed, the XML layout params of the root view are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.litem_know_main_other, null)
        imgView = view!!.findViewById(R.id.imgView)
        userHeadImgView = view!!.findViewById(R.id.userHeadImgView)
        return view as View
    }

    /**
     * setOnDelClick fires only after a successful delete response.
     */
    interface OnDelClickListener {
         fun setOnDelClick()
    }
}
