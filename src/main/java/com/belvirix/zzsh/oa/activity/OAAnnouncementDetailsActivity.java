/*
 * Shows one announcement and its comments, filling the views the comment-detail base class
 * provides. startLoading fires two independent requests, one for the details and one for the
 * comment list, so either can arrive first. Details come back through onAnnouncementSuccess and
 * comments through the inline callback into showComments. Posting a comment triggers onCommented,
 * which reloads only the comment list and sets mChanged so isChanged reports true.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentListBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementDetailsBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情：标题、发布部门、作者、时间、正文、附件和评论；可发表评论
 */
public class OAAnnouncementDetailsActivity extends OACommentDetailBaseActivity implements
        OAAnnouncementDetailsBiz.OnAnnouncementListener {

    private OAAnnouncementDetailsBiz mDetailsBiz;
    private OAAnnouncementCommentListBiz mCommentListBiz;
    /*** 评论后返回时通知上一页刷新 */
    private boolean mChanged;

    @Override
    protected String getTitleText() {
        return "公告详情";
    }

    @Override
    protected int getCommentType() {
        // Answers the base class with comment type 8 for announcements.
        return 8;
    }

    @Override
    protected void readExtras() {
        // Reset to an empty string first, so mId is never null when the extra is missing;
        // mCompanyId stays null if the bundle lacks it and is left untouched when there is no
        // bundle at all.
        mId = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("extra:id")) {
                mId = bundle.getString("extra:id");
            }
            mCompanyId = bundle.getString("extra:company_id");
        }
    }

    @Override
    protected void startLoading() {
        mDetailsBiz = new OAAnnouncementDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
        mCommentListBiz = new OAAnnouncementCommentListBiz(new OAAnnouncementCommentListBiz.OnCallbackListener() {
            @Override
            public void onFailure(String msg, int responseCode) {
                ToastUtil.show(OAAnnouncementDetailsActivity.this, "" + msg);
            }

            @Override
            public void onSuccess(List<OACommentListBean> list) {
                // A null list is replaced by an empty one so the comment area is still redrawn,
                // showing no comments.
                showComments(list == null ? new ArrayList<OACommentListBean>() : list);
            }
        });
        mCommentListBiz.request(mId, "1000", "1");
    }

    @Override
    protected void onCommented() {
        mChanged = true;
        mCommentListBiz.request(mId, "1000", "1");
    }

    @Override
    protected boolean isChanged() {
        return mChanged;
    }

    @Override
    public void onAnnouncementSuccess(OAAnnouncementDetailsBean bean) {
        if (bean == null) return;
        mTitleTv.setText(bean.title);
        StringBuilder info = new StringBuilder();
        // The department sign wins over the company name; with neither, the line starts with the
        // two-space separator, which the trim below strips.
        if (!TextUtils.isEmpty(bean.department_sign)) info.append(bean.department_sign);
        else if (!TextUtils.isEmpty(bean.company_name)) info.append(bean.company_name);
        if (!TextUtils.isEmpty(bean.author)) info.append("  ").append(bean.author);
        info.append("  ").append(formatTime(bean.time));
        if (!TextUtils.isEmpty(bean.views)) info.append("  阅读 ").append(bean.views);
        mInfoTv.setText(info.toString().trim());
        mContentTv.setText(bean.content);
        // One '附件：name' line per attachment, then a picture count: two files and three pictures
        // give two attachment lines followed by '图片 3 张'. Trim drops a trailing newline, and an
        // empty result hides the view.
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
}
