/*
 * Shows the companies returned by GetMyControlListBiz in a list, so the user can pick one to apply
 * with. Tapping a company that has not expired opens SettledInAuthenticationActivity for a result.
 * Tapping an expired company only shows a toast. The activity listens on EventBus from onCreate
 * until onDestroy, and an UP_SETTLED_IN_LIST message re-runs the same request. The callback
 * dereferences mAdapter, emptyView and emptyTv with !!, so findView must set them before the first
 * response arrives.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.app.library.activity.BaseActivity
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.SelectSettledInAdapter
import com.belvirix.zzsh.bean.SettledCompayListBean
import com.belvirix.zzsh.biz.GetMyControlListBiz
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.ToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *选择入驻企业
 */
class SelectSettledInActivity : BaseActivity(), View.OnClickListener {
    var mAdapter: SelectSettledInAdapter? = null
    var emptyView: View? = null
    var mRecyclerView: RecyclerView? = null
    var emptyTv: TextView? = null
    var mGetMyControlListBiz: GetMyControlListBiz? = null
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_select_settled_in)
        // Registration here is matched by unregister in onDestroy, so upDate only receives
        // messages while this activity exists.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun findView() {
        emptyView = findViewById(R.id.empty_view)
        emptyTv = findViewById(R.id.empty_tv)
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = "选择企业"
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        mAdapter = SelectSettledInAdapter(this)
        // A null isExpire falls back to 1 and counts as expired, so only an explicit 0 opens
        // authentication. For example, null becomes 1, which is not 0, so the user sees the
        // renewal toast.
        mAdapter!!.setOnItemClickListener { view, position, item ->
            //0 未过期，其余视为过期
            if ((item!!.isExpire?:1) == 0) {
                val intent = Intent(this@SelectSettledInActivity, SettledInAuthenticationActivity::class.java)
                // The target activity receives the is_power flag as true, together with the chosen
                // company bean under IntentConfig.INFO.
                intent.putExtra("is_power", true)
                intent.putExtra(IntentConfig.INFO, item)
                startActivityForResult(intent, IntentConfig.SETTLEDIN_CODE)
            } else {
                ToastUtil.show(this@SelectSettledInActivity, "当前公司套餐已过期，请续费后再入驻")
            }
        }
        mRecyclerView!!.adapter = mAdapter
        setViewsOnClick(this, findViewById(R.id.leftImgb))
    }

    override fun initialize() {
        getMyControlListBiz()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.leftImgb -> finish()
        }
    }


    /**
     * The biz is created once, and its listener is attached before the first request. Later calls,
     * such as those from upDate, reuse the same instance and listener.
     */
    fun getMyControlListBiz() {
        if (mGetMyControlListBiz == null) {
            mGetMyControlListBiz = GetMyControlListBiz()
            mGetMyControlListBiz!!.mListener = mGetMyControlListCallBack
        }
        mGetMyControlListBiz!!.request()
    }

    /**
     * On success the adapter's contents are replaced rather than appended. A non-empty list hides
     * the empty view. An empty list clears the adapter and shows the empty view with its
     * explanatory text.
     */
    val mGetMyControlListCallBack = object : GetMyControlListBiz.GetMyControlListCallBack {
            override fun getMyControlListSuccess(beans: SettledCompayListBean) {
                if (beans.data!!.isNotEmpty()) {
                    mAdapter!!.clear()
                    mAdapter!!.addAll(beans.data)
                    emptyView!!.visibility = View.GONE
                } else {//暂无数据
                    mAdapter!!.clear()
                    emptyView!!.visibility = View.VISIBLE
                    emptyTv!!.text = "您当前暂无公司或您非公司的超级管理员，\n请创建公司或拥有超管权限后，\n再进行申请入驻成为本大楼企业"
                }
            }

            // A failure only shows the message, so whatever list and empty-view state were already
            // on screen stay as they were.
            override fun onFail(msg: String?, responseCode: Int) {
                ToastUtil.show(this@SelectSettledInActivity, msg)
            }

        }

    /**
     * MAIN thread mode means the re-request and the adapter updates it leads to start on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {
        if (message.type == EventBusConfig.UP_SETTLED_IN_LIST) {
            getMyControlListBiz()

        }
    }
}
