/*
 * Lets a newly registered user pick an avatar, enter a nickname and choose a gender, then moves on
 * to MainActivity2. The avatar is uploaded as soon as an image comes back from LocalAlbumActivity,
 * separately from the completion button. Completion chains two requests: the nickname update runs
 * first and, only if it succeeds and a gender was checked, the gender update follows. The main
 * screen opens after the last request that runs succeeds, and a failure stops the chain with a
 * toast. Existing profile data is fetched once to prefill fields the user has not already filled.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetPersonInfoBiz;
import com.belvirix.zzsh.biz.HeadUploadBiz;
import com.belvirix.zzsh.biz.ModifyNickNameBiz;
import com.belvirix.zzsh.biz.ModifySexBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

/**
 * 注册后完善资料：头像（选图后即上传）、昵称和性别，完成或跳过后进入主界面
 */
public class SetPersonalDataActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNickNameEt;
    private RadioGroup mSexRg;
    private ModifyNickNameBiz mNickNameBiz;
    private ModifySexBiz mSexBiz;
    /**
     * Gender code sent to the server: "1" for male_rb, "2" for female_rb, null when neither is
     * checked; set on each completion tap and read by the nickname callback.
     */
    private String mGender;
    private ImageView mHeadIv;
    private HeadUploadBiz mHeadUploadBiz;
    /**
     * Matches the album result in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_HEAD = 0x51;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.set_personal_data_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("完善资料");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("跳过");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setVisibility(View.INVISIBLE);
        mNickNameEt = (EditText) findViewById(R.id.nickname_et);
        mSexRg = (RadioGroup) findViewById(R.id.sex_rg);
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        findViewById(R.id.head_ll).setOnClickListener(this);
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Upload outcomes only toast and never navigate, so a failed avatar does not block
        // completing the profile.
        mHeadUploadBiz = new HeadUploadBiz(new HeadUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess() {
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, "头像已上传");
            }

            @Override
            public void onUploadFail(String errMsg, int errCode) {
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, errMsg);
            }
        });
        // The account as it is now: its avatar and, once set, nickname and gender.
        new GetPersonInfoBiz(new GetPersonInfoBiz.OnListener() {
            @Override
            public void onGetPersonInfoSuccess(UserInfo userInfo) {
                // A null profile leaves the views as they are.
                if (userInfo == null) {
                    return;
                }
                GlideUtil.loadRoundHead(SetPersonalDataActivity.this, userInfo.avatar, mHeadIv);
                // Prefills only while the box is still empty, so a response that arrives after the
                // user typed does not overwrite the input; the cursor then goes to the end of the
                // text.
                if (TextUtils.isEmpty(mNickNameEt.getText()) && !TextUtils.isEmpty(userInfo.nickname)) {
                    mNickNameEt.setText(userInfo.nickname);
                    mNickNameEt.setSelection(mNickNameEt.getText().length());
                }
                // -1 means no button is checked; gender 1 checks male, 2 checks female, and any
                // other value leaves both unchecked.
                if (mSexRg.getCheckedRadioButtonId() == -1) {
                    if (userInfo.gender == 1) {
                        mSexRg.check(R.id.male_rb);
                    } else if (userInfo.gender == 2) {
                        mSexRg.check(R.id.female_rb);
                    }
                }
            }

            @Override
            public void onGetPersonInfoFail(String error_msg, int code) {
                // Failure only loads the head view with a null source; the nickname and gender
                // stay as the user left them.
                GlideUtil.loadRoundHead(SetPersonalDataActivity.this, null, mHeadIv);
            }
        }).request();
        // Second step of the completion chain, reached only from the nickname success callback.
        mSexBiz = new ModifySexBiz(new ModifySexBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                dismissProgressDialog();
                goMain();
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, errorMsg);
            }
        });
        mNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                // mGender comes from the tap that started this request; with no gender chosen, the
                // chain ends here and the dialog opened in onClick is dismissed.
                if (mGender != null) {
                    mSexBiz.request(mGender);
                } else {
                    dismissProgressDialog();
                    goMain();
                }
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                // A failed nickname update stops the chain: gender is not sent and the screen
                // stays open.
                dismissProgressDialog();
                ToastUtil.show(SetPersonalDataActivity.this, errorMsg);
            }
        });
    }

    /**
     * Finishing this screen takes it off the back stack, so going back from the main screen does
     * not return here.
     */
    private void goMain() {
        startIntent(MainActivity2.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_tv) {
            goMain();
        } else if (id == R.id.head_ll) {
            Intent intent = new Intent(this, LocalAlbumActivity.class);
            intent.putExtra("extra:photo_size", 1);
            startActivityForResult(intent, REQUEST_HEAD);
        } else if (id == R.id.complete_tv) {
            // The nickname is required; gender is optional.
            String nickname = mNickNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.show(this, "请输入昵称");
                return;
            }
            int checked = mSexRg.getCheckedRadioButtonId();
            // Example: with male checked this gives "1"; with nothing checked it gives null, so
            // only the nickname is sent.
            mGender = checked == R.id.male_rb ? "1" : checked == R.id.female_rb ? "2" : null;
            showLoadingProgressDialog();
            mNickNameBiz.request(nickname);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks, and cases where LocalImageHelper has no
        // instance or has not marked its result OK.
        if (requestCode != REQUEST_HEAD || resultCode != RESULT_OK
                || LocalImageHelper.getInstance() == null || !LocalImageHelper.getInstance().isResultOk()) {
            return;
        }
        String path = null;
        // Uses the first checked item that resolves to a non-empty path; later items are skipped.
        for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
            path = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), this);
            if (!TextUtils.isEmpty(path)) {
                break;
            }
        }
        // Clears the shared selection even when no path was found, so the next album visit starts
        // empty.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        if (!TextUtils.isEmpty(path)) {
            // Shows the local file right away, before the upload finishes.
            GlideUtil.loadRoundHead(this, path, mHeadIv);
            // The upload shows its own loading dialog.
            mHeadUploadBiz.request(path);
        }
    }

    @Override
    public void onBackPressed() {
        // Back works like skip and goes to the main screen.
        goMain();
    }
}
