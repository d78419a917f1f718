/*
 * Shows one vote and lets the user vote while it is open. initialize reads the vote id and
 * requests the details. The details callback fills the header, rebuilds the option rows and
 * mOptionIds in the same order, and picks the list's choice mode from whether voting is allowed.
 * The vote button turns checked row positions into option ids and submits them. A successful
 * submit sets mVoted and reloads the details. mVoted later makes back return RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteDetailsBean;
import com.belvirix.zzsh.oa.biz.OAVoteDetailsBiz;
import com.belvirix.zzsh.oa.biz.OAVoteSubmitBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 投票详情：主题、发起人、时间、选项及票数；未投票且投票进行中时可选择选项投票
 */
public class OAVoteDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAVoteDetailsBiz.OnCallbackListener {

    private TextView mTitleTv, mInfoTv, mContentTv, mVoteBtn;
    private ListView mOptionLv;
    /**
     * Vote id from extra:id, used for both loading the details and submitting a vote.
     */
    private String mVoteId;
    /**
     * When true, the screen is read-only because canVote is forced false.
     */
    private boolean mFromArchive;
    private OAVoteDetailsBiz mDetailsBiz;
    private OAVoteSubmitBiz mSubmitBiz;
    /**
     * Option ids in row order: row i of mOptionLv belongs to mOptionIds.get(i), which is how
     * checked positions become ids.
     */
    private final List<String> mOptionIds = new ArrayList<>();
    /**
     * Set only after a successful submit, so that back reports RESULT_OK.
     */
    private boolean mVoted;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("投票详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        ((TextView) findViewById(R.id.oascreens_detail_list_title_tv)).setText("投票选项");
        mOptionLv = (ListView) findViewById(R.id.oascreens_detail_lv);
        mVoteBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        mVoteBtn.setText("投票");
        mVoteBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mVoteId = getIntent().getStringExtra("extra:id");
        mFromArchive = getIntent().getBooleanExtra("extra:from_archive", false);
        mDetailsBiz = new OAVoteDetailsBiz(this);
        mSubmitBiz = new OAVoteSubmitBiz(new OAVoteSubmitBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAVoteDetailsActivity.this, "投票成功");
                mVoted = true;
                // Reloading after the vote redraws the options from the server, including the new
                // counts.
                mDetailsBiz.request(mVoteId, "");
            }

            @Override
            public void onFailure(String msg, int responseCode) {
                ToastUtil.show(OAVoteDetailsActivity.this, "" + msg);
            }
        });
        mDetailsBiz.request(mVoteId, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.oascreens_detail_action1_btn:
                StringBuilder ids = new StringBuilder();
                // This is null when the choice mode is none, which the null check below covers.
                SparseBooleanArray checked = mOptionLv.getCheckedItemPositions();
                // Builds a comma list of checked ids in row order. For example, ids "7", "9" and
                // "12" with rows 0 and 2 checked give "7,12".
                for (int i = 0; i < mOptionIds.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        if (ids.length() > 0) ids.append(",");
                        ids.append(mOptionIds.get(i));
                    }
                }
                if (ids.length() == 0) {
                    ToastUtil.show(this, "请选择投票选项");
                    return;
                }
                mSubmitBiz.request(mVoteId, ids.toString());
                break;
        }
    }

    @Override
    public void onSuccess(OAVoteDetailsBean bean) {
        if (bean == null) return;
        mTitleTv.setText(bean.subject);
        mInfoTv.setText("发起人：" + (bean.member_name == null ? "" : bean.member_name)
                + "\n" + formatTime(bean.time_start) + " ~ " + formatTime(bean.time_end));
        // is_multi "1" means multiple choice, anything else single. For canVote below, an empty
        // check counts as approved, and an archived entry never allows voting.
        boolean multi = "1".equals(bean.is_multi);
        // vote 为 1 表示已投过；status 为 1 表示进行中；check 为 1 表示已审核通过
        boolean canVote = !mFromArchive && !"1".equals(bean.vote) && "1".equals(bean.status)
                && ("1".equals(bean.check) || TextUtils.isEmpty(bean.check));
        mContentTv.setText((multi ? "多选" : "单选") + "  " + statusText(bean));
        // Cleared before refilling so that ids from an earlier load cannot shift the row mapping
        // after the reload that follows a vote.
        mOptionIds.clear();
        List<String> labels = new ArrayList<>();
        if (bean.options != null) {
            for (int i = 0; i < bean.options.size(); i++) {
                mOptionIds.add(bean.options.get(i).id);
                labels.add(bean.options.get(i).option + "  (" + bean.options.get(i).count + "票)");
            }
        }
        // The choice mode and row layout must agree: checkable rows only while voting is allowed,
        // plain rows otherwise.
        mOptionLv.setChoiceMode(canVote ? (multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE)
                : ListView.CHOICE_MODE_NONE);
        mOptionLv.setAdapter(new ArrayAdapter<String>(this, canVote
                ? (multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice)
                : android.R.layout.simple_list_item_1, labels));
        // Runs after setAdapter, because setting an adapter clears a ListView's checked states; it
        // pre-checks options whose select is "1".
        if (bean.options != null) {
            for (int i = 0; i < bean.options.size(); i++) {
                if ("1".equals(bean.options.get(i).select)) {
                    mOptionLv.setItemChecked(i, true);
                }
            }
        }
        // Without voting rights the button is removed entirely, so onClick cannot submit.
        mVoteBtn.setVisibility(canVote ? View.VISIBLE : View.GONE);
    }

    /**
     * The order of checks decides the label: review state first, then the user's own vote, then
     * running. For example, check "1", vote "1", status "1" gives "已投票"; check "1", vote "0",
     * status "0" gives "已结束".
     */
    private static String statusText(OAVoteDetailsBean bean) {
        if ("0".equals(bean.check)) return "未审核";
        if ("2".equals(bean.check)) return "审核未通过";
        if ("1".equals(bean.vote)) return "已投票";
        if ("1".equals(bean.status)) return "进行中";
        return "已结束";
    }

    @Override
    public void onFailure(String msg, int responseCode) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onBackPressed() {
        if (mVoted) setResult(RESULT_OK);
        finish();
    }

    /**
     * Treats the text as seconds since the epoch and multiplies by 1000 because Date takes
     * milliseconds, so "90" becomes 90000 ms, shown in the device's time zone. Empty input gives
     * "", and non-numeric text is shown unchanged.
     */
    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
