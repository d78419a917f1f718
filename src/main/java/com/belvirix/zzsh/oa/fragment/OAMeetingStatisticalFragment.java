/*
 * Shows the meeting attendance ranking as a numbered plain-text list under a fixed header.
 * initialize creates the request object and loads the list. setrefresh lets the host reload it,
 * and an empty view is toggled by whether any rows came back.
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
import com.belvirix.zzsh.oa.bean.OAMeetingStatisticalBean;
import com.belvirix.zzsh.oa.biz.GetOAMeetingLeaderboardListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议统计：参会排行榜
 */
public class OAMeetingStatisticalFragment extends BaseFragment implements GetOAMeetingLeaderboardListBiz.OnListener {

    private TextView mHeaderTv;
    private ListView mListView;
    private GetOAMeetingLeaderboardListBiz mListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mHeaderTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mHeaderTv.setText("会议排行榜");
        mHeaderTv.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
    }

    @Override
    protected void initialize() {
        mListBiz = new GetOAMeetingLeaderboardListBiz(this);
        setrefresh();
    }

    /**
     * Public so the host can reload. It does nothing before initialize has created the request
     * object.
     */
    public void setrefresh() {
        if (mListBiz != null) {
            mListBiz.request(100, 1);
        }
    }

    @Override
    public void onSuccess(List<OAMeetingStatisticalBean.RankListBean> list) {
        // The adapter needs the Activity as context, so a result that arrives after detaching is
        // dropped.
        if (getActivity() == null) return;
        List<String> rows = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OAMeetingStatisticalBean.RankListBean rank = list.get(i);
                // Rows read like "1. name  5", with the position starting at 1. A null name or
                // count prints as "null".
                rows.add((i + 1) + ". " + rank.name + "  " + rank.count_num);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // Each result replaces the whole adapter, and the empty view shows only when there are no
        // rows.
        new com.belvirix.zzsh.oa.widget.OAEmptyView(getView()).setVisible(rows.isEmpty());
    }

    @Override
    public void onFail(String errmsg, int errcode) {
        // "" + errmsg shows "null" for a null message instead of throwing.
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + errmsg);
    }

    @Override
    public void onClick(View v) {
    }
}
