/*
 * Shared creation form in which a subclass supplies the title, endpoint, store type and optionally
 * the name hint, and this class does the rest. findView binds the five inputs, initialize sets the
 * hint and builds a CreateOrganizationBiz, and a commit click validates and sends one request. The
 * progress dialog shown before the request is dismissed by the listener on both outcomes; success
 * sets RESULT_OK and finishes, while failure shows the error and leaves the form filled for
 * another try.
 */
package com.belvirix.zzsh.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.biz.CreateOrganizationBiz;

/**
 * 创建店铺、写字楼、新闻台、社群、家庭共用的资料表单：子类给标题、接口和类型。
 * 坐标取当前定位；extra:info 为所用套餐 id。创建成功后返回 RESULT_OK。
 */
public abstract class OrganizationInitBaseActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mAddressEt;
    private EditText mTelEt;
    private EditText mHoursEt;
    private EditText mIntroEt;
    private CreateOrganizationBiz mCreateBiz;

    protected abstract String getTitleText();

    protected abstract String getCreateUrl();

    /**
     * Type code sent with the request; NewsInitActivity returns "0" and OfficeInitActivity "5".
     */
    protected abstract String getStoreType();

    /**
     * Default hint, used when a subclass does not override it.
     */
    protected String getNameHint() {
        return "名称";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.organization_init_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
        findViewById(R.id.left_iv).setOnClickListener(this);
        mNameEt = (EditText) findViewById(R.id.org_name_et);
        mAddressEt = (EditText) findViewById(R.id.org_address_et);
        mTelEt = (EditText) findViewById(R.id.org_tel_et);
        mHoursEt = (EditText) findViewById(R.id.org_hours_et);
        mIntroEt = (EditText) findViewById(R.id.org_intro_et);
        findViewById(R.id.commit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Uses mNameEt, so findView must have run before this.
        mNameEt.setHint(getNameHint());
        mCreateBiz = new CreateOrganizationBiz(new CreateOrganizationBiz.OnCreateListener() {
            @Override
            public void onCreateOk(String result) {
                dismissProgressDialog();
                ToastUtil.show(OrganizationInitBaseActivity.this, "创建成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String error, int code) {
                dismissProgressDialog();
                ToastUtil.show(OrganizationInitBaseActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.commit_tv) {
            // Only name and address are required; both are trimmed first, so input of spaces alone
            // counts as empty.
            String name = mNameEt.getText().toString().trim();
            String address = mAddressEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "您尚未填写名称！");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show(this, "您尚未填写地址！");
                return;
            }
            // Coordinates come from the stored location, not from the typed address.
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            showLoadingProgressDialog();
            // Argument order must match CreateOrganizationBiz.request, with intro before hours;
            // optional fields may be empty strings, and extra:info is null when the intent lacks
            // it.
            mCreateBiz.request(getCreateUrl(), getStoreType(), name, address, sp.getLocationLonInfo(),
                    sp.getLocationLatInfo(), mTelEt.getText().toString().trim(), mIntroEt.getText().toString().trim(),
                    mHoursEt.getText().toString().trim(), getIntent().getStringExtra("extra:info"));
        }
    }
}
