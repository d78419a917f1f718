/*
 * Lets the user pick how one approval type's flow is configured (personal, system or company) and,
 * for the company option, build an ordered list of approvers. initialize reads the type model from
 * the launching intent and shows the locally stored last-update time. It then calls initViewStub
 * to inflate the company section and asks GetFlowConfBiz for the saved configuration, which
 * dealWidth applies through personalCheck and the adapter. Approvers come in through
 * ChooseApproverDialog and handleApprover, either from a picker activity's result or from the
 * current-leader lookup; they are removed through a confirm dialog and reordered by long-press
 * drag. onSubmit serialises the list to JSON in company mode and sends it with SetFlowConfBiz; on
 * success it stores the time under a member::typeId key, posts a refresh event and finishes.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.View
import android.view.ViewStub

import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.SettingMessage
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.db.SPUtils
import com.belvirix.zzsh.dialog.RequestHintDialog
import com.belvirix.zzsh.oa.approve.adapter.ApproveSetListItemAdapter
import com.belvirix.zzsh.oa.approve.biz.GetCurrentLeaderBiz
import com.belvirix.zzsh.oa.approve.biz.GetFlowConfBiz
import com.belvirix.zzsh.oa.approve.biz.ResetFlowConfBiz
import com.belvirix.zzsh.oa.approve.biz.SetFlowConfBiz
import com.belvirix.zzsh.oa.approve.dialog.ChooseApproverDialog
import com.belvirix.zzsh.oa.approve.dialog.ResetApproveDialog
import com.belvirix.zzsh.oa.approve.model.ApproveSettingBean
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.approve.utils.OnRecyclerItemClickListener
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.util.OATimeUtils

import kotlinx.android.synthetic.main.activity_approve_flow_settings.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

import java.util.Collections

/**
 * @Description 审批流程设置
 */
class ApproveFlowSettingsActivity : ApproveBaseActivity() {

	/**
	 * Selected flow mode, written only by personalCheck; onSubmit always sends it but builds
	 * approver JSON only when it is 3.
	 */
	private var mFlowType = 1//1个人 2系统 3公司
	/**
	 * Root of the inflated company-flow stub, shown only in mode 3; null until initViewStub runs,
	 * so personalCheck's visibility calls do nothing before then.
	 */
	private var mViewstubCompanyFlow: View? = null//公司流程
	private var approve_set_list: RecyclerView? = null//审批人列表
	private var approveSetListItemAdapter: ApproveSetListItemAdapter? = null//审批人列表适配器
	/**
	 * Approval type from the "flow_type_model" extra; its typeId string is parsed to an Int for
	 * every request and is part of the last-update key, so a missing or non-numeric id throws.
	 */
	private var mFlowTypeModel: FlowTypeListModel.FlowTypeListModelItem? = null
	private var flow_type_id = 1
	/**
	 * Kind of approver the pending picker is for (1 designated person, 2 department head, 3
	 * department, 4 position); set in handleApprover before launch and read back in
	 * onActivityResult.
	 */
	private var check_type = 1 //审核人类型
	/**
	 * Created at the end of initViewStub; the long-press listener starts drags through it.
	 */
	private var mItemTouchHelper: ItemTouchHelper? = null //拖拽效果
	/**
	 * Created on the first add and reused afterwards; while still null, the setRemoveCheck calls
	 * made on delete and reset do nothing.
	 */
	private var mChooseApproverDialog: ChooseApproverDialog? = null
	/**
	 * Approver JSON built by onSubmit in company mode; for modes 1 and 2 it is sent as it stands,
	 * empty unless an earlier company submit filled it.
	 */
	private var flowConfs = "" //审批人

