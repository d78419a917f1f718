/*
 * Screen that lists the departments from OADepartmentListBiz as a flat list and returns a chosen
 * one as an activity result. initialize reads the extras, sets the title and starts the request.
 * onSuccess flattens the tree through ergodic, marks rows found in ids and hands the list to
 * RosterNewAdapter. onItemClick validates a tap against updateSystem, type and ids before
 * returning a NewRosterPeopleSortModel, while header and footer clicks return an
 * OADepartmentListBean through showDialog.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.approve.adapter.RosterNewAdapter
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.oa.bean.OADepartmentListBean
import com.belvirix.zzsh.oa.bean.RosterBean
import com.belvirix.zzsh.oa.biz.OADepartmentListBiz
import com.belvirix.zzsh.oa.widget.OAEmptyView
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.TitleBuilder
import com.belvirix.zzsh.utils.ToastUtil

/**
 * @ClassName: SelDepartmentActivity
 * @PackageName: com.belvirix.zzsh.oa.approve.ui
 * @Description: 选择部门
 */
class SelDepartmentActivity : OABaseActivity(), AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {
  //部门数据信息
  private var mList: ArrayList<RosterBean>? = null
  private var mListView: ListView? = null
  private var mAdapter: RosterNewAdapter? = null
  private var mEmptyView: OAEmptyView? = null

  /**
   * Caller's mode index. Only 2 is tested, and it turns on the confirmation dialog in showDialog.
   * It stays -1 without extras.
   */
  private var mIndex = -1
  /**
   * Split form of the same string as id, used by isChecker, isDepartCheck and the pre-check pass
   * in onSuccess.
   */
  private var ids: List<String?>? = null//已选部门的负责人ids
  private var id: String = ""//已选部门的部门ids
  private var mDepartmentListBiz: OADepartmentListBiz? = null
  private var mFirst = false//首次加载数据

  private var type = 0//0表示处理转移审批人；1表示处理委托审批人

  /**
   * A value of 1 switches the screen into department picking: it gets a different title, and
   * onItemClick only rejects departments already in ids.
   */
  private var updateSystem = 0//配置系统的方式


