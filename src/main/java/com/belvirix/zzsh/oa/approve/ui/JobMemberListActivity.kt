/*
 * Shows the members of one job as an alphabetised list and returns the member the user taps to the
 * caller as the approver pick. initialize reads all of its input from launch extras. Each of the
 * four parcelable lists found is turned into MemberModel rows by a set…List builder. That builder
 * tags every row with a pinyin section letter, collects the letters in mLetterSet, sorts the rows
 * and hands them to the adapter. The builders must run before letter_view.initView, which reads
 * mLetterSet. A tap is checked against the current user and the ids already chosen, then sent back
 * through setResult.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.adapter.JobMemberAdapter
import com.belvirix.zzsh.oa.approve.model.FixPositionModel
import com.belvirix.zzsh.oa.approve.model.MemberModel
import com.belvirix.zzsh.oa.approve.utils.PinyinComparator
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.bean.PermissionJobListBean
import com.belvirix.zzsh.oa.widget.RecycleViewDivider
import com.belvirix.zzsh.shop.widget.PinyinUtils
import com.belvirix.zzsh.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_job_member_list.*
import java.util.Collections
import java.util.SortedSet

class JobMemberListActivity : BaseFragmentActivity() {
    //视图
    private var mViewstubEmpty: View? = null
    private var mAdapter: JobMemberAdapter? = null

    /**
     * Section letters of every row built so far, kept sorted; since '#' is 35 and 'A' is 65, '#'
     * sorts ahead of all letters.
     */
    private var mLetterSet: SortedSet<String>? = null

    private var mLevel: String? = null
    private var mJobName: String? = null
    private var mMemberList: List<MemberModel>? = null
    private var type: Int = 0
    /**
     * Comma-split ids passed in as "extra:ids"; isChecker uses them to refuse members already in
     * the list.
     */
    private var ids: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // On API 21 and up, clears the translucent status bar, asks for dark status icons and
        // paints the bar white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏的颜色
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_job_member_list)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the built rows so the list isn't held after the screen is gone.
        mMemberList = null
    }

    override fun findView() {
        // Only the back arrow is routed to onClick.
        setViewsOnClick(this, iv_back)
    }

    override fun initialize() {
        mLevel = intent.getStringExtra("level")
        mJobName = intent.getStringExtra("name")
        if (intent.hasExtra("type")) {
            // Left at 0 when the extra is absent; 1 turns on the self-pick check in the item
            // listener.
            type = intent.getIntExtra("type", 0)
        }
        val tvTitle: TextView = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = mJobName
        // The empty view depends only on the "size" extra, which defaults to 0 when absent, not on
        // how many rows are later built.
        if (intent.getIntExtra("size", 0) == 0)
            initViewStub()
        val idsStr = intent.getStringExtra("extra:ids")
        // Empty entries survive the split, for example "12,,40" gives ["12", "", "40"], and
        // isChecker skips them.
        ids = idsStr.split(",")

        val layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        recycler_view.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gray))
        mAdapter = JobMemberAdapter()
        recycler_view.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : JobMemberAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, model: MemberModel) {
                val sortModel = NewRosterPeopleSortModel()
                if (type == 1) {
                    val userId = DaoSharedPreferences.getInstance().userId
                    // With type 1 the signed-in user can't choose themselves.
                    if (model.memberId.equals(userId)) {
                        ToastUtil.showTosat(this@JobMemberListActivity, getString(R.string.myselftoapprove))
                        return
                    }
                }

                // A member whose id is already in ids is refused with a toast instead of being
                // returned twice.
                if (isChecker(model)) {
                    ToastUtil.showTosat(this@JobMemberListActivity, getString(R.string.check_approve_repeat))
                    return
                }
                // memberId must be a numeric string, since it is parsed into the int id of the
                // returned model.
                sortModel.id = Integer.parseInt(model.memberId!!)
                sortModel.avatar = model.avatar
                sortModel.name = model.memberName
                sortModel.levels = model.level

                // Reuses the launching intent as the result, so the caller gets its own extras
                // back plus "bean".
                val intent: Intent = intent
                intent.putExtra("bean", sortModel as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Each non-null list replaces mMemberList and calls setDatas, so the last one present in
        // the order permission, boss, super manager, manager is the one shown. mLetterSet keeps
        // the letters of every list built.
        val memberIdsBeanList = intent.getParcelableArrayListExtra<PermissionJobListBean.MemberIdsBean>("MEMBER_IDS")
        if (memberIdsBeanList != null) {
            mMemberList = setPermissionJobList(memberIdsBeanList)
        }
        val membersBeanList = intent.getParcelableArrayListExtra<FixPositionModel.InitBossBean.MembersBean>("boss_members")
        if (membersBeanList != null) {
            mMemberList = setInitBossList(membersBeanList)
        }
        val membersBeanXList = intent.getParcelableArrayListExtra<FixPositionModel.SuperMangerBean.MembersBeanX>("super_manger_members")
        if (membersBeanXList != null) {
            mMemberList = setSuperMangerList(membersBeanXList)
        }
        val membersBeanXXList = intent.getParcelableArrayListExtra<FixPositionModel.MangerBean.MembersBeanXX>("manger_members")
        if (membersBeanXXList != null) {
            mMemberList = setMangerList(membersBeanXXList)
        }

        // Runs after all builders so the index holds every letter collected; it gets null if no
        // list extra was present.
        letter_view.initView(mLetterSet)

        letter_view.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickCharacter(character: String?) {
                // The first character's code is handed to the adapter; -1 means no row has that
                // section, and the list is left where it is.
                val position = mAdapter!!.getPositionForSelection(character!![0].code)
                if (position != -1) {
                    val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                    recyclerView.layoutManager?.scrollToPosition(position)
                }
            }

            override fun clickArrow() {
                // The arrow on the index bar jumps back to the first row.
                layoutManager.scrollToPositionWithOffset(0, 0)
            }

        })

    }

    /**
     * Converts boss members into MemberModel rows, with level turned into a string. The first
     * pinyin element is uppercased and kept as the section letter only if the whole string is one
     * A–Z letter. For example 'z' becomes "Z", while a digit, or a null pinyin that prints as
     * "null", falls to "#". Null data yields an empty list that is still pushed to the adapter.
     */
    private fun setInitBossList(data: ArrayList<FixPositionModel.InitBossBean.MembersBean>?): List<MemberModel> {
        val members = ArrayList<MemberModel>()
        if (data != null) {
            for (i in data.indices) {
                val pinYinArray = PinyinUtils.getPingYin(data[i].name)
                val firstCharacter = pinYinArray?.get(0)?.toUpperCase().toString()
                val member = MemberModel()
                member.jobName = mJobName
                member.memberId = data[i].memberId
                member.memberName = data[i].name
                member.avatar = data[i].avatar
                member.level = data[i].level.toString()
                member.pinYin = pinYinArray
                if (firstCharacter.matches(Regex("[A-Z]"))) {
                    member.firstPinYin = firstCharacter
                } else {
                    member.firstPinYin = "#"
                }
                // The set is made lazily on the first row, so it stays null when every list is
                // empty.
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf<String>()
                }

                // Adds the section letter, "#" included.
                mLetterSet?.add(member.firstPinYin!!)
                members.add(member)
            }
        }
        // Sorting happens before setDatas, so the adapter and the returned list get the same
        // order.
        Collections.sort(members, PinyinComparator())
        mAdapter?.setDatas(members)
        return members
    }


    /**
     * Same conversion as setInitBossList, for super manager members; level is copied without
     * conversion.
     */
    private fun setSuperMangerList(data: ArrayList<FixPositionModel.SuperMangerBean.MembersBeanX>?): List<MemberModel> {
        val members = ArrayList<MemberModel>()
        if (data != null) {
            for (i in data.indices) {
                val pinYinArray = PinyinUtils.getPingYin(data[i].name)
                val firstCharacter = pinYinArray?.get(0)?.toUpperCase().toString()
                val member = MemberModel()
                member.jobName = mJobName
                member.memberId = data[i].memberId
                member.memberName = data[i].name
                member.avatar = data[i].avatar
                member.level = data[i].level
                member.pinYin = pinYinArray
                if (firstCharacter.matches(Regex("[A-Z]"))) {
                    member.firstPinYin = firstCharacter
                } else {
                    member.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf<String>()
                }

                mLetterSet?.add(member.firstPinYin!!)
                members.add(member)
            }
        }
        Collections.sort(members, PinyinComparator())
        mAdapter?.setDatas(members)
        return members
    }


    /**
     * Same conversion as setInitBossList, for manager members, with level turned into a string.
     */
    private fun setMangerList(data: ArrayList<FixPositionModel.MangerBean.MembersBeanXX>?): List<MemberModel> {
        val members = ArrayList<MemberModel>()
        if (data != null) {
            for (i in data.indices) {
                val pinYinArray = PinyinUtils.getPingYin(data[i].name)
                val firstCharacter = pinYinArray?.get(0)?.toUpperCase().toString()
                val member = MemberModel()
                member.jobName = mJobName
                member.memberId = data[i].memberId
                member.memberName = data[i].name
                member.avatar = data[i].avatar
                member.level = data[i].level.toString()
                member.pinYin = pinYinArray
                if (firstCharacter.matches(Regex("[A-Z]"))) {
                    member.firstPinYin = firstCharacter
                } else {
                    member.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf<String>()
                }

                mLetterSet?.add(member.firstPinYin!!)
                members.add(member)
            }
        }
        Collections.sort(members, PinyinComparator())
        mAdapter?.setDatas(members)
        return members
    }


    /**
     * Same conversion, for permission-job members. It reads member_id and member_name, and every
     * row takes the "level" extra instead of a per-member level.
     */
    private fun setPermissionJobList(data: ArrayList<PermissionJobListBean.MemberIdsBean>?): List<MemberModel> {
        val members = ArrayList<MemberModel>()
        if (data != null) {
            for (i in data.indices) {
                val pinYinArray = PinyinUtils.getPingYin(data[i].member_name)
                val firstCharacter = pinYinArray?.get(0)?.toUpperCase().toString()
                val member = MemberModel()
                member.jobName = mJobName
                member.memberId = data[i].member_id
                member.memberName = data[i].member_name
                member.avatar = data[i].avatar
                member.level = mLevel
                member.pinYin = pinYinArray
                if (firstCharacter.matches(Regex("[A-Z]"))) {
                    member.firstPinYin = firstCharacter
                } else {
                    member.firstPinYin = "#"
                }
                if (mLetterSet == null) {
                    mLetterSet = sortedSetOf<String>()
                }

                mLetterSet?.add(member.firstPinYin!!)
                members.add(member)
            }
        }
        Collections.sort(members, PinyinComparator())
        mAdapter?.setDatas(members)
        return members
    }

    private fun initViewStub() {
        // Inflates the stub at most once and keeps the view, since a ViewStub can't be inflated a
        // second time.
        if (mViewstubEmpty == null) {
            mViewstubEmpty = viewstub_empty.inflate()
        }
        mViewstubEmpty?.visibility = View.VISIBLE
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {//返回键
                finish()
            }


        }
    }


    /**
     * True when the member's id equals a non-empty entry of ids. With ids ["12", "", "40"], member
     * "40" matches and member "4" doesn't; null or empty ids always give false.
     */
    fun isChecker(bean: MemberModel): Boolean {
        if (ids?.size != null && ids!!.size > 0) {
            for (id in ids!!) {
                if (!TextUtils.isEmpty(id) && id.equals(bean.memberId)) {
                    return true
                }
            }

        }
        return false
    }
}
