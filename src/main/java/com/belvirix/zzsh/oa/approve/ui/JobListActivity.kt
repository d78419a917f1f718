/*
 * Shows a company's job positions grouped by confidentiality level, plus three fixed roles, and
 * lets the user drill into one to pick a person. initialize starts two independent requests: the
 * permission list fills mJobList and the adapter, while the fixed-position request fills
 * mPositionModel and the three role labels. Taps on a row or role open JobMemberListActivity with
 * request code 327 and pass along ids and type. When that screen returns a "bean" extra, this
 * activity forwards it to its own caller with RESULT_OK and finishes.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.adapter.JobListAdapter
import com.belvirix.zzsh.oa.approve.biz.GetFixPositionBiz
import com.belvirix.zzsh.oa.approve.model.FixPositionModel
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.bean.PermissionJobListBean
import com.belvirix.zzsh.oa.biz.GetOfficePermissionListBiz
import com.belvirix.zzsh.oa.widget.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_job_list.*

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class JobListActivity : BaseFragmentActivity() {
    private var mAdapter: JobListAdapter? = null
    private var mJobList: MutableList<PermissionJobListBean> = arrayListOf()
    private var mGetOfficePermissionListBiz: GetOfficePermissionListBiz? = null
    private var mFixPositionBiz: GetFixPositionBiz? = null
    private var mPositionModel: FixPositionModel? = null
    private var ids = ""
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // On API 21+ this sets a white status bar with dark icons; the light-status-bar flag only
        // takes effect from API 23.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            //白色状态栏，状态栏字体使用深色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_job_list)
    }

    /**
     * Drops the job rows held by this activity once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJobList.clear()
    }

    override fun findView() {
        setViewsOnClick(this, iv_back, tv_originator, tv_super_manager, tv_manager)

    }

    /**
     * type keeps its default of 0 unless the launching intent carries a "type" extra. The two
     * requests may answer in either order, because each listener updates only its own views and
     * state.
     */
    override fun initialize() {
        val intent = intent
        ids = intent.getStringExtra("extra:ids")
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0)
        }
        tv_title.text = "职位列表"
        recycler_view.isNestedScrollingEnabled = false
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gray))
        mAdapter = JobListAdapter()
        recycler_view.adapter = mAdapter
        mAdapter!!.setOnItemClickListener(mOnItemClickListener)
        if (mGetOfficePermissionListBiz == null) {
            mGetOfficePermissionListBiz = GetOfficePermissionListBiz(mOfficePermissionListener)
        }
        // The company id comes from DaoSharedPreferences.
        mGetOfficePermissionListBiz!!.request(DaoSharedPreferences.getInstance().companyId)
        if (mFixPositionBiz == null) {
            mFixPositionBiz = GetFixPositionBiz(mGetFixPositionListener)
        }
        mFixPositionBiz!!.request()
    }

    /**
     * Until the fixed-position response arrives, mPositionModel is null, so the count and member
     * extras for the three roles are sent as null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            com.belvirix.zzsh.R.id.tv_originator -> {
                val originatorIntent = Intent(this, JobMemberListActivity::class.java)
                originatorIntent.putExtra(EXTRA_NAME, "创始人")
                originatorIntent.putExtra(EXTRA_SIZE, mPositionModel?.initBoss?.count)
                originatorIntent.putParcelableArrayListExtra(EXTRA_BOSS_MEMBERS, mPositionModel?.initBoss?.members)
                originatorIntent.putExtra("extra:ids", ids)
                originatorIntent.putExtra("type", type)
                startActivityForResult(originatorIntent, 327)
            }
            com.belvirix.zzsh.R.id.tv_super_manager -> {
                val superManagerIntent = Intent(this, JobMemberListActivity::class.java)
                superManagerIntent.putExtra(EXTRA_NAME, "超级管理员")
                superManagerIntent.putExtra(EXTRA_SIZE, mPositionModel?.superManger?.count)
                superManagerIntent.putExtra("extra:ids", ids)
                superManagerIntent.putExtra("type", type)
                superManagerIntent.putParcelableArrayListExtra(EXTRA_SUPER_MANGER_MEMBERS, mPositionModel?.superManger?.members)

                startActivityForResult(superManagerIntent, 327)
            }
            com.belvirix.zzsh.R.id.tv_manager -> {
                val managerIntent = Intent(this, JobMemberListActivity::class.java)
                managerIntent.putExtra(EXTRA_NAME, "管理员")
                managerIntent.putExtra(EXTRA_SIZE, mPositionModel?.manger?.count)
                managerIntent.putExtra("extra:ids", ids)
                managerIntent.putExtra("type", type)
                managerIntent.putParcelableArrayListExtra(EXTRA_MANGER_MEMBERS, mPositionModel?.manger?.members)
                startActivityForResult(managerIntent, 327)
            }
            else -> {
            }
        }
    }

    /**
     * Any result for request 327 that carries a "bean" extra is passed straight up, whatever its
     * result code. Without that extra, for example when the member list is closed with back, this
     * screen stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 327) {
            val peopleSortModel = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
            peopleSortModel?.let {
                val intent = Intent()
                intent.putExtra("bean", it)
                setResult(android.app.Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 在列表头部插入各机要等级的职位分组
     */
    private fun initHeaderData(list: MutableList<PermissionJobListBean>) {
        var beanS = PermissionJobListBean()
        beanS.name = "S级机要等级职位"
        beanS.level = "1"
        // Type 1 marks a row as a group header, as opposed to a job row.
        beanS.setType(1)
        list.add(0, beanS)

        var beanA = PermissionJobListBean()
        beanA.name = "A级机要等级职位"
        beanA.level = "2"
        beanA.setType(1)
        list.add(0, beanA)

        var beanB = PermissionJobListBean()
        beanB.name = "B级机要等级职位"
        beanB.level = "3"
        beanB.setType(1)
        list.add(0, beanB)

        var beanC = PermissionJobListBean()
        beanC.name = "C级机要等级职位"
        beanC.level = "4"
        beanC.setType(1)
        list.add(0, beanC)

        var beanD = PermissionJobListBean()
        beanD.name = "D级机要等级职位"
        beanD.level = "5"
        beanD.setType(1)
        list.add(0, beanD)

        var beanNo = PermissionJobListBean()
        beanNo.name = "无机要等级职位"
        beanNo.level = "9"
        beanNo.setType(1)
        list.add(0, beanNo)

    }

    /**
     * Orders rows by their level parsed as an integer, so levels must be numeric strings by the
     * time sort runs. For example, "2" against "9" gives -1, so the A-level row comes first.
     */
    inner class CustomComparator : Comparator<PermissionJobListBean> {
        override fun compare(h1: PermissionJobListBean?, h2: PermissionJobListBean?): Int {
            val level1 = Integer.valueOf(h1?.level)
            val level2 = Integer.valueOf(h2?.level)
            return if (level1 > level2) 1 else if (level1 == level2) 0 else -1
        }
    }

    /**
     * position indexes mJobList, which is the same list handed to the adapter, so the row tapped
     * and the job read stay in step.
     */
    private val mOnItemClickListener = object : JobListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            val intent = Intent(this@JobListActivity, JobMemberListActivity::class.java)
            intent.putExtra(EXTRA_NAME, mJobList[position].name)
            intent.putExtra(EXTRA_SIZE, mJobList[position].member_ids?.size)
            intent.putExtra(EXTRA_LEVEL, mJobList[position].level)
            intent.putExtra("extra:ids", ids)
            intent.putExtra("type", type)
            // member_ids must be an ArrayList at runtime for this cast to succeed.
            intent.putParcelableArrayListExtra(EXTRA_MEMBER_IDS, mJobList[position].member_ids as ArrayList<PermissionJobListBean.MemberIdsBean>)
            startActivityForResult(intent, 327)
        }
    }
    private val mGetFixPositionListener = object : GetFixPositionBiz.CallBackListener {
        // Keeps the model for later role taps and shows each role's member count in brackets after
        // its name.
        override fun onSuccess(bean: FixPositionModel?) {
            mPositionModel = bean
            tv_originator.text = "创始人(" + bean?.initBoss?.count + ")"
            tv_super_manager.text = "超级管理员(" + bean?.superManger?.count + ")"
            tv_manager.text = "管理员(" + bean?.manger?.count + ")"
        }

        // On failure the role labels keep their layout text, and mPositionModel stays null.
        override fun onFailure(msg: String?, responseCode: Int) {
        }
    }
    private val mOfficePermissionListener = object : GetOfficePermissionListBiz.OnListener {
        // Headers are added only when the server returns at least one job. An empty response shows
        // empty_view, and the group rows are never created.
        override fun onSuccess(list: MutableList<PermissionJobListBean>) {

            if (list.size > 0) {
                recycler_view.visibility = View.VISIBLE
                empty_view.visibility = View.GONE
                initHeaderData(list)
                list.forEach {
                    // A missing or "0" level is treated as "9", so such jobs fall into the
                    // no-level group and the comparator never has to parse an empty string.
                    if (TextUtils.isEmpty(it.level) || it.level == "0") {
                        it.level = "9"
                    }
                }
                // Collections.sort is stable. After it, each header stays directly before its own
                // jobs. For example, a job with level "" becomes "9" and lands after the header
                // "无机要等级职位".
                Collections.sort(list, CustomComparator())
                // The rows are appended, not swapped in, so every successful response adds to what
                // mJobList already holds.
                mJobList.addAll(list)
            } else {
                recycler_view.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            }
            if (mAdapter != null) {
                mAdapter!!.setDatas(mJobList)
            }
        }

        override fun onFail(msg: String?, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }

    /**
     * These are the extra keys this screen puts on the intents that open JobMemberListActivity.
     */
    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_SIZE = "size"
        const val EXTRA_BOSS_MEMBERS = "boss_members"
        const val EXTRA_SUPER_MANGER_MEMBERS = "super_manger_members"
        const val EXTRA_MANGER_MEMBERS = "manger_members"
        const val EXTRA_MEMBER_IDS = "MEMBER_IDS"
        const val EXTRA_LEVEL = "level"
    }
}
