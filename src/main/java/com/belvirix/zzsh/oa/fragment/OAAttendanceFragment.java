/*
 * Shows today's attendance as one text header, with the attendance group's members listed below
 * it. initialize sends the current-attendance request and a weekday-name request. onSuccess
 * formats the time, the rule hours and today's punch into mTodayText. When a group id is found, it
 * also asks for the group's shift on today's date and for its members. The current-info, shift and
 * weekday callbacks can arrive in any order. Each one stores its part in a field and calls show(),
 * which rebuilds the whole header from mTodayText, mShift and mWeeks. Other screens set the static
 * isRefresh flag to get a reload on the next onResume.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceShiftBean;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetReceMemberBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetShiftBiz;
import com.belvirix.zzsh.oa.biz.OAWeeksBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日考勤：当前考勤规则的上下班时间、今天这一时段的打卡，我所在考勤组的班次、工作日和成员；
 * 外出或异常申请提交后(isRefresh 置为 true)回到这里时重新加载
 */
public class OAAttendanceFragment extends BaseFragment implements GetCurrentAttendanceInfoBiz.OnCallbackListener {
    /*** 外出打卡、异常申请成功后置为 true，下次显示时刷新 */
    public static boolean isRefresh = false;

    private TextView mInfoTv;
    /**
     * Stays hidden until showMembers has at least one name to list.
     */
    private ListView mMemberLv;
    private GetCurrentAttendanceInfoBiz mInfoBiz;
    private OAAttendanceGetShiftBiz mShiftBiz;
    private OAAttendanceGetReceMemberBiz mReceMemberBiz;
    /*** 今日考勤的文字 */
    private String mTodayText = "";
    /*** 考勤组班次 */
    private OAAttendanceShiftBean mShift;
    /*** 星期的名称，1009 返回，周一在前 */
    private List<String> mWeeks;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The list layout is shared with the other statistics fragments: a header text above a
        // ListView.
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mInfoTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mInfoTv.setVisibility(View.VISIBLE);
        mMemberLv = (ListView) findViewById(R.id.oascreens_list_lv);
        mMemberLv.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        // This fragment receives the current-attendance callbacks itself (onSuccess/onFailure
        // below).
        mInfoBiz = new GetCurrentAttendanceInfoBiz(this);
        // Shift failures are ignored, so the header keeps whatever it already shows.
        mShiftBiz = new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceShiftBean checkin, String pidtype) {
                mShift = checkin;
                show();
            }

            @Override
            public void onFailure(String checkin, int strErrorcode) {
            }
        });
        mReceMemberBiz = new OAAttendanceGetReceMemberBiz(new OAAttendanceGetReceMemberBiz.Callback() {
            @Override
            public void onSuccess(String checkin) {
                showMembers(checkin);
            }

            @Override
            public void onFailure(String checkin, int strErrorcode) {
            }
        });
        // The weekday names are requested once per initialize, not on refresh. Until they arrive,
        // workDays shows the raw day numbers.
        new OAWeeksBiz(new OAWeeksBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<String> weaks) {
                mWeeks = weaks;
                show();
            }

            @Override
            public void onFailure(String message, int statusCode) {
            }
        }).request();
        // This is the only request that starts the chain. The shift and member requests are sent
        // from onSuccess once a group id is known.
        mInfoBiz.getCurrentSign();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one submission causes one reload. While
        // mInfoBiz is still null, the flag stays set for a later resume.
        if (isRefresh && mInfoBiz != null) {
            isRefresh = false;
            mInfoBiz.getCurrentSign();
        }
    }

    @Override
    public void onSuccess(OACurrentAttendanceInfo info) {
        // A null result leaves the previous header text untouched.
        if (info == null) return;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(info.getNow())) {
            sb.append("当前时间：").append(OATimeUtils.getTime(info.getNow(), "yyyy-MM-dd HH:mm")).append('\n');
        }
        // pid stays null when there is no group or no set_info, so no shift or member request
        // follows. An mShift from an earlier load is not cleared and keeps showing.
        String pid = null;
        // In this branch neither rule hours nor punch state are shown.
        if (info.getIs_set() == 2) {
            // 2 = 还没有考勤组
            sb.append("尚未加入考勤组");
        } else {
            OAAttendenceGropBean set = info.getSet_info();
            if (set != null) {
                sb.append("上班时间：").append(nonNull(set.getStime())).append('\n');
                sb.append("下班时间：").append(nonNull(set.getEtime())).append('\n');
                // Prefers pid and falls back to id when pid is empty. For example, pid "" with id
                // "7" gives "7".
                pid = TextUtils.isEmpty(set.getPid()) ? set.getId() : set.getPid();
            }
            // record_info: 今天的打卡，status "1" 已签到、"2" 已签退，dkdt 为打卡时间
            OAAttendanceRecordListBean record = info.getRecord_info();
            // Any other status value, or a missing record, falls through to "尚未签到".
            if (record != null && ("1".equals(record.getStatus()) || "2".equals(record.getStatus()))) {
                sb.append("1".equals(record.getStatus()) ? "已签到" : "已签退")
                        .append(OATimeUtils.resetPattern(record.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            } else {
                sb.append("尚未签到");
            }
        }
        mTodayText = sb.toString().trim();
        show();
        if (!TextUtils.isEmpty(pid)) {
            // 我所在考勤组今天的班次和组里的成员
            mShiftBiz.getSign(pid, OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
            mReceMemberBiz.getReceMember(pid);
        }
    }

    /**
     * Called by three callbacks, so it must only read the cached fields and rebuild the full text
     * each time.
     */
    private void show() {
        StringBuilder sb = new StringBuilder(mTodayText);
        if (mShift != null) {
            sb.append("\n\n考勤组：").append(nonNull(mShift.name));
            // The shift line appears if either end is set. A missing side is left blank, for
            // example "09:00 - ".
            if (!TextUtils.isEmpty(mShift.stime) || !TextUtils.isEmpty(mShift.etime)) {
                sb.append("\n班次：").append(nonNull(mShift.stime)).append(" - ").append(nonNull(mShift.etime));
            }
            String days = workDays(mShift.work_days);
            if (days.length() > 0) sb.append("\n工作日：").append(days);
            // "1" means a work day. Any other non-null value is shown as a rest day, and null
            // omits the line.
            if (mShift.is_work != null) sb.append("\n今天：").append("1".equals(mShift.is_work) ? "工作日" : "休息日");
        }
        mInfoTv.setText(sb.toString().trim());
    }

    /** "1,2,3" 这样的工作日(1 周一 … 7 周日)换成星期的名称 */
    private String workDays(String days) {
        // Trace of "1,,8" with seven names: "1" maps to mWeeks.get(0), the empty token is skipped,
        // and 8 is out of range so "8" is kept. The result is the first name, then "、8".
        // Non-numeric tokens are kept as written, and while mWeeks is null every number stays as
        // digits.
        if (TextUtils.isEmpty(days)) return "";
        StringBuilder sb = new StringBuilder();
        for (String d : days.split(",")) {
            String name = d.trim();
            try {
                int i = Integer.parseInt(name);
                if (mWeeks != null && i >= 1 && i <= mWeeks.size()) name = mWeeks.get(i - 1);
            } catch (NumberFormatException ignored) {
            }
            if (name.length() == 0) continue;
            if (sb.length() > 0) sb.append("、");
            sb.append(name);
        }
        return sb.toString();
    }

    private void showMembers(String result) {
        // The adapter needs the Activity as context, so a detached fragment does nothing.
        if (getActivity() == null) return;
        List<String> names = new ArrayList<>();
        try {
            JSONArray members = new JSONArray(result);
            for (int i = 0; i < members.length(); i++) {
                // Entries without a name are skipped and do not count toward the header total.
                String name = members.getJSONObject(i).optString("name");
                if (name.length() > 0) names.add(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header row is an ordinary list item. For 3 names the list has 4 rows, starting with
        // "考勤组成员（3人）".
        if (!names.isEmpty()) names.add(0, "考勤组成员（" + names.size() + "人）");
        mMemberLv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        mMemberLv.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(String s, int responseCode) {
        // "" + s turns a null message into the text "null" rather than throwing.
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + s);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Keeps null fields from appearing as "null" in the header.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
