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
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.biz.OALogDetailsBiz;

import org.json.JSONObject;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志详情：come_from 指定的日志(日报、周报、月报)的内容和点评；可点评和回复
 */
public class OALogDetailItemActivity extends BaseActivity implements View.OnClickListener,
        OALogDetailsBiz.OnCallbackListener {
    /*** 点评或回复成功后由点评输入页置为 true，回到这里时重新加载 */
    public static boolean isRefresh = false;

    private TextView mTitleTv, mInfoTv, mContentTv, mExtraTv;
    private ListView mCommentLv;
    private OAEmptyView mEmptyView;
    private OACommentListAdapter mCommentAdapter;
    private String mId;
    private String mCompanyId;
    private OALogDetailsBiz mDetailsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("日志详情").setLeftText("返回").setLeftOnClickListener(this).build();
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
        OALogDetailListBean from = getIntent().getParcelableExtra("come_from");
        mId = from != null ? String.valueOf(from.id) : getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        mCommentAdapter = new OACommentListAdapter(this);
        mCommentLv.setAdapter(mCommentAdapter);
        mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OACommentListBean bean = (OACommentListBean) parent.getItemAtPosition(position);
                if (bean == null) return;
                Intent intent = new Intent(OALogDetailItemActivity.this, CommentInputActivity.class);
                intent.putExtra("log_id", toInt(mId));
                intent.putExtra("comment_id", toInt(bean.id));
                intent.putExtra("comment_name", bean.member_name);
                intent.putExtra("type", 5);
                startActivityForResult(intent, 304);
            }
        });
        mDetailsBiz = new OALogDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh && mDetailsBiz != null) {
            isRefresh = false;
            mDetailsBiz.request(mId, mCompanyId);
        }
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
                intent.putExtra("type", 5);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject data, List<OACommentListBean> comments) {
        String title = data.optString("title");
        int type = data.optInt("type", 1);
        mTitleTv.setText(TextUtils.isEmpty(title) ? (type == 2 ? "周报" : type == 3 ? "月报" : "日报") : title);
        String name = data.optString("member_name", data.optString("name"));
        mInfoTv.setText((TextUtils.isEmpty(name) ? "" : name + "  ") + formatTime(data.optString("time")));
        mContentTv.setText(data.optString("content"));
        mExtraTv.setVisibility(View.GONE);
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
