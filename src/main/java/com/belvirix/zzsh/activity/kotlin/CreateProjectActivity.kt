/*
 * Collects a new project's title, content, deadline, participants, pictures and attachments, then
 * sends them through ProjectAddBiz. findView mounts the picture and attachment fragments and
 * builds the participant grid, and initialize builds the date picker. The deadline can be set in
 * two ways. The day/hour dialog adds an offset to now, while the picker works the offset back from
 * a chosen time; both write taskTimeTv and the shared day and hour fields. The participant grid
 * starts member selection under request code 291, and onActivityResult merges the returned members
 * back in. On success, submit's request sets RESULT_OK and closes the screen.
 */
package com.belvirix.zzsh.activity.kotlin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.biz.kotlin.ProjectAddBiz
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.extend.toast
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter
import com.belvirix.zzsh.oa.bean.OAAnnexBean
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog
import com.belvirix.zzsh.oa.widget.time.data.Type
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener
import com.belvirix.zzsh.utils.TimeUtil
import kotlinx.android.synthetic.main.activity_create_project.*
import java.util.Calendar

class CreateProjectActivity: BaseFragmentActivity() {

    private var taskJoinPeopleAdapter: OAAddAvatarAdapter? = null
    private var mAnnexFragment: UploadAnnexFragment? = null
    private var mPictureFragment: UploadPictureFragment? = null
    private var mTimePickerDialog: OATimePickerDialog? = null

