/*
 * Shows an organisation's name as a header and the titles of its events, opening the event details
 * screen for a tapped row. setData is the one loading path, triggered by setmMyShopsBean, by
 * initialize and whenever the fragment is shown again; it stores the organisation in
 * DaoSharedPreferences, fills the header and requests the event list. onSuccess rebuilds the list
 * from the reply.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织的工作台：组织名称和它的新闻，点一条看详情；重新显示时刷新
 */
public class GroupHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OAEventsListBiz.OnCallbackListener {

    private TextView mHeaderTv;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAEventsListBiz mListBiz;
    private MyShopsBean mMyShopsBean;
    /**
     * Holds the beans in the same order as the adapter's title rows, so onItemClick can index it
     * by list position.
     */
    private final List<OAEventsListBean> mEvents = new ArrayList<>();

    public static GroupHomeFragment newInstance() {
        GroupHomeFragment fragment = new GroupHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mHeaderTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        mListBiz = new OAEventsListBiz(this);
        setData();
    }

    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        setData();
    }

    private void setData() {
        // Both pieces are needed and arrive in either order: a setter call before initialize stops
        // here, and initialize calls again once the biz exists.
        if (mMyShopsBean == null || mListBiz == null) return;
        // Stored before the request so later OA calls use this organisation; OAVoteSubmitBiz, for
        // one, reads it back as company_id.
        DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
        DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        mHeaderTv.setText(mMyShopsBean.name);
        mHeaderTv.setVisibility(View.VISIBLE);
        mListBiz.requestEvents("100", 1, "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setData();
    }

    @Override
    public void onSuccess(String msgCount, List<OAEventsListBean> list) {
        // The reply can land after the fragment has left its activity, which the adapter needs as
        // a context.
        if (getActivity() == null) return;
        mEvents.clear();
        List<String> rows = new ArrayList<>();
        if (list != null) {
            for (OAEventsListBean bean : list) {
                mEvents.add(bean);
                rows.add(bean.title);
            }
        }
        // A fresh adapter replaces all earlier rows; a null list yields no rows and shows the
        // empty view with its text.
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        mEmptyView.setVisible(rows.isEmpty());
        if (rows.isEmpty()) mEmptyView.setFirstText("暂无新闻哟~");
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OAEventsDetailsActivity.class);
        intent.putExtra("extra:id", mEvents.get(position).id);
        // Every event opened from here is passed extra:permission false.
        intent.putExtra("extra:permission", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
