/*
 * Shows members with their attendance counts for one month. onCreate sets the layout, findView
 * builds the title and list, and initialize attaches the adapter and then calls load. The result
 * comes back through onSuccess or onFailure, which refill the adapter and toggle the empty view.
 * Subclasses change what is shown through the title, load and month hooks, for example to ask for
 * another month, one state or one member.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.TotalLateBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;

/**
 * 本月迟到排行：公司成员本月的迟到、早退、缺卡等次数
 */
public class OAAttendanceLateListActivity extends BaseActivity implements View.OnClickListener,
        OAAttendanceGetLateListBiz.Callback {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Holds the last rows that loaded, so a failed reload leaves earlier rows on screen.
     */
    private LateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // title() is called here rather than a fixed string, so a subclass override that reads the
        // intent decides the heading.
        new TitleBuilder(this).setTitleText(title()).setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    protected String title() {
        return "迟到排行";
    }

    @Override
    protected void initialize() {
        // The adapter must exist before load is called, because both callbacks write into it.
        mAdapter = new LateAdapter(this);
        mListView.setAdapter(mAdapter);
        load(new OAAttendanceGetLateListBiz(this));
    }

    /*** 本月(yyyyMM)的迟到列表 */
    protected void load(OAAttendanceGetLateListBiz biz) {
        // The base screen ignores any year or month extras and asks for the current month
        // formatted as yyyyMM. Subclasses that honour the extras call month() instead.
        biz.getLateList(Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM")), 0, 1, 0, 100);
    }

    /*** 由 extra 里的 year、month(字符串或整数)拼出 yyyyMM，缺少时用本月 */
    protected int month() {
        // Accepts year and month as either strings or integers, because String.valueOf turns both
        // into text. A missing bundle or key becomes an empty string.
        Bundle extras = getIntent().getExtras();
        String year = extras == null || extras.get("year") == null ? "" : String.valueOf(extras.get("year"));
        String month = extras == null || extras.get("month") == null ? "" : String.valueOf(extras.get("month"));
        try {
            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {
                // Packs the values as year times 100 plus month, so the month fills the last two
                // digits even when it has only one digit.
                return Integer.parseInt(year) * 100 + Integer.parseInt(month);
            }
        } catch (NumberFormatException ignored) {
        }
        // Reached when either value is missing or not a number; it falls back to the current
        // month.
        return Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM"));
    }

    @Override
    public void onSuccess(TotalLateBean entity) {
        ArrayList<TotalLateInfoBean> list = new ArrayList<>();
        // A null entity or null list gives an empty list, which clears the adapter and shows the
        // empty view.
        if (entity != null && entity.getLate_list() != null) list.addAll(entity.getLate_list());
        mAdapter.setDataSource(list);
        mEmptyView.setVisible(list.isEmpty());
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, "" + message);
        // Rows loaded earlier stay on screen. The empty view appears only if nothing had loaded
        // before.
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    /**
     * Reuses row views. Each row shows the member's name and a summary line with seven counts.
     */
    private static class LateAdapter extends BaseAbsAdapter<TotalLateInfoBean> {
        LateAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a new row only when no recycled view is given; the text views are
                // looked up again on every call.
                convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
            }
            TotalLateInfoBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.oascreens_item_sub_tv)).setText(
                    "正常" + n(bean.getNormal_day()) + "  迟到" + n(bean.getLate_num()) + "  早退" + n(bean.getAdvance_num())
                            + "  缺卡" + n(bean.getLost_num()) + "  旷工" + n(bean.getAbsenteeism_num())
                            + "  请假" + n(bean.getLeave_num()) + "  外出" + n(bean.getOut_num()));
            return convertView;
        }

        /**
         * TextUtils.isEmpty is true for null as well as for an empty string, so a missing count is
         * shown as "0".
         */
        private static String n(String s) {
            return TextUtils.isEmpty(s) ? "0" : s;
        }
    }
}
