/*
 * Shows one archive entry from extra:id with its comment list, and lets the user comment or reply.
 * OAArchiveDetailBiz loads everything in one request, and onSuccess redraws the title, info line
 * and comments. The comment button and row taps both open CommentInputActivity for result, and
 * when it returns the whole detail is requested again so new comments appear.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAArchiveDetailBean;
import com.belvirix.zzsh.oa.biz.OAArchiveDetailBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案详情（extra:id）：标题、上传人和时间、内容、评论；可评论，点一条评论回复其作者
 */
public class OAArchiveDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAArchiveDetailBiz.OnCallbackListener {

    /**
     * Request code that marks the return from CommentInputActivity.
     */
    private static final int REQUEST_COMMENT = 310;
    private TextView mTitleTv, mInfoTv, mContentTv, mCommentTitleTv;
    private ListView mCommentLv;
    private String mId;
    private OAArchiveDetailBiz mDetailBiz;
    /**
     * Kept in the same order as the rows in the adapter, so a list position indexes straight into
     * it; cleared and refilled on each load.
     */
    private final List<OAArchiveDetailBean.CommentBean> mComments = new ArrayList<>();

    public static void startAct(Context context, String id) {
        context.startActivity(new Intent(context, OAArchiveDetailActivity.class).putExtra("extra:id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("档案详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        // Hidden because this page fills no extra line in the shared detail layout.
        findViewById(R.id.oascreens_detail_extra_tv).setVisibility(View.GONE);
        mCommentTitleTv = (TextView) findViewById(R.id.oascreens_detail_list_title_tv);
        mCommentLv = (ListView) findViewById(R.id.oascreens_detail_lv);
        mCommentLv.setOnItemClickListener(this);
        TextView commentBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        commentBtn.setText("评论");
        commentBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mDetailBiz = new OAArchiveDetailBiz(this);
        mDetailBiz.request(mId);
    }

    @Override
    public void onSuccess(OAArchiveDetailBean bean) {
        if (bean == null) return;
        mTitleTv.setText(bean.title);
        // Name and time are joined by two spaces; a missing name drops the name and its gap, and a
        // null time leaves an empty tail.
        mInfoTv.setText((TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name + "  ") + (bean.time == null ? "" : bean.time));
        mContentTv.setText(bean.content);
        mComments.clear();
        List<String> rows = new ArrayList<>();
        if (bean.comment_list != null) {
            for (OAArchiveDetailBean.CommentBean c : bean.comment_list) {
                mComments.add(c);
                // A row reads 'A：text' for a direct comment and 'A 回复 B：text' when reply_name is
                // set.
                rows.add(c.member_name + (TextUtils.isEmpty(c.reply_name) ? "" : " 回复 " + c.reply_name) + "：" + c.content);
            }
        }
        // The header counts the rows built above, e.g. '评论(0)' when comment_list is null.
        mCommentTitleTv.setText("评论(" + rows.size() + ")");
        mCommentLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onFailure(String message, int errorCode) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAArchiveDetailBean.CommentBean c = mComments.get(position);
        // Replying to a comment passes its id, parsed to int, plus its author's member id and name
        // as the reply target.
        comment(Integer.parseInt(c.id), c.member_id, c.member_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_detail_action1_btn:
                comment(0, null, null);
                break;
        }
    }

    /** 15 = 归档评论；commentId 为 0 时是直接评论，否则回复该条评论的作者 */
    private void comment(int commentId, String replyMemberId, String replyName) {
        Intent intent = new Intent(this, CommentInputActivity.class);
        intent.putExtra(CommentInputActivity.EXTRA_TYPE, 15);
        intent.putExtra(CommentInputActivity.EXTRA_LOG_ID, Integer.parseInt(mId));
        intent.putExtra(CommentInputActivity.EXTRA_COMMENT_ID, commentId);
        intent.putExtra(CommentInputActivity.EXTRA_COMMENT_MEMBER_ID, replyMemberId);
        intent.putExtra(CommentInputActivity.EXTRA_COMMENT_NAME, replyName);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_COMMENT) {
            // Reloads the full detail, not only the comments, since the single request returns
            // both.
            mDetailBiz.request(mId);
        }
    }
}
