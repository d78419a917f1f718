/*
 * Collects a department name and sends an add request under the parent id taken from the intent.
 * On success it posts a roster refresh event and closes with RESULT_OK. The shared form layout is
 * reused with its content field hidden. findView wires the title bar, and initialize reads the
 * parent id before any tap can submit.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.oa.biz.OADepartmentSetBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建部门：extra:parent_id 是上级部门(0 为一级部门)，成功后返回 RESULT_OK
 */
public class AddDepartmentActivity extends BaseActivity implements View.OnClickListener,
        OADepartmentSetBiz.OnCallbackListener {

    private EditText mNameEt;
    private String mParentId;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("新建部门").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mNameEt.setHint("部门名称");
        findViewById(R.id.oascreens_form_content_et).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        // A missing extra falls back to 0. The id is kept as a string for the request and parsed
        // back to an int for the refresh event.
        mParentId = String.valueOf(getIntent().getIntExtra("extra:parent_id", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入部门名称");
                    return;
                }
                // mSubmitting blocks repeated taps until a reply arrives. Only onFailure clears
                // it, because success finishes the screen.
                if (mSubmitting) return;
                mSubmitting = true;
                new OADepartmentSetBiz(this).add(name, mParentId);
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "创建成功");
        setResult(RESULT_OK);
        // the roster lists reload their departments
        EventBus.getDefault().post(new MessageUpDataOARoster("刷新数据", Integer.parseInt(mParentId)));
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        mSubmitting = false;
        // Concatenating with "" turns a null message into the text "null" instead of a null value.
        ToastUtil.show(this, "" + msg);
    }
}
