/*
 * Lets the user choose which of a customer's businesses go with it when it is handed to another
 * member. initialize copies the businesses from the passed bean into a multi-choice list with
 * every row ticked. Tapping 确定 joins the ids of the ticked rows and sends them, with the customer
 * and new tracker ids, through TransferCustomerBiz. Success finishes with RESULT_OK, and failure
 * clears the busy flag and shows the error.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让客户: hands the customer ("extra:customerid", shown from "extra:bean") to the chosen member
 * ("extra:id"), together with the businesses ticked here. Returns RESULT_OK when done.
 */
public class OANewCRMChooseTransferBusinessActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    /**
     * Kept in the same order as the adapter's names, so list position i refers to mBusiness.get(i)
     * when reading the ticks.
     */
    private final List<CrmCutomerDetailBean.BusinessListBean> mBusiness = new ArrayList<>();
    private String mMemberId;
    private String mCustomerId;
    /**
     * Set when the transfer is sent and cleared in both callbacks, so repeated taps on 确定 send
     * only one request.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_choose_transfer_business);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("选择转让的业务")
                .setRightText("确定").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.transfer_business_lv);
        // Multiple-choice mode is what makes getCheckedItemPositions report the ticked rows.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:id");
        mCustomerId = getIntent().getStringExtra("extra:customerid");
        CrmCutomerDetailBean bean = (CrmCutomerDetailBean) getIntent().getSerializableExtra("extra:bean");
        List<String> names = new ArrayList<>();
        // A missing bean or business list leaves the list empty and shows the empty hint.
        // Confirming then sends an empty id string.
        if (bean != null && bean.getBusiness_list() != null) {
            mBusiness.addAll(bean.getBusiness_list());
            for (CrmCutomerDetailBean.BusinessListBean business : mBusiness) {
                names.add(business.getBusiness_name());
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Every business goes with the customer unless unticked.
        for (int i = 0; i < names.size(); i++) {
            mListView.setItemChecked(i, true);
        }
        findViewById(R.id.empty_tv).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if (isRequest) {
                    return;
                }
                StringBuilder ids = new StringBuilder();
                // Builds a comma-separated list of the ticked businesses. For example, ids "5",
                // "9" and "12" with rows 0 and 2 ticked give "5,12", and no ticks give "".
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < mBusiness.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        if (ids.length() > 0) ids.append(",");
                        ids.append(mBusiness.get(i).getId());
                    }
                }
                isRequest = true;
                new TransferCustomerBiz().request(mCustomerId, mMemberId, ids.toString());
                break;
        }
    }

    /** Moves the customer and the chosen businesses to the new member. */
    private class TransferCustomerBiz extends HttpBiz {
        void request(String customerId, String memberId, String businessIds) {
            JSONObject object = new JSONObject();
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                object.put("customer_id", customerId);
                object.put("tracker_id", memberId);
                object.put("business_ids", businessIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.CHOOSETRANSFERBUSINESS, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The response body is not inspected. Any response that reaches onResponse is treated
            // as a completed transfer.
            isRequest = false;
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Clearing the flag lets the user tap 确定 again after the error.
            isRequest = false;
            ToastUtil.show(mContext, error);
        }
    }
}
