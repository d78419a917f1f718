/*
 * Confirms and submits a field sign-in. The location bean from the intent supplies the time,
 * address and coordinate, and the company name comes from shared preferences. A picture fragment
 * hosted in sign_in_container collects photos. Submitting sends the address, coordinate, the
 * fragment's picture ids and the trimmed remark through OAMemberSignBiz. On success the original
 * extras are forwarded to OASignInActivity and this screen closes; on failure the message is
 * shown.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInMapBean;
import com.belvirix.zzsh.oa.biz.OAMemberSignBiz;
import com.belvirix.zzsh.oa.fragment.OAAddPictureFragment;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 外勤签到 主界面
 */
public class OAFieldSignActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher,
        OAMemberSignBiz.OnCallbackListener {

    private TextView mTvTime;
    private OASignInMapBean mMapBean;
    private TextView mTvAddress;
    private EditText mEtRemark;
    private TextView mTvCompany;
    private TextView mBtnSubmit;
    private OAAddPictureFragment mAddPictureFragment;
    private OAMemberSignBiz mMemberSignBiz;
    /**
     * The intent extras are kept so they can be passed unchanged to OASignInActivity after a
     * successful sign-in.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_field_sign);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
               .setTitleText(R.string.field_sign)
               .setLeftOnClickListener(this)
               .build();
    }

    @Override
    protected void findView() {
        mTvTime = (TextView) findViewById(R.id.sign_in_time);
        mTvAddress = (TextView) findViewById(R.id.sign_in_address);
        mEtRemark = (EditText) findViewById(R.id.sign_in_remark);
        mTvCompany = (TextView) findViewById(R.id.sign_in_company);
        mBtnSubmit = (TextView) findViewById(R.id.sign_in_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBundle = getIntent().getExtras();
        // The bundle and this parcelable must both be present; otherwise the getTime call below
        // throws.
        mMapBean = mBundle.getParcelable("extra:sign_in_map");
        mTvTime.setText(OATimeUtils.getTime(mMapBean.getTime(), "HH:mm"));
        mTvAddress.setText(mMapBean.getAddress());
        mTvCompany.setText(DaoSharedPreferences.getInstance().getCompanyName());
        mEtRemark.addTextChangedListener(this);
        // The fragment is looked up first, so one restored by the fragment manager after
        // recreation is reused instead of a second one being added.
        mAddPictureFragment = (OAAddPictureFragment) getSupportFragmentManager().findFragmentById(R.id.sign_in_container);
        if (mAddPictureFragment == null) {
            mAddPictureFragment =OAAddPictureFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.sign_in_container , mAddPictureFragment);
            ft.commit();
        }
        mMemberSignBiz = new OAMemberSignBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_submit:
                ArrayList<String> mPicIds = mAddPictureFragment.getPicId();
                // The remark may be empty; trim removes leading and trailing whitespace before it
                // is sent.
                String remark = mEtRemark.getText().toString().trim();
                mMemberSignBiz.request(mMapBean.getAddress(),mMapBean.getCoordinate(),mPicIds,remark);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The warning appears at 100 or more trimmed characters, and again after each further
        // edit. The text itself is not shortened here.
        String string = mEtRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(string)){
            if (string.length() >= 100){
                ToastUtil.show(this, "最多输入100个字");
            }
        }
    }

    @Override
    public void onSuccess() {
        // The same extras this screen received, including the sign-in map bean, are passed on.
        startIntent(OASignInActivity.class, mBundle);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this,""+msg);
    }


}
