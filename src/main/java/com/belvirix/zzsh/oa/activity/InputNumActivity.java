/*
 * Edits a single numeric value and hands it back to the caller. The title, hint, starting content
 * and unit arrive as intent extras. While the user types, onTextChanged keeps the text to at most
 * two decimal places, turns a lone dot into "0." and stops a leading zero from being followed by
 * another digit. Complete returns the trimmed text as "extra:content" on the launching intent;
 * back returns RESULT_OK with no data.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/** 
 * 类描述: 输入数字界面
 */
public class InputNumActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    
    private EditText mEditText;
    private String mPrompt;
    private String mUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_input_num_activity);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Without extras, the title bar is never built and no text watcher is attached, so neither
        // back nor complete has a listener.
        if (extras == null) {
            return;
        }
        String title = extras.getString("extra:title");
        mPrompt = extras.getString("extra:prompt");
        String content = extras.getString("extra:content");
        mUnit = extras.getString("extra:unit");
        
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
        
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mPrompt)) {
                mEditText.setHint(mPrompt);
            }
        } else {
            // Existing content is shown with the cursor at its end; the hint is set only when
            // there is no content.
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }
        
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Back also reports RESULT_OK, but with null data, so the result code alone does
                // not tell back and complete apart; only the data does.
                setResult(RESULT_OK, null);
                finish();
                break;
            case R.id.right_tv:
                String content = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "内容不能为空");
                    return;
                }
                // The launching intent is reused as the result, so every extra it carried goes
                // back along with the new content.
                Intent intent = getIntent();
                intent.putExtra("extra:content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() < 1) {
            mEditText.setHint(mPrompt);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "12.345" the dot is at 2 and 6-1-2=3 > 2, so
            // the text is cut to "12.34". setText runs this method again, but the shortened text
            // passes every check, so it stops there.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
               String b = s.toString().substring(0, s.toString().indexOf(".") + 3);
                s = b.toString();
                mEditText.setText(s);
                mEditText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mEditText.setText(s);
            mEditText.setSelection(2);
        }

        // A leading zero followed by anything but a dot is cut back to "0": typing "05" leaves
        // "0", while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                 s = s.subSequence(0, 1);
                mEditText.setText(s);
                mEditText.setSelection(1);
                return;
            }
        }
    }
}
