/*
 * Lets the user pick one colleague, either from a frequent list or from a full list sorted by
 * first letter, or drill into a top-level department to pick there. Intent extras set the mode:
 * when operate is 3, a pick opens ApproveOpinionBackActivity and this screen closes; otherwise the
 * chosen bean is returned to the caller through setResult. initialize starts three requests, and
 * their callbacks fill the adapters and selection maps that findView created, so findView must run
 * before initialize. People listed in checkIds are hidden from both lists, while people in ids are
 * rejected with a toast when picked. Child screens are started with request code 2000, and their
 * results are relayed or end this screen in onActivityResult.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.ApproveOpinionBackActivity
import com.belvirix.zzsh.oa.activity.OAApproveChildDepartmentActivity
import com.belvirix.zzsh.oa.activity.SearchNewApproveActivity
import com.belvirix.zzsh.oa.adapter.NewRosterPeopleSortAdapter
import com.belvirix.zzsh.oa.adapter.OAApproveDepAdapter
import com.belvirix.zzsh.oa.approve.adapter.ApproveCheckAdapter
import com.belvirix.zzsh.oa.approve.biz.GetOftenCheckerBiz
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.biz.DepartmentAndMemberBiz
import com.belvirix.zzsh.oa.biz.OAMemberListBiz2
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.widget.PingYinUtil
import com.belvirix.zzsh.widget.UnScrollListView

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.SortedSet

/**
 * 选择审批人
 */
class CheckApproveActivity : OABaseActivity() {

    /**
     * Holds only departments whose parent_id is 0. The department callback refills it, and
     * mTopAdapter shows it.
     */
    private var mTopDepartList: ArrayList<DepartmentAndMemberBean>? = null
    private var mTopAdapter: OAApproveDepAdapter? = null
    private var mDepartListView: UnScrollListView? = null
    private var mPinyinComparator: RosterPeoplePinyinComparator? = null
    /**
     * Holds the colleague list after sorting and checkIds filtering. The same list instance is
     * passed to mAdapter.setDatas.
     */
    private var mList: ArrayList<NewRosterPeopleSortModel>? = null
    private var mAdapterMember: NewRosterPeopleSortAdapter? = null
    private var general_approve_list: RecyclerView? = null
    private var approve_menmber_list: RecyclerView? = null
    /**
     * mAdapter backs approve_menmber_list (all colleagues) and mAdapter2 backs
     * general_approve_list (frequent checkers). Each adapter keeps its own selection map.
     */
    private var mAdapter: ApproveCheckAdapter? = null
    private var mAdapter2: ApproveCheckAdapter? = null
    /**
     * Kept as a field so the letter index can scroll the member list back to its top.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The distinct first letters of the shown colleagues, in sorted order. These letters feed the
     * LetterView index.
     */
    private var mLetterSet: SortedSet<String> = sortedSetOf()
    private var mDepartmentAndMemberBiz: DepartmentAndMemberBiz? = null // 部门
    private var oaMemberListBiz: OAMemberListBiz2? = null // 成员

    // 操作类型
    private var operate: Int = -10
    /**
     * Never read here except to be forwarded as "extra:id" to the screens this one opens.
     */
    private var mID: String? = null
    /**
     * Comma-separated ids from the "ids" extra. initialize splits it into split for the duplicate
     * check, and it is forwarded as "extra:ids".
     */
    private var ids: String = ""

    /**
     * Read from "memberIds". removeCheck uses it to hide people, and it is forwarded to the
     * screens started from here.
     */
    private var checkIds: String = ""
    // 审批/抄送
    private var type: Int = 0

