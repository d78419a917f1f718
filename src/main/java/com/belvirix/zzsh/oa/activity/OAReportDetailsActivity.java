/*
 * Fills the shared comment-detail screen of OACommentDetailBaseActivity with one work-contact
 * report. It supplies the title text and comment type, starts OAReportDetailsBiz in startLoading,
 * and reloads through that same biz when a comment is posted. The inherited mId, mCompanyId and
 * text views are used as the base class set them.
 */
package com.belvirix.zzsh.oa.activity;

import android.text.TextUtils;

import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OAReportDetailsBean;
import com.belvirix.zzsh.oa.biz.OAReportDetailsBiz;

import java.util.List;

/**
 * 工作联络详情：标题、发送人、时间、内容、接收人和评论；可评论和回复
 */
public class OAReportDetailsActivity extends OACommentDetailBaseActivity implements
        OAReportDetailsBiz.OnCallbackListener {

    private OAReportDetailsBiz mDetailsBiz;

    @Override
    protected String getTitleText() {
        return "联络详情";
    }

    @Override
    protected int getCommentType() {
        return 2;
    }

    @Override
    protected void startLoading() {
        mDetailsBiz = new OAReportDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
    }

    /**
     * Reuses mDetailsBiz, so it relies on startLoading having run first.
     */
    @Override
    protected void onCommented() {
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    public void onSuccess(OAReportDetailsBean bean, List<OACommentListBean> comments) {
        // Comments are still shown when the report itself is null.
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
            // trim removes the leading newline when there are no receivers. For example, a report
            // with only notice members gives text starting at "知会人".
            mExtraTv.setText(extra.toString().trim());
        }
        showComments(comments);
    }
}