  override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
    super.onCreate(savedInstanceState, tag)
    setContentView(R.layout.oa_select_department_activity)
  }

  override fun findView() {
    mListView = findViewById<View>(R.id.list) as ListView
    mListView!!.onItemClickListener = this
  }

  override fun initialize() {
    val intent = intent
    val bundle = intent.extras
    if (bundle != null) {
      mIndex = bundle.getInt("extra:index")
      // ids holds the split parts for comparison, while id keeps the raw comma-joined string.
      ids = bundle.getString("ids").split(",")
      id = bundle.getString("ids")
      // type defaults to 0 when absent, and updateSystem keeps 0 unless the key is present.
      type = bundle.getInt("type", 0)
      if (bundle.containsKey("updateSystem"))
        updateSystem = bundle.getInt("updateSystem", 0)
    }
    if (updateSystem == 1)//系统配置进来的
      TitleBuilder(this)
          .setLeftText(R.string.back)
          .setLeftOnClickListener(this)
          .setTitleText("选择部门")
          .build()
    else
      TitleBuilder(this)
          .setLeftText(R.string.back)
          .setLeftOnClickListener(this)
          .setTitleText("选择部门负责人")
          .build()
    mList = ArrayList()
    mAdapter = RosterNewAdapter(this)
    mListView!!.adapter = mAdapter
    mDepartmentListBiz = OADepartmentListBiz(this)
    // Results arrive through onSuccess or onFailure on this activity, which is the callback
    // listener.
    mDepartmentListBiz!!.request()
    mEmptyView = OAEmptyView(this)
  }

  override fun onClick(v: View?) {
    when (v!!.id) {
      R.id.left_tv -> finish()
      R.id.text -> {
        val mine = OADepartmentListBean()
        // The top-level entry uses id "0", which never appears as a list row because ergodic keeps
        // only positive ids.
        mine.id = "0"
        mine.title = "顶级部门"
        showDialog(mine)
      }
      R.id.tvFoot -> {
        val team = OADepartmentListBean()
        team.id = null
        team.title = "未分配成员"
        showDialog(team)
      }
    }

  }

  private fun showDialog(bean: OADepartmentListBean) {
    // Only mode 2 asks for confirmation. Cancelling dismisses the dialog and leaves the screen
    // open with no result set.
    if (mIndex == 2) {// 修改当前员工的所属部门
      CustomDialog.Builder(mContext)
          .setMessage("是否确认编辑该用户至“" + bean.title + "”？")
          .setPositiveButton(R.string.confirm) { dialog, which ->
            dialog.dismiss()
            intent.putExtra("extra:bean", bean as Parcelable)
            setResult(Activity.RESULT_OK, intent)
            finish()
          }.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }.create().show()

    } else {
      intent.putExtra("extra:bean", bean as Parcelable)
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // Rows are RosterBean entries from mList. The department's charger becomes the returned
    // person, with the department's title and id attached.
    val bean = parent!!.getItemAtPosition(position) as RosterBean
    val min = NewRosterPeopleSortModel()
    min.id = bean.charger_id
    min.avatar = bean.member_avatar
    min.name = bean.charger
    min.department_name = bean.title
    min.department_id = bean.id.toString()
    if (updateSystem != 1) {
      if (type == 1) {// 当处理委托审批人时，不能选择自己
        // The charger id is compared as text with the stored user id, e.g. charger 15 matches
        // "15".
        val myId = DaoSharedPreferences.getInstance().userId
        if (min.id.toString() == myId) {
          ToastUtil.showTosat(this, getString(R.string.myselftoapprove))
          return
        }
      }
      // The checks run in this order, so a charger already in ids is reported before an empty
      // charger is.
      if (isChecker(min)) {//当前负责人是否是审批人
        ToastUtil.showTosat(this, "已在审批流程里，请勿重复操作")
        return
      }
      if (TextUtils.isEmpty(bean.charger)) {
        ToastUtil.showTosat(this, "当前部门没有负责人")
        return
      }
    } else {
      if (isDepartCheck(min)) {//当前部门是否选择过
        ToastUtil.showTosat(this, "当前部门已选择")
        return
      }
    }
    // Only taps that pass every check reach here. The result key is "bean", unlike "extra:bean"
    // from showDialog.
    intent.putExtra("bean", min as Parcelable)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun onSuccess(list: List<OADepartmentListBean>?) {
    if (mList!!.size > 0) {
      mList!!.clear()
    }
    //将部门树展开为列表
    if (list != null) {
      ergodic(list)
    }
    if (mList == null || mList!!.size < 1) {
      mEmptyView!!.setVisible(true).setFirstText("请先添加部门...")
    } else {
      mEmptyView!!.setVisible(false)
    }

    // Pre-checks rows whose id equals one of the split parts of the id string.
    if (!id.isNullOrEmpty()) {
      var i = 0
      for (bean in mList!!) {
        // This matches department ids, whereas isChecker matches charger ids against the same
        // list.
        if (ids?.contains(bean.id.toString()) == true) {
          bean.isChecked = true
          mList?.set(i, bean)
        }
        i++
      }
    }
    mAdapter!!.updateList(mList!!)
  }

  override fun onFailure(msg: String?, responseCode: Int) {
    ToastUtil.showTosat(this, msg)
    mEmptyView?.setVisible(true)
  }


  /**
   * Depth-first walk that adds each department before its sub-departments, e.g. A with children B
   * and C gives A, B, C. Entries with id 0 or below are skipped, but their children are still
   * visited.
   */
  private fun ergodic(list: List<OADepartmentListBean>) {
    for (bean in list) {
      val rosterBean = RosterBean()
      if (Integer.parseInt(bean.id) > 0) {
        rosterBean.id = Integer.parseInt(bean.id)
        rosterBean.parent_id = Integer.parseInt(bean.parent_id)
        rosterBean.charger_id = Integer.parseInt(bean.charger_id)
        rosterBean.title = bean.title
        rosterBean.parent_name = bean.parent_name
        rosterBean.charger = bean.charger
        rosterBean.member_id = -1
        rosterBean.member_phone = null
        rosterBean.member_name = null
        rosterBean.member_avatar = bean.charger_avatar
        rosterBean.isMember = 0//非人员
        rosterBean.isCharger = 0
        mList!!.add(rosterBean)
      }
      if (bean.sub != null && bean.sub.size > 0) {
        ergodic(bean.sub)
      }
    }
  }

  /**
   * 当前负责人是否是审批人
   */
  fun isChecker(bean: NewRosterPeopleSortModel): Boolean {
    if (ids != null && ids!!.size > 0) {
      for (s in ids!!) {
        // Blank parts from splitting are skipped. For example, ids "12,,7" gives ["12", "", "7"],
        // and a charger id of 7 matches.
        if (!TextUtils.isEmpty(s) && Integer.parseInt(s) == bean.id) {
          return true
        }
      }
    }
    return false
  }

  fun isDepartCheck(bean: NewRosterPeopleSortModel): Boolean {
    // Plain string equality, so "7" matches department_id "7" but " 7" would not.
    return ids?.contains(bean.department_id) == true
  }

}
