/*
 * Base screen for detail pages that carry comments: a title, info line, content, extra text and a
 * comment list. The order of work is fixed. findView binds the shared views. initialize reads the
 * extras, sets up the comment adapter, and then calls the subclass's startLoading. Subclasses fill
 * the protected text views and pass comments to showComments. A new comment, or a reply picked
 * from the list, opens CommentInputActivity with request code 304. A RESULT_OK from it calls
 * onCommented so the subclass can reload.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OACommentListAdapter;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 带评论的详情页（日志、工作联络、公告共用）：标题、信息、内容、附加信息和评论列表；
 * 可评论，点评论可回复。子类给标题、评论类型并加载详情和评论。
 */
public abstract class OACommentDetailBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can fill them once their detail request returns.
     */
    protected TextView mTitleTv, mInfoTv, mContentTv, mExtraTv;
    private ListView mCommentLv;
    private OAEmptyView mEmptyView;
    private OACommentListAdapter mCommentAdapter;
    /**
     * Record id and company from the intent; readExtras fills them before startLoading runs, so
     * subclasses can use them when loading.
     */
    protected String mId;
    protected String mCompanyId;

    /**
     * Text for the screen title, read once in findView.
     */
    protected abstract String getTitleText();

    /*** 评论输入页的 type */
    protected abstract int getCommentType();

    /*** 首次加载详情和评论 */
    protected abstract void startLoading();

    /*** 评论或回复成功回到这里时调用 */
    protected abstract void onCommented();

    /*** 读取 mId、mCompanyId */
    protected void readExtras() {
        // Subclasses that receive their id under other keys can override readExtras; initialize
        // calls it before anything uses mId.
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
    }

    /*** 返回时是否通知上一页刷新 */
    protected boolean isChanged() {
        // Defaults to always reporting RESULT_OK on back, even if nothing was commented.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText(getTitleText()).setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        mExtraTv = (TextView) findViewById(R.id.oascreens_detail_extra_tv);
        mCommentLv = (ListView) findViewById(R.id.oascreens_detail_lv);
        // The empty view is created once here and reused by showComments to show or hide the
        // no-comment hint.
        mEmptyView = new OAEmptyView(this);
        findViewById(R.id.oascreens_detail_action1_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Must run before the item listener and startLoading, which both read mId.
        readExtras();
        mCommentAdapter = new OACommentListAdapter(this);
        mCommentLv.setAdapter(mCommentAdapter);
        mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replies target the tapped comment. Its id and author name go to the input page
                // along with the parent record id.
                OACommentListBean bean = (OACommentListBean) parent.getItemAtPosition(position);
                if (bean == null) return;
                Intent intent = new Intent(OACommentDetailBaseActivity.this, CommentInputActivity.class);
                // toInt turns a missing or non-numeric id into 0 rather than failing.
                intent.putExtra("log_id", toInt(mId));
                intent.putExtra("comment_id", toInt(bean.id));
                intent.putExtra("comment_name", bean.member_name);
                intent.putExtra("type", getCommentType());
                // New comments and replies share request code 304, so onActivityResult handles
                // them the same way.
                startActivityForResult(intent, 304);
            }
        });
        startLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.oascreens_detail_action1_btn:
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", toInt(mId));
                intent.putExtra("type", getCommentType());
                startActivityForResult(intent, 304);
                break;
        }
    }

    /**
     * Replaces the adapter data and toggles the empty hint. The comments list must not be null,
     * because isEmpty is called on it.
     */
    protected void showComments(List<OACommentListBean> comments) {
        mCommentAdapter.setDataSource(comments);
        mEmptyView.setVisible(comments.isEmpty());
        if (comments.isEmpty()) mEmptyView.setFirstText("暂无评论");
    }

    /**
     * Not an override; it shows a server error in a toast for subclass callbacks with a matching
     * signature.
     */
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed comment page returns no RESULT_OK, so nothing is reloaded.
        if (requestCode == 304 && resultCode == RESULT_OK) {
            onCommented();
        }
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) setResult(RESULT_OK);
        finish();
    }

    /**
     * Any parse failure gives 0. That includes null input, which makes Integer.parseInt throw. For
     * example, "12" becomes 12 and "abc" becomes 0.
     */
    protected static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Treats the text as epoch seconds and multiplies by 1000 for Date; for example "90" becomes
     * 90000 ms. The result is formatted in the device time zone. Empty input gives "". Text that
     * is not a whole number, such as "1.5", is returned unchanged.
     */
    protected static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
