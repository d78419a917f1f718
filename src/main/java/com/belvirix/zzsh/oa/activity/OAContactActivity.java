/*
 * Edits an emergency contact's name and phone, prefilled from the intent. On save, both trimmed
 * values go back to the caller in the same extra keys with RESULT_OK. The generic form layout is
 * reused, with its title field for the name and its content field for the phone.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 紧急联系人：填写姓名和电话，保存后以 extra:contact_name、extra:contact_phone 返回
 */
public class OAContactActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt, mPhoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("紧急联系人").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        // The form layout's title and content fields are relabelled through hints for name and
        // phone.
        mNameEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mNameEt.setHint("联系人姓名");
        mPhoneEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mPhoneEt.setHint("联系电话");
        // The content field is a multi-line body in the shared form; one line is enough for a
        // phone number.
        mPhoneEt.setMinLines(1);
    }

    @Override
    protected void initialize() {
        // Missing extras give null, which leaves the fields empty.
        mNameEt.setText(getIntent().getStringExtra("extra:contact_name"));
        mPhoneEt.setText(getIntent().getStringExtra("extra:contact_phone"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String name = mNameEt.getText().toString().trim();
                String phone = mPhoneEt.getText().toString().trim();
                // Both fields are required after trimming; the phone text is not otherwise
                // checked.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请填写联系人和电话");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("extra:contact_name", name);
                data.putExtra("extra:contact_phone", phone);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
