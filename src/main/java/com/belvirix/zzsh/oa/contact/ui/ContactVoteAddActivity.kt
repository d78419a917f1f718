/*
 * Runs a form for creating a vote or editing a recurring one, built as a ListView with a header
 * (subject and its character count), option rows drawn by OAVoteOptionsAdapter from the
 * SparseArray mOptions, and a footer (vote method, start and end time, recurring toggle and a
 * participant fragment). Edit mode is chosen when the intent carries "bean" or "extra:id": the
 * form is filled from the passed bean or from OAVoteCircleInfoBiz, both ending in setResumeData.
 * An option image goes through TakePhotoDialog, cropping and OAUploadPictureBiz, with mIndex
 * remembering which option waits for it. Submitting validates the form, then calls OAVoteAddBiz to
 * create or update; success posts EventBus messages and finishes, while failure clears the pending
 * flags.
 */
package com.belvirix.zzsh.oa.contact.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.app.Dialog
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.library.utils.DialogUtil
import com.app.library.utils.ImageUtil
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.library.utils.event_utils.VoteCircleUpDateMessage
import com.app.library.utils.event_utils.VoteManagerMessage
import com.belvirix.zzsh.R
import com.belvirix.zzsh.common.TakePhotoDialog
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.DeleteOptionsActivity
import com.belvirix.zzsh.oa.activity.OALargeImageActivity
import com.belvirix.zzsh.oa.adapter.OAVoteOptionsAdapter
import com.belvirix.zzsh.oa.bean.OAMemberListBean
import com.belvirix.zzsh.oa.bean.OAPictureBean
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz
import com.belvirix.zzsh.oa.biz.OAVoteAddBiz
import com.belvirix.zzsh.oa.contact.biz.OAVoteCircleInfoBiz
import com.belvirix.zzsh.oa.contact.dialog.ContactSelectedTimeDialog
import com.belvirix.zzsh.oa.contact.dialog.ContactSelectedTimeHMDialog
import com.belvirix.zzsh.oa.contact.model.VoteInfoResultsBean
import com.belvirix.zzsh.oa.fragment.OAAddAvatarFragment
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog
import com.belvirix.zzsh.oa.widget.time.data.Type
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.StatusBarUtils
import com.belvirix.zzsh.utils.ToastUtil
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil
import com.belvirix.zzsh.widget.PopupView
import com.belvirix.zzsh.widget.SwitchButton

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * One activity serves as the listener for its two time dialogs, the option adapter and all three
 * biz classes. The two onSuccess() overloads without a list are told apart only by their
 * parameters, and onFailure is shared by every request.
 */
