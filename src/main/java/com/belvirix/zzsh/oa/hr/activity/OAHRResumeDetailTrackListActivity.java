/*
 * Shows the paged notes on one received resume in a pull-to-refresh list, and lets the signed-in
 * member add, reply to or delete notes. The first load and each pull-down call refresh, which
 * resets to page 1; a pull-up calls request for the next page. Both paths go through TrackListBiz,
 * whose callbacks update the adapter and the page counter. The isRequest and mPendingRefresh
 * flags, shared by these paths, keep one list request running at a time and replay a refresh that
 * was asked for mid-request. Adding or replying goes through CommentInputActivity, and a RESULT_OK
 * from it refreshes; deleting goes through DeleteTrackBiz, which also refreshes.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 沟通记录: the notes kept on one received resume ("extra:id"). A note is added through the comment
 * input (type 12); tapping another member's note replies to it, tapping one's own deletes it.
 */
public class OAHRResumeDetailTrackListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code matched in onActivityResult, so a refresh follows only when a note was written.
     */
    private static final int REQUEST_COMMENT = 0x130;
    private PullToRefreshListView mListView;
    private BaseAbsAdapter<TrackBean> mAdapter;
    private String mId;
    /**
     * Next page to fetch. refresh resets it to 1, and it advances only after a response that
     * brings at least one note, so an empty page is asked for again on the next pull-up.
     */
    private int mPage = 1;
    /**
     * True from sending a list request until either callback runs; while it is set, further list
     * requests are dropped.
     */
    private boolean isRequest = false;
    /**
     * Records a refresh asked for while a request was in flight; the callback that ends that
     * request discards its own result and calls refresh instead.
     */
    private boolean mPendingRefresh = false;

    /** One note of the record. */
    public static class TrackBean {
        public String id;
        public String member_id;
        public String member_name;
        public String avatar;
        public String content;
        public String reply_name;
        public String add_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_resume_detail_track_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("沟通记录").build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.track_list);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                request();
            }
        });
        mAdapter = new BaseAbsAdapter<TrackBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_hr_resume_track, parent, false);
                }
                TrackBean bean = getItem(position);
                GlideUtil.load(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.track_head_iv));
                // A null member name shows as empty text; when there is a reply target, the row
                // reads as the writer replying to that name.
                String name = bean.member_name == null ? "" : bean.member_name;
                if (!TextUtils.isEmpty(bean.reply_name)) {
                    name = name + " 回复 " + bean.reply_name;
                }
                ((TextView) convertView.findViewById(R.id.track_name_tv)).setText(name);
                ((TextView) convertView.findViewById(R.id.track_content_tv)).setText(bean.content);
                ((TextView) convertView.findViewById(R.id.track_time_tv)).setText(bean.add_time);
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(findViewById(R.id.empty_tv));
        findViewById(R.id.track_add_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        // The first load runs here, after mId is read, because request sends mId as send_id.
        refresh();
    }

    private void refresh() {
        if (isRequest) {
            mPendingRefresh = true;
            // The pull animation ends at once; the list reloads when the running request's
            // callback sees the flag.
            mListView.onRefreshComplete();
            return;
        }
        mPage = 1;
        request();
    }

    private void request() {
        // A pull-up while a request is running is ignored rather than queued, unlike a refresh.
        if (isRequest) {
            mListView.onRefreshComplete();
            return;
        }
        isRequest = true;
        new TrackListBiz().request(mId, mPage);
    }

    private void openInput(TrackBean replyTo) {
        Intent intent = new Intent(this, CommentInputActivity.class);
        intent.putExtra("log_id", parseInt(mId));
        intent.putExtra("type", 12);
        // Without a note to reply to, the input opens as a new note on the resume; with one, its
        // id, writer name and writer id go along.
        if (replyTo != null) {
            intent.putExtra("comment_id", parseInt(replyTo.id));
            intent.putExtra("comment_name", replyTo.member_name);
            intent.putExtra("comment_member_id", replyTo.member_id);
        }
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    /**
     * Returns 0 for null or for any text Integer.parseInt rejects, such as "12a"; "42" gives 42.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Anything at this position that is not a TrackBean is ignored, so rows outside the
        // adapter's data do nothing.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof TrackBean)) {
            return;
        }
        final TrackBean bean = (TrackBean) item;
        // A note written by someone else opens the input as a reply. A note whose member_id equals
        // the signed-in member's id asks for deletion instead. A note with a null member_id counts
        // as someone else's.
        if (!DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(bean.member_id)) {
            openInput(bean);
            return;
        }
        new CustomDialog.Builder(this).setMessage("是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed right after the delete is sent; the list refreshes only
                // when the delete reply comes back.
                new DeleteTrackBiz().request(bean.id);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.track_add_tv:
                openInput(null);
                break;
        }
    }

    /** One page of the notes. */
    private class TrackListBiz extends HttpBiz {
        void request(String sendId, int page) {
            JSONObject object = new JSONObject();
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                object.put("send_id", sendId);
                object.put("page", page);
                object.put("limit", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Asks for 20 notes per page of this resume, with the session key and company id taken
            // from DaoSharedPreferences.
            doOInPost(HttpConstants.GET_RESUME_COMMENT_TRACK_LIST, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            isRequest = false;
            mListView.onRefreshComplete();
            // A refresh requested mid-flight wins: this page is dropped, even if it was a next
            // page, and loading restarts from page 1.
            if (mPendingRefresh) {
                mPendingRefresh = false;
                refresh();
                return;
            }
            List<TrackBean> list = parseList(result, new TypeToken<List<TrackBean>>() {}.getType());
            // Page 1 replaces the adapter's data; later pages are appended, and an empty later
            // page only shows a no-more-data toast. Example: after two full pages mPage is 3, and
            // an empty third page leaves it at 3.
            if (mPage == 1) {
                mAdapter.setDataSource(list);
            } else if (list == null || list.isEmpty()) {
                ToastUtil.show(mContext, "没有更多数据");
            } else {
                mAdapter.getDataSource().addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            if (list != null && !list.isEmpty()) {
                mPage++;
            }
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            isRequest = false;
            mListView.onRefreshComplete();
            // A failed request also gives way to a pending refresh, and its error is not shown.
            if (mPendingRefresh) {
                mPendingRefresh = false;
                refresh();
                return;
            }
            ToastUtil.show(mContext, error);
        }
    }

    /** Deletes one of the signed-in member's notes. */
    private class DeleteTrackBiz extends HttpBiz {
        void request(String id) {
            JSONObject object = new JSONObject();
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                object.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.DELETE_RESUME_COMMENT_TRACK_LIST, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Any delete reply reloads from page 1, so the removed note disappears; if a list
            // request is running, the reload waits through mPendingRefresh.
            refresh();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            ToastUtil.show(mContext, error);
        }
    }
}
