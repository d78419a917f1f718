/*
 * Lists the treasure packets the user buried and, on a tap, shows who has taken one. Two request
 * objects share the fragment. The list request fills RecordAdapter with summary rows. The detail
 * request sends the tapped row's id and passes the parsed detail to showDetail, which builds a
 * dialog listing the takers with the row adapter the taken-list screen uses. Both requests post
 * the current token, and a failure of either becomes a toast while the fragment is attached.
 * setRefresh re-runs only the list request.
 */
package com.belvirix.zzsh.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.DiscoverTreasureRecordDetailAdapter;
import com.belvirix.zzsh.bean.DiscoverTreasureDetailBean;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我发的宝藏: the treasures the user buried (Communication/TreasurePacket/treasureOutList). A tap
 * shows who has taken that treasure (treasureInfo).
 */
public class DiscoverMySendTreasureRecordFragment extends BaseFragment {

    private ListView mListView;
    private RecordAdapter mAdapter;
    private RecordListBiz mRecordListBiz;
    private DetailBiz mDetailBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_discover_treasure_record, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.treasure_record_lv);
        mListView.setEmptyView(findViewById(R.id.treasure_record_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new RecordAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows appear only once the list response arrives. By then initialize has already
                // created mDetailBiz, so a tap finds it set.
                mDetailBiz.request(mAdapter.getItem(position).getId());
            }
        });
        mRecordListBiz = new RecordListBiz();
        mDetailBiz = new DetailBiz();
        // Only the list is requested at start; details wait for a tap.
        mRecordListBiz.request();
    }

    /**
     * Reloads the list; does nothing before the view exists.
     */
    public void setRefresh() {
        if (mRecordListBiz != null) {
            mRecordListBiz.request();
        }
    }

    /**
     * Shows the takers inside a plain dialog rather than a new screen. It returns quietly when
     * detached or when the parsed detail is null.
     */
    private void showDetail(DiscoverTreasureDetailBean bean) {
        if (getActivity() == null || bean == null) {
            return;
        }
        ListView listView = new ListView(getActivity());
        DiscoverTreasureRecordDetailAdapter adapter = new DiscoverTreasureRecordDetailAdapter(getActivity());
        adapter.setDataSource(bean.getRp_list());
        listView.setAdapter(adapter);
        // Without packet info the title stays 已领取. With an amount of 10 and a number of 5 it reads
        // 10元 / 5个.
        String title = "已领取";
        if (bean.getRp_info() != null) {
            title = bean.getRp_info().getAmount() + "元 / " + bean.getRp_info().getNumber() + "个";
        }
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(listView)
                .setPositiveButton("确定", null).show();
    }

    /** 我发的宝藏列表 */
    private class RecordListBiz extends HttpBiz {

        void request() {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                doOInPost(HttpConstants.GET_DISCOVER_MY_SEND_TREASURE, params);
            } catch (JSONException e) {
                LogUtil.error(DiscoverMySendTreasureRecordFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The list is parsed as packet summaries carrying message, amount, count and id,
            // unlike the taken-list screen, which parses taker rows.
            List<DiscoverTreasureDetailBean.RpInfoBean> list = parseList(result,
                    new TypeToken<List<DiscoverTreasureDetailBean.RpInfoBean>>() {
                    }.getType());
            mAdapter.setDataSource(list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            if (getActivity() != null) {
                ToastUtil.show(getActivity(), error);
            }
        }
    }

    /** 宝藏详情: who took it */
    private class DetailBiz extends HttpBiz {

        void request(String id) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                // The id comes from the tapped summary row. Each tap sends its own request, and
                // each successful response opens its own dialog.
                params.put("id", id);
                doOInPost(HttpConstants.GET_DISCOVER_TREASURE_DETAIL, params);
            } catch (JSONException e) {
                LogUtil.error(DiscoverMySendTreasureRecordFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            showDetail(parse(result, DiscoverTreasureDetailBean.class));
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            if (getActivity() != null) {
                ToastUtil.show(getActivity(), error);
            }
        }
    }

    /**
     * Reuses the member-row layout for a packet summary: the avatar is hidden, the message fills
     * the name line, and the amount and count fill the description.
     */
    private class RecordAdapter extends BaseAbsAdapter<DiscoverTreasureDetailBean.RpInfoBean> {

        RecordAdapter() {
            super(DiscoverMySendTreasureRecordFragment.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_app_member, parent, false);
            }
            DiscoverTreasureDetailBean.RpInfoBean item = getItem(position);
            convertView.findViewById(R.id.item_app_member_avatar_iv).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.item_app_member_name_tv)).setText(item.getMsg());
            TextView descTv = (TextView) convertView.findViewById(R.id.item_app_member_desc_tv);
            descTv.setVisibility(View.VISIBLE);
            // For an amount of 20 and a number of 4, the description reads 20元 / 4个.
            descTv.setText(item.getAmount() + "元 / " + item.getNumber() + "个");
            return convertView;
        }
    }
}
