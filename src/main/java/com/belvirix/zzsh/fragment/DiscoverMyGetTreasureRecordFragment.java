/*
 * Lists the treasure packets the user has taken, filled by one POST request. initialize creates
 * the adapter before sending the request, so the response has an adapter to fill. setRefresh
 * re-sends the same request once initialize has run. The inner request class posts the current
 * token, parses the body as a list of detail rows, hands them to the adapter, and shows failures
 * as a toast.
 */
package com.belvirix.zzsh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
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
 * 我抢的宝藏: the treasures the user has taken (Communication/TreasurePacket/treasureInList), each
 * with its owner, amount and time.
 */
public class DiscoverMyGetTreasureRecordFragment extends BaseFragment {

    private ListView mListView;
    private DiscoverTreasureRecordDetailAdapter mAdapter;
    private RecordListBiz mRecordListBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_discover_treasure_record, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.treasure_record_lv);
        // The empty-view text shows whenever the adapter has no rows, including before the first
        // response arrives.
        mListView.setEmptyView(findViewById(R.id.treasure_record_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new DiscoverTreasureRecordDetailAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mRecordListBiz = new RecordListBiz();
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

    /** 我抢的宝藏列表 */
    private class RecordListBiz extends HttpBiz {

        void request() {
            JSONObject params = new JSONObject();
            try {
                // Only the current token is sent and there is no paging, so each response replaces
                // the whole list.
                params.put("key", getCurrentTokenCode());
                doOInPost(HttpConstants.GET_DISCOVER_MY_GET_TREASURE, params);
            } catch (JSONException e) {
                LogUtil.error(DiscoverMyGetTreasureRecordFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The anonymous TypeToken subclass captures the generic List type, so the parser can
            // build typed detail rows.
            List<DiscoverTreasureDetailBean.RpListBean> list = parseList(result,
                    new TypeToken<List<DiscoverTreasureDetailBean.RpListBean>>() {
                    }.getType());
            mAdapter.setDataSource(list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // The toast is skipped when the fragment is detached, since there is no activity to
            // show it on.
            if (getActivity() != null) {
                ToastUtil.show(getActivity(), error);
            }
        }
    }
}