    /**
     * Only sets the layout. Views and adapters are set up in findView.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.acitivity_check_approve)
    }

    override fun findView() {
        approve_menmber_list = findViewById<View>(R.id.approve_menmber_list) as RecyclerView

        general_approve_list = findViewById<View>(R.id.general_approve_list) as RecyclerView

        mDepartListView = findViewById<View>(R.id.top_department_list) as UnScrollListView
        mDepartListView?.dividerHeight = 0
        mPinyinComparator = RosterPeoplePinyinComparator()

        mTopAdapter = OAApproveDepAdapter(this)
        mDepartListView!!.adapter = mTopAdapter
        mTopDepartList = ArrayList()

        mList = ArrayList()
        mAdapterMember = NewRosterPeopleSortAdapter(this, mList)
        mAdapterMember?.setAuthVisibleAuth(true)
        mAdapterMember?.setmOnitemonclicklisener(NewRosterPeopleSortAdapter.onitemonclicklisener {  })


        layoutManager = LinearLayoutManager(this)
        approve_menmber_list?.layoutManager = layoutManager
        mAdapter = ApproveCheckAdapter(2)
        approve_menmber_list?.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
                //抄送
                if (operate == 3) {
                    //返回去选意见
                    val intent = Intent(this@CheckApproveActivity, ApproveOpinionBackActivity::class.java)
                    // In operate 3 mode the pick is passed on to the opinion screen together with
                    // mID and checkIds. This screen sets RESULT_OK with its own incoming intent
                    // and then finishes.
                    intent.putExtra("extra:approve_opinion", 3)
                    intent.putExtra("extra:id", mID)
                    intent.putExtra("bean", bean as Parcelable)
                    intent.putExtra("memberIds", checkIds)
                    // The result is set before finish so that the caller receives RESULT_OK rather
                    // than a cancel.
                    setResult(RESULT_OK, getIntent())
                    startActivity(intent)
                    finish()

                } else {
                    // On a rejected pick the listener returns early and the screen stays open so
                    // the user can choose again.
                    if (isCheckIsMeOrChecked(mAdapter!!, bean)) {
                        return
                    }
                    // The result intent carries only the chosen "bean".
                    val intent = Intent()
                    intent.putExtra("bean", bean as Parcelable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        mAdapter2 = ApproveCheckAdapter(1)
        general_approve_list?.layoutManager = LinearLayoutManager(this)
        general_approve_list?.adapter = mAdapter2
        mAdapter2?.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
                //抄送
                if (operate == 3) {
                    //返回去选意见
                    val intent = Intent(this@CheckApproveActivity, ApproveOpinionBackActivity::class.java)
                    intent.putExtra("extra:approve_opinion", 3)
                    intent.putExtra("extra:id", mID)
                    intent.putExtra("bean", bean as Parcelable)
                    intent.putExtra("memberIds", checkIds)
                    setResult(RESULT_OK, getIntent())
                    startActivity(intent)
                    finish()

                } else {
                    // Works the same as the member-list listener, but the duplicate check updates
                    // mAdapter2's selection map.
                    if (isCheckIsMeOrChecked(mAdapter2!!, bean)) {
                        return
                    }
                    val intent = Intent()
                    intent.putExtra("bean", bean as Parcelable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        mTopAdapter?.setOnItemClickListenner(object : OAApproveDepAdapter.OnItemClickListenner {

            override fun setOnItemClickListenner(position: Int, bean: DepartmentAndMemberBean?) {
                // Forwards only the position; onItemClick reads the department back from
                // mTopAdapter.
                onItemClick(position)
            }
        })

        findViewById<LetterView>(R.id.letter_view).setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickArrow() {
                layoutManager!!.scrollToPositionWithOffset(0,0)
            }

            override fun clickCharacter(character: String?) {
                // The section key is the character code of the letter's first char, so "B" looks
                // up 66. A result of -1 means no row starts with that letter.
                val position = mAdapter!!.getPositionForSection(character!![0].code)//定位到index所在的下标
                if (position != -1) {
                    approve_menmber_list?.layoutManager?.scrollToPosition(position)
                }
                // findViewByPosition returns null for rows that are not laid out, and then the
                // outer scroll view is not moved. Otherwise the outer scroll target is the row's y
                // plus the heights of normal_layout and the department list.
                layoutManager?.findViewByPosition(position)?.let {
                    val y = it.y
                    findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, y.toInt() + findViewById<RelativeLayout>(R.id.normal_layout).height + mDepartListView?.height!!)
                }
            }
        })

    }

    override fun initialize() {
        // Without the extra, operate stays -10, so picks return the bean instead of opening the
        // opinion screen.
        operate = intent.getIntExtra("extra:approve_opinion", -10)
        mID = intent.getStringExtra("extra:id")
        if (intent.hasExtra("memberIds"))
            checkIds = intent.getStringExtra("memberIds")
        if (intent.hasExtra("ids"))
            ids = intent.getStringExtra("ids")
        // For example, "5,8" becomes ["5","8"]. An empty ids leaves split null, so
        // isCheckIsMeOrChecked skips the duplicate check.
        if (ids!=null&&ids.isNotEmpty()){
            split = ids.split(",")
        }

        if (intent.hasExtra("type")){
            type = intent.getIntExtra("type",0)
        }

        // Failures are ignored, so the frequent list simply stays empty.
        GetOftenCheckerBiz(object : GetOftenCheckerBiz.CallBackListener {
            override fun onFailure(msg: String?, responseCode: Int) {
            }

            override fun onSuccess(mJobList: ArrayList<NewRosterPeopleSortModel>?) {

                val removeCheck = removeCheck(mJobList!!)
                for(model in removeCheck){
                    // Every shown person starts unselected. Keys are the id as a string, which is
                    // the same form isCheckIsMeOrChecked uses when it writes to the map.
                    selHashMap2[model.id.toString() + ""] = false
                }
                mAdapter2?.setSelHashMap(selHashMap2)
                mAdapter2?.setDatas(removeCheck)
            }
        }).request()

        mDepartmentAndMemberBiz = DepartmentAndMemberBiz(object : DepartmentAndMemberBiz.Callback {

            override fun onFailure(msg: String, responseCode: Int) {

            }

            override fun onSuccess(list: List<DepartmentAndMemberBean>) {

                // The list is cleared first, so a repeated success replaces the departments
                // instead of adding to them.
                mTopDepartList!!.clear()
                for (item in list) {
                    //部门详情
                    if (item.parent_id == 0) {
                        mTopDepartList!!.add(item)
                    }
                }

                if (mTopDepartList != null && mTopDepartList!!.size > 0) {
                }
                mTopAdapter?.setDataSource(mTopDepartList)
            }
        })

        oaMemberListBiz = OAMemberListBiz2(object : OAMemberListBiz2.OnCallbackListener {

            override fun onFailure(msg: String, responseCode: Int) {

            }

            override fun onSuccess(listmember: List<DepartmentAndMemberBean.Members>) {
                // Members are converted to sort models, appended to mList, sorted, filtered by
                // checkIds, and then pushed to mAdapter and the letter index.
                val sourceDateList = filledData(listmember)
                if (sourceDateList != null) {//所有同事列表
                    // addAll appends rather than replaces; only getData's single request fills
                    // mList.
                    mList!!.addAll(sourceDateList)
                }
                // Sorting happens before filtering. removeCheck keeps the input order, so the
                // sorted order survives the filter.
                Collections.sort(mList, mPinyinComparator)
                val removeCheck = removeCheck(mList!!)
                mList?.clear()
                mList?.addAll(removeCheck)

                //将成员存入map
                for(model in mList!!){
                    selHashMap[model.id.toString() + ""] = false
                }
                mAdapter?.setSelHashMap(selHashMap)
                mAdapter?.setDatas(mList!!)
                // Letters come from the filtered list, so a letter that belonged only to hidden
                // people does not appear in the index.
                for (mode in mList!!) {//不重复的首字母
                    mLetterSet.add(mode.letter)
                }

                // The index is built only after the data arrives. Before that, character clicks
                // have no letters to choose from.
                findViewById<LetterView>(R.id.letter_view).initView(mLetterSet)
            }
        })

        getData()
    }

    private fun getData() {
        // Both biz objects are created in initialize just before this call, so these checks always
        // pass on that path.
        if (mDepartmentAndMemberBiz != null)
            mDepartmentAndMemberBiz!!.request()
        if (oaMemberListBiz != null)
            oaMemberListBiz!!.requestCompanyMember("", 1)
    }

    /**
     * Request code 2000 is used by both the department drill-down and the search screen. The
     * result code is not checked, and a null data intent leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2000 && data != null) {
            // In operate 3 mode the child screen has already handled the pick, so any returned
            // data just closes this screen.
            if (operate == 3) {
                //添加操作成功，finish
                finish()
                return
            }

            var bean : NewRosterPeopleSortModel? = null
            // If the child returns no "bean", nothing is relayed and this screen stays open.
            bean = data.getParcelableExtra("bean")
            if (bean != null) {
                val intent = Intent()
                intent.putExtra("bean", bean as Parcelable)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * selHashMap belongs to mAdapter and selHashMap2 to mAdapter2. In both, the keys are member
     * ids as strings and the values are selection flags.
     */
    private var selHashMap:HashMap<String, Boolean>  = HashMap()
    private var selHashMap2:HashMap<String, Boolean>  = HashMap()


