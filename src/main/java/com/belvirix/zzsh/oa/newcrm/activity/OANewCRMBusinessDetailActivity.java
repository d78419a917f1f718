/*
 * Shows one business and the follow-ups on it. initialize reads the id and hides the comment entry
 * when opened from the archive, then refresh sends two independent requests. DetailBiz fills the
 * header through show, and FollowListBiz fills the list adapter and toggles the empty hint. The
 * comment button opens CommentInputActivity, and a RESULT_OK from it triggers refresh again, so
 * both parts reload.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 业务详情: one business ("extra:id"): its data and the follow-ups and comments on it; a comment is
 * added through the comment input (type 10).
 */
public class OANewCRMBusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_COMMENT = 0x150;
    /**
     * Indexed by status - 1, so status 1 to 6 map to these labels (4 gives "签约成功"). Any other
     * value shows an empty label.
     */
    private static final String[] STATUS = {"未处理", "有意向", "拜访约谈中", "签约成功", "洽谈失败", "汇款完成"};

    private TextView mNameTv, mAmountTv, mStatusTv, mCustomerTv, mTrackerTv, mTimeTv, mDescTv;
    private BaseAbsAdapter<FollowBean> mFollowAdapter;
    private String mId;
    private boolean mFromArchive;

    /** The data of the business. */
    public static class BusinessBean {
        /**
         * Filled from the detail response by parse in DetailBiz. status is numeric and indexes
         * STATUS.
         */
        public String id;
        public String business_name;
        public String amount;
        public int status;
        public String customer_id;
        public String customer_name;
        public String tracker_id;
        public String tracker_name;
        public String description;
        public String add_time;
        public String last_update_time;
    }

    /** A follow-up or a comment on the business. */
    public static class FollowBean {
        public String id;
        public String member_id;
        public String member_name;
        public String content;
        public String reply_name;
        public String add_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_business_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("业务详情").build();
    }

    @Override
    protected void findView() {
        mNameTv = (TextView) findViewById(R.id.business_name_tv);
        mAmountTv = (TextView) findViewById(R.id.business_amount_tv);
        mStatusTv = (TextView) findViewById(R.id.business_status_tv);
        mCustomerTv = (TextView) findViewById(R.id.business_customer_tv);
        mTrackerTv = (TextView) findViewById(R.id.business_tracker_tv);
        mTimeTv = (TextView) findViewById(R.id.business_time_tv);
        mDescTv = (TextView) findViewById(R.id.business_desc_tv);
        UnScrollListView followLv = (UnScrollListView) findViewById(R.id.business_follow_lv);
        // Rows reuse convertView. When reply_name is set, the name line reads "member 回复 reply",
        // for example "A 回复 B", and a null member_name becomes "".
        mFollowAdapter = new BaseAbsAdapter<FollowBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_hr_resume_track, parent, false);
                }
                FollowBean bean = getItem(position);
                String name = bean.member_name == null ? "" : bean.member_name;
                if (!TextUtils.isEmpty(bean.reply_name)) {
                    name = name + " 回复 " + bean.reply_name;
                }
                ((TextView) convertView.findViewById(R.id.track_name_tv)).setText(name);
                ((TextView) convertView.findViewById(R.id.track_content_tv)).setText(bean.content);
                ((TextView) convertView.findViewById(R.id.track_time_tv)).setText(bean.add_time);
                return convertView;
            }
        };
        followLv.setAdapter(mFollowAdapter);
        findViewById(R.id.business_comment_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mFromArchive = getIntent().getBooleanExtra("extra:from_archive", false);
        // Archived businesses get no comment button, so REQUEST_COMMENT can only come from a live
        // business.
        findViewById(R.id.business_comment_tv).setVisibility(mFromArchive ? View.GONE : View.VISIBLE);
        refresh();
    }

    /**
     * The two requests are independent; each response updates only its own part of the screen.
     */
    private void refresh() {
        new DetailBiz().request(mId);
        new FollowListBiz().request(mId);
    }

    private void show(BusinessBean bean) {
        mNameTv.setText(bean.business_name);
        // An empty or null amount is shown as "0", giving "业务金额：0元".
        mAmountTv.setText("业务金额：" + (TextUtils.isEmpty(bean.amount) ? "0" : bean.amount) + "元");
        mStatusTv.setText("跟踪状态：" + (bean.status >= 1 && bean.status <= STATUS.length ? STATUS[bean.status - 1] : ""));
        mCustomerTv.setText("客户：" + (bean.customer_name == null ? "" : bean.customer_name));
        mTrackerTv.setText("业务负责人：" + (bean.tracker_name == null ? "" : bean.tracker_name));
        // add_time is reformatted to minutes through TimeUtil. The last-update line is appended
        // raw, and only when present.
        String time = TextUtils.isEmpty(bean.add_time) ? "" : TimeUtil.String2StringTimeToMin(bean.add_time);
        mTimeTv.setText("创建时间：" + time + (TextUtils.isEmpty(bean.last_update_time) ? "" : "\n最后更新时间：" + bean.last_update_time));
        mDescTv.setText(bean.description);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed comment reloads the page. Cancelling the input changes nothing.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.business_comment_tv:
                Intent intent = new Intent(this, CommentInputActivity.class);
                // The business id must be an int for log_id. Null or non-numeric text throws
                // NumberFormatException, which is swallowed, and 0 is sent.
                int logId = 0;
                try {
                    logId = Integer.parseInt(mId);
                } catch (Exception ignored) {
                }
                intent.putExtra("log_id", logId);
                intent.putExtra("type", 10);
                startActivityForResult(intent, REQUEST_COMMENT);
                break;
        }
    }

    /**
     * Common request body with the token, company id and business_id. DetailBiz sends it as is,
     * and FollowListBiz adds paging to it.
     */
    private static JSONObject params(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("business_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private class DetailBiz extends HttpBiz {
        void request(String id) {
            doOInPost(HttpConstants.OA_CRM_GET_BUSINESS_DETAIL, params(id));
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // A null parse result leaves the header as it was.
            BusinessBean bean = parse(result, BusinessBean.class);
            if (bean != null) {
                show(bean);
            }
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            ToastUtil.show(mContext, error);
        }
    }

    private class FollowListBiz extends HttpBiz {
        void request(String id) {
            JSONObject object = params(id);
            try {
                // Asks for the first page of 100 entries only, so any follow-ups beyond that are
                // not listed.
                object.put("page", 1);
                object.put("limit", 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.OA_CRM_GET_FOLLOWUP_LIST, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            List<FollowBean> list = parseList(result, new TypeToken<List<FollowBean>>() {}.getType());
            // The list may be null. The empty hint shows for both null and empty results.
            mFollowAdapter.setDataSource(list);
            findViewById(R.id.business_follow_empty_tv).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        }

        /**
         * Failures are ignored, and the previous list stays on screen.
         */
        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
        }
    }
}
