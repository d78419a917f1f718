/*
 * Form for a new archive entry: extra:type 2 switches to personal mode with a password field, and
 * any other value gives a company entry that needs a level picked from a dialog. submit validates
 * the fields, ignores a second tap while a request is out, and sends through OAArchiveAddBiz.
 * Success broadcasts 'ADD' on Event.REFRESH_ARCHIVE, which the level list subscribes to, then
 * closes the page.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OAArchiveAddBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 新建档案：extra:type 1 公司档案（选密级 S~D），2 个人档案（可设查看密码）；成功后通知档案页刷新（"ADD"）
 */
public class OAArchiveUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dialog items; index i stores level i+1, so picking 'B级' at index 2 sets mLevel to 3.
     */
    private static final String[] LEVELS = {"S级", "A级", "B级", "C级", "D级"};

    private EditText mTitleEt, mContentEt, mPwdEt;
    private TextView mLevelTv;
    private OAArchiveAddBiz mAddBiz;
    private boolean mPersonal;
    /*** 1 S 级 … 5 D 级，0 未选 */
    private int mLevel;
    /**
     * Set before a request and cleared in both callbacks, so repeated taps on 发布 send only one
     * request at a time.
     */
    private boolean isrequest;

    public static void startAct(Context context, int type) {
        context.startActivity(new Intent(context, OAArchiveUploadActivity.class).putExtra("extra:type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archive_upload);
    }

    @Override
    protected void findView() {
        // A missing extra defaults to 1, the company form.
        mPersonal = getIntent().getIntExtra("extra:type", 1) == 2;
        new TitleBuilder(this).setTitleText(mPersonal ? "新建个人档案" : "新建档案").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("发布").setRightOnClickListener(this).build();
        mTitleEt = (EditText) findViewById(R.id.archive_title_et);
        mContentEt = (EditText) findViewById(R.id.archive_content_et);
        mLevelTv = (TextView) findViewById(R.id.archive_level_tv);
        mPwdEt = (EditText) findViewById(R.id.archive_pwd_et);
        // Company entries show the level picker and hide the password; personal entries do the
        // reverse.
        mLevelTv.setVisibility(mPersonal ? View.GONE : View.VISIBLE);
        mPwdEt.setVisibility(mPersonal ? View.VISIBLE : View.GONE);
        mLevelTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAddBiz = new OAArchiveAddBiz(new OAArchiveAddBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                isrequest = false;
                ToastUtil.show(mContext, "发布成功");
                Event.REFRESH_ARCHIVE.onNext("ADD");
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                isrequest = false;
                ToastUtil.show(mContext, "" + message);
            }
        });
    }

    private void chooseLevel() {
        new AlertDialog.Builder(this).setTitle("档案密级").setItems(LEVELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLevel = which + 1;
                mLevelTv.setText(LEVELS[which]);
            }
        }).show();
    }

    private void submit() {
        String title = mTitleEt.getText().toString().trim();
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入档案名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入档案内容");
            return;
        }
        // A level is only required for company entries; personal ones go out with mLevel still 0.
        if (!mPersonal && mLevel == 0) {
            ToastUtil.show(this, "请选择档案密级");
            return;
        }
        if (isrequest) return;
        isrequest = true;
        // The password is sent only for personal entries, trimmed and possibly empty; company
        // entries pass null.
        mAddBiz.request(mPersonal, title, content, mLevel, mPersonal ? mPwdEt.getText().toString().trim() : null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                submit();
                break;
            case R.id.archive_level_tv:
                chooseLevel();
                break;
        }
    }
}
