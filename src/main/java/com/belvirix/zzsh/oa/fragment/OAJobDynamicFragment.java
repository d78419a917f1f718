/*
 * Shows a paged, pull-to-refresh list of operation records for model 9, fetched through
 * OAOperationRecordBiz in pages of 30. findView builds the adapter and starts the first load. A
 * refresh resets page to 0 and builds a new Biz, while load-more reuses the current Biz with the
 * current page. A generation counter lets only the newest Biz's callbacks change the list, and
 * page advances only when a reply brings rows.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAJobDynamicFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called.
     */
    private List<OAOperationRecordBean> taskList = new ArrayList<OAOperationRecordBean>();
    private CommonRecyclerViewAdapter adapter;
    private int limit = 30;
    /**
     * Index of the next page to request; it rises by one after each non-empty reply.
     */
    private int page = 0;
    private int model = 9;//９表示招聘消息
    private OAOperationRecordBiz mOAOperationRecordBiz;
    /**
     * Becomes false when a page comes back empty, which stops onLoadMore from sending further
     * requests.
     */
    private boolean loadMore=true;
    /**
     * Increased on every initData; callbacks carrying an older value are dropped.
     */
    private int generation = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {
        View view = findViewById(R.id.ll_empty_demand);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<OAOperationRecordBean>(getActivity(), R.layout.item_rv_archive_detail, taskList) {
            @Override
            protected void convert(ViewHolder holder, OAOperationRecordBean item, int position) {
                GlideLoadUtils.LoadCircleNobordImage(mContext, item.getAvator(), (ImageView) holder.getView(R.id.iv_head), R.drawable.com_default_head_ic);
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(item.getTime(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_detail, item.getRemark());
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);//刷新监听
        rv.setLoadingMoreEnabled(true);//加载更多监听
        rv.setLoadingListener(this);  //加载／刷新监听设置
        rv.setEmptyView(view);
        initData();
    }
    private void initData() {
        // Captured for each Biz so that a slow reply from a Biz replaced by a later refresh is
        // ignored. For example, two quick refreshes give gen 1 and 2, and a late reply tagged 1
        // returns early.
        final int gen = ++generation;
        mOAOperationRecordBiz=new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAOperationRecordBean> operationRecordBeans) {
                if (gen != generation) {
                    return;
                }
                rv.refreshComplete();
                if(operationRecordBeans.size()>0){
                    // On page 0 (first load or refresh) the old rows are cleared only once the
                    // reply arrives, so the list is not blanked while waiting.
                    if (page == 0) {
                        taskList.clear();
                    }
                    loadMore=true;
                    page++;
                }else{
                    if (page == 0) {
                        taskList.clear();
                    }
                    loadMore=false;
                    // An empty page also turns off the footer loader until the next refresh turns
                    // it back on.
                    rv.setLoadingMoreEnabled(false);
                }
                taskList.addAll(operationRecordBeans);
                adapter.notifyDataSetChanged();
                // A non-empty list together with an empty reply means the end was reached, and an
                // image toast signals it.
                if (taskList.size()>0&&operationRecordBeans.size()==0){
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                if (gen != generation) {
                    return;
                }
                // A failure leaves page, the list and loadMore unchanged, so the same page can be
                // requested again.
                ToastUtil.show(getActivity(),""+error);
                rv.refreshComplete();
            }
        });
        request();
    }
    @Override
    protected void onReceiveBroadcast(int action) {
        // Broadcast action 88 triggers the same reload as a pull-to-refresh.
        if (action==88){
            onRefresh();
        }
    }
    private void request() {
        // Uses the Biz from the latest initData, which exists once findView has run.
        mOAOperationRecordBiz.request( page,  limit,  model);
    }

    @Override
    public void onLoadMore() {
        if(loadMore){
            request();
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a refresh that arrives before the first initData, when there is no Biz yet.
        if(mOAOperationRecordBiz!=null){
            page=0;
            initData();
            // Turned back on because an earlier empty page may have switched load-more off.
            rv.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
