/*
 * An Android screen that edits a recurring vote: which members or departments are left out of it,
 * its monthly start time and its duration. The vote comes from the "bean" extra, or, when that is
 * missing, is fetched by the "extra:id" value through OAVoteCircleInfoBiz, whose onSuccess(bean)
 * stores it and calls updateView. typeSysChoice picks which editor is shown: "1" shows the member
 * grid and "2" shows the department grid. Picker and selector results change submitStartTime,
 * submitEndTime and the two adapters' lists. postUpDateData reads that state and sends it through
 * OAVoteCircleInfoOpenBiz; on success it broadcasts refresh messages and closes.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.AppUtil
import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.app.library.utils.event_utils.VoteManagerMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity
import com.belvirix.zzsh.oa.approve.ui.SelDepartmentActivity
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.belvirix.zzsh.oa.contact.adapter.ContactUpdateVoteSystemDepartAdapter
import com.belvirix.zzsh.oa.contact.adapter.OAVoteAddAvatarAdapter
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleInfoBiz
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleInfoOpenBiz
import com.belvirix.zzsh.oa.contact.dialog.ContactSelectedTimeDialog
import com.belvirix.zzsh.oa.contact.model.VoteInfoResultsBean
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.utils.Utils
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import kotlinx.android.synthetic.main.activity_update_vote_system.*

import org.greenrobot.eventbus.EventBus

/**
 * 修改投票
 */