    /**
     * Opens the child-department screen for the tapped top-level department and forwards this
     * screen's mode extras (operate, mID, ids and type).
     */
    fun onItemClick(position: Int) {
        var bean: DepartmentAndMemberBean? = null
        bean = mTopAdapter!!.getItem(position)
        val intent = Intent(this@CheckApproveActivity, OAApproveChildDepartmentActivity::class.java)
        intent.putExtra("departmentbean", bean as Parcelable?)
        intent.putExtra("extra:permission", false)
        intent.putExtra("extra:from_where", "1")
        intent.putExtra("extra:entry_from_home", true)
        intent.putExtra("extra:approve_opinion", operate)
        intent.putExtra("extra:id", mID)
        intent.putExtra("extra:ids", ids)
        // memberIds is forwarded only when non-empty. Without it, the child screen receives no
        // checkIds.
        if (!TextUtils.isEmpty(checkIds))
            intent.putExtra("memberIds", checkIds)
        intent.putExtra("type",type)

        startActivityForResult(intent, 2000)
    }

    /**
     * 为List设置数据
     */
    fun filledData(date: List<DepartmentAndMemberBean.Members>): ArrayList<NewRosterPeopleSortModel> {
        // Each member is copied field by field into a new NewRosterPeopleSortModel. The output has
        // the same size and order as the input.
        val mSortList = ArrayList<NewRosterPeopleSortModel>()
        var mSortModel: NewRosterPeopleSortModel? = null
        var i = 0
        val length = date.size
        while (i < length) {
            mSortModel = NewRosterPeopleSortModel()
            mSortModel.name = date[i].name
            mSortModel.nickname = date[i].nickname
            mSortModel.auth = date[i].auth
            mSortModel.tag = date[i].tag
            mSortModel.avatar = date[i].avatar
            mSortModel.phone = date[i].phone
            mSortModel.friend = date[i].friend
            mSortModel.department_id = date[i].department_id
            mSortModel.id = date[i].id
            mSortModel.myjobclass = date[i].myjobclass
            mSortModel.levels  = date[i].levels
            mSortModel.charger_name  = date[i].charger_name
            mSortModel.sup_name  = date[i].sup_name
            // position is set only when the member has at least one job class and the first one
            // has a non-empty name; otherwise the model's default is kept.
            if (date[i].myjobclass != null && date[i].myjobclass.size > 0 && !TextUtils.isEmpty(date[i].myjobclass[0].name)) {
                mSortModel.position = date[i].myjobclass[0].name
            }
            //汉字转换成拼音
            val pinyin = date[i].name
            // Only the first character of the name is converted. If the result is exactly one
            // ASCII letter, such as "a", the letter becomes "A"; any other result, including an
            // empty one or one several chars long, gives "#".
            val sortString = pinyin.substring(0, 1)
            val temp = PingYinUtil.converterToFirstSpell(sortString)
            if (!TextUtils.isEmpty(temp)) {
                //正则表达式，判断首字母是否是英文字母
                val sortMatcher = "[A-Za-z]"
                if (temp.matches(sortMatcher.toRegex())) {
                    val sortLetter = temp
                            .substring(0, 1).toUpperCase()
                    mSortModel.letter = sortLetter
                } else {
                    mSortModel.letter = "#"
                }
            } else {
                mSortModel.letter = "#"
            }
            mSortList.add(mSortModel)
            i++
        }
        return mSortList
    }

