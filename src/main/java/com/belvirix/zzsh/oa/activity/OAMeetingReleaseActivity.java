/*
 * Collects a meeting's title, content, start time, pictures, attachments and participants and
 * publishes it. initialize reads the institution type and adds three child fragments that manage
 * pictures, attachments and the participant picker. It also creates the business object and the
 * time picker and shows the current user as sponsor. Pressing confirm checks the fields in order,
 * stopping at the first failure with a toast, then joins participant ids and sends everything
 * through OAMeetingReleaseBiz. The isrequest flag blocks a second submit while one is pending;
 * failure clears it, and success returns RESULT_OK and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMeetingReleaseBiz;
import com.belvirix.zzsh.oa.fragment.OAAddAvatarFragment;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 发布会议
 */
public class OAMeetingReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAMeetingReleaseBiz.OnCallbackListener, OnDateSetListener {
    private OAMeetingReleaseBiz mMeetingReleaseBiz;
    private OAAddAvatarFragment mAddAvatarFragment;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private EditText mEtTiele;
    private EditText mEtContent;
    private TextView mTvTime;
    private TextView mTvSponsor;
    private OATimePickerDialog mTimePickerDialog;
    private boolean isrequest = false;//是否正在请求接口
    /**
     * Defaults to 3 and is replaced in initialize from the intent before the participant fragment
     * is created.
     */
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_meeting_release);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.the_launch_meeting).build();
    }

    @Override
    protected void findView() {
        mEtTiele = (EditText) findViewById(R.id.meeting_et_title);
        mEtContent = (EditText) findViewById(R.id.meeting_et_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvSponsor = (TextView) findViewById(R.id.meeting_tv_sponsor);
        findViewById(R.id.meeting_btn_sure).setOnClickListener(this);
        mTvTime.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Must be read before addFragment, because addFragment copies this value into the
        // participant fragment's arguments.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        addFragment();
        mMeetingReleaseBiz = new OAMeetingReleaseBiz(this);
        UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
        // An empty user name leaves the sponsor field blank.
        mTvSponsor.setText(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);

        //时间选择器对话框创建
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(true)
                .setType(Type.ALL)
                .build();
    }

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Arguments for the participant fragment: its heading 参与人, radio and is_self both false,
        // and the institution type.
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", "参与人");
        bundle.putBoolean("extra:radio", false);
        bundle.putBoolean("extra:is_self", false);
        bundle.putInt("extra:type_id", institutiontype);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
        mPictureFragment = UploadPictureFragment.newInstance();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        // Each fragment is committed in its own transaction into its own container.
        manager.beginTransaction().add(R.id.meeting_container_add_picture, mPictureFragment).commit();
        manager.beginTransaction().add(R.id.meeting_container_annex, mAnnexFragment).commit();
        manager.beginTransaction().add(R.id.meeting_container_partin, mAddAvatarFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.meeting_btn_sure:
                String title = mEtTiele.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "添加标题");
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "添加会议内容");
                    return;
                }
                String time = mTvTime.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                }
                // A time label still holding the add_meeting_time placeholder counts as no time
                // chosen.
                if (getString(R.string.add_meeting_time).equals(time)) {
                    ToastUtil.show(this, "请添加会议时间");
                    return;
                }
                // The label is parsed with the same pattern onDateSet writes, yyyy-MM-dd HH:mm.
                // Minutes are the finest unit, so picking the current minute is also refused,
                // since that minute's start already lies before now.
                long timestamp = OATimeUtils.getTimestamp(time, "yyyy-MM-dd HH:mm");
                if (timestamp < System.currentTimeMillis()) {
                    ToastUtil.show(this, "开始时间不能小于当前时间");
                    return;
                }
                ArrayList<String> pictures = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexs = mAnnexFragment.getList();
                ArrayList<OAMemberListBean> members = mAddAvatarFragment.getList();
                String staffId = null;
                // Ids are joined with commas, skipping empty ones, and the trailing comma is cut
                // off; ids 12, empty and 34 give 12,34. If no id is non-empty, staffId stays null
                // and the check below stops the submit.
                if (members != null && members.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (OAMemberListBean bean : members) {
                        if (!TextUtils.isEmpty(bean.id)) {
                            stringBuilder.append(bean.id);
                            stringBuilder.append(",");
                        }
                    }
                    if (stringBuilder.length() > 0) {
                        staffId = stringBuilder.toString().trim().substring(0, stringBuilder.length() - 1);
                    }
                }
                if (TextUtils.isEmpty(staffId)) {
                    ToastUtil.showTosat(this, "请选择参与人");
                    return;
                }
                // Set before the request so further taps while it is pending are ignored; only
                // onFailure resets it, since success closes the screen.
                if (!isrequest) {
                    isrequest = true;
                    mMeetingReleaseBiz.request(title, content, time, pictures, annexs, staffId);
                }
                break;
            case R.id.meeting_tv_time://获取时间
                // Shows the picker under the fragment tag all.
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells the calling screen that a meeting was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorNo) {
        // Clearing the flag lets the user submit again after a failure.
        isrequest = false;
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
        // Written in the same pattern that the submit check parses back into a timestamp.
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        mTvTime.setText(text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 328://拍照权限请求返回
                // Only the first grant result is checked; when it is granted, the picture fragment
                // retries its camera action if it exists.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment.takePhoto();
                    }
                } else {
                    ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                }
                break;
        }
    }
}