	override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
		super.onCreate(savedInstanceState, tag)
		setContentView(R.layout.activity_approve_flow_settings)
	}

	override fun findView() {
		// Sends these views' clicks to onClick; the add and reset buttons get their own listeners
		// in initViewStub and personalCheck.
		setViewsOnClick(this, iv_back, tv_submit, rl_personal_flow, rl_system_flow, rl_company_flow)
	}

	override fun initialize() {
		tv_title.text = "流程设置"
		mFlowTypeModel = intent.getParcelableExtra("flow_type_model")
		tv_approve_name.text = mFlowTypeModel?.name
		// The same drawable serves as placeholder and error image, so a missing or failing
		// iconLogo still shows an icon.
		Glide.with(mContext).load(mFlowTypeModel?.iconLogo).placeholder(R.drawable.sp_icon_qjsp)
				.transform(GlideCircleTransform(mContext)).error(R.drawable.sp_icon_qjsp)
				.into(iv_approve_icon)
		//获取最后更新信息
		val instance = DaoSharedPreferences.getInstance()
		val userInfo = instance.getUserInfo()
		// Local last-update time saved on submit and reset success; an empty result means none was
		// recorded and the label keeps its layout text.
		val name: String? = (SPUtils.get(this, "${userInfo.member_id}" + "::" + "${mFlowTypeModel!!.typeId}", "") as String)
		if (!TextUtils.isEmpty(name)) {
			tv_update_time.text = "${userInfo.member_name}  最后更新于 $name"
		}

		// Runs before the config request so the adapter and company section exist when dealWidth
		// fills them.
		initViewStub()
		GetFlowConfBiz(object : GetFlowConfBiz.CallBackListener {
			override fun onSuccess(response: ApproveSettingBean?) {
				if (response != null) {
					dealWidth(response)
				}
			}

			override fun onFailure(msg: String?, responseCode: Int) {

			}
		}).request(Integer.parseInt(mFlowTypeModel?.typeId!!))
	}

	@SuppressLint("SetTextI18n")
	override fun onClick(v: View) {
		// The flow rows only switch the local mode through personalCheck; nothing reaches the
		// server until tv_submit.
		when (v?.id) {
		//返回
			R.id.iv_back -> finish()
		//个人流程
			R.id.rl_personal_flow -> {
				this.personalCheck(1)
			}
		//系统流程
			R.id.rl_system_flow -> {
				this.personalCheck(2)
			}
		//公司流程
			R.id.rl_company_flow -> {
				this.personalCheck(3)
			}
			R.id.tv_submit -> onSubmit()
		}
	}

	/**
	 * @description 流程设置加载
	 */
	private fun initViewStub() {
		// A ViewStub can inflate only once, so the inflated view is kept and the stub is looked up
		// only while it is null.
		if (mViewstubCompanyFlow == null) {
			val viewStub = findViewById<ViewStub>(R.id.viewstub_company_flow)
			mViewstubCompanyFlow = viewStub.inflate()
		}
		// Each call installs a fresh, empty adapter; initialize calls this once.
		approveSetListItemAdapter = ApproveSetListItemAdapter()
		approve_set_list = findViewById(R.id.approve_set_list) as RecyclerView

		approve_set_list?.layoutManager = LinearLayoutManager(this)
		approve_set_list?.adapter = approveSetListItemAdapter

		iv_add.setOnClickListener {
			showChooseApproverDialog()
		}
		//删除审核人
		approveSetListItemAdapter?.setOnDeleteDepartMentBackData(object :
				ApproveSetListItemAdapter.OnDeleteDepartMentBackData {
			override fun onDeleteDepartMentBackData(position: Int, bean: NewRosterPeopleSortModel?) {
				// The title shows the 1-based row, so the first row reads as approver 1.
				val dialog = ResetApproveDialog(this@ApproveFlowSettingsActivity, R.style.dialog_style)
						.setTitle("确认删减审批人" + "${position + 1}" + "吗？").setSubTitleView(View.GONE)
				dialog.setCallbackListener(object : ResetApproveDialog.CallbackListener {
					override fun onConfirm() {
						// Removing the department-head row re-enables that option in the chooser,
						// whose listener otherwise ignores a second department-head pick.
						if (bean != null && bean.check_type == 2) {//删除指定上级 恢复可选择上级
							mChooseApproverDialog?.setRemoveCheck(1)
						}
						if (bean != null) {
							approveSetListItemAdapter?.remove(bean)
						}
						dialog.dismiss()
					}
				})
				dialog.show()
			}
		})


		approve_set_list?.addOnItemTouchListener(object : OnRecyclerItemClickListener(approve_set_list!!) {
			@SuppressLint("WrongConstant")
			override fun onItemClick(viewHolder: RecyclerView.ViewHolder?) {

			}

			// Drag is started here by hand because isLongPressDragEnabled returns false; the 70 ms
			// vibration at amplitude 125 runs only on API 26 and up, and below that the drag
			// starts silently.
			override fun onItemLongClick(vh: RecyclerView.ViewHolder?) {
				if (vh != null) {
					// 开启拖拽
					mItemTouchHelper?.startDrag(vh)
					// 震动
					val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						vibrator.vibrate(VibrationEffect.createOneShot(70, 125))
					}
				}
			}

			override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

			}
		})

		val mCallback = object : ItemTouchHelper.Callback() {
			override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
				// Grid layouts could drag in four directions; the linear list set above allows
				// only up and down, and swipe is off with 0.
				val dragFlags = if (recyclerView!!.layoutManager is GridLayoutManager) {
					ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
				} else {
					ItemTouchHelper.UP or ItemTouchHelper.DOWN
				}
				val swipeFlags = 0
				return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
			}

			// Moves the dragged item by adjacent swaps so every item in between shifts one step;
			// from 1 to 4 it swaps (1,2), (2,3), (3,4), leaving the old items 2 to 4 at 1 to 3 and
			// the dragged one at 4.
			override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
				// 得到当拖拽的viewHolder的Position
				val fromPosition = viewHolder!!.adapterPosition
				// 拿到当前拖拽到的item的viewHolder
				val toPosition = target!!.adapterPosition
				if (fromPosition < toPosition) {
					for (i in fromPosition until toPosition) {
						Collections.swap(approveSetListItemAdapter?.getDatas(), i, i + 1)
					}
				} else {
					for (i in fromPosition downTo toPosition + 1) {
						Collections.swap(approveSetListItemAdapter?.getDatas(), i, i - 1)
					}
				}
				approveSetListItemAdapter?.notifyItemMoved(fromPosition, toPosition)
				// Rebinds every row that shifted between the two positions, leaving out the dragged
				// row so its holder is kept. From 1 to 4 that starts at 1 and covers 3 rows.
				approveSetListItemAdapter?.notifyItemRangeChanged(if (fromPosition < toPosition) fromPosition else toPosition + 1, Math.abs(fromPosition - toPosition))

				// Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
				// the holder at its new position.
				return true
			}

			override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {

			}

			override fun isLongPressDragEnabled(): Boolean {
				return false
			}

			override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
				super.onSelectedChanged(viewHolder, actionState)
			}

			override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder) {
				super.clearView(recyclerView, viewHolder)
				// Resets the row background to transparent once a drag or selection ends.
				viewHolder.itemView.setBackgroundColor(0)
				// The dragged row was left out of the range rebinds, so it is rebound once dropped.
				if (viewHolder.adapterPosition != RecyclerView.NO_POSITION && recyclerView?.isComputingLayout != true) approveSetListItemAdapter?.notifyItemChanged(viewHolder.adapterPosition)
			}
		}
		mItemTouchHelper = ItemTouchHelper(mCallback)
		mItemTouchHelper?.attachToRecyclerView(approve_set_list)
	}

	/**
	 * The callback is built first, but the request goes out only at the end; the early returns in
	 * company mode send nothing.
	 */
	private fun onSubmit() {
		val setFlowBiz = SetFlowConfBiz(object : SetFlowConfBiz.CallBackListener {
			override fun onFailure(msg: String?, responseCode: Int) {
				com.belvirix.zzsh.utils.ToastUtil.showTosat(this@ApproveFlowSettingsActivity, msg)
			}

			override fun onSuccess(response: String?) {
				// Saving the timestamp, posting the refresh event and finishing happen only when
				// the hint dialog reports it has finished.
				RequestHintDialog(this@ApproveFlowSettingsActivity,
						object : RequestHintDialog.DialogOnFinsh {
							override fun setDialogOnFinsh() {
								val instance = DaoSharedPreferences.getInstance()
								val member_id = instance.userId
								SPUtils.put(this@ApproveFlowSettingsActivity, "$member_id" + "::" + "${mFlowTypeModel!!.typeId}", OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
								EventBus.getDefault().post(SettingMessage("刷新审批设置", ""))
								this@ApproveFlowSettingsActivity.finish()
							}
						}
				)
			}
		})
		// Only company mode needs approvers; a missing adapter or an empty list stops with a
		// toast.
		if (mFlowType == 3) {
			if (approveSetListItemAdapter == null) {
				ToastUtil.show(this, "请选择审批人")
				return
			} else {
				if (approveSetListItemAdapter!!.getDatas()!!.size <= 0) {
					ToastUtil.show(this, "请选择审批人")
					return
				} else {
					// Each row becomes an object with check_type; type 3 adds dept_id, types 1 and
					// 4 add member_id from item.id, and type 2 sends the type alone. A department
					// head followed by member 7 gives
					// [{"check_type":2},{"check_type":1,"member_id":7}].
					val array = JSONArray()
					for (item in approveSetListItemAdapter!!.getDatas()!!) {
						val json = JSONObject()
						json.put("check_type", item.check_type)
						if (item.check_type != 2) {
							if (item.check_type == 3) {
								json.put("dept_id", item.department_id)
							} else {
								json.put("member_id", item.id)
							}
						}
						array.put(json)
					}
					flowConfs = array.toString()
				}
			}
		}
		// A null typeId skips the request without any message.
		mFlowTypeModel?.typeId?.let {
			setFlowBiz.request(mFlowType, Integer.parseInt(it), flowConfs)
		}
	}

	/**
	 * 重置当前审批
	 */
	private var mResetApproveDialog: ResetApproveDialog? = null

	/**
	 * Reachable only through tv_reset, which personalCheck shows in company mode. After the user
	 * confirms and the reset succeeds, it records the time, empties the list, re-enables the
	 * department-head option and switches to mode 1 through personalCheck; on failure nothing
	 * changes and the dialog stays open.
	 */
	private fun showResetApproveDialog() {
		if (mResetApproveDialog == null) {
			mResetApproveDialog = ResetApproveDialog(this, R.style.dialog_style)
		}
		if (mResetApproveDialog != null) {
			val dialog: ResetApproveDialog = mResetApproveDialog as ResetApproveDialog
			dialog.setTitle("你确定要重置当前审批吗？")
			dialog.setSubTitle("重置后恢复默认为系统流程")
			dialog.setCallbackListener(object : ResetApproveDialog.CallbackListener {
				override fun onConfirm() {
					ResetFlowConfBiz(object : ResetFlowConfBiz.CallBackListener {
						override fun onSuccess(response: String?) {
							val instance = DaoSharedPreferences.getInstance()
							val member_id = instance.userId
							SPUtils.put(this@ApproveFlowSettingsActivity, "$member_id" + "::" + "${mFlowTypeModel!!.typeId}", OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
							approveSetListItemAdapter?.clearData()
							mChooseApproverDialog?.setRemoveCheck(1)
							personalCheck(1)
							dialog.dismiss()
						}

						override fun onFailure(msg: String?, responseCode: Int) {

						}
					}).request(Integer.parseInt(mFlowTypeModel?.typeId!!))
				}
			})
			dialog.show()
		}
	}

	/**
	 * 选择审批人
	 */
	private fun showChooseApproverDialog() {
		if (mChooseApproverDialog == null) {
			mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
		}
		if (mChooseApproverDialog != null) {
			val dialog = mChooseApproverDialog as ChooseApproverDialog
			dialog.setDataAdapter()
			dialog.setCallbackListener(object : ChooseApproverDialog.CallbackListener {
				override fun onItemClick(position: Int, isChecker: Boolean) {
					// Option 1 (department head) is ignored while the dialog reports it as already
					// checked, so only one such row can be added; every other choice goes to
					// handleApprover.
					if (position == 1 && isChecker) {//部门负责人 仅一次判断

					} else {
						handleApprover(position, dialog)
					}
				}
			})
			dialog.show()
		}
	}

	/**
	 * 审批人处理
	 */
	private fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
		// Comma-joined ids of the current rows, handed to the pickers; every row except the one at
		// index 0 gets a leading comma, so ids 3, 5, 9 give "3,5,9".
		val ids = StringBuffer()
		if (approveSetListItemAdapter != null && approveSetListItemAdapter!!.getDatas()!!.size > 0) {
			for (item in approveSetListItemAdapter!!.getDatas()!!) {
				if (!TextUtils.isEmpty(item.id.toString())) {
					if (approveSetListItemAdapter!!.getDatas()!!.indexOf(item) == 0) {
						ids.append(item.id)
					} else {
						ids.append("," + item.id)
					}
				}
			}
		}
		// Positions 0 to 3 map to check_type 1 to 4. All three pickers share request code REQUEST_CODE_MEMBER_RADIO, so
		// onActivityResult reads check_type to tag the returned model. It must be set before the
		// launch.
		when (position) {
			0 -> {//指定审批人
				check_type = 1
				val intent = Intent(this, CheckApproveActivity::class.java)
				intent.putExtra("ids", ids.toString())
				startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
			}
			1 -> {//部门负责人
				check_type = 2
				val callBack = object : GetCurrentLeaderBiz.CallBackListener {
					// Expects a data object with member_id, name and avatar; a missing or empty
					// member_id leaves the model's default id. An id already in the list only
					// shows a toast, and nothing is added.
					override fun onSuccess(response: String?) {
						val newRosterPeopleSortModel = NewRosterPeopleSortModel()
						val json = JSONObject(response)
						val data = json.getJSONObject("data")
						var mMemberId = 0
						if (!data.isNull("member_id") && !TextUtils.isEmpty(data.getString("member_id"))) {
							mMemberId = data.getString("member_id").toInt()
							newRosterPeopleSortModel.id = mMemberId
						}
						val memberId = newRosterPeopleSortModel.id
						val isChecker = isChecker(newRosterPeopleSortModel.id)
						if (isChecker) {//已在审批人列表
							com.belvirix.zzsh.utils.ToastUtil.showTosat(this@ApproveFlowSettingsActivity, "部门负责人,已在审批人列表中，请勿重复提交")
							chooseApproverDialog?.setChecker(1)
							return
						}
						if (!data.isNull("name")) {
							// When the response carries a name, the row shows a fixed label for
							// the initiator's department head rather than that name.
							newRosterPeopleSortModel.name = "发起人部门负责人"
						}
						if (!data.isNull("avatar")) {
							newRosterPeopleSortModel.avatar = data.getString("avatar")
						}
						// Tagged as type 2 directly, since this path adds the row itself instead
						// of going through onActivityResult.
						newRosterPeopleSortModel.check_type = 2
						newRosterPeopleSortModel.levels = ""
						if (approveSetListItemAdapter != null) {
							approveSetListItemAdapter?.addData(newRosterPeopleSortModel)
						}
						chooseApproverDialog?.setChecker(1)
					}

					override fun onFailure(msg: String?, responseCode: Int) {
						com.belvirix.zzsh.utils.ToastUtil.showTosat(this@ApproveFlowSettingsActivity, msg)
					}

				}
				GetCurrentLeaderBiz(callBack).request()
			}
			2 -> {//指定部门
				check_type = 3
				val bundle = Bundle()
				bundle.putInt("extra:index", 1)
				bundle.putString("ids", ids.toString())
				startActivityForResult(SelDepartmentActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
			}
			3 -> {//指定岗位
				check_type = 4
				val intent = Intent(this, JobListActivity::class.java)
				intent.putExtra("extra:ids", ids.toString())
				startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled picker leaves the list unchanged.
		if (resultCode != Activity.RESULT_OK) return
		if (requestCode == ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO) {
			try {
				// The picked model arrives as the "bean" extra; department picks get the
				// department name with a head suffix, and every model is tagged with the pending
				// check_type. Any exception is printed and the result is dropped.
				val model = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
				if (check_type == 3 && model != null) {//指定部门
					model.name = "${model.department_name}负责人"
				}
				if (model != null) {
					model.check_type = check_type
				}
				if (approveSetListItemAdapter != null && model != null) {
					approveSetListItemAdapter!!.addData(model)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * 判断是否在列表中
	 */
	fun isChecker(memberId: Int): Boolean {
		var isChecker = false
		if (approveSetListItemAdapter != null && approveSetListItemAdapter!!.getDatas()!!.size > 0) {
			for (item in approveSetListItemAdapter!!.getDatas()!!) {
				if (memberId == item.id) {
					isChecker = true
					break
				}
			}
		}
		return isChecker
	}

	/**
	 * 解析列表数据
	 */
	fun dealWidth(bean: ApproveSettingBean) {
		try {
			if (!TextUtils.isEmpty(bean.memberName)) {
				tv_update_time.text = bean.memberName + " 最后更新于 " + bean.updateTime
			}
			if (!TextUtils.isEmpty(bean.flowSetType)) {
				personalCheck(bean.flowSetType?.toInt()!!)
			}
			val data = bean.flowConfs
			val mInfoItems = ArrayList<NewRosterPeopleSortModel>()
			if (data != null && data.size > 0) {

				for (item in data) {
					val newRosterPeopleSortModel = NewRosterPeopleSortModel()
					newRosterPeopleSortModel.name = item.name
					newRosterPeopleSortModel.levels = item.level
					newRosterPeopleSortModel.id = item.memberId
					newRosterPeopleSortModel.avatar = item.avatar
					newRosterPeopleSortModel.check_type = item.checkType
					if (!TextUtils.isEmpty(item.deptId)) {
						newRosterPeopleSortModel.department_id = item.deptId
					}
					if (item.position != null && item.position.size > 0) {
						newRosterPeopleSortModel.position = item.position[0].name
					}
					mInfoItems.add(newRosterPeopleSortModel)
				}
				if (approveSetListItemAdapter != null) {
					approveSetListItemAdapter?.setDatas(mInfoItems)
				}
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * @params type 1个人 2系统 3公司
	 */
	@SuppressLint("CutPasteId")
	fun personalCheck(type: Int) {
		when (type) {
			1 -> {//个人
				if (!cb_personal_flow.isChecked) {
					cb_personal_flow.isChecked = !cb_personal_flow.isChecked
				}
				mFlowType = 1
				cb_system_flow.isChecked = false
				cb_company_flow.isChecked = false
				tv_reset.visibility = View.GONE
				mViewstubCompanyFlow?.visibility = View.GONE

			}
			2 -> {//系统
				if (!cb_system_flow.isChecked) {
					cb_system_flow.isChecked = !cb_system_flow.isChecked
				}
				mFlowType = 2
				cb_personal_flow.isChecked = false
				cb_company_flow.isChecked = false
				tv_reset.visibility = View.GONE
				mViewstubCompanyFlow?.visibility = View.GONE

			}
			3 -> {//公司
				if (!cb_company_flow.isChecked) {
					cb_company_flow.isChecked = !cb_company_flow.isChecked
				}
				mFlowType = 3
				cb_personal_flow.isChecked = false
				cb_system_flow.isChecked = false
				tv_reset.visibility = View.VISIBLE
				// Set again on each switch to mode 3; each setOnClickListener call replaces the
				// previous listener, so the dialog opens only once per click.
				tv_reset.setOnClickListener {
					showResetApproveDialog()
				}
				mViewstubCompanyFlow?.visibility = View.VISIBLE
			}
		}

	}
}
