/*
 * Shows one person's monthly attendance summary: avatar, name and an eight-cell grid of counts for
 * a selected month. The fragment belongs to the logged-in user unless a `member_id` argument is
 * given. In that case the avatar and name come from stored preferences, and the query passes an
 * extra member id with a different fourth argument. `initialize` sets the month, starts the first
 * query and wires the grid clicks. `onDateSet` repeats the same query for a newly picked month.
 * The shared month string drives both the requests and the extras handed to the detail screens.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAAttendanceMemberActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceStateListActivity;
import com.belvirix.zzsh.oa.adapter.OAAttendanceTotalAdapter;
import com.belvirix.zzsh.oa.approve.ui.SignLeaveRecord;
import com.belvirix.zzsh.oa.bean.TotalLateBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.RoundImageView;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceMyFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {

    private TextView dateTv;
    private UnScrollGridView totalMyAttendanceGv;
    private OAAttendanceTotalAdapter totalAdapter;
    /**
     * Month in yyyyMM form, used both as the request's integer month and as the source of year and
     * month extras. Empty means "use the current month" on first load.
     */
    private String month = "";
    private OATimePickerDialog mTimePickerDialog;


    private TextView emptyTotal;

    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private RoundImageView userImg;
    private TextView userName;
    private String avatar, name;


    public OAAttendanceMyFragment() {
    }

    /**
     * Presets the month, so `initialize` keeps it instead of defaulting to the current month.
     */
    public OAAttendanceMyFragment(String month) {
        this.month = month;
    }

    /**
     * 是否是hr进来的标识
     */
    private String member_id = "";

    @Override
    protected View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final String entityStr) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read in `onCreateView` so it is already set when `initialize` chooses the avatar
            // source and the query form.
            member_id = arguments.getString("extra:member_id", "");
        }
        return inflater.inflate(R.layout.oa_attendance_my_fragment, container, false);
    }

    @Override
    protected void findView() {
        totalMyAttendanceGv = (UnScrollGridView) findViewById(R.id.totalMyAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(getActivity());
        totalAdapter.setIsShowCloseArrow(false);
        totalMyAttendanceGv.setAdapter(totalAdapter);
        dateTv = (TextView) findViewById(R.id.dateTv);
        dateTv.setOnClickListener(this);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();
        userImg = (RoundImageView) findViewById(R.id.userImg);
        userName = (TextView) findViewById(R.id.userName);
        findViewById(R.id.calendaTv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The logged-in user's avatar and name are the defaults. With a `member_id` they are only
        // fallbacks for the archived values stored in preferences.
        avatar = App.getInstance().getUserInfo().avatar;
        name = App.getInstance().getUserInfo().name;
        if (!TextUtils.isEmpty(member_id)) {
            avatar = (String) SPUtils.get(getActivity(), "archive_hr_avatar", avatar);
            name = (String) SPUtils.get(getActivity(), "archive_hr_name", name);
        }
        OAImageLoader.displayImage(avatar, userImg);
        userName.setText(name);

        if (TextUtils.isEmpty(month)) {
            long l = System.currentTimeMillis();
            // The display text and the yyyyMM value are formatted from two separate clock reads.
            dateTv.setText(OATimeUtils.getTime(l, "yyyy年MM月"));
            month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM");
        } else {
            LogHupa.eLogHupa("截取后的字符串：" + month.substring(0, 4) + month.substring(4, 6));
            // Assumes at least six characters in yyyyMM order: characters 0 to 3 are the year, 4
            // and 5 the month.
            dateTv.setText(month.substring(0, 4) + "年" + month.substring(4, 6) + "月");
        }

        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean entity) {
                List<String> list = new ArrayList<>();

                // Only the first element of `late_list` is read. The grid shows when the list is
                // non-empty and the empty label shows otherwise.
                if (entity.getLate_list() != null && entity.getLate_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalMyAttendanceGv.setVisibility(View.VISIBLE);
                    if (entity.getLate_list().size() > 0) {
                        TotalLateInfoBean totalLateInfoBean = (TotalLateInfoBean) entity.getLate_list().get(0);
                        String avatar = totalLateInfoBean.getAvatar();
                        String name = totalLateInfoBean.getName();
                        // Server-supplied avatar and name replace the ones set in `initialize`,
                        // but only when they are non-empty.
                        if (avatar != null && !"".equals(avatar)) {
                            OAImageLoader.displayImage(avatar, userImg);
                        }
                        if (name != null && !"".equals(name)) {
                            userName.setText(name);

                        }
                    }
                    // Builds exactly eight cells in a fixed order: normal days, explain, out,
                    // leave, late, advance, lost, absenteeism. Each is suffixed with "次", and a
                    // missing or empty field becomes "0次". The click handler relies on this order.
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getNormal_day())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getNormal_day() + "次");
                                }
                                break;
                            case 1:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getExplain_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getExplain_num() + "次");
                                }

                                break;
                            case 2:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getOut_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getOut_num() + "次");
                                }

                                break;
                            case 3:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getLeave_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getLeave_num() + "次");
                                }

                                break;
                            case 4:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getLate_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getLate_num() + "次");
                                }

                                break;
                            case 5:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getAdvance_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getAdvance_num() + "次");
                                }

                                break;
                            case 6:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getLost_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getLost_num() + "次");
                                }

                                break;
                            case 7:
                                if (TextUtils.isEmpty(((TotalLateInfoBean) entity.getLate_list().get(0)).getAbsenteeism_num())) {
                                    list.add("0次");
                                } else {
                                    list.add(((TotalLateInfoBean) entity.getLate_list().get(0)).getAbsenteeism_num() + "次");
                                }

                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalMyAttendanceGv.setVisibility(View.GONE);
                }
                // Also runs in the empty case with an empty list, so a month without data clears
                // the previous month's cells.
                totalAdapter.setDataSource(list);
            }

            @Override
            public void onFailure(String message, int code) {
            }
        });
        if (TextUtils.isEmpty(member_id)) {
            // The own-user query passes 2 as the third argument. The member query passes 5 plus
            // the `member_id`. The other numbers are the same in both.
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);
        } else {
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100,member_id);
        }

        totalMyAttendanceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Position 3 is the leave cell in the grid order, so it opens the leave record
                // screen with `isLeaveType` 1. Every other cell opens the state list.
                if (position == 3) {//请假
                    intent = new Intent(getActivity(), SignLeaveRecord.class);
                    intent.putExtra("isLeaveType", 1);
                } else {
                    intent = new Intent(getActivity(), OAAttendanceStateListActivity.class);
                }
                // The grid position is passed as-is, so the receiving screen must use the same
                // eight-cell order.
                intent.putExtra("is_normal", position);
                // `type` is 2 unless changed, so the selected month's year and month digits are
                // sent with day "0". The type 1 branch would send today's date instead.
                if (type == 1) {
                    intent.putExtra("year", todayYear);
                    intent.putExtra("month", todayMonth);
                    intent.putExtra("day", todayDay);
                } else {
                    intent.putExtra("year", month.substring(0, 4));
                    String monthDigits = month.substring(4, 6);
                    intent.putExtra("month", monthDigits);
                    intent.putExtra("day", "0");
                }
                startActivity(intent);
            }
        });


        // These are filled after the listeners are attached. They are read only when a grid item
        // is clicked, by which point they are set.
        year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        todayMonth = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        todayDay = OATimeUtils.getTime(System.currentTimeMillis(), "dd");
        todayYear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
    }


    private String year = "", todayYear = "", todayMonth = "", todayDay = "";
    /**
     * 默认查总的数据
     */
    private int type = 2;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.dateTv:
                // The picker was built with year-month type. Its result arrives in `onDateSet`.
                mTimePickerDialog.show(getFragmentManager(), null);

                break;
            case R.id.calendaTv:

                Intent intent = new Intent(getActivity(), OAAttendanceMemberActivity.class);
                // Falls back to the logged-in user's id when no member is being viewed. The avatar
                // and name sent are the ones chosen in `initialize`.
                intent.putExtra("memberId", TextUtils.isEmpty(member_id) ? App.getInstance().getUserInfo().member_id : member_id);
                intent.putExtra("userImgStr", avatar);
                intent.putExtra("userNameStr", name);
                if (!TextUtils.isEmpty(month)) {
                    //选中日期
                    intent.putExtra("year", Integer.valueOf(month.substring(0, 4)));
                    // Month digits run from index 4 to the end, and `Integer.valueOf` drops a
                    // leading zero. Day is fixed to 1, the first of the selected month.
                    intent.putExtra("month", Integer.valueOf(month.substring(4, month.length())));
                    intent.putExtra("day", 1);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDateSet(OATimePickerDialog oaTimePickerDialog, long l) {
        // Updates the label and the yyyyMM month, then repeats `initialize`'s own-user or member
        // query, so later grid and calendar clicks use the picked month.
        String s = OATimeUtils.getTime(l, "yyyy年MM月");
        dateTv.setText(s);
        month = OATimeUtils.getTime(l, "yyyyMM");
        if (TextUtils.isEmpty(member_id)) {
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);
        } else {
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100,member_id);
        }
    }
}
