/*
 * Edits the nickname. The field is prefilled from the extra, the trimmed text is checked for being
 * non-empty, and it is sent to the server. On success the screen returns RESULT_OK so the caller
 * can react; on failure it stays open with the text kept.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ModifyNickNameBiz;

/**
 * 修改昵称：extra:nickname 为原昵称，保存成功后返回 RESULT_OK
 */
public class SettingModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNickNameEt;
    private ModifyNickNameBiz mModifyNickNameBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_modify_nickname_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改昵称");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("保存");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        mNickNameEt = (EditText) findViewById(R.id.nickname_et);
    }

    @Override
    protected void initialize() {
        String nickname = getIntent().getStringExtra("extra:nickname");
        if (!TextUtils.isEmpty(nickname)) {
            mNickNameEt.setText(nickname);
            // Puts the cursor after the prefilled text.
            mNickNameEt.setSelection(nickname.length());
        }
        mModifyNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                ToastUtil.show(SettingModifyNickNameActivity.this, "修改成功");
                // Only the result code goes back; no data comes with it, so the caller does not
                // receive the new nickname from here.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                // On failure the screen stays open with the typed text kept, so the user can try
                // again.
                ToastUtil.show(SettingModifyNickNameActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            // Surrounding spaces are dropped: input made only of spaces counts as empty, and " a b
            // " is saved as "a b".
            String nickname = mNickNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.show(this, "昵称不能为空");
                return;
            }
            // The dialog stays up until one of the listener callbacks closes it.
            showLoadingProgressDialog();
            mModifyNickNameBiz.request(nickname);
        }
    }
}
