/*
 * Edits a phone number with the same round trip as the address editor. The "extra:content" extra
 * prefills the field. Confirming trims the input and rejects it when it is empty or not exactly 11
 * characters long. Otherwise it returns the value under "extra:content" with RESULT_OK.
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
 * 编辑手机号
 * 
 */
public class OAEditPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.oa_activity_edit_phone);
	}

	@Override
	protected void findView() {
		mEtContent = (EditText) findViewById(R.id.edit_content);
	}

	@Override
	protected void initialize() {
		new TitleBuilder(this)
		.setLeftText(R.string.back)
		.setLeftOnClickListener(this)
		.setTitleText("手机号码")
		.setRightText(R.string.sure)
		.setRightOnClickListener(this)
		.build();
		// getExtras() is used without a null check, so the caller must pass extras.
		String content = getIntent().getExtras().getString("extra:content");
		if (!TextUtils.isEmpty(content)) {
			mEtContent.setText(content);
			mEtContent.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			String content = mEtContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.show(this, "请输入手机号码");
				return;
			}
			// Only the length is checked: any 11-character trimmed string passes, while 10 or 12
			// characters show the error toast.
			if (content.length()!=11) {
				ToastUtil.show(this, "手机号码有错");
				return;
			}
			// Reusing the launching intent sends its other extras back together with the number.
			Intent inte = getIntent();
			inte.putExtra("extra:content", content);
			setResult(RESULT_OK,inte);
			finish();
			break;
		}
	}

}