class ContactVoteAddActivity : OABaseActivity(),
        OnDateSetListener,
        ContactSelectedTimeHMDialog.CallbackListener,
        ContactSelectedTimeDialog.CallbackListener,
        OAVoteOptionsAdapter.OnOptionsListener,
        OAVoteCircleInfoBiz.OnCallbackListener,
        OAUploadPictureBiz.OnCallbackListener,
        OAVoteAddBiz.OnCallbackListener {

    /**
     * Set in initialize before initHeader, initFooter and initPopup, which all inflate through it.
     */
    private var mInflater: LayoutInflater? = null
    //header
    private var mEtTheme: EditText? = null
    //listView
    private var mListView: ListView? = null
    /**
     * Shows R.string.radio or R.string.multi to match mMulti.
     */
    private var mTvMethod: TextView? = null
    /**
     * A blocking dialog created on first use and then reused; it is shown while an option image
     * uploads.
     */
    private var dialog: Dialog? = null
    //submit
    private var mSubmittv: TextView? = null

    /**
     * Value views for the start and end times, plus their label views, whose wording switches
     * between the one-off and recurring forms.
     */
    private var mTvStart: TextView? = null
    private var mTvStartText: TextView? = null
    private var mTvEndText: TextView? = null
    private var mTvEnd: TextView? = null
    //投票内容字数
    private var content_count: TextView? = null
    /**
     * Recurring-vote toggle; changing it clears both times, because the two modes store time in
     * different formats.
     */
    private var add_xun_checkbox: CheckBox? = null
    /**
     * Both layouts are visible only when isHavePerToSetLoop is true, and setResumeData hides them
     * again in edit mode.
     */
    private var check_body_layout: RelativeLayout? = null
    private var check_msg_layout: LinearLayout? = null
    /**
     * Day/hour/minute picker used in recurring mode; it answers through onClick(day, hour,
     * minutes).
     */
    private var contactSelectedTimeDialog: ContactSelectedTimeDialog? = null
    /**
     * Picker used for one-off votes; it answers through onClick(startHour, endHour), which writes
     * both times at once.
     */
    private var hmDialog: ContactSelectedTimeHMDialog? = null

    /**
     * Non-null means an existing vote is being edited; submit, the success message and the posted
     * event all branch on it.
     */
    private var beanRes: VoteInfoResultsBean? = null
    /**
     * Read from the intent at the start of initialize, before initFooter uses it to choose
     * visibility.
     */
    private var isHavePerToSetLoop: Boolean = false
    /**
     * Despite its name, this only marks that onResume has already started loading the edit data,
     * so returning to the screen does not load it again.
     */
    private var isActivtiyExit: Boolean = false

    /**
     * Must run before initialize, which calls mListView!! to set the adapter and to add the header
     * and footer.
     */
    override fun findView() {
        mListView = findViewById(R.id.list) as ListView
        mSubmittv = findViewById(R.id.submit_tv) as TextView
        mSubmittv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                submitAddVoteData()
            }
        })
    }


    /**
     * Sets the layout and a white status bar; the views are looked up afterwards in findView.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_contact_vote_add)
        StatusBarUtils.setStatusBar(Color.parseColor("#ffffff"), this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reads the intent extras first, because the choice between edit and create mode and the
     * footer visibility both depend on them.
     */
    override fun initialize() {
        if (intent.hasExtra("isHavePerToSetLoop"))
            isHavePerToSetLoop = intent.getBooleanExtra("isHavePerToSetLoop", false)

        if (intent.hasExtra("bean")) {
            beanRes = intent.getSerializableExtra("bean") as VoteInfoResultsBean?
        }
        if (intent.hasExtra("extra:id")) {
            vote_id = intent.getStringExtra("extra:id")
        }
        mTakePhotoDialog = TakePhotoDialog(this@ContactVoteAddActivity)
        mTakePhotoDialog!!.setBackground(resources.getColor(R.color.half_transparent))
        mOptions = SparseArray<OAVoteOptionsBean>()
        // In edit mode mOptions starts empty and is filled later by setResumeData; a new vote
        // starts with two blank rows, the minimum that submit accepts.
        if (beanRes != null || !TextUtils.isEmpty(vote_id)) {
            mOAVoteCircleInfoBiz = OAVoteCircleInfoBiz(this)
        } else {
            mOptions!!.append(0, OAVoteOptionsBean("", ""))
            mOptions!!.append(1, OAVoteOptionsBean("", ""))
        }
        mAdapter = OAVoteOptionsAdapter(this)
        mListView!!.setAdapter(mAdapter)
        mAdapter!!.setData(mOptions)
        mAdapter!!.setOnOptionsListener(this)

        mUploadPictureBiz = OAUploadPictureBiz(this)
        mVoteReleaseBiz = OAVoteAddBiz(this)

        // The inflater must exist before the header, footer and popup are built.
        mInflater = LayoutInflater.from(this)
        initHeader()
        initFooter()
        initPopup()
        // The picker reports back through onDateSet, which routes the formatted time by the
        // picker's tag.
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build()
        // Clearing submitStartTime and submitEndTime along with the visible text keeps a value
        // picked in one mode from being submitted in the other.
        add_xun_checkbox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
                if (mTvStart != null) {
                    mTvStart!!.text = ""
                }
                if (mTvEnd != null) {
                    mTvEnd!!.text = ""
                }
                isSetXun = b
                submitStartTime = ""
                submitEndTime = ""
                // Labels change to the monthly start time and duration wording when recurring, and
                // back to the plain start and end wording when not.
                if (b) {
                    if (mTvStartText != null) {
                        mTvStartText!!.text = "每月开始时间"
                        mTvEndText!!.text = "投票时长"
                    }
                } else {
                    if (mTvStartText != null) {
                        mTvStartText!!.text = "开始时间"
                        mTvEndText!!.text = "结束时间"
                    }
                }
            }
        })
        contactSelectedTimeDialog = ContactSelectedTimeDialog(this)
        contactSelectedTimeDialog!!.setCallbackListener(this)

        hmDialog = ContactSelectedTimeHMDialog(this)
        hmDialog!!.setIsStrat(true)
        hmDialog!!.setCallbackListener(this)
        // The back button is optional in the layout, so it is wired only if it is found.
        val button = findViewById(R.id.leftImgbb) as ImageButton?
        button?.let {
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    finish()
                }
            })
        }

    }

    /**
     * Edit data is loaded here instead of in initialize, and only on the first resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isActivtiyExit) {
            isActivtiyExit = true
            if (beanRes != null || !TextUtils.isEmpty(vote_id)) {
                val titleTv = findViewById(R.id.titleTv) as TextView
                titleTv.text = "修改内容"
                if (beanRes == null)
                    // With only an id, vote_id must parse as an integer; the result arrives in
                    // onSuccess(VoteInfoResultsBean), which calls setResumeData.
                    mOAVoteCircleInfoBiz?.request(Integer.parseInt(vote_id))
                else {
                    setResumeData()
                }
            }
        }
    }

    private var mTakePhotoDialog: TakePhotoDialog? = null
    //participant
    private var mAddAvatarFragment: OAAddAvatarFragment? = null
    //options
    private var mOptions: SparseArray<OAVoteOptionsBean>? = null
    private var mAdapter: OAVoteOptionsAdapter? = null
    //footer
    private var mBtnDelete: FrameLayout? = null
    private var mSwitchButton: SwitchButton? = null
    //popup
    private var mPopupView: PopupView? = null
    /**
     * "0" means single choice and "1" means multiple choice; it is sent as-is to the biz.
     */
    private var mMulti = "0"
    //Picture
    private var mIndex = -1
    private var mUploadPictureBiz: OAUploadPictureBiz? = null
    //Time
    private var isStartTime = true
    private var mTimePickerDialog: OATimePickerDialog? = null
    //Biz
    private var mVoteReleaseBiz: OAVoteAddBiz? = null
    /**
     * Set when a request is sent and cleared only in onFailure; a success finishes the activity
     * instead.
     */
    private var isrequest = false
    //添加是否是循环投票
    private var isSetXun = false
    //添加提交开始时间
    private var submitStartTime = ""
    private var submitEndTime = ""
    //修改投票传递的id
    private var vote_id = ""
    private var mOAVoteCircleInfoBiz: OAVoteCircleInfoBiz? = null

    /**
     * Fills every form field from beanRes. Options are appended from key 0, which relies on
     * mOptions being empty in edit mode as initialize leaves it.
     */
    fun setResumeData() {
        if (beanRes == null)
            return
        mEtTheme?.setText(beanRes?.subject.toString())
        // A 12-character subject shows "12/200".
        content_count!!.text = "${beanRes?.subject?.length}/200"
        val mCircleOptionList = beanRes?.circleOptions
        if (mCircleOptionList != null && mCircleOptionList.size > 0) {
            var index = 0
            for (mCircleOption in mCircleOptionList) {
                mOptions!!.append(index++, OAVoteOptionsBean(mCircleOption.option, mCircleOption.image))
            }
        }
        if (mOptions!!.size() > 0)
            mAdapter!!.setData(mOptions)

        // ismulti must not be null here.
        mMulti = beanRes?.ismulti!!
        if (mMulti == "1") {
            mTvMethod!!.setText(R.string.multi)
        } else {
            mTvMethod!!.setText(R.string.radio)
        }
        if (mTvStart != null)
            // With startCircleDay 5, hour 9 and minute 30, the view shows "每月5日9:30" and
            // submitStartTime becomes "5,9,30".
            mTvStart!!.text = "每月${beanRes?.startCircleDay}日${beanRes?.startCircleHour}:${beanRes?.startCircleMinute}"
        submitStartTime = "${beanRes?.startCircleDay},${beanRes?.startCircleHour},${beanRes?.startCircleMinute}"
        if (mTvEnd != null)
            mTvEnd!!.text = "${beanRes?.endCircleDay}天${beanRes?.endCircleHour}小时${beanRes?.endCircleMinute}分"
        submitEndTime = "${beanRes?.endCircleDay},${beanRes?.endCircleHour},${beanRes?.endCircleMinute}"
        mTvStartText!!.text = "每月开始时间"
        mTvEndText!!.text = "投票时长"
        // Edit mode always works as a recurring vote, so the recurring labels and picker are used.
        isSetXun = true
        val mMembers = beanRes?.members
        val userList = java.util.ArrayList<OAMemberListBean>()
        if (mMembers != null && mMembers.size > 0) {
            for (mMember in mMembers) {
                val member = OAMemberListBean()
                member.avatar = mMember.avatar
                member.id = mMember.memberId
                member.name = mMember.name
                userList.add(member)
            }
        }
        if (mAddAvatarFragment != null)
            mAddAvatarFragment!!.setData(userList)

        // Hides the recurring toggle area so an edited vote cannot be switched to one-off, and
        // shows the separator that is used only when editing.
        check_msg_layout!!.visibility = View.GONE
        check_body_layout!!.visibility = View.GONE
        val update_line = findViewById<View>(R.id.update_line)
        update_line.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.left_tv -> finish()

            R.id.vote_btn_add -> {
                // The new option's key is the current size, which keeps keys dense; the delete
                // button appears only above two options, the minimum.
                mOptions!!.append(mOptions!!.size(), OAVoteOptionsBean("", ""))
                mAdapter!!.setData(mOptions)
                if (mOptions!!.size() > 2) {
                    mBtnDelete!!.visibility = View.VISIBLE
                } else {
                    mBtnDelete!!.visibility = View.GONE
                }
            }

            R.id.vote_btn_delete -> {
                // The whole option array goes to DeleteOptionsActivity, and the reduced list comes
                // back in onActivityResult under REQUEST_CODE_DELETE_OPTIONS.
                val intent = Intent(this, DeleteOptionsActivity::class.java)
                val bundle = Bundle()
                bundle.putSparseParcelableArray("extra:list", mOptions)
                intent.putExtras(bundle)

                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DELETE_OPTIONS)
            }

            R.id.vote_btn_method -> mPopupView!!.showView(view)

            // isStartTime is set before the picker opens, so the shared recurring callback knows
            // which field to fill.
            R.id.vote_btn_start -> {
                isStartTime = true
                if (isSetXun) {
                    contactSelectedTimeDialog?.setTitle("每月开始时间")
                    contactSelectedTimeDialog?.show()
                } else {
                    hmDialog!!.setIsStrat(true)
                    hmDialog!!.setTitle("开始时间")
                    hmDialog!!.show()
                }
            }

            R.id.vote_btn_end -> {
                isStartTime = false
                if (isSetXun) {
                    contactSelectedTimeDialog?.setTitle("投票时长")
                    contactSelectedTimeDialog?.show()
                } else {
                    hmDialog!!.setIsStrat(false)
                    hmDialog!!.setTitle("结束时间")
                    hmDialog!!.show()
                }
            }

            R.id.popup_btn_radio -> {
                mMulti = "0"
                mTvMethod!!.setText(R.string.radio)
                mPopupView!!.dismissView()
            }

            R.id.popup_btn_multi -> {
                mMulti = "1"
                mTvMethod!!.setText(R.string.multi)
                mPopupView!!.dismissView()
            }
            R.id.popup_btn_cancel -> {
                mPopupView!!.dismissView()
            }
        }
    }

    private fun initHeader() {
        // As a list header, the subject scrolls together with the option rows.
        val header = mInflater!!.inflate(R.layout.item_vote_release_header, null)
        mEtTheme = header.findViewById(R.id.vote_et_theme) as EditText
        content_count = header.findViewById(R.id.content_count) as TextView
        mListView!!.addHeaderView(header)
        mEtTheme!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only displays the count, e.g. "15/200" after 15 characters; no limit on length
                // is enforced here.
                content_count!!.text = "${s?.length}/200"
            }
        })
    }

    /**
     * Besides binding footer views, this decides whether the recurring toggle is shown, so
     * isHavePerToSetLoop must already be read.
     */
    private fun initFooter() {
        val footer = mInflater!!.inflate(R.layout.item_vote_release_footer, null)
        mBtnDelete = footer.findViewById(R.id.vote_btn_delete) as FrameLayout
        mTvMethod = footer.findViewById(R.id.vote_tv_method) as TextView
        mTvStart = footer.findViewById(R.id.vote_tv_start) as TextView
        mTvStartText = footer.findViewById(R.id.text_black_value) as TextView
        mTvEndText = footer.findViewById(R.id.text_end_time_value) as TextView
        add_xun_checkbox = footer.findViewById(R.id.add_xun_checkbox) as CheckBox
        check_msg_layout = footer.findViewById(R.id.check_msg_layout) as LinearLayout
        check_body_layout = footer.findViewById(R.id.check_body_layout) as RelativeLayout
        if (isHavePerToSetLoop) {
            check_msg_layout!!.visibility = View.VISIBLE
            check_body_layout!!.visibility = View.VISIBLE
        } else {
            check_msg_layout!!.visibility = View.GONE
            check_body_layout!!.visibility = View.GONE
        }
        mTvEnd = footer.findViewById(R.id.vote_tv_end) as TextView
        mSwitchButton = footer.findViewById(R.id.vote_switch_button) as SwitchButton
        mBtnDelete!!.setOnClickListener(this)
        footer.findViewById<View>(R.id.vote_btn_add).setOnClickListener(this)
        footer.findViewById<View>(R.id.vote_btn_method).setOnClickListener(this)
        footer.findViewById<View>(R.id.vote_btn_start).setOnClickListener(this)
        footer.findViewById<View>(R.id.vote_btn_end).setOnClickListener(this)
        // The participant fragment is attached after the footer holding R.id.vote_container is
        // added to the list.
        mListView!!.addFooterView(footer)

        addFragment()
    }

    private fun initPopup() {
        val popup = mInflater!!.inflate(R.layout.oa_popup_vote_method, null)
        popup.findViewById<View>(R.id.popup_btn_radio).setOnClickListener(this)
        popup.findViewById<View>(R.id.popup_btn_multi).setOnClickListener(this)
        popup.findViewById<View>(R.id.popup_btn_cancel).setOnClickListener(this)
        mPopupView = PopupView(this, popup)
    }

    /**
     * The fragment's list is read on submit to build the participant ids.
     */
    private fun addFragment() {
        val ft = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("extra:title", "参与人")
        bundle.putBoolean("extra:radio", false)
        bundle.putBoolean("extra:is_self", false)
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle)

        ft.replace(R.id.vote_container, mAddAvatarFragment!!)
        ft.commit()
    }

    /**
     * Formats with "yyyy-MM-dd HH:mm", the same pattern submit parses for a one-off vote.
     */
    override fun onDateSet(timePickerView: OATimePickerDialog, milliseconds: Long) {
        val tag = timePickerView.tag
        val time = OATimeUtils.getTime(milliseconds, "yyyy-MM-dd HH:mm")
        if ("start" == tag) {
            mTvStart!!.text = time
        } else if ("end" == tag) {
            mTvEnd!!.text = time
        }
    }

    /**
     * An option that has an image opens the preview, whose RESULT_OK with the position clears that
     * image; an option with no image records mIndex and opens the photo dialog.
     */
    override fun onOptionsImages(position: Int) {
        val image = mOptions!!.get(position).image
        if (!TextUtils.isEmpty(image)) {
            val bundle = Bundle()
            bundle.putInt("extra:position", position)
            bundle.putString("extra:image", image)

            val intent = Intent(this, OALargeImageActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DELETE)
        } else {
            mIndex = position
            mTakePhotoDialog!!.showDialog(false, null)
        }
    }

    /**
     * Upload result: only the first picture is used, stored on the option at mIndex, and mIndex is
     * reset so a late duplicate result is ignored.
     */
    override fun onSuccess(result: List<OAPictureBean>) {
        if (mIndex < 0) {
            return
        }

        mOptions!!.get(mIndex).image = result[0].img
        mIndex = -1

        mAdapter!!.setData(mOptions)
        dismissCannotTouchDialog()
    }

    /**
     * Vote submitted: an edit posts VoteCircleUpDateMessage, and a create sets RESULT_OK and posts
     * VoteManagerMessage; both then post UP_VOTE and close the screen.
     */
    override fun onSuccess() {

        if (beanRes != null) {
            ToastUtil.show(this, "修改成功")
            EventBus.getDefault().post(VoteCircleUpDateMessage("刷新数据"))
        } else {
            setResult(Activity.RESULT_OK)
            ToastUtil.show(this, "发布成功")
            EventBus.getDefault().post(VoteManagerMessage("刷新数据"))
        }
        val busMessage = EventBusMessage(EventBusConfig.UP_VOTE)
        EventBusUtils.post(busMessage)
        finish()
    }

    /**
     * Edit data loaded by request is handled the same way as a bean passed in the intent.
     */
    override fun onSuccess(results: VoteInfoResultsBean) {
        beanRes = results
        setResumeData()
    }

    /**
     * Shared by the upload, info and submit requests; it drops any pending image slot and clears
     * isrequest so submit can be tried again.
     */
    override fun onFailure(responseString: String?, header: Int) {
        if (mIndex >= 0) {
            mIndex = -1
        }
        isrequest = false
        ToastUtil.show(this, responseString)

        dismissCannotTouchDialog()
    }

    private fun dismissCannotTouchDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Created lazily and shown only if it is not already visible, so repeated uploads do not stack
     * dialogs.
     */
    private fun showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...")
        }
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Crop errors come back with result code 96 rather than RESULT_OK, so they must be caught
        // before the RESULT_OK check below.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, this)
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // 0: album, 1: camera, 69: crop result, 96: crop error, 257: image preview, 274: delete options
        if (requestCode == CommonCropPhotoUtil.REQUEST_PICK) {
            // Album and camera pictures are both cropped to 360 by 360 before mPhotoListener
            // uploads them.
            CommonCropPhotoUtil.startCropActivity(data!!.data, this, 360, 360)
        } else if (requestCode == CommonCropPhotoUtil.REQUEST_TAKE_PHOTO) {
            CommonCropPhotoUtil.startCropActivity(File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360)
        } else if (requestCode == CommonCropPhotoUtil.REQUEST_CROP) {
            CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener)
        } else if (requestCode == 96) {
            CommonCropPhotoUtil.handleCropError(data, this)
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_DELETE) {
            // Clears the image of the option the preview screen returned; -1 means no position was
            // returned.
            val position = data!!.getIntExtra("extra:position", -1)
            if (mOptions != null && position != -1) {
                mOptions!!.get(position).image = null
                mAdapter!!.setData(mOptions)
            }
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_DELETE_OPTIONS) {
            // Rebuilds mOptions with keys 0 to n-1 from the returned list, then pads it to two
            // rows. For example, one returned option gets one blank row (delete hidden), while
            // three returned options keep the delete button visible.
            val result = data!!.getParcelableArrayListExtra<OAVoteOptionsBean>("extra:list")
            mOptions!!.clear()
            if (result != null) {
                val size = result.size
                for (i in 0..size - 1) {
                    mOptions!!.append(i, result[i])
                }
            }
            if (mOptions!!.size() == 0) {
                mBtnDelete!!.visibility = View.GONE
                mOptions!!.append(mOptions!!.size(), OAVoteOptionsBean("", ""))
                mOptions!!.append(mOptions!!.size(), OAVoteOptionsBean("", ""))
            } else if (mOptions!!.size() == 1) {
                mBtnDelete!!.visibility = View.GONE
                mOptions!!.append(mOptions!!.size(), OAVoteOptionsBean("", ""))
            } else if (mOptions!!.size() == 2) {
                mBtnDelete!!.visibility = View.GONE
            } else {
                mBtnDelete!!.visibility = View.VISIBLE
            }
            mAdapter!!.setData(mOptions)
        }
    }

    /**
     * Saves the cropped bitmap as "pic.png", uploads that single path and blocks the screen until
     * onSuccess or onFailure dismisses the dialog.
     */
    var mPhotoListener: CommonCropPhotoUtil.OnPictureSelectedListener = object : CommonCropPhotoUtil.OnPictureSelectedListener {
        override fun onPictureSelected(fullPhotoUri: Uri, bitmap: Bitmap) {
            val saveImage = ImageUtil.saveBitmap(this@ContactVoteAddActivity, bitmap, 0, null, "pic.png", true)
            val list = java.util.ArrayList<String>()
            list.add(saveImage)
            mUploadPictureBiz!!.request(list, "image")
            showCannotTouchDialog()
        }
    }

    /**
     * Checks run in this order: subject, at least two non-empty options, participants, method,
     * both times, then the mode-specific time rules. The first one that fails shows a toast and
     * stops.
     */
    fun submitAddVoteData() {

        val subject = mEtTheme!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(subject)) {
            ToastUtil.show(this, "请输入投票主题")
            return
        }

        // Blank option rows do not count toward the two-option minimum, but the full adapter array
        // is what gets sent.
        val options = mAdapter!!.array
        var oSize = 0
        for (i in 0..options.size() - 1) {
            if (!TextUtils.isEmpty(options.get(i).option))
                oSize++
        }

        if (oSize < 2) {
            ToastUtil.show(this, "投票项不能少于两项")
            return
        }
        val list = mAddAvatarFragment!!.list
        if (list == null || list.size < 1) {
            ToastUtil.show(this, "请选择参与者")
            return
        }

        // Joins participant ids with commas and drops the trailing comma; ids "3" and "7" become
        // "3,7".
        val pBuilder = StringBuilder()
        for (item in list) {
            if (!TextUtils.isEmpty(item.id)) {
                pBuilder.append(item.id).append(",")
            }
        }
        val participants = pBuilder.toString().trim { it <= ' ' }.substring(0, pBuilder.length - 1)

        var beginTime = mTvStart!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(mMulti)) {
            ToastUtil.show(this, "请选择投票方式")
            return
        }

        if (TextUtils.isEmpty(beginTime)) {
            ToastUtil.show(this, "请选择开始时间")
            return
        }
        var endTime = mTvEnd!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.show(this, "请选择结束时间")
            return
        }
        // isSelectCircle becomes 1 only for a new vote with the recurring box checked.
        var isSelectCircle = 0
        if (beanRes == null) {
            // Recurring sends the day,hour,minute strings with empty begin and end times; one-off
            // sends the text times and clears the recurring strings.
            if (add_xun_checkbox!!.isChecked) {
                beginTime = ""
                endTime = ""
                isSelectCircle = 1
            } else {
                submitStartTime = ""
                submitEndTime = ""
            }
            if (isSelectCircle != 1) {
                // Both texts are parsed as "yyyy-MM-dd HH:mm"; for example, a start of 10:00 with
                // an end of 09:00 the same day is rejected as start after end.
                var start = OATimeUtils.getTimestamp(beginTime, "yyyy-MM-dd HH:mm")
                var end = OATimeUtils.getTimestamp(endTime, "yyyy-MM-dd HH:mm")
                if (start > end) {
                    ToastUtil.show(this, "开始时间不能大于结束时间")
                    return
                }
                if (start < System.currentTimeMillis()) {
                    ToastUtil.show(this, "开始时间不能小于当前时间")
                    return
                }
                if (end < System.currentTimeMillis()) {
                    ToastUtil.show(this, "结束时间不能小于当前时间")
                    return
                }
                if (start == end) {
                    ToastUtil.show(this, "开始时间不能等于结束时间")
                    return
                }
            }
        } else {
            //修改投票日期判断
            if (TextUtils.isEmpty(submitStartTime)) {
                ToastUtil.show(this, "请选择每月开始时间")
                return
            }
            if (TextUtils.isEmpty(submitEndTime)) {
                ToastUtil.show(this, "请选择结束时间")
                return
            }
        }
        // Read from the switch but passed only when creating; the update call does not take it.
        val spoy = if (mSwitchButton!!.isChecked) "1" else "0"
        // isrequest is set when a create is sent or an update is confirmed, and cleared only on
        // failure. This stops a second tap from sending the request twice.
        if (isrequest)
            return
        // An update is sent only after confirmation, and isrequest is set at that point, so
        // cancelling leaves submit usable.
        if (beanRes != null) {
            val builder = CustomDialog.Builder(this)
                    .setMessage("提交后，将会更新循环库中的该投票详情，从次月开始生效")
                    .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialogInterface, _ ->
                        isrequest = true
                        mVoteReleaseBiz!!.requestUpDateData(Integer.parseInt(beanRes!!.id),
                                subject, options, participants, "", "", mMulti, submitStartTime, submitEndTime)
                        dialogInterface.dismiss()

                    }, "#5cb5f2").setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
            }, "#ef5b5c").create()
            builder.show()
        } else {
            isrequest = true
            mVoteReleaseBiz!!.request(subject, participants, options, beginTime, endTime, mMulti, spoy, isSelectCircle, submitStartTime, submitEndTime)
        }
    }

    /**
     * Recurring picker callback. The last character of each value is removed, and a leading zero
     * is also dropped from the hour; an hour of "09" plus one trailing character gives "9", and
     * "12" plus one gives "12".
     */
    override fun onClick(day: String?, hour: String?, minutes: String?) {
        var mhour = ""
        if (hour!!.startsWith("0") && !hour.equals("00")) {
            mhour = hour.substring(1, hour.length - 1)
        } else {
            mhour = hour.substring(0, hour.length - 1)
        }

        // Fills the start field and submitStartTime when the start button opened the picker,
        // otherwise the end field and submitEndTime.
        if (isStartTime) {
            if (mTvStart != null)
                mTvStart!!.text = "每月${day?.substring(0, day.length - 1)}日${mhour}:${minutes?.substring(0, minutes.length - 1)}"
            submitStartTime = "${day?.substring(0, day.length - 1)},${mhour},${minutes?.substring(0, minutes.length - 1)}"
        } else {
            // The displayed duration keeps day and minutes unstripped, but submitEndTime strips
            // every part the same way as the start does.
            mTvEnd?.text = "$day" + mhour + "小时" + minutes
            submitEndTime = "${day?.substring(0, day.length - 1)},${mhour},${minutes?.substring(0, minutes.length - 1)}"
        }

    }

    /**
     * One-off picker callback: it sets both texts at once, and submit later parses them as
     * "yyyy-MM-dd HH:mm" timestamps.
     */
    override fun onClick(startHour: String?, endHour: String?) {
        mTvStart?.text = startHour.toString()
        mTvEnd?.text = endHour.toString()
    }
}
