/*
 * Lists the jobs one company posts, twenty per page, with pull-down to reload and pull-up to load
 * more. The company id comes from the intent, or from the stored company id when the extra is
 * empty. request() posts through GetJobListBiz, and its listener either replaces the adapter's
 * rows for page 1 or appends them, moving mPage on only when a page brings rows. The isRequest
 * flag keeps one page request in flight at a time, and a tapped row opens OAJobOfferDetailActivity
 * with that job's id and the company id.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobListBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobListBiz;
import com.belvirix.zzsh.oa.hr.fragment.OAHRJobListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 在招职位: the jobs one company ("extra:company_id") posts; a row opens the job detail.
 */
public class OARecruitmentJobOfferListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mListView;
    private BaseAbsAdapter<HRJobListBean> mAdapter;
    private GetJobListBiz mBiz;
    private String mCompanyId;
    /**
     * The next page to ask for; it starts at 1 and moves only after a page comes back with rows,
     * e.g. 1 becomes 2 after a first page of 20 jobs, then stays 2 if page 2 is empty.
     */
    private int mPage = 1;
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_recruitment_job_offer_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("在招职位").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.job_list);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset only when no request is running, so a pull-down during a load
                // does not change which page the pending answer is taken to be.
                if (!isRequest) mPage = 1;
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request();
            }
        });
        mAdapter = new BaseAbsAdapter<HRJobListBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_hr_job_list, parent, false);
                }
                OAHRJobListFragment.bindJob(convertView, getItem(position));
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        if (TextUtils.isEmpty(mCompanyId)) {
            mCompanyId = DaoSharedPreferences.getInstance().getCompanyId();
        }
        mBiz = new GetJobListBiz(new GetJobListBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobListBean> list, int is_comapanymember) {
                isRequest = false;
                mListView.onRefreshComplete();
                // Page 1 replaces the whole list, so a pull-down also drops rows loaded further
                // down; later pages are appended, and an empty later page only shows a toast.
                if (mPage == 1) {
                    mAdapter.setDataSource(list);
                } else if (list == null || list.isEmpty()) {
                    ToastUtil.show(mContext, "暂无更多数据");
                } else {
                    mAdapter.getDataSource().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                if (list != null && !list.isEmpty()) {
                    mPage++;
                }
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                isRequest = false;
                mListView.onRefreshComplete();
                ToastUtil.show(mContext, errMsg);
            }
        });
        request();
    }

    private void request() {
        // A call while one is pending only ends the pull animation, so the spinner does not hang
        // and no duplicate page is fetched.
        if (isRequest) {
            mListView.onRefreshComplete();
            return;
        }
        isRequest = true;
        mBiz.request(mCompanyId, mPage, PAGE_SIZE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asking the parent rather than mAdapter lets the list resolve the position against any
        // header rows it adds; the instanceof check skips positions that hold no job.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof HRJobListBean) {
            Intent intent = new Intent(this, OAJobOfferDetailActivity.class);
            intent.putExtra("extra:id", ((HRJobListBean) item).getId());
            intent.putExtra("extra:company_id", mCompanyId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
