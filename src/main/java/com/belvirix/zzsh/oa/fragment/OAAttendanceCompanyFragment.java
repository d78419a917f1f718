/*
 * Shows a company-wide attendance summary in two modes, by day and by month, along with a podium
 * of the month's first three late arrivals. In day mode, the rest-time lookup for the chosen day
 * runs first, and only a working day goes on to request the eight-cell totals. In month mode, the
 * calendar's rest marks and the month totals are requested together. The mode, the chosen day, the
 * shown month and whether that date lies before, on or after today are kept in fields that the
 * click handlers, the calendar listeners and the asynchronous callbacks all read and write.
 * initialize uses the views and adapters assigned in findView, so findView has to run first.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAAttendanceLateListActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceMemberActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceStateListActivity;
import com.belvirix.zzsh.oa.adapter.OAAttendanceLateAdapter;
import com.belvirix.zzsh.oa.adapter.OAAttendanceTotalAdapter;
import com.belvirix.zzsh.oa.approve.ui.SignLeaveRecord;
import com.belvirix.zzsh.oa.bean.RestInfoBean;
import com.belvirix.zzsh.oa.bean.TotalLateBean;
import com.belvirix.zzsh.oa.bean.TotalRecordBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetRestTimeBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetTotalRecordBiz;
import com.belvirix.zzsh.oa.util.AttendanceUtils;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.bean.TotalLateInfoBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *   Describe:企业考勤
 */
