/*
 * Shows whether an existing news item appears on the home page and lets the user change that flag.
 * The item id and current status come from the intent. A checkbox listener tracks whether the box
 * was toggled, and the title-bar button sends the new status through OAEventsChangeBiz only when
 * there is a change. Success closes the screen with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OAEventsChangeBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OAEventsChangeShowNewsActivity extends BaseActivity implements View.OnClickListener {
    private OAEventsChangeBiz mEventsChangeBiz;
    private CheckBox mCheckBox;
    private String mID = null;
    /**
     * Flips on every checkbox change, so it is true only after an odd number of toggles.
     */
    private boolean isChange = false;
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oaevents_change_show_news_activity);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.events_details)
                .setRightText("发布")
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mCheckBox = (CheckBox) findViewById(R.id.show_company_news_cb);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        mID = intent.getStringExtra("mid");
        mStatus = intent.getStringExtra("status");

        // Status "1" starts the box checked; any other value starts it unchecked.
        if (mStatus.equals("1")) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: starting checked, tapping twice (unchecked, then checked again) leaves
                // isChange false, so the button just closes the screen.
                isChange = !isChange;
            }
        });
        // On failure only a toast is shown, so the screen stays open and the user can press the
        // button again.
        mEventsChangeBiz = new OAEventsChangeBiz(new OAEventsChangeBiz.OnEventsListener() {
            @Override
            public void onEventsSuccess() {
                ToastUtil.show(OAEventsChangeShowNewsActivity.this, "发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String mag, int code) {
                ToastUtil.show(OAEventsChangeShowNewsActivity.this, mag);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // If the flag changed but the id is empty, the press does nothing and the screen
                // stays open.
                if (isChange) {
                    if (!TextUtils.isEmpty(mID)) {

                        if (mCheckBox.isChecked()) {
                            mStatus = "1";
                        } else {
                            mStatus = "2";
                        }

                        // mStatus is rewritten from the box, "1" for checked and "2" for
                        // unchecked, before the id and status are sent.
                        mEventsChangeBiz.request(mID, mStatus);
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
