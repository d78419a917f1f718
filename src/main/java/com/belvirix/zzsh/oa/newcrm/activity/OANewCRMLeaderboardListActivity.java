/*
 * Shows the full ranking of one module: the launch extra picks one of four request classes, each
 * is sent with the same two arguments, and its callback either hands the rows to one shared
 * adapter or shows the error as a toast. The adapter reads cells by getter name, so four unrelated
 * row types pass through one raw-typed show method. The list's empty view covers both an empty
 * result and a failed first load. mAdapter is created in findView and must exist before any
 * success callback reaches show.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OALogStatisticalBean;
import com.belvirix.zzsh.oa.bean.OAMeetingStatisticalBean;
import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;
import com.belvirix.zzsh.oa.biz.GetOAHRLeaderboardListBiz;
import com.belvirix.zzsh.oa.biz.GetOALogLeaderboardListBiz;
import com.belvirix.zzsh.oa.biz.GetOAMeetingLeaderboardListBiz;
import com.belvirix.zzsh.oa.biz.GetOATaskLeaderboardListBiz;
import com.belvirix.zzsh.oa.hr.bean.OAResumeStatisticalBean;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCRMTotalLeaderboardAdapter;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 排行榜: the whole ranking of a module's statistics page, "extra:from_where" saying which one
 * (1 logs, 2 tasks, 3 meetings, 4 recruitment).
 */
public class OANewCRMLeaderboardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of "extra:from_where"; initialize switches on them.
     */
    public static final int FROM_LOG = 1;
    public static final int FROM_TASK = 2;
    public static final int FROM_MEETING = 3;
    public static final int FROM_HR = 4;
    /**
     * First argument of every leaderboard request below, the same for all four modules.
     */
    private static final int LIMIT = 100;

    /**
     * Raw type so show can pass lists of any of the four row types; the adapter looks up each
     * value by getter name instead of relying on one item class.
     */
    @SuppressWarnings("rawtypes")
    private OANewCRMTotalLeaderboardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_leaderboard_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("排行榜").build();
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.leaderboard_lv);
        mAdapter = new OANewCRMTotalLeaderboardAdapter<>(this);
        listView.setAdapter(mAdapter);
        // Shown by the ListView whenever the adapter has no rows, including after a failure before
        // any data arrived.
        listView.setEmptyView(findViewById(R.id.empty_tv));
    }

    /**
     * Unchecked hand-off of a typed list into the raw adapter; it works at runtime because the
     * adapter finds values by method name rather than casting items to one type.
     */
    @SuppressWarnings("unchecked")
    private void show(List<?> list) {
        mAdapter.setDataSource(list);
    }

    /**
     * A failure leaves the current rows untouched; only the message is shown and the error code is
     * dropped.
     */
    private void fail(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void initialize() {
        // A missing extra and any value other than 1, 3 or 4 both fall to the default branch, so
        // both load the task ranking.
        int from = getIntent().getIntExtra("extra:from_where", FROM_TASK);
        switch (from) {
            case FROM_LOG:
                new GetOALogLeaderboardListBiz(new GetOALogLeaderboardListBiz.OnListener() {
                    @Override
                    public void onSuccess(List<OALogStatisticalBean.RankListBean> list) {
                        show(list);
                    }

                    @Override
                    public void onFail(String errmsg, int errcode) {
                        fail(errmsg);
                    }
                }).request(LIMIT, 1);
                break;
            case FROM_MEETING:
                new GetOAMeetingLeaderboardListBiz(new GetOAMeetingLeaderboardListBiz.OnListener() {
                    @Override
                    public void onSuccess(List<OAMeetingStatisticalBean.RankListBean> list) {
                        show(list);
                    }

                    @Override
                    public void onFail(String errmsg, int errcode) {
                        fail(errmsg);
                    }
                }).request(LIMIT, 1);
                break;
            case FROM_HR:
                new GetOAHRLeaderboardListBiz(new GetOAHRLeaderboardListBiz.OnListener() {
                    @Override
                    public void onSuccess(List<OAResumeStatisticalBean.RankBean> list) {
                        show(list);
                    }

                    @Override
                    public void onFail(String errmsg, int errcode) {
                        fail(errmsg);
                    }
                }).request(LIMIT, 1);
                break;
            default:
                new GetOATaskLeaderboardListBiz(new GetOATaskLeaderboardListBiz.OnListener() {
                    @Override
                    public void onSuccess(List<OATaskStatisticalBean.RankListBean> list) {
                        show(list);
                    }

                    @Override
                    public void onFail(String errmsg, int errcode) {
                        fail(errmsg);
                    }
                }).request(LIMIT, 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's back image got this activity as its listener in onCreate; clicks on any
        // other view id are ignored.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