public class OAAttendanceCompanyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Backs the late podium grid; once a late list has loaded, its data source holds exactly three
     * entries, with blank beans padding shorter lists.
     */
    private OAAttendanceLateAdapter lateAdapter;
    private UnScrollGridView lateGv;
    private TextView lastTv;
    private TextView nextTv;
    private TextView totalTime;
    /**
     * View mode: 1 shows a single day; any other value (2 is the one set) shows a month with the
     * calendar. It decides which set of date fields the handlers read.
     */
    private int type = 1;
    private TextView dayDateTv;
    private View dayLine;
    private TextView monthDateTv;
    private View monthLine;
    private OAAttendanceTotalAdapter totalAdapter;
    private UnScrollGridView totalAttendanceGv;
    private CalendarView calendarView;
    private TextView monthHint;
    /**
     * year and month hold the month shown in month mode, with the month zero-padded such as 07;
     * year2, month2 and day2 hold the day shown in day mode, with month and day zero-padded.
     */
    private String year = "";
    private String year2 = "";
    private String month = "";
    private String month2 = "";
    private String day2 = "";
    private View calendarLay;
    private OAAttendanceGetTotalRecordBiz oaAttendanceGetTotalRecordBiz;
    private TextView emptyTotal;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private String pid = "";
    /**
     * Rest-time loader for day mode, whose callback chooses between a rest-day notice and
     * requesting the day's totals; a second instance with a different callback serves the month
     * calendar.
     */
    private OAAttendanceGetRestTimeBiz getRestTimeBiz;
    /**
     * Latest rest entries for the shown month, handed to the calendar to redraw its current page.
     */
    private List<RestBean> restList;
    private int dayType = 1; //日期类型为今天=1,过去时间=2，未来时间=3
    /**
     * Rest-time loader for month mode that feeds restList and the calendar; it is assigned only
     * after the first setShowCalendarView call in initialize.
     */
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String eventTag) {
        // With attachToRoot false the container only supplies layout params; the view is returned
        // rather than added here.
        return inflater.inflate(R.layout.oa_attendance_company_fragment, container, false);
    }

    /**
     * Looks up every view and attaches both grid adapters; all view and adapter fields used later
     * are assigned here.
     */
    @Override
    protected void findView() {
        lateGv = (UnScrollGridView) findViewById(R.id.lateGv);
        lateAdapter = new OAAttendanceLateAdapter(getActivity());
        lateGv.setAdapter(lateAdapter);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blank padding beans carry no member id, so a tap on an empty podium slot does
                // nothing; a filled slot opens that member's page with id, avatar and name.
                if (!(lateAdapter.getDataSource().get(position) == null) && !TextUtils.isEmpty(lateAdapter.getDataSource().get(position).getMember_id())) {
                    Intent intent = new Intent(getActivity(), OAAttendanceMemberActivity.class);
                    intent.putExtra("memberId", lateAdapter.getDataSource().get(position).getMember_id());
                    intent.putExtra("userImgStr", lateAdapter.getDataSource().get(position).getAvatar());
                    intent.putExtra("userNameStr", lateAdapter.getDataSource().get(position).getName());
                    startActivity(intent);
                }
            }
        });
        lastTv = (TextView) findViewById(R.id.lastTv);
        // The arrow texts are set in code; in day mode the arrows step one day, in month mode one
        // calendar page.
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        totalTime = (TextView) findViewById(R.id.totalTime);
        dayDateTv = (TextView) findViewById(R.id.dayDateTv);
        dayDateTv.setOnClickListener(this);
        dayLine = findViewById(R.id.dayLine);
        monthDateTv = (TextView) findViewById(R.id.monthDateTv);
        monthDateTv.setOnClickListener(this);
        monthLine = findViewById(R.id.monthLine);
        calendarLay = findViewById(R.id.calendarLay);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        monthHint = (TextView) findViewById(R.id.monthHint);
        findViewById(R.id.monthLateLay).setOnClickListener(this);
        totalAttendanceGv = (UnScrollGridView) findViewById(R.id.totalAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(getActivity());
        totalAttendanceGv.setAdapter(totalAdapter);
        totalAttendanceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Cell positions follow the order the totals callback fills them: 3 is leave,
                // which in month mode opens the leave record list instead of the state list.
                if (position == 3) { //请假详情
                    if (type == 1) {
                        intent = new Intent(getActivity(), OAAttendanceStateListActivity.class);
                    } else {
                        intent = new Intent(getActivity(), SignLeaveRecord.class);
                    }
                } else { //除开请假详情
                    intent = new Intent(getActivity(), OAAttendanceStateListActivity.class);
                }
                // The tapped position, 0 to 7 in the totals order, goes out as is_normal, e.g. 4
                // for the late count.
                intent.putExtra("is_normal", position);
                // Day mode sends the zero-padded chosen day; month mode sends the shown month with
                // day "0", matching the day 0 passed in month-mode total requests.
                if (type == 1) {
                    intent.putExtra("year", year2);
                    intent.putExtra("month", month2);
                    intent.putExtra("day", day2);
                } else {
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    intent.putExtra("day", "0");
                }
                startActivity(intent);
            }
        });
        calendarView = (CalendarView) findViewById(R.id.calendar);
        // The calendar is initialised as soon as it is found; its listeners are attached later in
        // initialize.
        calendarView.init();
    }

    /**
     * Wires the calendar listeners, seeds the day and month fields with today, starts the late
     * list load, builds the result callbacks and then triggers the first day-mode load.
     */
    @Override
    protected void initialize() {
        pid = (String) SPUtils.get(getContext(), "pid", "");
        // Runs when the month calendar pages; besides initialize, this is the only place that
        // updates year and month.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // date[0] 为年，date[1] 为月
                year = date[0] + "";
                // The month is zero-padded for the stored field and the label, so 7 becomes 07.
                if (date[1] < 10) {
                    month = "0" + date[1];
                    totalTime.setText(year + "-0" + date[1]);
                } else {
                    month = date[1] + "";
                    totalTime.setText(year + "-" + date[1]);
                }
                // Both sides are compared at month precision, so any day in the current month
                // yields dayType 1; the comparison string keeps the month unpadded.
                String time = date[0] + "-" + date[1];
                String nowTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
                if (OATimeUtils.getLongTime(time, "yyyy-MM") > OATimeUtils.getLongTime(nowTime, "yyyy-MM")) {
                    dayType = 3;
                } else if (OATimeUtils.getLongTime(time, "yyyy-MM") < OATimeUtils.getLongTime(nowTime, "yyyy-MM")) {
                    dayType = 2;
                } else {
                    dayType = 1;
                }
                // Month totals use mode flag 1 and day 0; the rest request gets the unpadded month
                // and an empty day, the same form setShowCalendarView sends.
                oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year), date[1], 1, 0);
                oaAttendanceGetRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), date[0] + "", date[1] + "", "");
            }
        });
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                // A tapped calendar day becomes the day-mode selection, padded to two digits (day
                // 5 becomes 05), and the view then switches to day mode.
                year2 = date.getSolar()[0] + "";
                if (date.getSolar()[1] < 10) {
                    month2 = "0" + date.getSolar()[1];
                } else {
                    month2 = date.getSolar()[1] + "";
                }
                if (date.getSolar()[2] < 10) {
                    day2 = "0" + date.getSolar()[2];
                } else {
                    day2 = date.getSolar()[2] + "";
                }
                type = 1;
                // The padded yyyy-MM-dd form is compared with today at day precision, so dayType
                // is set before the reload reads it.
                String time = year2 + "-" + month2 + "-" + day2;
                String nowTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                    dayType = 3;
                } else if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                    dayType = 2;
                } else {
                    dayType = 1;
                }
                // This has to follow the dayType update, because the totals callback it leads to
                // picks its empty-state message from dayType.
                setShowCalendarView();
            }
        });
        // All five date fields start at today, so the first screen shows today in day mode, and
        // month mode would open on the current month.
        year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        month2 = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        day2 = OATimeUtils.getTime(System.currentTimeMillis(), "dd");
        year2 = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        // parseInt drops the leading zero, so a month of 07 gives the heading 7月迟到榜.
        monthHint.setText(Integer.parseInt(month2) + "月迟到榜");
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean bean) {
                // Keeps exactly three podium slots. A list of one gets two blank beans added; a
                // list of five is cut to its first three.
                List<TotalLateInfoBean> list = new ArrayList<>();
                if (bean.getLate_list().size() < 3) {
                    list.addAll(bean.getLate_list());
                    for (int i = 0; i < 3 - bean.getLate_list().size(); i++) {
                        list.add(new TotalLateInfoBean());
                    }
                } else {
                    for (int i = 0; i < bean.getLate_list().size(); i++) {
                        if (i < 3) {
                            list.add(bean.getLate_list().get(i));
                        }
                    }
                }
                lateAdapter.setDataSource(list);
            }

            // A failed late list leaves the podium as it was.
            @Override
            public void onFailure(String message, int code) {

            }
        });
        // Year and two-digit month are joined before parsing, so month 07 of year Y becomes the
        // integer Y*100+7; this runs once, for the current month only.
        oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), 0, 1, 0, 10);
        getRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean bean) {
                // Only the first detail entry is read. An is_work other than "1" marks a rest day,
                // which is shown without asking for totals; no entries at all end in a no-data
                // notice.
                if (bean.getDetail() != null && bean.getDetail().size() > 0) {
                    if (!bean.getDetail().get(0).getIs_work().equals("1")) { //当前日期是休息日
                        Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set first; otherwise the icon would have zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("今天是休息日，无签到数据");
                        emptyTotal.setVisibility(View.VISIBLE);
                        totalAttendanceGv.setVisibility(View.GONE);
                    } else { //不是休息日
                        // On a working day, the day totals use mode flag 2 and the numeric day, so
                        // 05 is sent as 5.
                        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year2), Integer.parseInt(month2), 2, Integer.parseInt(day2));
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    emptyTotal.setCompoundDrawables(null, drawable, null, null);
                    emptyTotal.setText("暂无数据");
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // A failed rest lookup hides the grid and does not request totals.
                Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyTotal.setCompoundDrawables(null, drawable, null, null);
                emptyTotal.setText("暂无数据");
                emptyTotal.setVisibility(View.VISIBLE);
                totalAttendanceGv.setVisibility(View.GONE);
            }
        });
        oaAttendanceGetTotalRecordBiz = new OAAttendanceGetTotalRecordBiz(new OAAttendanceGetTotalRecordBiz.Callback() {
            @Override
            public void onSuccess(TotalRecordBean bean) {
                // Builds eight labels, one per grid cell, from the first total_list entry only; an
                // empty value reads as 0人.
                List<String> list = new ArrayList<>();
                if (bean.getTotal_list() != null && bean.getTotal_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalAttendanceGv.setVisibility(View.VISIBLE);
                    // Cell order is normal, explain, out, leave, late, advance, lost, absenteeism;
                    // the grid click handler relies on this order, with 3 as leave.
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getNormal_day())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getNormal_day() + "人");
                                }
                                break;
                            case 1:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getExplain_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getExplain_num() + "人");
                                }
                                break;
                            case 2:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getOut_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getOut_num() + "人");
                                }
                                break;
                            case 3:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getLeave_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getLeave_num() + "人");
                                }
                                break;
                            case 4:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getLate_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getLate_num() + "人");
                                }
                                break;
                            case 5:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getAdvance_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getAdvance_num() + "人");
                                }
                                break;
                            case 6:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getLost_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getLost_num() + "人");
                                }
                                break;
                            case 7:
                                if (TextUtils.isEmpty(bean.getTotal_list().get(0).getAbsenteeism_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(bean.getTotal_list().get(0).getAbsenteeism_num() + "人");
                                }
                                break;
                        }
                    }
                } else {
                    // With no totals, the message depends on dayType and, for the current day or
                    // month, on type; the list stays empty so the grid is cleared.
                    if (dayType == 1) { //今天的数据还未统计
                        Drawable drawable = getResources().getDrawable(R.drawable.tongji);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        if (type == 1) {
                            emptyTotal.setText("今日数据尚在统计中");
                        } else {
                            emptyTotal.setText("本月数据尚在统计中");
                        }
                    } else if (dayType == 2) { //过去的数据本该有，但是没有
                        Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("暂无数据");
                    } else { //未来的数据是不会有的
                        Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("尚未到签到日期");
                    }
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
                // Set on both paths, so a no-data result also clears the previous totals.
                totalAdapter.setDataSource(list);
            }

            @Override
            public void onFailure(String message, int code) {
                Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyTotal.setCompoundDrawables(null, drawable, null, null);
                emptyTotal.setText("暂无数据");
                emptyTotal.setVisibility(View.VISIBLE);
                totalAttendanceGv.setVisibility(View.GONE);
                // A failure clears the grid data as well as hiding it.
                totalAdapter.setDataSource(new ArrayList<String>());
            }
        });
        // type is still 1 here, so only getRestTimeBiz, built above, is used; the month branch
        // needs oaAttendanceGetRestTimeBiz, which is assigned only by the next statement.
        setShowCalendarView();
        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean bean) {
                // Stores the month's rest entries and redraws the calendar page with them.
                restList = bean.getDetail();
                calendarView.refreshCurrentMonthView(restList);
            }

            @Override
            public void onFailure(String message, int code) {

            }
        });
    }


    /**
     * The arrows step the date in the current mode, the two tabs switch mode and reload, and the
     * late heading opens the full late list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastTv:
                if (type == 1) {
                    // Day mode steps from the yyyy-MM-dd text in totalTime, which the day branch
                    // of setShowCalendarView writes in that form, and shows the new day at once.
                    String time = CalendarUtil.getSpecifiedDayBefore(totalTime.getText().toString());
                    totalTime.setText(time);
                    String nowTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                        dayType = 3;
                    } else if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                        dayType = 2;
                    } else {
                        dayType = 1;
                    }
                    Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(time, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd"));
                    // The new day is split back into the zero-padded day fields, and then its rest
                    // lookup runs, which requests the totals only on a working day.
                    year2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "yyyy");
                    month2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "MM");
                    day2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "dd");
                    getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
                } else {
                    // Month mode leaves paging to the calendar; year and month change only in its
                    // pager listener.
                    calendarView.lastMonth();
                }
                break;
            case R.id.nextTv:
                if (type == 1) {
                    // Same steps as the previous-day branch, one day forward; a future day sets
                    // dayType 3, so an empty result then shows the not-yet-due notice.
                    String time = CalendarUtil.getSpecifiedDayAfter(totalTime.getText().toString());
                    totalTime.setText(time);
                    String nowTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                        dayType = 3;
                    } else if (OATimeUtils.getLongTime(time, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd")) {
                        dayType = 2;
                    } else {
                        dayType = 1;
                    }
                    Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(time, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(nowTime, "yyyy-MM-dd"));
                    year2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "yyyy");
                    month2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "MM");
                    day2 = OATimeUtils.resetPattern(time, "yyyy-MM-dd", "dd");
                    getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
                } else {
                    calendarView.nextMonth();
                }
                break;
            case R.id.dayDateTv: //按日
                // A tab switch changes only type and reloads; the stored day and month fields are
                // kept, so returning to a mode shows the same date as before.
                type = 1;
                setShowCalendarView();
                break;
            case R.id.monthDateTv: //按月
                type = 2;
                setShowCalendarView();
                break;
            case R.id.monthLateLay: //月迟到榜
                startActivity(new Intent(getActivity(), OAAttendanceLateListActivity.class));
                break;
        }
    }

    /**
     * Builds one 0人 label per cell the totals adapter currently holds; with an empty adapter it
     * returns an empty list.
     */
    public List<String> setFirstData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < totalAdapter.getCount(); i++) {
            data.add("0人");
        }
        return data;
    }

    /**
     * 刷新日历显示
     */
    private void setShowCalendarView() {
        // Day mode hides the calendar and starts with the rest lookup, whose callback asks for
        // totals; month mode shows the calendar and sends both month requests at once.
        if (type == 1) {
            dayDateTv.setSelected(true);
            dayLine.setVisibility(View.VISIBLE);
            monthDateTv.setSelected(false);
            monthLine.setVisibility(View.GONE);
            calendarLay.setVisibility(View.GONE);
            totalTime.setText(year2 + "-" + month2 + "-" + day2);
            getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
        } else {
            dayDateTv.setSelected(false);
            dayLine.setVisibility(View.GONE);
            monthDateTv.setSelected(true);
            monthLine.setVisibility(View.VISIBLE);
            calendarLay.setVisibility(View.VISIBLE);
            // The label uses the padded month field, e.g. Y-07.
            totalTime.setText(year + "-" + month);
            // The rest data is asked for the shown year and month fields with an empty day.
            oaAttendanceGetRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year, Integer.parseInt(month) + "", "");
            // Month totals use flag 1 and day 0, the same as in the pager listener.
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year), Integer.parseInt(month), 1, 0);
        }
    }


}