    /**
     * Removes the avatar at the position the adapter reports, so the list that submit reads
     * shrinks too.
     */
    private val mOAAddAvatarListener = object : OAAddAvatarAdapter.OnAddDataListener {
        override fun onRemoveData(position: Int) {
            taskJoinPeopleAdapter?.remove(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_create_project)
    }

    override fun findView() {
        titleTv.text = "发起项目"

        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        //照片选择
        mPictureFragment = UploadPictureFragment.newInstance()
        // Allows up to 9 pictures and turns cropping on for each pick.
        mPictureFragment?.setMaxPicNum(9)
        mPictureFragment?.setTipShowContnet("添加照片")
        mPictureFragment?.setmIsToCrop(true)
        // The non-null assertion relies on the assignment a few lines above.
        fragmentTransaction.add(R.id.addPicture, mPictureFragment!!).commit()

        // 附件
        mAnnexFragment = UploadAnnexFragment.newInstance()
        // Runs in its own transaction, because the one above has already been committed.
        supportFragmentManager.beginTransaction()
                .add(R.id.addAnnex, mAnnexFragment!!)
                .commit()

        //参与人
        val taskJoinPeopleManager = object : GridLayoutManager(this, 5) {
            override fun canScrollVertically(): Boolean {
                return false  //禁止滑动
            }
        }
        taskJoinPeopleRecyclerView.layoutManager = taskJoinPeopleManager
        taskJoinPeopleAdapter = OAAddAvatarAdapter(mOAAddAvatarListener, this)
        taskJoinPeopleAdapter?.setOnItemClickListener { view, position, bean ->
            // 点击末尾的添加项时打开成员选择
            if(position == taskJoinPeopleAdapter?.size){
                val otherMembers = ArrayList<String>()
                taskJoinPeopleAdapter?.let {its ->
                    for (i in 0 until its.size){
                        val id = its.getData(i)?.id
                        if (!id.isNullOrEmpty()){
                            otherMembers.add(id)
                        }
                    }
                    val intent = Intent(this, SelectOAMembersActivity::class.java)
                    intent.putExtra("isAdd", true)
                    intent.putExtra("extra:is_self", true)
                    intent.putStringArrayListExtra("otherMemberList",otherMembers)
                    val list = its.list
                    // The cast requires the adapter's list to be an ArrayList, or it throws
                    // ClassCastException.
                    intent.putParcelableArrayListExtra("extra:list", list as ArrayList<OAMemberListBean?>)
                    // 291 must match the request code checked in onActivityResult.
                    startActivityForResult(intent, 291)
                }
            }
        }
        taskJoinPeopleRecyclerView.adapter = taskJoinPeopleAdapter

        // All four views route to onClick below.
        setViewsOnClick(this, leftImgb, selectDayTv, taskTimeTv, submitTv)


    }

    override fun initialize() {
        //时间
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setType(Type.ALL)
                .build()
    }

    /**
     * Only the take-photo request is handled. The photo is taken only if the first result was
     * granted; otherwise a toast asks for camera permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPictureFragment?.takePhoto()
            } else {
                com.belvirix.zzsh.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.leftImgb -> {
                finish()
            }
            //选择时限
            R.id.selectDayTv -> {
                dialogSelDayHours()
            }
            //截止时间
            R.id.taskTimeTv -> {
                // The tag "end" is what onDateSetListener compares against before it writes
                // taskTimeTv.
                mTimePickerDialog?.show(supportFragmentManager, "end")
            }
            //确定提交
            R.id.submitTv -> {
                submit()
            }
        }
    }

    // 选择的天数与小时
    var day = 0
    /**
     * Both the manual dialog and the date picker write day and hour; both are whole numbers.
     */
    var hour = 0
    private fun dialogSelDayHours() {
        val myView = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null)
        val dialog = Dialog(mContext, R.style.cust_dialog)
        dialog.setContentView(myView)

        val updatePwdEt1 = myView.findViewById<EditText>(R.id.dialog_input_et1)
        val updatePwdEt2 = myView.findViewById<EditText>(R.id.dialog_input_et2)

        myView.findViewById<TextView>(R.id.sure_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The field for day or hour may be left blank, which counts as 0, but leaving both
                // blank is rejected.
                if (TextUtils.isEmpty(updatePwdEt1.text.toString()) && TextUtils.isEmpty(updatePwdEt2.text.toString())) {
                    ToastUtil.show(mContext, "请选择时限")
                } else {
                    day = if (TextUtils.isEmpty(updatePwdEt1.text.toString())) {
                        0
                    } else {
                        // If the text is not a number, the handler returns early and the dialog
                        // stays open.
                        updatePwdEt1.text.toString().toIntOrNull() ?: return
                    }

                    hour = if (TextUtils.isEmpty(updatePwdEt2.text.toString())) {
                        0
                    } else {
                        updatePwdEt2.text.toString().toIntOrNull() ?: return
                    }

                    // Only hour is range-checked (0 to 23); day has no limit. An out-of-range hour
                    // resets that field to "0" and keeps the dialog open.
                    if (hour > 23 || hour < 0) {
                        com.belvirix.zzsh.utils.ToastUtil.show(this@CreateProjectActivity, "小时不能大于23时")
                        updatePwdEt2.setText("0")
                    } else {
                        // The day part is left out when it is 0. For example, 0 days and 5 hours
                        // shows "5小时", and 2 days and 3 hours shows "2天3小时".
                        val days = if (day > 0) {
                            day.toString() + "天"
                        } else {
                            ""
                        }
                        selectDayTv.text = days + hour + "小时"

                        var mCalendar = Calendar.getInstance()
                        // The deadline is now plus day*24+hour hours. For example, 2 days and 3
                        // hours adds 51 hours.
                        mCalendar.add(Calendar.HOUR_OF_DAY, day * 24 + hour)

                        val taskTimeStr = OATimeUtils.getTime(mCalendar.timeInMillis, "yyyy-MM-dd HH:mm")
                        taskTimeTv.text = taskTimeStr

                        dialog.dismiss()
                    }
                }
            }

        })

        dialog.create()
        dialog.show()
    }

    private var onDateSetListener = OnDateSetListener { timePickerView, millSeconds ->
        val currentTimeMillis = System.currentTimeMillis()

        // 60*60*1000*2 = 7,200,000 ms, so a pick less than two hours ahead is rejected and leaves
        // every field as it was.
        if(millSeconds - currentTimeMillis < 60 * 60 * 1000 * 2){
            ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上")
            return@OnDateSetListener
        }

        val text = OATimeUtils.getTime(millSeconds,"yyyy-MM-dd HH:mm")

        // The time text is written only for the "end" tag, but day, hour and selectDayTv below are
        // updated for any tag.
        if ("end" == timePickerView.getTag()) {
            taskTimeTv.text = text
        }

        // Both times are formatted to the minute. The first two entries of the result are parsed
        // as the day and hour counts, and toInt throws if either is not numeric.
        val days = OATimeUtils.getTimeDifferencedayhout(OATimeUtils.getTime(currentTimeMillis, "yyyy-MM-dd HH:mm"), text)
        day = days[0].toInt()
        hour = days[1].toInt()
        selectDayTv.text = day.toString() + "天" + hour + "小时"
    }

    // 提交
    private fun submit() {
        val title = taskTitleEt.text.toString().trim()
        val content = task_et_content.text.toString().trim()
        val end_time = taskTimeTv.text.toString().trim()

        val partin_ids: String// 参与人 id
        val pics = mPictureFragment?.getList()// 任务图片集合
        val annexs = mAnnexFragment?.getList()// 任务附件集合

        // Each check shows a toast and stops at the first empty field, in the order title,
        // content, deadline.
        when{
            title.isEmpty() -> {
                toast(this, "请输入标题")
                return
            }
            content.isEmpty() -> {
                toast(this, "请输入内容")
                return
            }
            end_time.isEmpty()-> {
                toast(this, "请选择时限")
                return
            }
        }

        val mSize = taskJoinPeopleAdapter?.list?.size?: 0
        // A size of 1 or less counts as no participants, so the list is taken to hold one extra
        // entry besides the members.
        if (mSize <= 1) {
            toast(this,"请选择参与人")
            return
        }

        val sbId = StringBuffer()
        // Ids are joined with commas, and the entry at mSize-2 is appended without one. For
        // example, for [A, B, add entry] with mSize 3, this gives "A," then "B". The last entry is
        // added only if its id is non-empty.
        for (i in 0 until mSize) {
            if (i == mSize - 2) {
                sbId.append(taskJoinPeopleAdapter?.getData(i)?.id.toString())
            } else {
                val id = taskJoinPeopleAdapter?.getData(i)?.id
                if (!id.isNullOrEmpty()){
                    sbId.append("$id,")// id
                }
            }
        }

        // The start time is taken at submit time, not when the screen opened.
        val start_time = TimeUtil.getLineYearToMin()// 开始时间
        partin_ids = sbId.toString()// 参与人 id

        // Null picture or attachment lists from the fragments are sent as empty lists.
        addProject(title,content, start_time, end_time,partin_ids,pics?: ArrayList(),annexs?: ArrayList())
    }

    private var addProjectBiz: ProjectAddBiz? = null
    private fun addProject(title: String = "",
                           content: String = "",
                           start_time: String = "",
                           end_time: String = "",
                           partin_ids: String,
                           pics: ArrayList<String> = ArrayList(),
                           attachs: ArrayList<OAAnnexBean> = ArrayList()){
        // Created on first submit and reused afterwards, all with the same callback.
        if(addProjectBiz == null){
            addProjectBiz = ProjectAddBiz(mProjectAddCallBack)
        }
        addProjectBiz?.request(title,content, start_time, end_time,partin_ids,pics,attachs)
    }

    private val mProjectAddCallBack = object :ProjectAddBiz.OnCallBackListener{
        override fun onSuccess() {
            // RESULT_OK tells the launching screen that a project was created.
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onFail(msg: String, responseCode: Int) {
            // On failure only a toast is shown; the form stays filled so the user can submit
            // again.
            toast(this@CreateProjectActivity, msg)
        }
    }

    /**
     * Only request 291 is handled; a null or empty member list leaves the grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 291) {
            val membersList = data?.getParcelableArrayListExtra<OAMemberListBean>("extra:list")
            if (membersList != null && !membersList.isEmpty()) {
                val defList = taskJoinPeopleAdapter?.list
                // Removes the entry at index size, the trailing add entry, from the current list.
                defList?.removeAt(taskJoinPeopleAdapter?.size?: 0)
                val list = taskJoinPeopleAdapter?.list
                if(list != null){
                    // The returned members come first, followed by the members that were already
                    // shown, and the combined list replaces the adapter's data.
                    membersList.addAll(list)
                }
                taskJoinPeopleAdapter?.setData(membersList)
            }
        }
    }
}
