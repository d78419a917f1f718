/*
 * Lets the user report progress on a task, with a note, photos and attachments. The task id and
 * current progress come from the intent. findView adds the picture and attachment fragments, which
 * hold the chosen files until submit. Picking a value on the bottom wheel sets progerss, which
 * submit requires; if there are no photos and no files, a confirm dialog must be accepted first.
 * Both submit paths share one lazily built SummitTaskReportBiz, whose listener announces success
 * over the event bus and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.biz.SummitTaskReportBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 工作报告提交
 */

public class OACompanyTaskDetailsReportActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView taskProgressTv;
    private TextView submitTaskTv;
    /**
     * Starting progress of the task as a number string; onCreate overwrites it from the intent,
     * where it may become null.
     */
    private String pragressValue = "0";
    private String taskId;
    private TextView contentTv;
    private FragmentManager mFragmentManager;
    /**
     * 上传图片
     */
    private UploadPictureFragment mPictureFragment;
    /**
     * 上传附件
     */
    private UploadAnnexFragment mAnnexFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_company_task_details_report);

        taskId = getIntent().getStringExtra(IntentConfig.ID);
        // A missing extra gives null, which dialogSelType turns back into "0".
        pragressValue = getIntent().getStringExtra(IntentConfig.PROGRESS_VALUE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // When the request with code 328 is granted, the photo is taken at once through the
            // picture fragment; a refusal or an empty result only shows a toast.
            case 328:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment.takePhoto();
                    }
                } else {
                    ToastUtil.showTosat(this,"您暂无拍照权限，请开启拍照权限！");
                }
        }
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("报告");
        contentTv = (TextView) findViewById(R.id.contentTv);
        taskProgressTv = (TextView) findViewById(R.id.taskProgressTv);
        submitTaskTv = (TextView) findViewById(R.id.submitTaskTv);
        mFragmentManager = getSupportFragmentManager();
        // Each fragment is added in its own transaction into its container; their lists are read
        // only later, at submit time.
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
    }

    @Override
    protected void initialize() {
        setViewsOnClick(this, taskProgressTv, submitTaskTv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskProgressTv:
                //选择任务进度
                dialogSelType();
                break;
            case R.id.submitTaskTv:
                //提交任务进度
                setSubmitTaskProgress();
                break;
        }
    }

    /**
     * Progress chosen on the wheel, with no percent sign; it stays empty until the user picks a
     * value, and submit refuses while it is empty.
     */
    String progerss = "";

    /**
     * 任务进度
     */
    private void dialogSelType() {
        // Null or empty progress counts as 0; any other value must be an integer string, or
        // parseInt throws.
        if (TextUtils.isEmpty(pragressValue)) {
            pragressValue = "0";
        }
        int i = Integer.parseInt(pragressValue);
        final ArrayList<String> items = new ArrayList<>();
        // Offers only values from the current progress up to 100, so progress cannot go down; for
        // example, "40" gives 61 items from 40 to 100, and a value above 100 gives an empty list.
        for (; i <= 100; i++) {
            items.add(i + "");
        }
        Util.alertBottomWheelCustomOption(this, "请选择任务进度", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // The position indexes items, so the chosen text is the number itself and only the
                // label adds the percent sign.
                progerss = items.get(postion);
                taskProgressTv.setText(items.get(postion) + "%");
            }
        }, 0);
    }


    private SummitTaskReportBiz mReportBiz;

    /**
     * 提交任务进度
     */
    private void setSubmitTaskProgress() {
        if (TextUtils.isEmpty(progerss)) {
            ToastUtil.show(this, "请设置任务进度");
            return;
        }
        ArrayList<String> mImgs = mPictureFragment.getList();
        ArrayList<OAAnnexBean> mFiles = mAnnexFragment.getList();
        // With neither photos nor files, the request is sent only after the user confirms the
        // dialog, which receives the same empty lists.
        if (mImgs.size() <= 0 && mFiles.size() <= 0) {
            shownopicorfilesdialog(mImgs, mFiles);
            return;
        }

        // Created on the first submit and reused afterwards, including by the dialog path.
        if (mReportBiz == null) {
            mReportBiz = new SummitTaskReportBiz(mSummitTaskReportBiz);
        }

        String contentStr = contentTv.getText().toString();

        // Any percent sign is stripped so that only the number is sent.
        String progresss = progerss.replaceAll("%", "").trim();

        mReportBiz.request(taskId, progresss, contentStr, mImgs, mFiles);
    }

    private void shownopicorfilesdialog(final ArrayList<String> mImgs, final ArrayList<OAAnnexBean> mFiles) {
        new CustomDialog.Builder(mContext).setMessage("未上传有效进度凭证，审核人无法确认您是否完成此进度，可能影响您的绩效得分，是否坚持上传").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mReportBiz == null) {
                    mReportBiz = new SummitTaskReportBiz(mSummitTaskReportBiz);
                }
                String contentStr = contentTv.getText().toString();
                // Same request as the direct path, with the progress sent as picked.
                mReportBiz.request(taskId, progerss, contentStr, mImgs, mFiles);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }


    /**
     * Shared by both submit paths. On success it tells the previous task screen to refresh through
     * UP_TASK_DETAIL and then closes this one; on failure it only shows the message and leaves the
     * form open for another try.
     */
    SummitTaskReportBiz.OnListener mSummitTaskReportBiz = new SummitTaskReportBiz.OnListener() {
        @Override
        public void onSuccess() {
            ToastUtil.show(OACompanyTaskDetailsReportActivity.this, "报告提交成功");
            //发送消息，刷新任务上个页面，任务
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
            finish();
        }

        @Override
        public void onFail(String e, int errCode) {
            ToastUtil.show(OACompanyTaskDetailsReportActivity.this, e);
        }
    };

}
