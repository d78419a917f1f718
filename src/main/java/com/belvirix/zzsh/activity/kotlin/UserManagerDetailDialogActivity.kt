/*
 * Shows one user's details, passed in as a Parcelable UserManagerDetailBean, in a full-screen
 * dialog-style screen. initialize reads the bean and calls refreshUI, which fills the header,
 * builds five label/value rows and shows the status buttons that fit the user's state. The
 * blacklist and restore buttons call setStatus, which sends the request through a reused
 * UserManagerChangeStatusBiz. On success it posts USER_MANAGER_LIST so UserManagerActivity
 * reloads, then closes.
 */
package com.belvirix.zzsh.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.app.library.activity.BaseKtActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.ManagerDetailDialogAdapter
import com.belvirix.zzsh.bean.CompanyManagerDetailSonBean
import com.belvirix.zzsh.bean.UserManagerDetailBean
import com.belvirix.zzsh.biz.kotlin.UserManagerChangeStatusBiz
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.TimeUtil

class UserManagerDetailDialogActivity : BaseKtActivity(), View.OnClickListener {

    private var mAdapter: ManagerDetailDialogAdapter? = null
    private var mDetailBean: UserManagerDetailBean? = null

    override fun onCreateKt(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去除标题栏，如果有的话  
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN) //设置全屏


        setContentView(R.layout.activity_user_manager_detail_dialog)
    }

    override fun findView() {
        mAdapter = ManagerDetailDialogAdapter((this))
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        setViewsOnClick(this, findViewById<ImageView>(R.id.closeImg), findViewById<TextView>(R.id.blackUserTv), findViewById<TextView>(R.id.noSpeakTv), findViewById<TextView>(R.id.restoreUserTv))
    }

    override fun initialize() {
        // If the extra is absent this is null, and refreshUI falls back to defaults such as "未实名"
        // and "保密".
        mDetailBean = intent.getParcelableExtra(IntentConfig.USER_MANAGER_DETAIL_BEAN)
        refreshUI()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeImg -> {
                finish()
            }
            R.id.blackUserTv -> {
                setStatus(1)
            }
            R.id.noSpeakTv -> {
                toast("此功能暂未开放")
            }
            R.id.restoreUserTv -> {
                setStatus(0)
            }
        }
    }

    private fun refreshUI() {

        GlideUtil.loadRoundFour((this), findViewById<ImageView>(R.id.companyLogoImg), mDetailBean?.avatar, 3)
        findViewById<TextView>(R.id.companyNameTv).text = mDetailBean?.nickname
        val nameBean = CompanyManagerDetailSonBean("实名", mDetailBean?.name ?: "未实名")
        val timeBean = CompanyManagerDetailSonBean("注册时间", TimeUtil.LineString2StringTimeToMin(mDetailBean?.registerTime))
        // Gender 1 maps to 男 and 2 maps to 女; any other value, or a missing bean, maps to 保密.
        val sexBean = CompanyManagerDetailSonBean("性别", if (mDetailBean?.gender == 1) "男" else if (mDetailBean?.gender == 2) "女" else "保密")
        val createCountBean = CompanyManagerDetailSonBean("创建公司数量", mDetailBean?.createTotlal)
        val joinCountBean = CompanyManagerDetailSonBean("加入公司数量", mDetailBean?.joinTotlal)
        val list: MutableList<CompanyManagerDetailSonBean> = mutableListOf(nameBean, timeBean, sexBean, createCountBean, joinCountBean)
        mAdapter?.addAll(list)

        //黑名单操作
        when (mDetailBean?.state) {
            //黑名单
            3 -> {
                findViewById<TextView>(R.id.restoreUserTv).visibility = View.VISIBLE
            }
            //禁言
            2 -> {
                findViewById<TextView>(R.id.blackUserTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.noSpeakTv).visibility = View.VISIBLE
            }
            //正常
            1 -> {
                findViewById<TextView>(R.id.blackUserTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.noSpeakTv).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Created on the first status change and reused afterwards with the same callback.
     */
    private var changeStatusBiz: UserManagerChangeStatusBiz? = null
    private fun setStatus(status: Int) {
        if (changeStatusBiz == null) {
            changeStatusBiz = UserManagerChangeStatusBiz(mChangeStatusOnCallBack)
        }
        // The blacklist button sends status 1 and the restore button sends 0.
        changeStatusBiz?.request(mDetailBean?.memberId ?: "", status)
    }


    private val mChangeStatusOnCallBack = object : UserManagerChangeStatusBiz.OnCallBackListener {
        override fun onSuccess() {

            // Listeners such as UserManagerActivity reload every list page before this screen
            // closes.
            EventBusUtils.post(EventBusMessage(EventBusConfig.USER_MANAGER_LIST))
            finish()
        }

        // On failure the screen stays open and shows the message, so the action can be tried
        // again.
        override fun onFail(msg: String, responseCode: Int) {
            toast(msg)
        }
    }


}
