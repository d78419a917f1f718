/*
 * Shows the company activity feed as a paged list of operation records. load() asks
 * OAOperationRecordBiz for page mPage of PAGE_SIZE items. The callbacks append results to mList
 * and decide whether more pages exist. The scroll listener calls load() whenever the last row is
 * in view. mLoading and mHasMore keep one request in flight at a time and stop paging after a
 * short page or a failure.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 企业动态：公司成员的操作记录，滑到底部加载下一页
 */
public class OAOperationRecordListActivity extends BaseActivity implements View.OnClickListener,
        OAOperationRecordBiz.OnCallbackListener {

    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private RecordAdapter mAdapter;
    private OAOperationRecordBiz mRecordBiz;
    private final List<OAOperationRecordBean> mList = new ArrayList<>();
    /**
     * 1-based page to request next; advanced after every successful response.
     */
    private int mPage = 1;
    private boolean mLoading;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("企业动态").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new RecordAdapter(this);
        // The adapter reads mList directly, so appending to mList and notifying is enough to show
        // new rows.
        mAdapter.setDataSource(mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from triggering loads. Otherwise this
                // fires whenever the last row is visible, often many times per scroll, which is
                // why load() guards itself.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load();
                }
            }
        });
        mRecordBiz = new OAOperationRecordBiz(this);
        // Requests the first page; later pages come from scrolling.
        load();
    }

    private void load() {
        // Drops calls while a request is pending or after the last page has arrived.
        if (mLoading || !mHasMore) return;
        mLoading = true;
        // Size and page are sent as strings; e.g. the third request sends 20 and 3.
        mRecordBiz.requestByLimit(String.valueOf(PAGE_SIZE), String.valueOf(mPage));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    @Override
    public void onSuccess(List<OAOperationRecordBean> result) {
        mLoading = false;
        if (result != null) {
            mList.addAll(result);
        }
        // E.g. a page of 20 keeps paging on, while a page of 13 or a null result ends it.
        mHasMore = result != null && result.size() >= PAGE_SIZE;
        // Advanced even for a final or empty page; further loads are blocked by mHasMore anyway.
        mPage++;
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisible(mList.isEmpty());
    }

    @Override
    public void onFailure(String err, int err_code) {
        mLoading = false;
        // A failure stops all further paging for this screen; rows already loaded stay.
        mHasMore = false;
        ToastUtil.show(this, "" + err);
        mEmptyView.setVisible(mList.isEmpty());
    }

    private static class RecordAdapter extends BaseAbsAdapter<OAOperationRecordBean> {
        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
            }
            OAOperationRecordBean bean = getItem(position);
            // The remark is preferred, and the explain field is used when the remark is empty.
            String remark = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : bean.explain;
            ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv))
                    .setText((bean.getName() == null ? "" : bean.getName() + "  ") + (remark == null ? "" : remark));
            String time = bean.getTime();
            try {
                // The time is read as Unix seconds and multiplied by 1000 to get milliseconds;
                // e.g. 60 becomes 60000 ms. A value that does not parse as a long is shown as
                // given, because the exception is swallowed.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
            } catch (Exception ignored) {
            }
            ((TextView) convertView.findViewById(R.id.oascreens_item_sub_tv)).setText(time);
            return convertView;
        }
    }
}
