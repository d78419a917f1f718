/*
 * Lists permission job groups fetched through GetOAPermissionJobListBiz and filters them before
 * handing them to JobPermissionAdapter. findView reads the manager flag from SPUtils and the TYPE
 * extra and sets up the list, initialize starts the request, and the callback object receives the
 * groups. The callback relies on isManager and type, which findView sets. When the flag is 0 the
 * group with groupType 7 is dropped, and when TYPE is 3 each group keeps only the entries whose id
 * is in managerPoewrList. permissionLayout is shown only when the result is null or empty.
 */
package com.belvirix.zzsh.activity.kotlin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.library.activity.BaseKtActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.JobPermissionAdapter
import com.belvirix.zzsh.bean.OAPermissionJobBean
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.belvirix.zzsh.oa.biz.GetOAPermissionJobListBiz
import com.belvirix.zzsh.utils.IntentConfig
import kotlinx.android.synthetic.main.activity_job_permission.*

class JobPermissionActivity : BaseKtActivity() {
    lateinit var mPermissionJobListBiz: GetOAPermissionJobListBiz
    lateinit var mAdapter: JobPermissionAdapter
    // Read from the SPUtils key is_model_control; 0 causes the groupType 7 group to be removed.
    private var isManager = 0
    /**如果是管理角色进事判断权限是否符合管理角色规则**/
    var type = 0

    // Entry ids kept when type is 3; contains compares each entry's id by equals.
    var managerPoewrList = mutableListOf("3", "5", "6", "7", "9", "10", "11", "14", "16")

    override fun onCreateKt(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_job_permission)
    }

    override fun findView() {
        val context = this@JobPermissionActivity
        // The cast assumes an Int was stored under this key; a value of another type throws
        // ClassCastException.
        isManager = SPUtils.get(context, "is_model_control", 0) as Int
        type = intent.getIntExtra(IntentConfig.TYPE, 0)
        titleTv.text = "专业权限"
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = JobPermissionAdapter(context)
        mRecyclerView.adapter = mAdapter
        setViewsOnClick(this, leftImgb)
    }

    override fun initialize() {
        getPermissionJobList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> finish()
        }
    }

    /**
     * 获取权限职务列表
     */
    private fun getPermissionJobList() {
        // Creates the biz once and reuses it on later calls.
        if (!::mPermissionJobListBiz.isInitialized) {
            mPermissionJobListBiz = GetOAPermissionJobListBiz(mPermissionJobListOnCallback)
        }
        mPermissionJobListBiz.requestjobpermission("1")
    }

    // Built when the activity is constructed, so it already exists when getPermissionJobList
    // passes it to the biz.
    private val mPermissionJobListOnCallback = object : GetOAPermissionJobListBiz.OnCallbackListener {

        // The detail lists are not used by this screen.
        override fun onJobDetailSucess(list: MutableList<OAPermissionListBean>, looklist: MutableList<OAPermissionListBean>, kernellist: MutableList<OAPermissionListBean>) {}

        override fun onSucess(mlist: MutableList<OAPermissionJobBean>?) {
            if (mlist != null && mlist.isNotEmpty()) {
                // Inside this branch the list is non-empty, so this always hides the empty-state
                // layout.
                permissionLayout.visibility = if (mlist.size > 0) View.GONE else View.VISIBLE
                if (isManager == 0) {
                    for (item in mlist) {
                        // Only the first group with groupType 7 is removed.
                        if (item.groupType == 7) {
                            //如果不是经理和总经理就剔除Gm权限
                            mlist.remove(item)
                            // Stopping right after remove is required, because continuing the
                            // for-each over a list changed this way may throw
                            // ConcurrentModificationException.
                            break
                        }
                    }
                }
                if (type == 3) {
                    // Example: a group with entry ids "3" and "4" becomes a copy holding only "3",
                    // and a group with "1" and "2" ends up empty and is left out.
                    val dataList = ArrayList<OAPermissionJobBean>()
                    for (item in mlist) {
                        val oapermissionjobbean = OAPermissionJobBean(item.groupType, item.typeName, item.isselect)
                        // The group object is new, but the entries added to it are the same
                        // instances as in mlist.
                        oapermissionjobbean.groupList = ArrayList()
                        for (item1 in item.groupList) {
                            if (managerPoewrList.contains(item1.id)) oapermissionjobbean.groupList.add(item1)
                        }
                        if (oapermissionjobbean.groupList.size > 0) dataList.add(oapermissionjobbean)
                    }
                    mAdapter.addAll(dataList)
                } else {
                    mAdapter.addAll(mlist)
                }
            } else {
                permissionLayout.visibility = View.VISIBLE
            }
        }

        // A failure only shows the message and leaves the list as it was.
        override fun onFailure(msg: String, responseCode: Int) {
            toast(this@JobPermissionActivity, msg)
        }
    }

}
