/*
 * Picks male or female. The current value from the extra preselects an icon, and tapping a row
 * changes the local choice. Save sends the matching code to the server; on success the chosen
 * display text goes back in extra:sex with RESULT_OK.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ModifySexBiz;

/**
 * 修改性别：extra:select_sex 为当前显示的性别（男/女/保密），保存成功后以 extra:sex 返回所选文字
 */
public class SettingModifySexActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mMaleIv;
    private ImageView mFemaleIv;
    /**
     * Holds the display text, not the server code; any value other than the two options shows no
     * icon.
     */
    private String mSex;
    private ModifySexBiz mModifySexBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_modify_sex_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改性别");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("保存");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.male_rela).setOnClickListener(this);
        findViewById(R.id.female_rela).setOnClickListener(this);
        mMaleIv = (ImageView) findViewById(R.id.male_iv);
        mFemaleIv = (ImageView) findViewById(R.id.female_iv);
    }

    @Override
    protected void initialize() {
        mSex = getIntent().getStringExtra("extra:select_sex");
        // Runs before the biz is built. With an unset value or any other value, such as the
        // private option, both icons stay hidden.
        showSelected();
        mModifySexBiz = new ModifySexBiz(new ModifySexBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                Intent intent = new Intent();
                // Returns the display text, not the code that was sent to the server.
                intent.putExtra("extra:sex", mSex);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SettingModifySexActivity.this, errorMsg);
            }
        });
    }

    private void showSelected() {
        // INVISIBLE keeps the icon's space, so the rows do not shift when the choice changes.
        mMaleIv.setVisibility("男".equals(mSex) ? View.VISIBLE : View.INVISIBLE);
        mFemaleIv.setVisibility("女".equals(mSex) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.male_rela) {
            mSex = "男";
            showSelected();
        } else if (id == R.id.female_rela) {
            mSex = "女";
            showSelected();
        } else if (id == R.id.right_tv) {
            // A starting value other than the two options, such as the private option or null,
            // blocks saving until a row is tapped; this screen cannot save that option.
            if (!"男".equals(mSex) && !"女".equals(mSex)) {
                ToastUtil.show(this, "请选择性别");
                return;
            }
            showLoadingProgressDialog();
            // 1 男 2 女
            mModifySexBiz.request("男".equals(mSex) ? "1" : "2");
        }
    }
}
