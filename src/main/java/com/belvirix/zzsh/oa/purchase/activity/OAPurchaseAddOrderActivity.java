/*
 * Creates a purchase order for a customer or edits an existing one, depending on the extra:is_edit
 * flag. onCreate reads the intent extras and builds the status labels. In edit mode setData then
 * fills the form from the passed business record. Commit validates the required fields, confirms
 * through a reusable dialog, and sends either AddPurchaseBusinessOrderBiz or
 * EditPurchaseBusinessOrderBiz. Both report success with RESULT_OK. The order category is picked
 * in OAPurchaseOrderTypeActivity and comes back through onActivityResult.
 */
package com.belvirix.zzsh.oa.purchase.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.purchase.bean.PurchaseOrderTypeBean;
import com.belvirix.zzsh.oa.purchase.bean.PurchaseSupplierBean;
import com.belvirix.zzsh.oa.purchase.biz.AddPurchaseBusinessOrderBiz;
import com.belvirix.zzsh.oa.purchase.biz.EditPurchaseBusinessOrderBiz;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

public class OAPurchaseAddOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNameet, mAmountet, mDetailet;
    private TextView mStatustv, mOrderTypetv, mCommittv;
    private int mstatusid;
    private boolean isEdit;
    private String mCustomerid;
    /**
     * Category id sent with the order; it is set from the record in edit mode or from the type
     * picker's result.
     */
    private String mCagoryId;
    /**
     * Built once on first commit and reused afterwards. Its message depends on isEdit, which is
     * fixed in onCreate.
     */
    private Dialog mCustomDialog;
    /**
     * Status labels whose list index + 1 is the status id sent to the server and read back in
     * setData.
     */
    private ArrayList<String> itemlist = new ArrayList<>();
    private PurchaseSupplierBean.BusinessListBean mData;
    private TitleBuilder mTitleBuilder;
    private PurchaseOrderTypeBean mCategorybean;
    /**
     * Last category chosen in the picker; onActivityResult re-applies it when a result carries no
     * new bean.
     */
    private PurchaseOrderTypeBean mSelectType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_oa_purchase_add_order);
        Intent intent = getIntent();
        if (intent != null) {
            mCustomerid = intent.getStringExtra("extra:id");
            // In edit mode, extra:info must carry the record: sendEditBusinessOrder reads its id
            // without a null check.
            isEdit = intent.getBooleanExtra("extra:is_edit", false);
            mData = intent.getParcelableExtra("extra:info");
        }
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        if (isEdit) {
            mTitleBuilder.setTitleText("修改详情").build();
            // setData writes into the views assigned in findView, so they must be bound by the
            // time this runs.
            setData();
        } else {
            mTitleBuilder.setTitleText("新增采购").build();
        }

    }

    private void setData() {
        if (null == mData)
            return;
        mNameet.setText(mData.getBusiness_name());
        mAmountet.setText(mData.getAmount());
        mCagoryId = mData.getCategory_id();
        mOrderTypetv.setText(mData.getBusiness_category_name());
        mDetailet.setText(mData.getDescription());
        mstatusid = mData.getStatus();
        // Status must lie in 1..5 to index the five labels, e.g. 3 shows "送货中". 0 or anything
        // above 5 makes get throw IndexOutOfBoundsException.
        mStatustv.setText(itemlist.get(mstatusid - 1));
    }

    @Override
    protected void findView() {
        mNameet = (EditText) findViewById(R.id.business_name_et);
        mAmountet = (EditText) findViewById(R.id.business_amount_et);
        mStatustv = (TextView) findViewById(R.id.customer_type_et);
        mOrderTypetv = (TextView) findViewById(R.id.customer_order_type_et);
        mDetailet = (EditText) findViewById(R.id.business_detail_et);
        mCommittv = (TextView) findViewById(R.id.commit_tv);
        findViewById(R.id.customer_order_type_rl).setOnClickListener(this);
        mCommittv.setOnClickListener(this);
        mStatustv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.customer_type_et:
                // Status can only be chosen when creating; while editing it keeps the value loaded
                // from the record.
                if (isEdit) return;
                showStatusDialog();
                break;
            case R.id.commit_tv:
                // Only the name, amount, status and category labels are required. The detail text
                // may be empty.
                if (TextUtils.isEmpty(mNameet.getText().toString())) {
                    ToastUtil.show(OAPurchaseAddOrderActivity.this, "请填写采购名称");
                    return;
                }
                if (TextUtils.isEmpty(mAmountet.getText().toString())) {
                    ToastUtil.show(OAPurchaseAddOrderActivity.this, "请填写采购金额");
                    return;
                }
                if (TextUtils.isEmpty(mStatustv.getText().toString())) {
                    ToastUtil.show(OAPurchaseAddOrderActivity.this, "请选择跟踪状态");
                    return;
                }
                if (TextUtils.isEmpty(mOrderTypetv.getText().toString())) {
                    ToastUtil.show(OAPurchaseAddOrderActivity.this, "请选择采购单类别");
                    return;
                }
                showcomfirdialog();
                break;
            case R.id.customer_order_type_rl:
                Intent intent = new Intent(this, OAPurchaseOrderTypeActivity.class);
                // The chosen category comes back in onActivityResult under this request code.
                startActivityForResult(intent, ActivityRequestCode.CHOICE_PURCHASE_ORDER_TYPE);
                break;
            default:
        }
    }

    private void sendAddBusinessOrder() {
        AddPurchaseBusinessOrderBiz mPurchaseOrderListBiz = new AddPurchaseBusinessOrderBiz(new AddPurchaseBusinessOrderBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, info);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String info, int status) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, info);
            }
        });
        // Amount goes out as the raw typed text, and the status id is 0 if the wheel was never
        // used.
        mPurchaseOrderListBiz.request(mCustomerid, mNameet.getText().toString(), mAmountet.getText().toString(), mstatusid, mCagoryId, mDetailet.getText().toString());
    }
    private void sendEditBusinessOrder() {
        EditPurchaseBusinessOrderBiz mPurchaseOrderListBiz = new EditPurchaseBusinessOrderBiz(new EditPurchaseBusinessOrderBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, info);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String info, int status) {
                ToastUtil.show(OAPurchaseAddOrderActivity.this, info);
            }
        });
        // Same fields as the add request, keyed by the existing record's id instead of the
        // customer id.
        mPurchaseOrderListBiz.request(mData.getId(),mNameet.getText().toString(), mAmountet.getText().toString(), mstatusid, mCagoryId, mDetailet.getText().toString());
    }

    private void showcomfirdialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage(isEdit ? "是否修改采购" : "是否添加采购")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The branch is decided when the button is pressed, so it matches the
                            // mode the screen was opened in.
                            if (isEdit) {
                                sendEditBusinessOrder();
                            } else {
                                sendAddBusinessOrder();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //不提交
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mCustomDialog.show();
    }

    /**
     * 选择跟进状态
     */
    private void showStatusDialog() {
        AppUtil.hideSoftInput(this);
        // Reuses the shared label list, so labels shown here and ids sent stay aligned, e.g.
        // position 1 gives id 2, "询价中".
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mStatustv.setText(itemlist.get(postion));
                mstatusid = postion + 1;
            }
        }, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent is processed.
        if (requestCode == ActivityRequestCode.CHOICE_PURCHASE_ORDER_TYPE && data != null) {
            boolean isDelete = data.getBooleanExtra("extra:delete", false);
            int selectId = data.getIntExtra("extra:type_id", 0);
            // A delete flag clears the label and selection. With no new bean the empty label then
            // blocks commit, though mCagoryId keeps its old value.
            if (isDelete) {
                mOrderTypetv.setText("");
                mSelectType = null;
            }
            PurchaseOrderTypeBean bean = data.getParcelableExtra("extra:goods_type");
            if (bean != null) {
                mSelectType = bean;
            }
            // Copies the selection into the label and the id sent on commit, whether it just
            // arrived or was kept from an earlier pick.
            if (mSelectType != null) {
                mCategorybean = mSelectType;
                mOrderTypetv.setText(mSelectType.getCategory_name());
                mCagoryId = mSelectType.getId();
            }
        }
    }
}
