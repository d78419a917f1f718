/*
 * One editor screen serves several uses, picked by the "extra:status" int extra and stored in
 * mStatus. Status 0 shows the title as a separate heading above a field of at least 10 lines.
 * Statuses 2 and 3 use a single-line field and show the title as a hint when there is no content.
 * Status 4 shows the content read-only, with empty right-action text. Confirming trims the text
 * and rejects empty input; status 3 also requires exactly 11 characters before setResult(String)
 * returns the value under "extra:content" and finishes.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 编辑文本
 *
 */
public class OAEditTextActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtContent;
    /**
     * Mode read from the extras; it decides both the layout in initialize and the validation in
     * onClick.
     */
    private int mStatus;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_edit_text);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.edit_title);
        mEtContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    protected void initialize() {
        // The builder is kept in a variable so each case below can set the title text after
        // build() has already run.
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
        Bundle bundle = getIntent().getExtras();
        String title1 = bundle.getString("extra:title");
        String content = bundle.getString("extra:content");
        // Bundle.getInt returns 0 when the key is missing, so a caller without the status extra
        // gets the multi-line mode.
        mStatus = bundle.getInt("extra:status");
        // Values other than 0, 2, 3 and 4 match no case, so the field keeps its layout defaults
        // and no title text is set here.
        switch (mStatus) {
            case 0:
                mEtContent.setMinLines(10);
                mTvTitle.setText(title1);
                mTvTitle.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                }
                title.setTitleText(R.string.edit_text);
                break;
            case 2:
            case 3:
                mEtContent.setMinLines(1);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                } else {
                    // The title doubles as a hint only when there is no content to show.
                    mEtContent.setHint(title1);
                }
                title.setTitleText(R.string.edit_text);
                break;
            case 4:
                mEtContent.setMinLines(1);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content)) {
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());
                }
                title.setTitleText("地址");
                // The right action text is cleared and the field is disabled below, so status 4 is
                // view only.
                title.setRightText("");
                mEtContent.clearFocus();
                mEtContent.setEnabled(false);
                break;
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
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                // Status 4 and any unlisted value match no case here, so non-empty text is not
                // returned and the screen stays open.
                switch (mStatus) {
                    case 0:
                    case 2:
                        setResult(content);
                        break;
                    case 3:
                        if (content.length() != 11) {
                            ToastUtil.show(this, "手机号码不正确");
                            return;
                        }
                        setResult(content);
                        break;
                }
                break;
        }
    }

    /**
     * A String overload of Activity.setResult. It reuses the launching intent, so extras such as
     * "extra:status" travel back with the content.
     */
    private void setResult(String content) {
        Intent inte = getIntent();
        inte.putExtra("extra:content", content);
        setResult(RESULT_OK, inte);
        finish();
    }

}
