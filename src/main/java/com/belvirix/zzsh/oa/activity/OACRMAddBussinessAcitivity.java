/*
 * A form to create or edit a sales opportunity for a customer. initialize fills the form from
 * extra:info when it is one of two bean types, which also sets mBusinessId. save sends an edit
 * request when that id exists and a create request otherwise. Tapping the status cycles through
 * six values. mSubmitting blocks repeated saves until a failure clears it.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.biz.AddCrmBusinessBiz;
import com.belvirix.zzsh.oa.biz.OACrmEditBusinessBiz;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;

/**
 * 新建或修改销售机会：extra:id 是客户；extra:is_edit 为 true 时修改 extra:info 里的业务。
 * 名称、金额、跟踪状态(1 未处理、2 有意向、3 拜访约谈中、4 签约成功、5 洽谈失败、6 汇款完成)和备注
 */
public class OACRMAddBussinessAcitivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status codes are 1-based: code c is shown as STATUS[c - 1].
     */
    private static final String[] STATUS = {"未处理", "有意向", "拜访约谈中", "签约成功", "洽谈失败", "汇款完成"};
    private EditText mNameEt, mDescEt, mAmountEt;
    private TextView mStatusTv;
    /**
     * Starts at 1 and stays within 1 to 6, because fill checks the range and the tap cycle wraps.
     */
    private int mStatus = 1;
    private String mCustomerId;
    /**
     * Null when creating. Whether it is set decides between edit and create; the is_edit extra
     * only sets the title.
     */
    private String mBusinessId;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_add_bussiness);
    }

    @Override
    protected void findView() {
        boolean edit = getIntent().getBooleanExtra("extra:is_edit", false);
        new TitleBuilder(this).setTitleText(edit ? "修改业务" : "新建业务").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.business_name_et);
        mDescEt = (EditText) findViewById(R.id.business_desc_et);
        mStatusTv = (TextView) findViewById(R.id.business_status_tv);
        mStatusTv.setOnClickListener(this);
        mAmountEt = (EditText) findViewById(R.id.business_amount_et);
    }

    @Override
    protected void initialize() {
        mCustomerId = getIntent().getStringExtra("extra:id");
        Serializable info = getIntent().getSerializableExtra("extra:info");
        // The two bean types use different field names. Any other value leaves the form empty. The
        // first type also supplies the customer id when the extra lacks it.
        if (info instanceof BusinessListByMemberInfo) {
            BusinessListByMemberInfo bean = (BusinessListByMemberInfo) info;
            fill(bean.id, bean.businessName, bean.amount, bean.status, bean.description);
            if (TextUtils.isEmpty(mCustomerId)) mCustomerId = bean.customerId;
        } else if (info instanceof CrmCutomerDetailBean.BusinessListBean) {
            CrmCutomerDetailBean.BusinessListBean bean = (CrmCutomerDetailBean.BusinessListBean) info;
            fill(bean.id, bean.business_name, bean.amount, bean.status, bean.intent);
        }
        showStatus();
    }

    private void fill(String id, String name, String amount, int status, String desc) {
        mBusinessId = id;
        mNameEt.setText(name);
        mAmountEt.setText(amount);
        mDescEt.setText(desc);
        // An out-of-range status keeps the current value, so the index in showStatus stays valid.
        if (status >= 1 && status <= STATUS.length) mStatus = status;
    }

    private void showStatus() {
        mStatusTv.setText("状态：" + STATUS[mStatus - 1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.business_status_tv:
                // Steps 1 to 2 and so on up to 6; then 6 % 6 + 1 wraps back to 1.
                mStatus = mStatus % STATUS.length + 1;
                showStatus();
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }

    private void save() {
        String name = mNameEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        String desc = mDescEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入业务名称");
            return;
        }
        // The amount is only checked for being non-empty and is sent as text. The description may
        // be empty.
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show(this, "请输入金额");
            return;
        }
        // Checked after validation, so a failed check never leaves saving locked.
        if (mSubmitting) return;
        // Stays true after success because the screen finishes; only failed() clears it.
        mSubmitting = true;
        if (TextUtils.isEmpty(mBusinessId)) {
            new AddCrmBusinessBiz(new AddCrmBusinessBiz.OnListener() {
                @Override
                public void onSuccess(String msg) {
                    done();
                }

                @Override
                public void onFail(String msg, int type) {
                    failed(msg);
                }
            }).request(mCustomerId, name, amount, mStatus, desc, DaoSharedPreferences.getInstance().getUserId());
        } else {
            new OACrmEditBusinessBiz(new OACrmEditBusinessBiz.OnListener() {
                @Override
                public void onSuccess(String msg) {
                    done();
                }

                @Override
                public void onFail(String msg, int type) {
                    failed(msg);
                }
            }).request(mBusinessId, mCustomerId, name, amount, mStatus, desc);
        }
    }

    private void done() {
        ToastUtil.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    private void failed(String msg) {
        // Clears the flag so the user can correct the form and save again.
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
