/*
 * Collects one follow-up record for a purchase item and submits it through AddPurchaseFollowupBiz.
 * Pickers and wheel dialogs fill the time, next time, type and status rows. The embedded picture
 * and annex fragments supply their file lists. Submitting checks the fields in a fixed order and
 * then asks for confirmation before sending. The isrequest flag blocks a second request while one
 * is pending, and a successful reply returns RESULT_OK to the caller.
 */
package com.belvirix.zzsh.oa.purchase.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.purchase.biz.AddPurchaseFollowupBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;

/**
 * 添加跟进
 */
public class OAPurchaseAddFollowUpActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Row labels double as form state: submit reads the chosen times and checks type and status by
     * reading these TextViews back.
     */
    private TextView mAddTimetv, mAddTypetv, mAddStatustv, mAddNextTimetv, mSubmittv;
    private EditText mEtContent;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    /**
     * Type and status ids are wheel position + 1, so 1..6; they stay 0 if the user never opens the
     * matching dialog.
     */
    private int mTypeid;
    private int mstatusid;
    private String mBusinessID;
    private AddPurchaseFollowupBiz mAddFollowupBiz;
    /**
     * Set just before the request is sent and cleared in both biz callbacks, so repeated confirm
     * taps send only one request.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_oa_purchase_add_followup);
        // The back arrow's click reaches onClick as left_iv, which routes to onBackPressed and its
        // discard prompt.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("跟进记录").build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the camera permission is granted, the photo is taken through the picture fragment;
        // it is skipped if the fragment has not been created yet.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void findView() {
        mAddTimetv = (TextView) findViewById(R.id.add_followup_time_tv);
        mAddTypetv = (TextView) findViewById(R.id.add_followup_type_tv);
        mAddStatustv = (TextView) findViewById(R.id.add_followup_status_tv);
        mAddNextTimetv = (TextView) findViewById(R.id.add_followup_next_time_tv);
        findViewById(R.id.add_followup_time_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_type_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_status_rl).setOnClickListener(this);
        findViewById(R.id.add_followup_next_time_rl).setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.add_followup_et_content);
        // Caps the follow-up text at 5000 characters as it is typed.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Business id the follow-up is attached to; it is passed unchanged to the biz request.
        mBusinessID = getIntent().getStringExtra("extra:id");
        mPictureFragment = UploadPictureFragment.newInstance();
        // Each fragment goes into its own container, and submit later reads the files chosen in
        // each through getList().
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.add_followup_add_annex, mAnnexFragment).commit();
        mAddFollowupBiz = new AddPurchaseFollowupBiz(new AddPurchaseFollowupBiz.OnListener() {
            @Override
            public void onSuccess(String info) {
                // The flag is cleared before finishing so state stays consistent even though the
                // screen is closing.
                isrequest = false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String info, int status) {
                isrequest = false;
                // On failure the screen stays open with the server message shown, and the cleared
                // flag lets the user confirm again.
                com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, info);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_followup_next_time_rl:
                // Closes the keyboard so the picker is not hidden behind it.
                AppUtil.hideSoftInput(this);
                Util.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        mAddNextTimetv.setText(date);
                        mAddNextTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });
                break;
            case R.id.add_followup_status_rl:
                showStatusDialog();
                break;
            case R.id.add_followup_time_rl:
                AppUtil.hideSoftInput(this);
                Util.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        mAddTimetv.setText(date);
                        mAddTimetv.setTextColor(getResources().getColor(R.color.blue_txt));
                    }
                });
                break;
            case R.id.add_followup_type_rl:
                showTypeDialog();
                break;
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.submit_tv:
                // Values captured here are final so the confirm dialog's callback sends what was
                // on screen at submit time.
                final String content = mEtContent.getText().toString().trim();
                String nexttime = mAddNextTimetv.getText().toString();
                String addtime = mAddTimetv.getText().toString();
                // "请选择" is the unselected label of the next-time row and is sent as an empty
                // string. Next time is optional.
                final String nexttimestr = nexttime.equals("请选择") ? "" : nexttime;
                // The order check runs only when both times are present. Equal times are rejected
                // too: picking the same minute for both gives end == start and stops submission.
                if (!TextUtils.isEmpty(nexttimestr) && !TextUtils.isEmpty(addtime)) {
                    long start = OATimeUtils.getLongTime(addtime, "yyyy-MM-dd HH:mm");
                    long end = OATimeUtils.getLongTime(nexttimestr, "yyyy-MM-dd HH:mm");
                    if (end <= start) {
                        com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "下次跟进时间不能小于当前跟进时间");
                        return;
                    }
                }
                // Checks run in order, and the first failing field's toast ends the click, so only
                // one message shows per attempt.
                if (TextUtils.isEmpty(content)) {
                    com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, R.string.please_enter_the_content);
                    return;
                }
                if (TextUtils.isEmpty(mAddTimetv.getText().toString())) {
                    com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "请选择本次跟进时间！");
                    return;
                }
                // The follow-up time row can hold the "请选择" placeholder, which counts as
                // unselected just like empty text.
                if (mAddTimetv.getText().toString().equals("请选择")) {
                    com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "请选择本次跟进时间！");
                    return;
                }
                if (TextUtils.isEmpty(mAddTypetv.getText().toString())) {
                    com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "请选择跟进类型！");
                    return;
                }
                if (TextUtils.isEmpty(mAddStatustv.getText().toString())) {
                    com.app.library.utils.ToastUtil.show(OAPurchaseAddFollowUpActivity.this, "请选择跟进状态！");
                    return;
                }
                final ArrayList<String> mPicList = mPictureFragment.getList();
                final ArrayList mAnnexList = mAnnexFragment.getList();
                String picurl = null;
                // Takes the first picture path only if the list is non-empty and that entry has
                // text.
                if (mPicList != null && mPicList.size() > 0 && !TextUtils.isEmpty(mPicList.get(0))) {
                    picurl = mPicList.get(0);
                }

                new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("提交后无法修改，是否确认提交？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //确认提交
                                if (!isrequest) {
                                    isrequest = true;
                                    // The follow-up time is read again here, at confirm time,
                                    // while the other values come from the submit click.
                                    mAddFollowupBiz.request(mBusinessID, content, mTypeid, mstatusid, mAddTimetv.getText().toString(), nexttimestr, mPicList, mAnnexList);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();

                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, from the system button or the title arrow, asks before finish discards
        // the form.
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("返回将清空内容，是否确认？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //不提交
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 选择跟进状态
     */
    private void showStatusDialog() {
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("未处理");
        itemlist.add("询价中");
        itemlist.add("送货中");
        itemlist.add("质检合格并确认付款");
        itemlist.add("质检不合格已退货");
        itemlist.add("汇款完成");
        AppUtil.hideSoftInput(this);
        // Wheel starts at index 0. The callback stores the label and a 1-based id, e.g. picking
        // "送货中" at position 2 sets mstatusid to 3.
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddStatustv.setText(itemlist.get(postion));
                mAddStatustv.setTextColor(getResources().getColor(R.color.blue_txt));
                mstatusid = postion + 1;

            }
        }, 0);

    }

    /**
     * 选择跟进类型
     */
    private void showTypeDialog() {
        final ArrayList<String> itemlist = new ArrayList<>();
        itemlist.add("电话");
        itemlist.add("微信");
        itemlist.add("QQ");
        itemlist.add("拜访");
        itemlist.add("邮件");
        itemlist.add("其他");
        AppUtil.hideSoftInput(this);
        Util.alertBottomWheelCustomOption(this, "请选择", itemlist, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                mAddTypetv.setText(itemlist.get(postion));
                mAddTypetv.setTextColor(getResources().getColor(R.color.blue_txt));
                // e.g. "拜访" at position 3 yields type id 4; ids follow the list order above.
                mTypeid = postion + 1;

            }
        }, 0);

    }


}
