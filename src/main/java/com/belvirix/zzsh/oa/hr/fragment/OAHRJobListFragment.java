/*
 * Shows the current company's job postings in a paged pull-to-refresh list. Pulling down reloads
 * from page one, pulling up asks for the next page, and one flag keeps at most one request in
 * flight. Each reply replaces the rows on page one or is appended otherwise, and the page counter
 * moves on only when a page brought rows. Tapping a row opens the job detail with the job id and
 * company id.
 */
package com.belvirix.zzsh.oa.hr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.activity.OAJobOfferDetailActivity;
import com.belvirix.zzsh.oa.hr.bean.HRJobListBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobListBiz;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.List;

/**
 * 招聘列表: the jobs the current company posts. A row opens the job detail.
 */
public class OAHRJobListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mListView;
    private JobAdapter mAdapter;
    private GetJobListBiz mBiz;
    /**
     * The page the next request will ask for, starting at 1. It only advances after a non-empty
     * reply, so it is always one past the last page that returned rows.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight. It is cleared in both callbacks, so a failed load never
     * blocks later pulls.
     */
    private boolean isRequest = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_job_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.job_list);
        // BOTH enables pulling down (reload) and pulling up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request();
            }
        });
        mAdapter = new JobAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The empty view shows when the adapter has no rows, including before the first reply
        // arrives.
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        mBiz = new GetJobListBiz(new GetJobListBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobListBean> list, int is_comapanymember) {
                isRequest = false;
                mListView.onRefreshComplete();
                // Page one replaces the whole list, which covers both the first load and a
                // pull-down reload.
                if (mPage == 1) {
                    mAdapter.setDataSource(list);
                } else if (list == null || list.isEmpty()) {
                    ToastUtil.show(getContext(), "暂无更多数据");
                } else {
                    mAdapter.getDataSource().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                // Example: after pages 1 and 2 each returned rows, mPage is 3. If page 3 comes
                // back empty, mPage stays 3, so the next pull-up asks for page 3 again.
                if (list != null && !list.isEmpty()) {
                    mPage++;
                }
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                // The page is not advanced on failure, so retrying pulls the same page.
                isRequest = false;
                mListView.onRefreshComplete();
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // The first load runs here, after both the view and the biz exist.
        setRefresh();
    }

    public void setRefresh() {
        // The page is reset only when idle. If a load is running, request() below returns at once,
        // so a pull-down during a load just ends the refresh animation.
        if (!isRequest) mPage = 1;
        request();
    }

    private void request() {
        // The refresh animation must be ended even when nothing is sent, or the list would stay in
        // its refreshing state.
        if (mBiz == null || isRequest) {
            if (mListView != null) mListView.onRefreshComplete();
            return;
        }
        isRequest = true;
        // Arguments here are company id, page and page size, in that order.
        mBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mPage, PAGE_SIZE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition is used rather than the adapter position because the pull-to-refresh
        // list may add a header row, which shifts positions.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof HRJobListBean) {
            Intent intent = new Intent(getContext(), OAJobOfferDetailActivity.class);
            intent.putExtra("extra:id", ((HRJobListBean) item).getId());
            // The company id is read again at tap time and passed with the job id.
            intent.putExtra("extra:company_id", DaoSharedPreferences.getInstance().getCompanyId());
            startActivity(intent);
        }
    }

    /** One row per job: name, salary, place and requirements, resumes received. */
    public static void bindJob(View convertView, HRJobListBean bean) {
        ((TextView) convertView.findViewById(R.id.job_name_tv)).setText(bean.getJob_name());
        ((TextView) convertView.findViewById(R.id.job_salary_tv)).setText(bean.getSalary_name());
        // Example: city "A", experience empty, education "B" gives "A  B"; any field that is empty
        // or null is skipped with its separator.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getCity_name())) info.append(bean.getCity_name()).append("  ");
        if (!TextUtils.isEmpty(bean.getExperience_name())) info.append(bean.getExperience_name()).append("  ");
        if (!TextUtils.isEmpty(bean.getEducation_name())) info.append(bean.getEducation_name());
        ((TextView) convertView.findViewById(R.id.job_info_tv)).setText(info.toString());
        ((TextView) convertView.findViewById(R.id.job_company_tv)).setText(bean.getCompany_name());
        ((TextView) convertView.findViewById(R.id.job_time_tv)).setText(TimeUtil.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd"));
    }

    /**
     * Rows are reused: a recycled view is refilled by bindJob, which sets every text field, so no
     * stale text carries over.
     */
    private class JobAdapter extends BaseAbsAdapter<HRJobListBean> {
        JobAdapter() {
            super(OAHRJobListFragment.this.getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_oa_hr_job_list, parent, false);
            }
            bindJob(convertView, getItem(position));
            return convertView;
        }
    }
}
