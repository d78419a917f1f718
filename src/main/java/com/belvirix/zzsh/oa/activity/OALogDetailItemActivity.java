/*
 * Fills the shared comment-detail screen with one work log. It takes the log id from a parcelable
 * bean or a plain id extra and loads it through OALogDetailsBiz. On success it writes the title,
 * author, time and content, then hands the comments to the base class. It reloads after a comment
 * is posted, and on resume when the static isRefresh flag is set.
 */
package com.belvirix.zzsh.oa.activity;

import android.text.TextUtils;
import android.view.View;

import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.biz.OALogDetailsBiz;

import org.json.JSONObject;

import java.util.List;

/**
 * 日志详情：come_from 指定的日志(日报、周报、月报)的内容和点评；可点评和回复
 */
public class OALogDetailItemActivity extends OACommentDetailBaseActivity implements
        OALogDetailsBiz.OnCallbackListener {
    /*** 点评或回复成功后由点评输入页置为 true，回到这里时重新加载 */
    public static boolean isRefresh = false;

    private OALogDetailsBiz mDetailsBiz;

    @Override
    protected String getTitleText() {
        return "日志详情";
    }

    @Override
    protected int getCommentType() {
        return 5;
    }

    @Override
    protected void readExtras() {
        OALogDetailListBean from = getIntent().getParcelableExtra("come_from");
        // The bean takes precedence; the plain id extra is read only when no bean was passed.
        mId = from != null ? String.valueOf(from.id) : getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
    }

    @Override
    protected void startLoading() {
        mDetailsBiz = new OALogDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    protected void onCommented() {
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mDetailsBiz is null until startLoading runs, so an earlier resume skips the reload. The
        // flag is cleared before the request, so each set causes one reload.
        if (isRefresh && mDetailsBiz != null) {
            isRefresh = false;
            mDetailsBiz.request(mId, mCompanyId);
        }
    }

    @Override
    public void onSuccess(JSONObject data, List<OACommentListBean> comments) {
        String title = data.optString("title");
        int type = data.optInt("type", 1);
        // An empty title falls back to the log kind from type: 2 gives weekly, 3 gives monthly,
        // and anything else, including the default 1, gives daily.
        mTitleTv.setText(TextUtils.isEmpty(title) ? (type == 2 ? "周报" : type == 3 ? "月报" : "日报") : title);
        // member_name is preferred; name is used only when member_name is missing.
        String name = data.optString("member_name", data.optString("name"));
        mInfoTv.setText((TextUtils.isEmpty(name) ? "" : name + "  ") + formatTime(data.optString("time")));
        mContentTv.setText(data.optString("content"));
        // The extra line from the base layout is not used for logs.
        mExtraTv.setVisibility(View.GONE);
        showComments(comments);
    }
}
