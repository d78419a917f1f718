package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.biz.ModifyNickNameBiz;
import com.belvirix.zzsh.biz.ModifySexBiz;

/**
 * 注册后完善资料：昵称和性别，完成或跳过后进入主界面
 */
public class SetPersonalDataActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNickNameEt;
    private RadioGroup mSexRg;
    private ModifyNickNameBiz mNickNameBiz;
    private ModifySexBiz mSexBiz;
    private String mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.set_personal_data_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("完善资料");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("跳过");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setVisibility(View.INVISIBLE);
        mNickNameEt = (EditText) findViewById(R.id.nickname_et);
        mSexRg = (RadioGroup) findViewById(R.id.sex_rg);
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mSexBiz = new ModifySexBiz(new ModifySexBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                goMain();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, errorMsg);
            }
        });
        mNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                if (mGender != null) {
                    mSexBiz.request(mGender);
                } else {
                    dismissProgressDialog();
                    goMain();
                }
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, errorMsg);
            }
        });
    }

    private void goMain() {
        startIntent(MainActivity2.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_tv) {
            goMain();
        } else if (id == R.id.complete_tv) {
            String nickname = mNickNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.show(this, "请输入昵称");
                return;
            }
            int checked = mSexRg.getCheckedRadioButtonId();
            mGender = checked == R.id.male_rb ? "1" : checked == R.id.female_rb ? "2" : null;
            showLoadingProgressDialog();
            mNickNameBiz.request(nickname);
        }
    }

    @Override
    public void onBackPressed() {
        goMain();
    }
}
