/*
 * Shows one department's task and attendance statistics for a period picked as a month, quarter,
 * half-year or whole year, with the mode set by the type argument. Each period tap or year change
 * sets startTime and endTime from mYear, asks CalendarIndexDepartmentTotalBiz for that range and
 * marks the chosen label. The request's callback stores the returned bean in mBean and fills two
 * summary texts and two pie charts from it. The two detail buttons later pass mBean's lists on
 * through the App instance, along with the type, year and period tag. findView relies on mType, so
 * it has to run after onCreateView has read the arguments.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CalendarDepartmentUserListActivity;
import com.belvirix.zzsh.activity.CalendatDepartmentCountActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CalendarDepartmentDetailTotalBean;
import com.belvirix.zzsh.biz.CalendarIndexDepartmentTotalBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.PieChartUtile;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarDepartmentDetailFragment extends BaseFragment {
	//年
	private TextView mYearTv;
	//减一年，加一年
	private TextView leftLessTv, rightPushTv;
	//详情按钮
	private TextView toTaskDetailTv, toAttendenceDetailTv;
	//任务内容，考勤内容
	private TextView taskContentTv, attendanceContentTv;
	//开始结束日期
	private TextView startEndDataTv;
	//月，季度，半年布局
	private LinearLayout mouthLayout, quarterlyLayout, halfYearLayout;
	//任务总数图标
	private PieChart mTaskCountPieChart;
	//考勤
	private PieChart mAttendencePieChart;
	//开始时间
	private String startTime;
	//结束时间
	private String endTime;
	//年
	private String mYear;
	//模块类型
	private int mType;
	//当前选中的月份、季度或半年标记
	private String mTag;
	//部门id
	private String mDepartmentId;
	//部门名称
	private String mDepartmentName;
	//部门统计请求
	private CalendarIndexDepartmentTotalBiz mTotalBiz;
	/**
	 * Receives the result of every request made in initData; all of them share this one listener
	 * because the biz object is created once and reused.
	 */
	CalendarIndexDepartmentTotalBiz.OnCallbackListener mTotalCallback = new CalendarIndexDepartmentTotalBiz.OnCallbackListener() {
		@Override
		public void onSuccess(CalendarDepartmentDetailTotalBean bean) {
			// A null bean changes nothing, so the texts and charts of the previous period stay on
			// screen.
			if(bean == null)
				return;
			// Kept in a field so the detail buttons can hand its lists to the next screens.
			mBean = bean;
			StringBuffer taskStr = new StringBuffer();
			// The task paragraph needs a first entry in taskTotal; without one an empty string is
			// set, which still clears the previous period's text.
			if(mBean.taskData != null && mBean.taskData.taskTotal != null && mBean.taskData.taskTotal.size() > 0){
				taskStr.append("本月该部门共完成" + mBean.taskData.taskTotal.get(0).completeNum + "个任务，");//完成任务总数
				taskStr.append("绩效平均得分" + mBean.taskData.average + "分.\n");
                if(mBean.taskData != null && mBean.taskData.firstAc != null) {
                    // TextUtils.isEmpty is true for both null and "", so in either case the
                    // nickname is shown instead of the name.
                    taskStr.append("绩效得分最高者为" + (TextUtils.isEmpty(mBean.taskData.firstAc.name) ? mBean.taskData.firstAc.nickname : mBean.taskData.firstAc.name) + "，");
                    taskStr.append("得分为" + mBean.taskData.firstAc.totalScore + "分.\n");
                }
                if(mBean.taskData != null && mBean.taskData.lastAc != null) {
                    taskStr.append("绩效等分最低者为" + (TextUtils.isEmpty(mBean.taskData.lastAc.name) ? mBean.taskData.lastAc.nickname : mBean.taskData.lastAc.name) + "，");
                    taskStr.append("得分为" + mBean.taskData.lastAc.totalScore + "分.");
                }
			}
			taskContentTv.setText(taskStr.toString());
			StringBuffer attendanceStr = new StringBuffer();
			attendanceStr.append("本月部门考勤情况为：");
			// kqData is read here and below with no null check, so the bean must always carry
			// attendance data.
			attendanceStr.append("共迟到" + mBean.kqData.totalLateNum + "次，缺卡" + mBean.kqData.totalLostNum + "次，异常" + mBean.kqData.totalExplainNum + "次，早退" + mBean.kqData.totalAdvanceNum + "次，旷工" + mBean.kqData.totalAbsenteeismNum + "次，请假" + mBean.kqData.totalLeaveNum + "次.\n");
			if(mBean.kqData.firstLateNum != null)
				attendanceStr.append("迟到最多者为" + mBean.kqData.firstLateNum.name + "，，迟到共" + mBean.kqData.firstLateNum.lateNum + "次，迟到" + mBean.kqData.firstLateNum.lateTime +  "分钟\n");
			if(mBean.kqData.firstLostNum != null)
				attendanceStr.append("缺卡最多者为" + mBean.kqData.firstLostNum.name + "，共" + mBean.kqData.firstLostNum.lostNum + "次\n");
			if(mBean.kqData.firstExplainNum != null)
				attendanceStr.append("异常最多者为" + mBean.kqData.firstExplainNum.name + "，共" + mBean.kqData.firstExplainNum.explainNum + "次\n");
			if(mBean.kqData.firstAdvanceNum != null)
				attendanceStr.append("早退最多者为" + mBean.kqData.firstAdvanceNum.name + "，共" + mBean.kqData.firstAdvanceNum.explainNum +  "次\n");
			if(mBean.kqData.firstAbsenteeismNum != null)
				attendanceStr.append("旷工最多者为" + mBean.kqData.firstAbsenteeismNum.name + "，共" + mBean.kqData.firstAbsenteeismNum.explainNum + "次\n");
			if(mBean.kqData.firstLeaveNum != null)
				attendanceStr.append("请假最多者为" + mBean.kqData.firstLeaveNum.name + "，共" + mBean.kqData.firstLeaveNum.explainNum + "次");
			attendanceContentTv.setText(attendanceStr.toString());
			// Same condition as the task text above: if it fails, the task chart is not redrawn
			// and keeps its previous data.
			if(mBean.taskData != null && mBean.taskData.taskTotal != null && mBean.taskData.taskTotal.size() > 0){
				// Labels pair with value by index, so slice 0 is the completed count, slice 1 in
				// progress, slice 2 failed and slice 3 awaiting approval.
				String[] key = {"通过的", "进行中", "失败的", "待审批"};
				String[] value = new String[4];
				value[0] = mBean.taskData.taskTotal.get(0).completeNum;
				value[1] = mBean.taskData.taskTotal.get(0).goNum;
				value[2] = mBean.taskData.taskTotal.get(0).failNum;
				value[3] = mBean.taskData.taskTotal.get(0).examineNum;
				PieChartUtile.setData(setTaskData(key, value), mTaskCountPieChart);
			}
			// Nine labels paired by index with the nine totals below; reordering one array without
			// the other would put the wrong label on a slice.
			String[] key = {"正常签到", "迟到", "早退", "缺卡", "请假", "旷工", "异常设备", "补卡", "外出"};
			String[] value = new String[9];
			value[0] = mBean.kqData.totalNormalNum;
			value[1] = mBean.kqData.totalLateNum;
			value[2] = mBean.kqData.totalAdvanceNum;
			value[3] = mBean.kqData.totalLostNum;
			value[4] = mBean.kqData.totalLeaveNum;
			value[5] = mBean.kqData.totalAbsenteeismNum;
			value[6] = mBean.kqData.totalExplainNum;
			value[7] = mBean.kqData.totalPatchNum;
			value[8] = mBean.kqData.totalOutNum;
			PieChartUtile.setData(setTaskData(key, value), mAttendencePieChart);
		}
		@Override
		public void onFailure(String message, int code) {
			// The date label already shows the new period, so the old period's figures are taken down.
			taskContentTv.setText("");
			attendanceContentTv.setText("");
			mTaskCountPieChart.setData(null);
			mAttendencePieChart.setData(null);
			ToastUtil.show(getActivity(), message);
		}
	};

	//部门统计数据
	private CalendarDepartmentDetailTotalBean mBean;

	/**
	 * Builds an instance with no arguments set, while onCreateView reads every field from
	 * getArguments.
	 */
	public CalendarDepartmentDetailFragment(){
	}

	/**
	 * The three arguments are only kept in the fragment's arguments here, so they survive its
	 * recreation, and read into fields in onCreateView. They decide which period layout is shown
	 * and what the request and the detail screens receive.
	 */
	public CalendarDepartmentDetailFragment(int mType, String mDepartmentId, String mDepartmentName){
		Bundle args = new Bundle();
		args.putInt(IntentConfig.TYPE, mType);
		args.putString(IntentConfig.ID, mDepartmentId);
		args.putString(IntentConfig.NAME, mDepartmentName);
		setArguments(args);
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState, String name) {
		// Read again on each view creation, so a recreated fragment gets back the same type,
		// department and name.
		mType = getArguments().getInt(IntentConfig.TYPE);
		mDepartmentId = getArguments().getString(IntentConfig.ID);
		mDepartmentName = getArguments().getString(IntentConfig.NAME);
		return inflater.inflate(R.layout.fragment_calendar_department_detail, container, false);
	}

	@Override
	protected void findView() {
		startEndDataTv = (TextView) findViewById(R.id.startEndDataTv);
		toTaskDetailTv = (TextView) findViewById(R.id.toTaskDetailTv);
		toAttendenceDetailTv = (TextView) findViewById(R.id.toAttendenceDetailTv);
		taskContentTv = (TextView) findViewById(R.id.taskContentTv);
		attendanceContentTv = (TextView) findViewById(R.id.attendanceContentTv);
		mYearTv = (TextView) findViewById(R.id.mYearTv);
		// The year always starts at the current year, and the year arrows later parse this label's
		// text as an integer.
		mYear = TimeUtil.getYearStr();
		mYearTv.setText(mYear);
		leftLessTv = (TextView) findViewById(R.id.leftLessTv);
		rightPushTv = (TextView) findViewById(R.id.rightPushTv);
		mouthLayout = (LinearLayout) findViewById(R.id.mouthLayout);
		quarterlyLayout = (LinearLayout) findViewById(R.id.quarterlyLayout);
		halfYearLayout = (LinearLayout) findViewById(R.id.halfYearLayout);
		mTaskCountPieChart = (PieChart) findViewById(R.id.mTaskCountPieChart);
		mAttendencePieChart = (PieChart) findViewById(R.id.mAttendencePieChart);
		//基本布局的显示
		if(mType == 2){
			mouthLayout.setVisibility(View.VISIBLE);
		}else if(mType == 3){
			quarterlyLayout.setVisibility(View.VISIBLE);
		}else if(mType == 4){
			halfYearLayout.setVisibility(View.VISIBLE);
		}
		//初始化点击事件
		initView(R.id.oneMouthTv, R.id.twoMouthTv, R.id.threeMouthTv, R.id.fourMouthTv, R.id.fiveMouthTv, R.id.sixMouthTv, R.id.sevenMouthTv, R.id.eightMouthTv, R.id.nineMouthTv, R.id.tenMouthTv, R.id.elevenMouthTv, R.id.twelveMouthTv, R.id.firstTv, R.id.secondTv, R.id.thirdTv, R.id.fourthTv, R.id.upYearTv, R.id.downYearTv);
		//点击事件
		setViewOnClickListener(this, leftLessTv, rightPushTv, toTaskDetailTv, toAttendenceDetailTv);
	}

	/**
	 * Registers this fragment as the click listener for each view id given.
	 */
	private void initView(Integer... id) {
		for (Integer ids : id) {
			findViewById(ids).setOnClickListener(this);
		}
	}

	@Override
	protected void initialize() {
		//设置图表的样式
		PieChartUtile.setPieChartStyle(getActivity(), mTaskCountPieChart, 180f, "任务总数：6");
		PieChartUtile.setPieChartStyle(getActivity(), mAttendencePieChart, 360f, "本周考勤情况");
		if(mType == 2)
			//默认为月，默认点击1月份
			onClick(findViewById(R.id.oneMouthTv));
		else if(mType == 3)
			onClick(findViewById(R.id.firstTv));
		else if(mType == 4)
			onClick(findViewById(R.id.upYearTv));
		else if(mType == 5)
			setPlusOrLessYear(TimeUtil.getYear());
	}

	/**
	 * The biz object is created on the first call only, and later calls reuse it with the same
	 * callback.
	 */
	private void initData() {
		if (mTotalBiz == null)
			mTotalBiz = new CalendarIndexDepartmentTotalBiz(mTotalCallback);
		// The date label is updated before the answer arrives, which is why onFailure clears the
		// old figures.
		startEndDataTv.setText(TimeUtil.long2StringMouthDay(startTime) + " - " + TimeUtil.long2StringMouthDay(endTime));
		mTotalBiz.request(mDepartmentId, startTime, endTime);
	}

	@Override
	public void onClick(View v) {
		// Each period case first sets startTime and endTime, then requests, then marks the
		// selection. That order matters because the month tag is derived from startTime inside
		// setLayoutSelectedText.
		switch (v.getId()) {
			case R.id.oneMouthTv://1月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-01"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-01");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.oneMouthTv));
				break;
			case R.id.twoMouthTv://2月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-02"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-02");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.twoMouthTv));
				break;
			case R.id.threeMouthTv://3月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-03"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-03");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.threeMouthTv));
				break;
			case R.id.fourMouthTv://4月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-04"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-04");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.fourMouthTv));
				break;
			case R.id.fiveMouthTv://5月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-05"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-05");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.fiveMouthTv));
				break;
			case R.id.sixMouthTv://6月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-06"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-06");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.sixMouthTv));
				break;
			case R.id.sevenMouthTv://7月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-07"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-07");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.sevenMouthTv));
				break;
			case R.id.eightMouthTv://8月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-08"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-08");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.eightMouthTv));
				break;
			case R.id.nineMouthTv://9月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-09"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-09");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.nineMouthTv));
				break;
			case R.id.tenMouthTv://10月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-10"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-10");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.tenMouthTv));
				break;
			case R.id.elevenMouthTv://11月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-11"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-11");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.elevenMouthTv));
				break;
			case R.id.twelveMouthTv://12月份
				startTime = TimeUtil.getMouthTimeStart(mYear + "-12"); //获取当前月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-12");//获取当前月的结束时间
				initData();
				setLayoutSelectedText(mouthLayout, (TextView)findViewById(R.id.twelveMouthTv));
				break;
			// A quarter runs from the start of its first month to the end of its third: the second
			// quarter, for example, is the start of mYear-04 to the end of mYear-06.
			case R.id.firstTv://第一季度
				startTime = TimeUtil.getMouthTimeStart(mYear + "-01"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-03");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(quarterlyLayout, (TextView)findViewById(R.id.firstTv));
				break;
			case R.id.secondTv://第二季度
				startTime = TimeUtil.getMouthTimeStart(mYear + "-04"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-06");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(quarterlyLayout, (TextView)findViewById(R.id.secondTv));
				break;
			case R.id.thirdTv://第三季度
				startTime = TimeUtil.getMouthTimeStart(mYear + "-07"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-09");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(quarterlyLayout, (TextView)findViewById(R.id.thirdTv));
				break;
			case R.id.fourthTv://第四季度
				startTime = TimeUtil.getMouthTimeStart(mYear + "-10"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-12");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(quarterlyLayout, (TextView)findViewById(R.id.fourthTv));
				break;
			// A half-year covers months 01 to 06, or 07 to 12 for the second half below.
			case R.id.upYearTv://上半年
				startTime = TimeUtil.getMouthTimeStart(mYear + "-01"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-06");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(halfYearLayout, (TextView)findViewById(R.id.upYearTv));
				break;
			case R.id.downYearTv://下半年
				startTime = TimeUtil.getMouthTimeStart(mYear + "-07"); //获取起始月的开始时间
				endTime = TimeUtil.getMouthTimeEnd(mYear + "-12");//获取结束月的结束时间
				initData();
				setLayoutSelectedText(halfYearLayout, (TextView)findViewById(R.id.downYearTv));
				break;
			case R.id.leftLessTv://减一年
				// The year comes from the label's text, not from mYear, and one is subtracted or
				// added; setPlusOrLessYear then stores the result in both.
				setPlusOrLessYear(Integer.parseInt(mYearTv.getText().toString()) - 1);
				break;
			case R.id.rightPushTv://加一年
				setPlusOrLessYear(Integer.parseInt(mYearTv.getText().toString()) + 1);
				break;
			case R.id.toTaskDetailTv://部门任务数详情
				// The task detail screen gets the type and department name in the Intent. The
				// per-person task list goes through App.setObject, and only once a bean with task
				// data has arrived.
				Intent detailIntent = new Intent(getActivity(), CalendatDepartmentCountActivity.class);
				detailIntent.putExtra(IntentConfig.TYPE, mType);
				detailIntent.putExtra(IntentConfig.NAME, mDepartmentName);
				if(mBean != null && mBean.taskData != null)
					App.getInstance().setObject(mBean.taskData.acList);
				startActivity(detailIntent);
				break;
			case R.id.toAttendenceDetailTv://部门人员考勤详情
				// The members list is handed over through App.setObject only when mBean and its
				// taskData are present. mTag is null in year mode, because no period label is ever
				// selected there.
				Intent intent = new Intent(getActivity(), CalendarDepartmentUserListActivity.class);
				if(mBean != null && mBean.taskData != null)
					App.getInstance().setObject(mBean.departmentMembers);
				intent.putExtra(IntentConfig.TYPE, mType);
				intent.putExtra(IntentConfig.YEAR, mYear);
				intent.putExtra(IntentConfig.TAG, mTag);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 设置点击之后的选中状态
	 * @param layout 需要设置的布局，在这里指的是月，季度，半年布局
	 * @param id 当前点击的tv，为null时清除所有选中
	 */
	private void setLayoutSelectedText(LinearLayout layout, TextView id) {
		// Walks the layout's children, selecting only the TextView whose id matches and
		// deselecting every other. Passing null therefore clears all selections.
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (layout.getChildAt(i) instanceof TextView){
				if(id != null && layout.getChildAt(i).getId() == id.getId()){
					layout.getChildAt(i).setSelected(true);
					// Only the matched view updates mTag, so mTag changes only when a period is
					// actually selected.
					getSelectedTextViewValue((TextView) layout.getChildAt(i));
				}else{
					layout.getChildAt(i).setSelected(false);
				}
			}else if(layout.getChildAt(i) instanceof LinearLayout){
				// Period labels can sit in nested rows, so child LinearLayouts are searched with
				// the same id.
				setLayoutSelectedText((LinearLayout) layout.getChildAt(i), id);
			}
		}
	}

	/**
	 * 根据当前点击的tv值设置tag
	 */
	private void getSelectedTextViewValue(TextView textView){
		// Quarters and half-years are recognised by their exact label text and mapped to a
		// one-character tag, so a change to a label in the layout must be matched here.
		String tvStr = textView.getText().toString();
		if(tvStr.equals("上半年")){
			mTag = "上";
		}else if(tvStr.equals("下半年")){
			mTag = "下";
		}else if(tvStr.equals("第一季度")){
			mTag = "一";
		}else if(tvStr.equals("第二季度")){
			mTag = "二";
		}else if(tvStr.equals("第三季度")){
			mTag = "三";
		}else if(tvStr.equals("第四季度")){
			mTag = "四";
		}else if(mType == 2){
			mTag = TimeUtil.long2StringMouth(startTime);
		}
	}

	/**
	 * 设置年
	 */
	private void setPlusOrLessYear(int year){
		// Stores the new year in the field read by every period case and in the label read by the
		// arrows.
		mYear = year + "";
		mYearTv.setText(mYear);
		switch (mType){
			case 1:
				break;
			case 2: //日历月
				// For modes 2 to 4 a year change only clears the selection and sends no request.
				// startTime, endTime, mTag and the shown figures stay those of the last period
				// until a period is tapped again.
				setLayoutSelectedText(mouthLayout, null);
				break;
			case 3://日历季度
				setLayoutSelectedText(quarterlyLayout, null);
				break;
			case 4://日历半年
				setLayoutSelectedText(halfYearLayout, null);
				break;
			case 5://日历年
				// In year mode the range is the whole of the new year and is requested at once,
				// since there is no label to tap.
				startTime = TimeUtil.getYearTimeStart(mYear); //获取当年的开始时间
				endTime = TimeUtil.getYearTimeEnd(mYear);//获取当年的结束时间
				initData();
				break;
		}
	}

	/**
	 * 组装饼状图的数据
	 * @param key 字
	 * @param value 值
	 */
	private List<PieEntry> setTaskData(String[] key, String... value) {
		// Pairs value[i] with key[i], so key must have at least as many entries as value.
		List<PieEntry> list = new ArrayList<>();
		for (int i = 0; i < value.length; i++) {
			// Each value is parsed with Float.valueOf: "3" becomes a 3.0 slice, while a null
			// string or one that is not a number throws here.
			list.add(new PieEntry(Float.valueOf(value[i]).floatValue(), key[i]));
		}
		return list;
	}

}
