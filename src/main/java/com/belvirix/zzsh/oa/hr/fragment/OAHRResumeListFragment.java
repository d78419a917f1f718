/*
 * Shows resume submissions in a paged pull-to-refresh list, either all of the company's or those
 * of one member given by the "extra:member_id" argument. Paging works like the job list: pull down
 * reloads page one, pull up fetches the next page, a flag keeps one request in flight, and the
 * page counter advances only after a non-empty reply. Rows show avatar, applied job, a summary
 * line, a status name and a new badge. Tapping a row opens the resume detail.
 */
package com.belvirix.zzsh.oa.hr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.activity.OAHRResumeDetailActivity;
import com.belvirix.zzsh.oa.hr.bean.OAHRResumeListBean;
import com.belvirix.zzsh.oa.hr.biz.GetMemberInviteListBiz;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.List;

/**
 * 简历信息页: the resumes the company received, or those one member handled when the host passes
 * "extra:member_id". A row opens the resume detail.
 */
public class OAHRResumeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The member whose resumes are shown; the detail screen hides the actions when it is not the
     * signed-in member.
     */
    public static String member_id = "";

    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mListView;
    private ResumeAdapter mAdapter;
    private GetMemberInviteListBiz mBiz;
    private int mPage = 1;
    /**
     * True while a request is in flight; cleared in both callbacks.
     */
    private boolean isRequest = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_resume_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.resume_list);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setrefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request();
            }
        });
        mAdapter = new ResumeAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        Bundle args = getArguments();
        // Written each time the fragment initializes. Because the field is static, the last
        // fragment to initialize sets the value every instance and the detail screen then see. No
        // arguments, or no key, gives "".
        member_id = args != null ? args.getString("extra:member_id", "") : "";
        mBiz = new GetMemberInviteListBiz(new GetMemberInviteListBiz.OnListener() {
            @Override
            public void onSuccess(OAHRResumeListBean bean) {
                isRequest = false;
                mListView.onRefreshComplete();
                // The reply wraps the rows in a bean; a null bean is handled like an empty page.
                List<OAHRResumeListBean.ListBean> list = bean == null ? null : bean.getList();
                if (mPage == 1) {
                    mAdapter.setDataSource(list);
                } else if (list == null || list.isEmpty()) {
                    ToastUtil.show(getContext(), "暂无更多数据");
                } else {
                    mAdapter.getDataSource().addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                // Example: pages 1 and 2 returned rows, so mPage is 3; an empty page 3 leaves it
                // at 3 and the next pull-up retries page 3.
                if (list != null && !list.isEmpty()) {
                    mPage++;
                }
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                isRequest = false;
                mListView.onRefreshComplete();
                ToastUtil.show(getContext(), errMsg);
            }
        });
        setrefresh();
    }

    public void setrefresh() {
        // The page is reset only when idle; during a load request() below returns early and the
        // pull-down just stops animating.
        if (!isRequest) mPage = 1;
        request();
    }

    private void request() {
        // The refresh animation is ended even when nothing is sent, so the list never stays stuck
        // refreshing.
        if (mBiz == null || isRequest) {
            if (mListView != null) mListView.onRefreshComplete();
            return;
        }
        isRequest = true;
        // Argument order here is company id, member id, page size, then page, which differs from
        // the job list's page-before-size order.
        mBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), member_id, PAGE_SIZE, mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Guards against taps on rows that are not resumes, such as a header added by the
        // pull-to-refresh list.
        if (!(item instanceof OAHRResumeListBean.ListBean)) {
            return;
        }
        OAHRResumeListBean.ListBean bean = (OAHRResumeListBean.ListBean) item;
        Intent intent = new Intent(getContext(), OAHRResumeDetailActivity.class);
        intent.putExtra("extra:id", bean.getId());
        intent.putExtra("extra:company_id", DaoSharedPreferences.getInstance().getCompanyId());
        startActivity(intent);
    }

    private class ResumeAdapter extends BaseAbsAdapter<OAHRResumeListBean.ListBean> {

        ResumeAdapter() {
            super(OAHRResumeListFragment.this.getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_oa_hr_resume_list, parent, false);
            }
            OAHRResumeListBean.ListBean bean = getItem(position);
            // mContext and mInflater come from the BaseAbsAdapter superclass.
            GlideUtil.load(mContext, bean.getAvatar(), (ImageView) convertView.findViewById(R.id.resume_head_iv));
            ((TextView) convertView.findViewById(R.id.resume_name_tv)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.resume_job_tv)).setText("应聘：" + (TextUtils.isEmpty(bean.getJob_name()) ? "" : bean.getJob_name()));
            StringBuilder info = new StringBuilder();
            // Example: years "3", education empty, salary "5k" gives "3年经验  5k"; each empty part
            // is dropped with its suffix.
            if (!TextUtils.isEmpty(bean.getYear_work())) info.append(bean.getYear_work()).append("年经验  ");
            if (!TextUtils.isEmpty(bean.getCurrent_education())) info.append(bean.getCurrent_education()).append("  ");
            if (!TextUtils.isEmpty(bean.getSalary_name())) info.append(bean.getSalary_name());
            ((TextView) convertView.findViewById(R.id.resume_info_tv)).setText(info.toString());
            ((TextView) convertView.findViewById(R.id.resume_status_tv)).setText(statusName(bean.getSend_status()));
            ((TextView) convertView.findViewById(R.id.resume_time_tv)).setText(bean.getAdd_time());
            // Only is_new equal to 1 shows the badge; any other value hides it, which also clears
            // a badge left on a recycled row.
            convertView.findViewById(R.id.resume_new_tv).setVisibility(bean.getIs_new() == 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /** The same status names the resume detail shows. */
    public static String statusName(String status) {
        // A null status shows as empty text rather than throwing in the switch below.
        if (status == null) return "";
        // Codes are matched as strings, so "-1" is its own case and values such as " 1" or "01"
        // fall to the default.
        switch (status) {
            case "1": return "等待通知";
            case "-1": return "面试邀请";
            case "2": return "邀请成功";
            case "3": return "通过面试";
            case "4": return "不合适";
            case "5": return "通知录用";
            case "6": return "邀请失败";
            case "7": return "确认到岗";
            case "8": return "到岗失败";
            // Any unknown code shows as empty text.
            default: return "";
        }
    }
}
