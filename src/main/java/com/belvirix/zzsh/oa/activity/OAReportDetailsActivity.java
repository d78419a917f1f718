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
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OAReportDetailsBean;
import com.belvirix.zzsh.oa.biz.OAReportDetailsBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工作联络详情：标题、发送人、时间、内容、接收人和评论；可评论和回复
 */
public class OAReportDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAReportDetailsBiz.OnCallbackListener {

    private TextView mTitleTv, mInfoTv, mContentTv, mExtraTv;
    private ListView mCommentLv;
    private OAEmptyView mEmptyView;
    private OACommentListAdapter mCommentAdapter;
    private String mId;
    private String mCompanyId;
    private OAReportDetailsBiz mDetailsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("联络详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        mExtraTv = (TextView) findViewById(R.id.oascreens_detail_extra_tv);
        mCommentLv = (ListView) findViewById(R.id.oascreens_detail_lv);
        mEmptyView = new OAEmptyView(this);
        findViewById(R.id.oascreens_detail_action1_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        mCommentAdapter = new OACommentListAdapter(this);
        mCommentLv.setAdapter(mCommentAdapter);
        mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OACommentListBean bean = (OACommentListBean) parent.getItemAtPosition(position);
                if (bean == null) return;
                Intent intent = new Intent(OAReportDetailsActivity.this, CommentInputActivity.class);
                intent.putExtra("log_id", toInt(mId));
                intent.putExtra("comment_id", toInt(bean.id));
                intent.putExtra("comment_name", bean.member_name);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 304);
            }
        });
        mDetailsBiz = new OAReportDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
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
                intent.putExtra("type", 2);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onSuccess(OAReportDetailsBean bean, List<OACommentListBean> comments) {
        if (bean != null) {
            mTitleTv.setText(bean.title);
            mInfoTv.setText((bean.member_name == null ? "" : bean.member_name + "  ") + formatTime(bean.time));
            mContentTv.setText(bean.content);
            StringBuilder extra = new StringBuilder();
            if (bean.receive_members != null && !bean.receive_members.isEmpty()) {
                extra.append("接收人：").append(TextUtils.join("、", bean.receive_members));
            }
            if (bean.notice_members != null && !bean.notice_members.isEmpty()) {
                extra.append("\n知会人：").append(TextUtils.join("、", bean.notice_members));
            }
            if (bean.attach != null) {
                for (OAAnnexBean annex : bean.attach) {
                    extra.append("\n附件：").append(annex.name);
                }
            }
            mExtraTv.setText(extra.toString().trim());
        }
        mCommentAdapter.setDataSource(comments);
        mEmptyView.setVisible(comments.isEmpty());
        if (comments.isEmpty()) mEmptyView.setFirstText("暂无评论");
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 304 && resultCode == RESULT_OK) {
            mDetailsBiz.request(mId, mCompanyId);
        }
    }

    @Override
    public void onBackPressed() {
        // 查看过详情后未读状态变化，列表需刷新
        setResult(RESULT_OK);
        finish();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