class UpdateVoteSystemActivity : OABaseActivity(),
        ContactUpdateVoteSystemDepartAdapter.OnItemClickListener,
        ContactSelectedTimeDialog.CallbackListener,
        OAVoteCircleInfoOpenBiz.OnCallbackListener,
        OAVoteCircleInfoBiz.OnCallbackListener,
        OAVoteAddAvatarAdapter.OnAddDataListener {

    private var mCont = this
    /**
     * 适配器
     */
    private var mAdapter: OAVoteAddAvatarAdapter? = null
    private var mDepartAdapter: ContactUpdateVoteSystemDepartAdapter? = null
    /**
     * 头像数据容器
     */
    private var mList: ArrayList<OAMemberListBean>? = null

    private var contactSelectedTimeDialog: ContactSelectedTimeDialog? = null
    /**
     * The grey span starts at index 9, which is the opening full-width bracket, so only the
     * bracketed note is greyed; the same index is used for the department text.
     */
    private val igonerStrM = "添加不参与投票成员（将不参与投票）"// 忽略成员
    private val igonerStrD = "添加不参与投票部门（将不参与投票）"// 忽略部门

    /**
     * Records which picker was opened, so the shared dialog callback knows whether to write the
     * start time or the duration.
     */
    private var isStartTime = true
    /**
     * Back handling returns RESULT_OK only when this equals -1.
     */
    private var response_code: Int = 0

    /**
     * Both values are "day,hour,minute" strings. postUpDateData refuses to submit while either one
     * is empty.
     */
    private var submitStartTime: String = ""
    private var submitEndTime: String = ""

    /**
     * "1" means members are excluded and "2" means departments are; it stays "1" when the bean's
     * value is empty.
     */
    private var typeSysChoice: String = "1"

    private var bean: VoteInfoResultsBean? = null
    /**
     * Parsed with toInt() only when no bean was passed, so a non-numeric id would throw
     * NumberFormatException there.
     */
    private var vote_id = "-1"

    // 查询投票系统详情
    private var mOAVoteCircleInfoBiz: OAVoteCircleInfoBiz? = null

    private var mOAVoteCircleInfoOpenBiz: OAVoteCircleInfoOpenBiz? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
        setContentView(R.layout.activity_update_vote_system)
    }

    override fun findView() {
        // Registers this activity for back, start, end and submit clicks, which are dispatched in
        // onClick(View).
        setViewsOnClick(this, findViewById<ImageView>(R.id.iv_back),
                findViewById<RelativeLayout>(R.id.vote_btn_end),
                findViewById<RelativeLayout>(R.id.vote_btn_start),
                findViewById<TextView>(R.id.update_submit)
        )
    }
    override fun initialize() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "修改内容"
        // A passed bean is used directly and skips the network fetch. Its typeSysChoice is copied
        // only when it is non-empty.
        if(intent.hasExtra("bean")) {
            bean = intent.getSerializableExtra("bean") as VoteInfoResultsBean?
            if (!TextUtils.isEmpty(bean?.typeSysChoice)){
                typeSysChoice = bean?.typeSysChoice!!
            }
        }
        if(intent.hasExtra("extra:id")) {
            vote_id = intent.getStringExtra("extra:id")
        }
        if (bean == null){
            mOAVoteCircleInfoBiz = OAVoteCircleInfoBiz(this)
            mOAVoteCircleInfoBiz?.request(vote_id.toInt())
        }else{
            updateView(bean)
        }

        // Created in every case, because postUpDateData needs it whichever way the bean arrived.
        mOAVoteCircleInfoOpenBiz = OAVoteCircleInfoOpenBiz(this)
    }


    /**
     * Builds only the editor that matches typeSysChoice, so any other value leaves both grids
     * uninitialised. The time dialog is created here, so the start and end buttons do nothing
     * until this has run.
     */
    private fun updateView(bean: VoteInfoResultsBean?){
        // 括号内的说明文字设置为灰色
        if (typeSysChoice == "1"){
            igoner.text = Utils.setTextSpannable(igonerStrM, 9, igonerStrM.length, "#909090")
            membersRecycle.visibility = View.VISIBLE
            departRecycle.visibility = View.GONE
            initMembersRecycle()
            vote_update_members.text = "投票选项范围：全体职员"
        }else if(typeSysChoice == "2"){
            igoner.text = Utils.setTextSpannable(igonerStrD, 9, igonerStrD.length, "#909090")
            membersRecycle.visibility = View.GONE
            departRecycle.visibility = View.VISIBLE
            initdepartRecycle()
            vote_update_members.text = "投票选项范围：全体一级部门"
        }
        contactSelectedTimeDialog = ContactSelectedTimeDialog(mCont)
        contactSelectedTimeDialog?.setCallbackListener(this)
        if (bean!= null){
            vote_info_content.text = "内容：" + bean.subject
            vote_tv_start.text = "每月" + bean.startCircleDay.toString() + "日" +
                    bean.startCircleHour.toString() + ":" + bean.startCircleMinute.toString()
            vote_tv_end.text = bean.endCircleDay.toString() + "天" +
                    bean.endCircleHour.toString() + "小时" + bean.endCircleMinute + "分"

            // For example, startCircleDay 5, startCircleHour 9 and startCircleMinute 30 give
            // "5,9,30", the same format the dialog callback writes.
            submitStartTime = bean.startCircleDay.toString() + "," +
                    bean.startCircleHour.toString() + "," + bean.startCircleMinute
            submitEndTime = bean.endCircleDay.toString() + "," +
                    bean.endCircleHour.toString() + "," + bean.endCircleMinute
        }
    }

    /**
     * Handles view clicks. The overload below is the dialog callback, which receives picked
     * strings instead.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back ->{
                if (response_code == -1){
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            R.id.vote_btn_start ->{
                isStartTime = true
                contactSelectedTimeDialog?.setTitle("每月开始时间")
                contactSelectedTimeDialog?.show()
            }
            R.id.vote_btn_end ->{
                isStartTime = false
                contactSelectedTimeDialog?.setTitle("投票时长")
                contactSelectedTimeDialog?.show()
            }
            R.id.update_submit ->{ // 修改
                postUpDateData()
            }
        }
    }

    /**
     * Each picked value ends in a one-character unit, which is cut off. For example, "30日" becomes
     * "30", a leading-zero hour "08" plus its unit becomes "8", and "00" plus its unit stays "00".
     */
    override fun onClick(day: String?, hour: String?, minutes: String?) {
        /** 每月 30日 ，25小时，30分*/
        val day = day?.substring(0, day.length - 1).toString()
        // Throws if the dialog passes a null hour.
        val hour: String = if (hour!!.startsWith("0") && hour != "00") {
            hour.substring(1, hour.length - 1)
        } else {
            hour.substring(0, hour.length - 1)
        }
        // A zero minute reads "00" in the clock-style start time but "0" in the duration, so "00分"
        // maps to one or the other depending on isStartTime.
        val min: String = if (minutes == "00分"){
            if (isStartTime){
                "00"
            } else {
                "0"
            }
        }else {
            minutes?.substring(0, minutes.length - 1)!!
        }
        if (isStartTime) {
            vote_tv_start?.text = "每月" + day + "日" + " " + hour + ":" + min
            submitStartTime = day + "," + hour + "," + min
        } else {
            vote_tv_end?.text = day + "天" + hour + "小时" + min + "分钟"
            submitEndTime = day + "," + hour + "," + min
        }
    }

    //忽略成员列表
    fun initMembersRecycle(){

        // Replaces the field list with the bean's excluded members. The adapter, onRemoveData and
        // the member-selection result all share this same list object.
        mList = ArrayList()
        if (bean != null){
            val ignoreMembers = bean?.ignoreMembers
            if (ignoreMembers != null && ignoreMembers.size > 0){
                for (item in ignoreMembers){
                    val bean = OAMemberListBean()
                    bean.name = item.name
                    bean.id = item.memberId
                    bean.avatar = item.avatar
                    mList?.add(bean)
                }
            }
        }

        // Six avatars per row, with vertical scrolling switched off on the grid itself.
        val manager = object : FullyGridLayoutManager(mCont, 6) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mAdapter = OAVoteAddAvatarAdapter(this, mCont)
        mAdapter?.setOnItemClickListener(object :
                EasyRVAdapter.OnItemClickListener<OAMemberListBean> {
            // A tap on any avatar opens the member selector. Its result arrives in
            // onActivityResult under REQUEST_CODE_MEMBER_MULTI.
            override fun onItemClick(view: View?, posision: Int, bean: OAMemberListBean) {
                AppUtil.hideSoftInput(mCont)
                val mList1 = ArrayList<NewRosterPeopleSortModel>()
                for (i in mList!!.indices){
                    val bean = NewRosterPeopleSortModel()
                    bean.id = mList!!.get(i).id.toInt()
                    bean.name = mList!!.get(i).name
                    bean.nickname = mList!!.get(i).nickname
                    bean.avatar = mList!!.get(i).avatar
                    mList1.add(bean)

                }
                val intent = Intent(mCont, SelectOAMembersActivity::class.java)
                intent.putExtra("isAdd", true)
                // Sends the current member list as "extra:list".
                intent.putParcelableArrayListExtra("extra:list", mList)
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI)

            }

        })
        membersRecycle.layoutManager = manager
        mAdapter?.radio = false
        membersRecycle.adapter = mAdapter
        mAdapter?.setData(mList)
    }

    //忽略部门列表
    fun initdepartRecycle(){

        // This local list shadows the field mList. It only holds department rows and is handed to
        // the department adapter.
        var mList = ArrayList<NewRosterPeopleSortModel>()
        if (bean != null){
            val ignoreDepts = bean?.ignoreDepts
            if (ignoreDepts != null && ignoreDepts.size >0){
                for (item in ignoreDepts){
                    val bean = NewRosterPeopleSortModel()
                    bean.department_id = item?.deptId
                    bean.department_name = item?.deptName
                    mList.add(bean)
                }
            }
        }

        // Three departments per row, matching the column count given to the spacing decoration.
        val manager = object : FullyGridLayoutManager(mCont, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mDepartAdapter = ContactUpdateVoteSystemDepartAdapter()
        mDepartAdapter?.setOnItemClickListener(this)
        departRecycle.layoutManager = manager
        departRecycle.adapter = mDepartAdapter
        if (mList.size > 0){
            mDepartAdapter?.addData(mList)
        }

        // Each call adds another decoration instance to departRecycle.
        departRecycle.addItemDecoration(MyGridSpacingItemDecoration(3, 0, this))
    }

    //删除头像
    override
    /**
     * position indexes mList, so it must match the adapter's order. The list is then pushed to the
     * adapter again.
     */
    fun onRemoveData(position: Int) {
        mList!!.removeAt(position)
        mAdapter?.setData(mList)
    }
    /**
     * 处理回传信息
     * @param requestcode  请求码
     * @param resultCode   回调码
     * @param data   intent数据
     */
    override
    fun onActivityResult(requestcode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestcode, resultCode, data)
        // Cancelled or failed returns change nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestcode) {
            // The department selector returns one department, which is appended. Any exception
            // here is printed and swallowed.
            ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO -> try {
                val bean = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                if (bean != null){
                    mDepartAdapter!!.addDataOne(bean)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }

            ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI -> {
                // Throws if the result arrives without an Intent.
                val selectedMembers = data!!.getParcelableArrayListExtra<OAMemberListBean>("extra:list")
                // An empty or missing selection keeps the current members rather than clearing
                // them.
                if (selectedMembers == null || selectedMembers.size == 0) {
                    return
                }
                mList!!.clear()
                mList!!.addAll(selectedMembers)
                mAdapter?.setData(mList)
            }
        }
    }
    /**
     * Pads department cells by column: column 0 gets 5dp on the right, column 1 gets 5dp on both
     * sides, and column 2 gets 5dp on the left, with 10dp below every cell.
     */
    inner class MyGridSpacingItemDecoration (private val column: Int,
                                             private val space: Int,
                                             private val mContxt: Context) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View?,
                                    parent: RecyclerView,
                                    state: RecyclerView.State?) {

            // For example, adapter position 7 gives 7 % 3 = 1, so that cell gets the middle-column
            // padding.
            val i = parent.getChildAdapterPosition(view) % column
            when (i) {
                0 -> {
                    outRect.right = Utils.dipToPixel(mContxt, 5)
                    outRect.bottom = Utils.dipToPixel(mContxt, 10)
                }
                1 -> {
                    outRect.left = Utils.dipToPixel(mContxt, 5)
                    outRect.right = Utils.dipToPixel(mContxt, 5)
                    outRect.bottom = Utils.dipToPixel(mContxt, 10)
                }
                2 -> {
                    outRect.left = Utils.dipToPixel(mContxt, 5)
                    outRect.bottom = Utils.dipToPixel(mContxt, 10)
                }
            }
        }
    }

    /**
     * A department_id of "-1000" marks the add entry; any other tap removes that department from
     * the adapter's list and refreshes the grid.
     */
    override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {

        if (bean?.department_id == "-1000"){ //添加
            val departments = mDepartAdapter?.getData()
            var sbDeptId = StringBuilder()
            val bbMamberIds = Bundle()

            // Joins the ids of every item except the last, which is treated as the add entry. For
            // example, [3, 7, add] gives "3,7", and a list holding only the add entry gives "".
            if (departments?.size!! > 1){
                for ((k, v) in departments.withIndex()){
                    if (k < departments.size -1){ // 最后添加入口项移除
                        if (k == 0){
                            sbDeptId.append("" + v!!.department_id)
                        } else if (k != departments.size - 1){
                            sbDeptId.append("," + v!!.department_id)
                        }
                    }
                }
            }

            bbMamberIds.putInt("extra:index", 1)
            bbMamberIds.putString("ids", sbDeptId.toString())  //当前已选部门id串
            bbMamberIds.putInt("type", 1)
            bbMamberIds.putInt("updateSystem", 1)
            // The picked department comes back in onActivityResult under
            // REQUEST_CODE_MEMBER_RADIO.
            startActivityForResult(SelDepartmentActivity::class.java,bbMamberIds, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)

        } else{
            mDepartAdapter?.let {
                val removeData = it.getData()
                removeData?.let {
                    val removeAt = removeData?.removeAt(position)
                }
            }
            mDepartAdapter?.notifyDataSetChanged()
        }
    }

    override
    /**
     * Back behaves like the iv_back button: with response_code -1 it sets RESULT_OK and finishes;
     * otherwise the default handling runs.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return if (response_code == -1){

            if (keyCode == KeyEvent.KEYCODE_BACK){
                setResult(RESULT_OK)
                finish()
                true
            } else{
                super.onKeyDown(keyCode, event)
            }

        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Does nothing until a bean exists. Only the id string for the active typeSysChoice is filled;
     * the other one is sent empty.
     */
    fun postUpDateData(){
        if (bean == null)
            return

        val sbMemberId = StringBuilder()
        val sbDeptId = StringBuilder()
        if (typeSysChoice == "1"){
            val members = mAdapter?.getList()
            // Throws if the member adapter was never created. As with departments, the last
            // element is left out, so members with ids 11 and 12 before the add entry give
            // "11,12".
            if (members!!.size > 0){
                for ((k, v) in  members.withIndex()){
                    if (k < members.size -1){ // 最后添加入口项移除
                        if (k == 0){
                            sbMemberId.append("" + v?.id)
                        } else {
                            sbMemberId.append("," + v?.id)
                        }
                    }
                }
            }
        } else {
            val departments = mDepartAdapter?.getData()
            if (departments!!.size > 0){
                for ((k, v) in departments!!.withIndex()){
                    if (k < departments.size -1) {  // 最后一个预留发点，不需要添加
                        if (k == 0){
                            sbDeptId.append("" + v!!.department_id)
                        }else {
                            sbDeptId.append("," + v!!.department_id)
                        }
                    }
                }
            }
        }

        when {
            // A missing time shows a toast and sends no request.
            TextUtils.isEmpty(submitStartTime) -> ToastUtil.showTosat(mCont, "选择每月开启循环的时间")
            TextUtils.isEmpty(submitEndTime) -> ToastUtil.showTosat(mCont, "选择结束时间")
            else -> {
                //修改投票之能改忽略人员和时间
                mOAVoteCircleInfoOpenBiz?.requestUpDateData(bean?.id!!.toInt(),
                        bean?.subject.toString() , bean?.circleOptions.toString() , "",
                        sbMemberId.toString(), sbDeptId.toString(),
                        bean?.ismulti!!, submitStartTime, submitEndTime)
            }
        }

    }
    /**
     * Posts VoteManagerMessage and VoteCircleUpDateMessage on the default EventBus, then closes
     * this screen.
     */
    override fun onSuccess() {
        ToastUtil.showTosat(mCont, "修改成功")
        //刷新列表
        EventBus.getDefault().post(VoteManagerMessage("刷新数据"))
        //循环列表
        EventBus.getDefault().post(VoteCircleUpDateMessage("刷新数据"))

        finish()
    }

    /**
     * msg and responseCode are ignored. The user sees a generic failure toast and the screen stays
     * open for another try.
     */
    override fun onFailure(msg: String?, responseCode: Int) {
        ToastUtil.showTosat(mCont, "修改失败")
    }

    /**
     * Runs for the fetch started in initialize. typeSysChoice is overwritten even when the fetched
     * value is empty, and updateView then builds the editor from the fetched bean.
     */
    override fun onSuccess(bean: VoteInfoResultsBean) {
        this.bean = bean
        typeSysChoice = bean.typeSysChoice
        updateView(bean)
    }
}
