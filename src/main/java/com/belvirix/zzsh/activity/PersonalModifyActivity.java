/*
 * Edits one personal-info field, chosen by the int extra "extra:comefrom" as mapped by
 * MyModifyType, and prefilled from "extra:modifyContent". Empty input is rejected and unchanged
 * input just closes the screen. Otherwise the text is sent through ModifyPersonalInfoBiz: a nick
 * name goes as the request's second argument and a real name as its third. On success, the sent
 * value is written into App's UserInfo and returned as "extra:modifyContent" with RESULT_OK.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.MyModifyType;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.ModifyPersonalInfoBiz;
import com.belvirix.zzsh.widget.ClearEditText;

public class PersonalModifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private ClearEditText mModifyEt;
    private ModifyPersonalInfoBiz mModifyInfoBiz;
    /**
     * Set just before each request. The success callback reads it, so the result reflects what was
     * sent rather than the field's text at callback time.
     */
    private String mPendingContent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.personal_modify_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mModifyEt = (ClearEditText) findViewById(R.id.modify_et);
        findViewById(R.id.modify_complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent it = getIntent();
        String modifyName = it.getStringExtra("extra:modifyContent");
        //默认内容
        if (!TextUtils.isEmpty(modifyName)) {
            mModifyEt.setText(modifyName);
            // Puts the cursor after the prefilled text.
            int selectionIndex = modifyName.length();
            mModifyEt.setSelection(selectionIndex);
        }

        //修改的类型显示
        int myModifyType = it.getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(myModifyType)) {
            case MODIFY_NICK_NAME:
                mTitleTv.setText(getString(R.string.modify_nick_title));
                mModifyEt.setHint(getString(R.string.modify_nick_title));
                break;
            case MODIFY_REAL_NAME:
                mTitleTv.setText(getString(R.string.personal_realname));
                mModifyEt.setHint(getString(R.string.personal_realname));
                break;
            case MODIFY_MOBILE:
                mTitleTv.setText(getString(R.string.personal_mobile));
                mModifyEt.setHint(getString(R.string.personal_mobile));
                break;
        }

        //输入类型
        switch (MyModifyType.getModifyType(myModifyType)) {
            case MODIFY_MOBILE:
            case MODIFY_QQ:
                mModifyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_complete_tv:
                ModifyPersonalInfo();
                break;
        }
    }

    private void ModifyPersonalInfo() {
        String modifyContent = mModifyEt.getText().toString();
        if (TextUtils.isEmpty(modifyContent)) {
            ToastUtil.show(this, getString(R.string.modify_blank_warn));
            return;
        }
        //如果没有变更，则不需要更新
        if (modifyContent.equals(getIntent().getStringExtra("extra:modifyContent"))) {
            finish();
            return;
        }
        // Created lazily on the first submit and reused for later taps, so its listener is
        // registered only once.
        if (mModifyInfoBiz == null) {
            mModifyInfoBiz = new ModifyPersonalInfoBiz(new ModifyPersonalInfoBiz.OnModifyPersonalInfoListener() {
                @Override
                public void onModifyInfoSuccess() {

                    // The value used is the one that was sent with the request.
                    String result = mPendingContent;
                    updatePersonDb(result);

                    Intent it = new Intent();
                    if (!TextUtils.isEmpty(result)) {
                        it.putExtra("extra:modifyContent", result);
                    }
                    setResult(RESULT_OK, it);

                    finish();
                }

                @Override
                public void onModifyInfoFail(String errorMsg, int code) {

                    ToastUtil.show(PersonalModifyActivity.this, errorMsg);
                }
            });
        }

        // The text is read again here, and this copy is both sent and remembered for the success
        // callback.
        String modifyContent2 = mModifyEt.getText().toString();
        mPendingContent = modifyContent2;
        int myModifyType = getIntent().getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(myModifyType)) {
            case MODIFY_NICK_NAME:
                // The request's argument position selects the field: the second slot carries a
                // nick name and the third a real name, with the others null.
                mModifyInfoBiz.request(null, modifyContent2, null);
                break;
            case MODIFY_REAL_NAME:
                mModifyInfoBiz.request(null, null, modifyContent2);
                break;
        }
    }

    /**
     * 更新本地和全局里面保存个人信息
     */
    protected void updatePersonDb(String result) {
        // Mutates the global UserInfo object in place and then stores it back through setUserInfo.
        UserInfo userInfo = App.getInstance().getUserInfo();
        int myModifyType = getIntent().getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(myModifyType)) {
            case MODIFY_NICK_NAME:
                // A nick name change also sends broadcast code 2 before the stored info is
                // updated.
                BaseUtils.sendBroadcast(this, 2);
                userInfo.nickname = result;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_REAL_NAME:
                userInfo.member_name = result;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_EMAIL:
                userInfo.member_degree = result;
                App.getInstance().setUserInfo(userInfo);
                break;
        }
    }
}
