package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;

/**
 * 今日考勤：当前考勤规则的上下班时间、今天的打卡记录和外出记录；
 * 外出或异常申请提交后(isRefresh 置为 true)回到这里时重新加载
 */
public class OAAttendanceFragment extends BaseFragment implements GetCurrentAttendanceInfoBiz.OnCallbackListener {
    /*** 外出打卡、异常申请成功后置为 true，下次显示时刷新 */
    public static boolean isRefresh = false;

    private TextView mInfoTv;
    private GetCurrentAttendanceInfoBiz mInfoBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mInfoTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mInfoTv.setVisibility(View.VISIBLE);
        findViewById(R.id.oascreens_list_lv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mInfoBiz = new GetCurrentAttendanceInfoBiz(this);
        mInfoBiz.getCurrentSign();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh && mInfoBiz != null) {
            isRefresh = false;
            mInfoBiz.getCurrentSign();
        }
    }

    @Override
    public void onSuccess(OACurrentAttendanceInfo info) {
        if (info == null) return;
        StringBuilder sb = new StringBuilder();
        if (info.getNow() != null) sb.append("当前时间：").append(info.getNow()).append('\n');
        if (info.getIs_set() == 0) {
            sb.append("公司尚未设置考勤规则");
        } else {
            OAAttendenceGropBean set = info.getSet_info();
            if (set != null) {
                sb.append("上班时间：").append(nonNull(set.getStime())).append('\n');
                sb.append("下班时间：").append(nonNull(set.getEtime())).append('\n');
            }
            OAAttendanceRecordListBean record = info.getRecord_info();
            if (record != null) {
                sb.append("今日签到：").append(nonNull(record.getStime())).append('\n');
                sb.append("今日签退：").append(nonNull(record.getEtime())).append('\n');
            } else {
                sb.append("今日尚未打卡\n");
            }
            OAAttendanceRecordListBean out = info.getOut_record_info();
            if (out != null && out.getStime() != null) {
                sb.append("外出：").append(out.getStime()).append(" - ").append(nonNull(out.getEtime()));
            }
        }
        mInfoTv.setText(sb.toString().trim());
    }

    @Override
    public void onFailure(String s, int responseCode) {
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + s);
    }

    @Override
    public void onClick(View v) {
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
