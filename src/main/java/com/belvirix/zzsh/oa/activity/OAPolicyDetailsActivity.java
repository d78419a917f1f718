/*
 * Shows one policy, fetched by OAPolicyDetailsBiz from extra:id and extra:company_id, and lets the
 * reader confirm it as read through OAPolicyConfirmBiz. After a successful confirm the details are
 * requested again so the read and unread lists update. The same confirm sets mChanged, so leaving
 * through onBackPressed returns RESULT_OK. The shared detail layout is reused with its list
 * section hidden, and the agreement text, read summary and attachment names are all packed into
 * one text view.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAPolicyDetailsBean;
import com.belvirix.zzsh.oa.biz.OAPolicyConfirmBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyDetailsBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 制度详情：标题、时间、内容、已读和未读成员；成员可确认已阅读
 */
public class OAPolicyDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAPolicyDetailsBiz.OnCallbackListener {

    private TextView mTitleTv, mInfoTv, mContentTv, mExtraTv, mConfirmBtn;
    private String mId;
    private String mCompanyId;
    private OAPolicyDetailsBiz mDetailsBiz;
    /**
     * Set only after a successful confirm, and decides whether onBackPressed reports RESULT_OK.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("制度详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        mExtraTv = (TextView) findViewById(R.id.oascreens_detail_extra_tv);
        // The shared detail layout has a list section that this screen does not use.
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        mConfirmBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        mConfirmBtn.setText("确认已阅读");
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        mDetailsBiz = new OAPolicyDetailsBiz(this);
        mDetailsBiz.request(mId, mCompanyId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Routed through onBackPressed rather than finish, so the title back button also
                // reports the result.
                onBackPressed();
                break;
            case R.id.oascreens_detail_action1_btn:
                new OAPolicyConfirmBiz(new OAPolicyConfirmBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(OAPolicyDetailsActivity.this, "已确认");
                        mChanged = true;
                        // Reloads so the reader moves from the unread list to the read list on
                        // screen.
                        mDetailsBiz.request(mId, mCompanyId);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUtil.show(OAPolicyDetailsActivity.this, "" + msg);
                    }
                }).request(mId);
                break;
        }
    }

    @Override
    public void onSuccess(OAPolicyDetailsBean bean) {
        // A null result leaves whatever was shown before in place.
        if (bean == null) return;
        mTitleTv.setText(bean.title);
        // Company and time are separated by two spaces, and trim drops them when the time part is
        // empty. For example, company "A" with no time shows just "A".
        String info = (TextUtils.isEmpty(bean.company) ? "" : bean.company + "  ") + formatTime(bean.time);
        mInfoTv.setText(info.trim());
        mContentTv.setText(bean.content);
        StringBuilder extra = new StringBuilder();
        if (!TextUtils.isEmpty(bean.agreement)) {
            // A blank line separates the agreement text from the read summary.
            extra.append(bean.agreement).append("\n\n");
        }
        // Counts and names come from the same list. For example, two read members "A" and "B" give
        // "已读(2)：A、B".
        extra.append("已读(").append(size(bean.read_members)).append(")：").append(names(bean.read_members));
        extra.append("\n未读(").append(size(bean.unread_members)).append(")：").append(names(bean.unread_members));
        if (bean.file != null) {
            for (OAAnnexBean annex : bean.file) {
                extra.append("\n附件：").append(annex.name);
            }
        }
        mExtraTv.setText(extra.toString());
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a confirm; otherwise the result is left unset.
        if (mChanged) setResult(RESULT_OK);
        finish();
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static String names(List<OAPolicyDetailsBean.MemberBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (OAPolicyDetailsBean.MemberBean m : list) {
                // The separator is added before every name except the first.
                if (sb.length() > 0) sb.append("、");
                sb.append(m.member == null ? "" : m.member);
            }
        }
        return sb.toString();
    }

    private static String formatTime(String time) {
        // An empty or null time yields no text.
        if (TextUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            // A non-numeric time is shown as received. Otherwise the value is read as seconds and
            // scaled to milliseconds.
            return time;
        }
    }
}
