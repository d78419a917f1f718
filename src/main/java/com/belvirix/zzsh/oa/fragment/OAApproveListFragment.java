/*
 * Lists approvals and opens the details screen for a tapped one, reloading the list when that
 * screen returns. Arguments read in onCreateView and a keyword set through search choose which
 * first-page request initialize sends; setrefresh and search rerun initialize, which builds the
 * adapter and biz only the first time. Replies replace all rows and show the empty view when there
 * are none.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Context;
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
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.ApproveDetailsActivity;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.belvirix.zzsh.oa.biz.ApproveListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

import java.util.ArrayList;

/**
 * 审批列表：公司的审批；参数 extra:member_id 时为该成员递交的审批，extra:status 时只列该状态
 * (0 进行中、1 已完成)；search 按关键字查找。点击查看详情
 */
public class OAApproveListFragment extends BaseFragment implements ApproveListBiz.Callback,
        AdapterView.OnItemClickListener {
    /*** 审批制度类型，详情等页面读取 */
    public static int institutiontype = 3;

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private RowAdapter mAdapter;
    private ApproveListBiz mListBiz;
    private String mMemberId;
    private String mStatus;
    private String mKeyword;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (getArguments() != null) {
            mMemberId = getArguments().getString("extra:member_id");
            if (getArguments().containsKey("extra:status")) {
                // Kept as a string: status 1 becomes "1"; without the key it stays null and the
                // status branch is skipped.
                mStatus = String.valueOf(getArguments().getInt("extra:status"));
            }
        }
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        // Built only on the first run; later calls from setrefresh reuse them and just send a new
        // request.
        if (mAdapter == null) {
            mAdapter = new RowAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListBiz = new ApproveListBiz(this);
        }
        // The first match wins: a member id beats a keyword and a keyword beats a status, so with
        // a member id set search has no effect.
        if (!TextUtils.isEmpty(mMemberId)) {
            mListBiz.requestleader(1, mMemberId);
        } else if (!TextUtils.isEmpty(mKeyword)) {
            // A keyword search passes the status, which may be null, along with the keyword.
            mListBiz.request(1, mStatus, null, mKeyword);
        } else if (mStatus != null) {
            mListBiz.request(1, "4", mStatus); // type 4 the company's, checkstatus 0 进行中 / 1 已完成
        } else {
            mListBiz.request(1);
        }
    }

    /*** 重新加载列表 */
    public void setrefresh() {
        // mListBiz exists only after initialize, so earlier calls do nothing; search then only
        // stores the keyword, and the first initialize uses it.
        if (mListBiz != null) {
            initialize();
        }
    }

    /*** 按关键字查找审批 */
    public void search(String keyword) {
        mKeyword = keyword;
        setrefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApproveListBean bean = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            bundle.putString("extra:title", bean.approve_type);
        }
        // Every approval opened here gets the shared institutiontype as its type id.
        bundle.putInt("extra:type_id", institutiontype);
        startActivityForResult(ApproveDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code for this request, including a cancelled details screen.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH) {
            setrefresh();
        }
    }

    @Override
    public void onSuccess(int unread, ArrayList<ApproveListBean> beans, int count) {
        // A null list counts as empty.
        mAdapter.setDataSource(beans == null ? new ArrayList<ApproveListBean>() : beans);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onFailure(String msg, int id) {
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + msg);
        // Rows from an earlier load stay on failure; the empty view shows only if there are none.
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onClick(View v) {
    }

    private static class RowAdapter extends BaseAbsAdapter<ApproveListBean> {
        RowAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
            }
            ApproveListBean bean = getItem(position);
            // The title falls back to approve_type, and a "[新] " prefix is added when is_new or
            // new_read is 1; with neither title set the text is just the prefix, if any.
            String title = !TextUtils.isEmpty(bean.title) ? bean.title : bean.approve_type;
            ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv))
                    .setText((bean.is_new == 1 || bean.new_read == 1 ? "[新] " : "") + (title == null ? "" : title));
            // The person is member_name, else name, else empty, followed by two spaces and the
            // status label.
            String who = bean.member_name != null ? bean.member_name : (bean.name == null ? "" : bean.name);
            ((TextView) convertView.findViewById(R.id.oascreens_item_sub_tv))
                    .setText(who + "  " + statusText(bean.status));
            return convertView;
        }

        /**
         * Maps "0", "1" and "2" to in progress, approved and rejected; any other value, null
         * included, gives an empty label.
         */
        private static String statusText(String status) {
            if ("0".equals(status)) return "审批中";
            if ("1".equals(status)) return "已通过";
            if ("2".equals(status)) return "已拒绝";
            return "";
        }
    }
}
