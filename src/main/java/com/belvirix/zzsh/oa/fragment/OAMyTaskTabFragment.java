/*
 * Shows one paged list of tasks, chosen by the tab number in the fragment arguments, loaded
 * through OATaskListBiz, which reports back through onSuccess or onFailure. initialize maps the
 * tab to a request type, an empty-state text and an image, then requests page 1. Pull-to-refresh,
 * setRefresh and a tap on the empty text restart at page 1, while reaching the last row asks for
 * page mPage. The isrequest flag is set when a request goes out and cleared in either callback, so
 * these entry points never start a second request while one is pending. Rows gather in mList and
 * go to the adapter, and the red-dot flag is published for the tab.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.rxjava.MsgBean;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskHomeActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.adapter.OATaskListNewAdapter;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMyTaskTabFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OATaskListBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private ArrayList<OATaskListBean> mList;
    /**
     * Next page to request, starting at 1; it advances only after a page returns rows, so it stays
     * one past the last page that held data.
     */
    private int mPage = 1;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;

    private OATaskListBiz mTaskListBiz;
    private OATaskListNewAdapter mAdapter;
    /**
     * List type sent with every request; initialize sets it from tab.
     */
    private String mRequestType = "";
    /**
     * True while a request is pending; every request path checks it first, and both callbacks
     * clear it.
     */
    private boolean isrequest = false;
    /**
     * Tab number from the arguments; it picks the list type and also travels with the red-dot
     * event so the listener knows which tab the flag belongs to.
     */
    private int tab;
    private String member_id = "";
    private String emptyText = "";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mReuseView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            member_id = bundle.getString("extra:member_id", "");
            tab = bundle.getInt("extra:target_id");
        }
        return inflater.inflate(R.layout.oa_task_type_fragment, container, false);

    }

    @Override
    protected void findView() {

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        Drawable drawable = null;
        // Tab 3 is sent as request type 7, while the other tabs send their own number.
        switch (tab) {
            case 1:
                mRequestType = "1";
                emptyText = "您目前暂无交办任务给别人";
                drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);
                break;
            case 2:
                mRequestType = "2";
                emptyText = "目前暂无交办我的任务";
                drawable = getResources().getDrawable(R.drawable.work_renwu_jiaobanwode_img02);
                break;
            case 4:
                mRequestType = "4";
                emptyText = "目前暂无知会我的任务";
                drawable = getResources().getDrawable(R.drawable.work_renwu_zhihuiwode_img01);
                break;
            case 3:
                mRequestType = "7";
                emptyText = "目前暂无我领取的任务";
                drawable = getResources().getDrawable(R.drawable.manage_quanxian_dongtai_img01);
                break;
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);

        mList = new ArrayList<>();
        mAdapter = new OATaskListNewAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz = new OATaskListBiz(this);
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }


    /**
     * Public entry for the host to reload from page 1; it does nothing before initialize has built
     * mTaskListBiz or while a request is pending.
     */
    public void setRefresh() {
        if (mTaskListBiz != null && !isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Pages hold up to 20 rows: with mPage 2 (one page loaded), 20 rows is a full page, so
        // page 2 is requested, while 15 rows is fewer than 20 and means no more data, so nothing
        // is sent.
        if (mList.size() < ((mPage - 1) * 20)) {
            return;
        } else {
            if (!isrequest) {
                mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(List<OATaskListBean> datas, String responseMsg, String red_tips, int num) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The red-dot state goes out on Event.MSG_RED only under these two host activities and
        // only while attached; a red_tips value of "1" means show the dot.
        if (getContext() instanceof OATaskMineActivity) {
            if (isAdded()) {
                MsgBean msgBean = new MsgBean(red_tips.equals("1"), tab);
                Event.MSG_RED.onNext(msgBean);
            }
        } else if (getContext() instanceof OATaskHomeActivity) {
            if (isAdded()) {
                MsgBean msgBean = new MsgBean(red_tips.equals("1"), tab);
                Event.MSG_RED.onNext(msgBean);
            }
        }

        // A first-page result replaces the list instead of appending, so a refresh does not
        // duplicate rows.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (null != datas && datas.size() > 0) {
            mList.addAll(datas);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;
        } else {
            // An empty later page leaves the loaded rows and mPage alone; only an empty first page
            // shows the tab's empty text.
            if (mPage == 1) {
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText(emptyText);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }
        mAdapter.setDataSource(mList);
    }


    @Override
    public void onFailure(String message, int errorNo, String status) {
        isrequest = false;
        mListView.onRefreshComplete();
        // Only the exact no-data message shows the tab's empty text, and any other failure shows a
        // reload prompt; tapping the text then retries from page 1 unless a request is pending.
        if (message.equals("暂无数据")) {
            mEmptyTv.setText(emptyText);
        } else {
            mEmptyTv.setText("加载异常,请重新加载");
        }
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), message);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's task id is passed to the details screen under extra:id.
        OATaskListBean taskBean = (OATaskListBean) parent.getItemAtPosition(position);
        startActivity(new Intent(getActivity(), OACompanyTaskDetailsActivity.class)
                .putExtra("extra:id", taskBean.id));
    }

}
