/*
 * Lets the user edit an address and hands it back to the caller. initialize fills the field from
 * the "extra:content" extra; when that is empty it shows "extra:title" as a hint instead. The
 * right title action trims the text and rejects an empty value with a toast. Otherwise it writes
 * the value back under "extra:content" with RESULT_OK and finishes.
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

public class OAEditAddressActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.oa_activity_edit_address);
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
		.setTitleText(R.string.address)
		.setRightText(R.string.complete)
		.setRightOnClickListener(this)
		.build();
		// getExtras() is dereferenced directly, so the activity must be started with at least one
		// extra.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("extra:title");
		String content = bundle.getString("extra:content");
		if (!TextUtils.isEmpty(content)) {
			mEtContent.setText(content);
			// Puts the cursor after the last character; a 6-character address places it at index
			// 6.
			mEtContent.setSelection(content.length());
		} else if (!TextUtils.isEmpty(title)) {
			mEtContent.setHint(title);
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
				ToastUtil.show(this, "请输入地址");
				return;
			}
			// The launching intent is reused, so any other extras it carried return to the caller
			// along with the edited address.
			Intent inte = getIntent();
			inte.putExtra("extra:content", content);
			setResult(RESULT_OK,inte);
			finish();
			break;
		}
	}

}
