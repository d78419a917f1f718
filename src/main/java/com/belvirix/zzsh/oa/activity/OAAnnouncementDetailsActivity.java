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
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentListBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementDetailsBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公告详情：标题、发布部门、作者、时间、正文、附件和评论；可发表评论
 */
public class OAAnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAAnnouncementDetailsBiz.OnAnnouncementListener {

    private TextView mTitleTv, mInfoTv, mContentTv, mExtraTv;
    private ListView mCommentLv;
    private OAEmptyView mEmptyView;
    private OACommentListAdapter mCommentAdapter;

    private String mID = "";
    private String mCompanyId;
    private OAAnnouncementDetailsBiz mDetailsBiz;
    private OAAnnouncementCommentListBiz mCommentListBiz;
    /*** 评论后返回时通知上一页刷新 */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("公告详情").setLeftText("返回").setLeftOnClickListener(this).build();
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
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("extra:id")) {
                mID = bundle.getString("extra:id");
            }
            mCompanyId = bundle.getString("extra:company_id");
        }
        mCommentAdapter = new OACommentListAdapter(this);
        mCommentLv.setAdapter(mCommentAdapter);
        mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OACommentListBean bean = (OACommentListBean) parent.getItemAtPosition(position);
                if (bean == null) return;
                Intent intent = new Intent(OAAnnouncementDetailsActivity.this, CommentInputActivity.class);
                intent.putExtra("log_id", toInt(mID));
                intent.putExtra("comment_id", toInt(bean.id));
                intent.putExtra("comment_name", bean.member_name);
                intent.putExtra("type", 8);
                startActivityForResult(intent, 304);
            }
        });
        mDetailsBiz = new OAAnnouncementDetailsBiz(this);
        mDetailsBiz.request(mID, mCompanyId);
        mCommentListBiz = new OAAnnouncementCommentListBiz(new OAAnnouncementCommentListBiz.OnCallbackListener() {
            @Override
            public void onFailure(String msg, int responseCode) {
                ToastUtil.show(OAAnnouncementDetailsActivity.this, "" + msg);
            }

            @Override
            public void onSuccess(List<OACommentListBean> list) {
                mCommentAdapter.setDataSource(list == null ? new ArrayList<OACommentListBean>() : list);
                boolean empty = list == null || list.isEmpty();
                mEmptyView.setVisible(empty);
                if (empty) mEmptyView.setFirstText("暂无评论");
            }
        });
        mCommentListBiz.request(mID, "1000", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.oascreens_detail_action1_btn:
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", toInt(mID));
                intent.putExtra("type", 8);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onAnnouncementSuccess(OAAnnouncementDetailsBean bean) {
        if (bean == null) return;
        mTitleTv.setText(bean.title);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.department_sign)) info.append(bean.department_sign);
        else if (!TextUtils.isEmpty(bean.company_name)) info.append(bean.company_name);
        if (!TextUtils.isEmpty(bean.author)) info.append("  ").append(bean.author);
        info.append("  ").append(formatTime(bean.time));
        if (!TextUtils.isEmpty(bean.views)) info.append("  阅读 ").append(bean.views);
        mInfoTv.setText(info.toString().trim());
        mContentTv.setText(bean.content);
        StringBuilder extra = new StringBuilder();
        if (bean.file != null) {
            for (OAAnnexBean annex : bean.file) {
                extra.append("附件：").append(annex.name).append('\n');
            }
        }
        if (bean.pic != null && bean.pic.size() > 0) {
            extra.append("图片 ").append(bean.pic.size()).append(" 张");
        }
        mExtraTv.setText(extra.toString().trim());
        mExtraTv.setVisibility(extra.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String msg, int responseCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 304 && resultCode == RESULT_OK) {
            mChanged = true;
            mCommentListBiz.request(mID, "1000", "1");
        }
    }

    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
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