    override fun onClick(v: View?) {
    }



    /**
     * Set once in initialize from ids. It stays null when ids is empty.
     */
    private var split:List<String>? = null
    /**
     * 审批人不能是自己或者已经选过的
     */
    fun isCheckIsMeOrChecked(adapter: ApproveCheckAdapter,bean:NewRosterPeopleSortModel):Boolean{
        //审批
        if (type == 1) {
            // Self-selection is refused only when type is 1. The stored user id and the bean id
            // are compared as strings.
            if (DaoSharedPreferences.getInstance().userId == bean.id.toString()) {
                ToastUtil.showTosat(this, getString(R.string.myselftoapprove))
                return true
            }
        }
        //是否选过
        if (split != null && split!!.isNotEmpty()){
            for (id in split!!) {
                // Each entry is compared whole to the bean id, so an entry of "12" does not block
                // id 1.
                if (id.equals(bean.id.toString())){
                    ToastUtil.showTosat(this, getString(R.string.check_approve_repeat))
                    return true
                }
            }
            //选择了这个人后，取消其选中状态
            val selHashMap = adapter.getSelMember()
            selHashMap[bean.id.toString()] = false
            adapter.setSelHashMap(selHashMap)
        }
        return false
    }

    /**
     * 去除 checkIds 中已经选过的人
     */
    fun removeCheck(mJobList: ArrayList<NewRosterPeopleSortModel>?): ArrayList<NewRosterPeopleSortModel> {

        // Builds a new list and leaves the input unchanged. The input order is kept, so a sorted
        // input stays sorted.
        var list : ArrayList<NewRosterPeopleSortModel> = ArrayList()
        for (bean in mJobList!!){
            // The ids listed in checkIds are compared whole, so id 1 stays when checkIds holds "12".
            if (checkIds.split(Regex("\\D+")).contains(bean.id.toString())){
                continue
            }
            list.add(bean)
        }
        return list
    }


    /**
     * Opens the search screen with the same mode extras. Its pick comes back through
     * onActivityResult under request code 2000.
     */
    fun toSearchTODO(view: View) {
        val intent = Intent(this, SearchNewApproveActivity::class.java)
        intent.putExtra("extra:approve_opinion", operate)
        intent.putExtra("extra:id", mID)
        intent.putExtra("extra:ids", ids)
        intent.putExtra("type",type)
        // Unlike onItemClick, this sends memberIds only in operate 3 mode.
        if (operate == 3 && !TextUtils.isEmpty(checkIds))
            intent.putExtra("memberIds", checkIds)
        startActivityForResult(intent, 2000)
    }
}
