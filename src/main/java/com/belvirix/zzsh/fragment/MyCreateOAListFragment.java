/*
 * Lists the user's work places from the shared shop-list request and lets a tap choose one.
 * onSuccess keeps only the places whose creator test matches showCreated. This class therefore
 * shows places the user created, and a subclass that overrides showCreated shows the rest of the
 * same data. Picking a row posts a CHANGE_COMPANY event with the row's id and finishes the host
 * activity. The unread state of the kept rows lights the matching tab tag when the host is
 * MyMasterSelectActivity.
 */
package com.belvirix.zzsh.fragment;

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
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.MyMasterSelectActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的: the work places (companies, shops ...) the user created. A tap switches the work
 * space to that place (EventBus CHANGE_COMPANY) and closes the picker; unread messages light the
 * tab's tag in MyMasterSelectActivity.
 */
public class MyCreateOAListFragment extends BaseFragment {

    private ListView mListView;
    private PlaceAdapter mAdapter;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_my_oa_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.my_oa_list_lv);
        mListView.setEmptyView(findViewById(R.id.my_oa_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new PlaceAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyShopsBean item = mAdapter.getItem(position);
                // The posted id prefers companyId, then storeId, then the plain id. For example,
                // an empty companyId with storeId 12 posts 12.
                String companyId = !TextUtils.isEmpty(item.companyId) ? item.companyId
                        : (!TextUtils.isEmpty(item.storeId) ? item.storeId : item.id);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.CHANGE_COMPANY, companyId));
                if (getActivity() != null) {
                    // The host is closed only while the fragment is attached, since a detached
                    // fragment has no activity.
                    getActivity().finish();
                }
            }
        });
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(new GetMyOpenShopListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> list) {
                List<MyShopsBean> mine = new ArrayList<>();
                boolean unread = false;
                if (list != null) {
                    for (MyShopsBean bean : list) {
                        // A bean is kept when its creator check equals the wanted side. For
                        // example, the joined list keeps a place whose memberId belongs to another
                        // user.
                        if (isCreated(bean) == showCreated()) {
                            mine.add(bean);
                            // Unread becomes true if any kept place has a positive count; places
                            // that were filtered out do not light this tab.
                            unread |= bean.unread > 0;
                        }
                    }
                }
                mAdapter.setDataSource(mine);
                showTag(unread);
            }

            @Override
            public void onFail(String msg, int flag) {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
        // Page 0 is the only page requested, and setRefresh repeats the same call.
        mGetMyOpenShopListBiz.request(0);
    }

    /** true for the "created" list, false for the "joined" one */
    protected boolean showCreated() {
        // The only switch between the created and joined lists; subclasses override it instead of
        // filtering on their own.
        return true;
    }

    private boolean isCreated(MyShopsBean bean) {
        // A place counts as created when its memberId equals the stored user id. A null memberId
        // counts as not created, so that place lands in the joined list.
        return bean.memberId != null && bean.memberId.equals(DaoSharedPreferences.getInstance().getUserId());
    }

    private void showTag(boolean unread) {
        // Under any other host the tag call is skipped, and unread counts show only on the rows.
        if (getActivity() instanceof MyMasterSelectActivity) {
            if (showCreated()) {
                ((MyMasterSelectActivity) getActivity()).setCreateTag(unread);
            } else {
                ((MyMasterSelectActivity) getActivity()).setJoinTag(unread);
            }
        }
    }

    /**
     * Reloads the list; does nothing before the view exists.
     */
    public void setRefresh() {
        if (mGetMyOpenShopListBiz != null) {
            mGetMyOpenShopListBiz.request(0);
        }
    }

    private class PlaceAdapter extends BaseAbsAdapter<MyShopsBean> {

        PlaceAdapter() {
            super(MyCreateOAListFragment.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_app_member, parent, false);
            }
            MyShopsBean item = getItem(position);
            GlideUtil.load(mContext, item.logo, (ImageView) convertView.findViewById(R.id.item_app_member_avatar_iv));
            ((TextView) convertView.findViewById(R.id.item_app_member_name_tv)).setText(item.name);
            TextView descTv = (TextView) convertView.findViewById(R.id.item_app_member_desc_tv);
            descTv.setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
            descTv.setText(item.address);
            TextView unreadTv = (TextView) convertView.findViewById(R.id.item_app_member_action_tv);
            // The badge appears only for a positive count; zero or a negative count hides it.
            unreadTv.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
            unreadTv.setText(String.valueOf(item.unread));
            return convertView;
        }
    }
}
