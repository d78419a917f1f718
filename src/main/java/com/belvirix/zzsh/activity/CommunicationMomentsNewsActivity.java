/*
 * Pages the moment messages into mNews. The scroll listener, loadPage and the list callbacks share
 * three fields: mPageNum, mLoading and mNoMoreData. reload resets paging and asks for page 1;
 * scrolling to the bottom asks for the next page while no request is in flight and the last page
 * was full. Tapping a row fetches that moment through mDetailBiz and shows it in a dialog.
 * Deleting one message or clearing all goes through its own request, and each success reloads from
 * page 1.
 */
package com.belvirix.zzsh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MomentsNewsDetailsBean;
import com.belvirix.zzsh.biz.CommunicationMomentsDetailBiz;
import com.belvirix.zzsh.biz.CommunicationMomentsNewsListBiz;
import com.belvirix.zzsh.biz.CommunicationMomentsRemoveNewsBiz;
import com.belvirix.zzsh.city.biz.MessageBoxClearSettingBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈消息: the replies and likes on my moments (Communication/Moments/momentsReplayLogList),
 * 50 a page. A tap shows the moment the message is about and can open it; a long press deletes
 * one message, "清空" clears them all.
 */
public class CommunicationMomentsNewsActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private View mEmptyTv;
    private NewsAdapter mAdapter;
    /**
     * Holds every loaded page in order; the adapter is handed this same list after each load.
     */
    private final List<MomentsNewsDetailsBean> mNews = new ArrayList<>();
    private CommunicationMomentsNewsListBiz mListBiz;
    private CommunicationMomentsDetailBiz mDetailBiz;
    private CommunicationMomentsRemoveNewsBiz mRemoveBiz;
    private MessageBoxClearSettingBiz mClearBiz;
    /**
     * While a request is in flight this is the page being asked for; after a success it moves on
     * to the next page to ask for.
     */
    private int mPageNum = 1;
    /**
     * Set by loadPage and cleared by both list callbacks. onScroll fires many times while the list
     * sits at the bottom, and this flag keeps that from requesting the same page again.
     */
    private boolean mLoading;
    /**
     * True once a page comes back empty or shorter than 50 rows; reload turns it off again.
     */
    private boolean mNoMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_moments_news_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.moments_news_title_tv)).setText("消息");
        findViewById(R.id.moments_news_back_tv).setOnClickListener(this);
        findViewById(R.id.moments_news_clear_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.moments_news_lv);
        mEmptyTv = findViewById(R.id.moments_news_empty_tv);
    }

    @Override
    protected void initialize() {
        mAdapter = new NewsAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MomentsNewsDetailsBean news = mAdapter.getItem(position);
                showLoadingProgressDialog();
                // Asks for the moment this message refers to (mid), not the message itself; the
                // result is shown by showMoment.
                mDetailBiz.request(DaoSharedPreferences.getInstance().getUserId(), news.mid);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final MomentsNewsDetailsBean news = mAdapter.getItem(position);
                new AlertDialog.Builder(CommunicationMomentsNewsActivity.this).setMessage("确定删除该条消息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingProgressDialog();
                                // Deletes by the message's own id, unlike the tap, which uses the
                                // moment id mid.
                                mRemoveBiz.request(news.id);
                            }
                        }).show();
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last row in the list. totalItemCount > 0
                // keeps an empty list from triggering it, so the first page comes only from
                // reload.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !mLoading && !mNoMoreData) {
                    loadPage(mPageNum);
                }
            }
        });
        mListBiz = new CommunicationMomentsNewsListBiz(new CommunicationMomentsNewsListBiz.OnRequstListener() {
            @Override
            public void onSuccess(List<MomentsNewsDetailsBean> moments) {
                mLoading = false;
                // Old rows are dropped only when page 1 arrives, so after a delete or clear they
                // stay visible until the new data replaces them.
                if (mPageNum == 1) {
                    mNews.clear();
                }
                if (CollectionUtil.isEmpty(moments)) {
                    // An empty page ends paging and leaves mPageNum where it was.
                    mNoMoreData = true;
                } else {
                    mNews.addAll(moments);
                    mPageNum++;
                    // Example: a full first page of 50 makes mNews 50 long and mPageNum 2, and
                    // keeps paging on. A second page of 12 brings mNews to 62 and mPageNum to 3,
                    // and stops further requests.
                    mNoMoreData = moments.size() < 50;
                }
                mAdapter.setDataSource(mNews);
                // The empty view is toggled by hand here rather than through setEmptyView.
                mEmptyTv.setVisibility(mNews.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String result, int code) {
                mLoading = false;
                // mPageNum is not advanced on failure, so the next scroll to the bottom asks for
                // the same page again.
                mEmptyTv.setVisibility(mNews.isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtil.show(CommunicationMomentsNewsActivity.this, result);
            }
        });
        mDetailBiz = new CommunicationMomentsDetailBiz(new CommunicationMomentsDetailBiz.OnRequstListener() {
            @Override
            public void onSuccess(MomentsNewsDetailsBean moment) {
                dismissProgressDialog();
                showMoment(moment);
            }

            @Override
            public void onFail(String result, int code) {
                dismissProgressDialog();
                ToastUtil.show(CommunicationMomentsNewsActivity.this, result);
            }
        });
        mRemoveBiz = new CommunicationMomentsRemoveNewsBiz(new CommunicationMomentsRemoveNewsBiz.OnRequstListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                // The list is reloaded from page 1 rather than dropping the row locally.
                reload();
            }

            @Override
            public void onFail(String result, int code) {
                dismissProgressDialog();
                ToastUtil.show(CommunicationMomentsNewsActivity.this, result);
            }
        });
        mClearBiz = new MessageBoxClearSettingBiz(new MessageBoxClearSettingBiz.ClearListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                reload();
            }

            @Override
            public void onFail(String result, int status) {
                dismissProgressDialog();
                ToastUtil.show(CommunicationMomentsNewsActivity.this, result);
            }
        });
        reload();
    }

    private void reload() {
        // Turns paging back on, since the previous load may have reached the end.
        mNoMoreData = false;
        loadPage(1);
    }

    private void loadPage(int page) {
        mLoading = true;
        mPageNum = page;
        // The page size 50 must match the 50 used in onSuccess to decide that a page is the last
        // one.
        mListBiz.request("", page, 50);
    }

    /** The moment a message is about; "查看" opens it in full. */
    private void showMoment(final MomentsNewsDetailsBean moment) {
        // A successful detail response without a moment shows nothing.
        if (moment == null) {
            return;
        }
        String content = moment.content == null ? "" : moment.content;
        String time = moment.time == null ? "" : moment.time;
        // The title is the author's nickname. The body is the content, with the time after a blank
        // line only when a time is present.
        new AlertDialog.Builder(this)
                .setTitle(moment.nickname == null ? "" : moment.nickname)
                .setMessage(time.isEmpty() ? content : content + "\n\n" + time)
                .setNegativeButton("关闭", null)
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CommunicationMomentsNewsActivity.this, KnowDetailActivity.class);
                        // The detail screen receives the moment author's member id and the moment
                        // id.
                        intent.putExtra(IntentConfig.MEMBER_ID, moment.member_id);
                        intent.putExtra(IntentConfig.ID, moment.mid);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moments_news_back_tv:
                finish();
                break;
            case R.id.moments_news_clear_tv:
                // With nothing loaded, the clear button does nothing, not even the confirm dialog.
                if (mNews.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(this).setMessage("确定清空所有消息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingProgressDialog();
                                mClearBiz.request();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    private class NewsAdapter extends BaseAbsAdapter<MomentsNewsDetailsBean> {

        NewsAdapter() {
            super(CommunicationMomentsNewsActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
            }
            MomentsNewsDetailsBean news = getItem(position);
            GlideUtil.loadRoundHead(mContext, news.avatar, (ImageView) convertView.findViewById(R.id.item_iv));
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(news.nickname == null ? "" : news.nickname);
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText(news.content == null ? "" : news.content);
            TextView timeTv = (TextView) convertView.findViewById(R.id.item_right_tv);
            // The row layout may lack item_right_tv; the null check then skips the time.
            if (timeTv != null) {
                timeTv.setText(news.time == null ? "" : news.time);
            }
            return convertView;
        }
    }
}
