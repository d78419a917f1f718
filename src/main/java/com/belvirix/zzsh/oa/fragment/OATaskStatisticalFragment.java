/*
 * Requests the current year's task statistics once at initialize, and again whenever the host
 * calls setrefresh. The monthly counts become the header text and the ranking becomes a numbered
 * list below it. Both are rebuilt from scratch on each success.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;
import com.belvirix.zzsh.oa.biz.GetTaskStatisticalInfoBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务统计：今年每月的任务数，以及任务排行
 */
public class OATaskStatisticalFragment extends BaseFragment implements GetTaskStatisticalInfoBiz.OnListener {
    /*** 按月统计 */
    private static final int TYPE_MONTH = 3;

    private TextView mHeaderTv;
    private ListView mListView;
    private GetTaskStatisticalInfoBiz mInfoBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mHeaderTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
    }

    @Override
    protected void initialize() {
        mInfoBiz = new GetTaskStatisticalInfoBiz(this);
        setrefresh();
    }

    public void setrefresh() {
        if (mInfoBiz != null) {
            // The year is the device clock's four-digit year.
            mInfoBiz.request(TYPE_MONTH, OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"));
        }
    }

    @Override
    public void onSuccess(OATaskStatisticalBean bean) {
        // A null result, or one that arrives after detaching, leaves the screen as it was.
        if (bean == null || getActivity() == null) return;
        StringBuilder header = new StringBuilder("今年每月任务数");
        if (bean.task_total_list != null) {
            for (OATaskStatisticalBean.TaskTotalListBean t : bean.task_total_list) {
                // Lines read like "3月：12". A null month leaves the line starting with "：", and a
                // null count shows "0".
                header.append("\n").append(t.getMonth_id() == null ? "" : t.getMonth_id() + "月")
                        .append("：").append(t.getCount_num() == null ? "0" : t.getCount_num());
            }
        }
        mHeaderTv.setText(header.toString());
        mHeaderTv.setVisibility(View.VISIBLE);
        List<String> rows = new ArrayList<>();
        if (bean.rank_list != null) {
            for (int i = 0; i < bean.rank_list.size(); i++) {
                OATaskStatisticalBean.RankListBean rank = bean.rank_list.get(i);
                // The same row format as the meeting ranking, with the position starting at 1.
                // Null fields print as "null".
                rows.add((i + 1) + ". " + rank.name + "  " + rank.count_num);
            }
        }
        // No empty view is toggled here, so an empty ranking simply shows no rows under the
        // header.
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onFail(String reason, int errorCode) {
        // "" + reason shows "null" for a null message instead of throwing.
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + reason);
    }

    @Override
    public void onClick(View v) {
    }
}
