/*
 * Publishes a self-created task. The user enters a title and content, adds pictures, files and
 * voice through three upload fragments, and sets a time limit either as days plus hours or as an
 * end time from a picker. Both time paths write the shared day and hour fields, and submitTask
 * recomputes the end time from them at submission. initialize can prefill the form from a
 * task-library bean passed in the intent or fetched by id. It also starts a performance-rule
 * request whose result sendTaskDataDialog checks before asking for confirmation, and the isRequest
 * flag blocks repeat submission until OATaskReleaseBiz reports success or failure.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.TaskMemberCheckBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryBiz;
import com.belvirix.zzsh.oa.biz.OATaskReleaseBiz;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.fragment.UploadVoiceFragment;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 *  创建自建任务
 * </p>
 */

public class OATaskCreatMyselfActivity extends BaseFragmentActivity implements View.OnClickListener, OATaskReleaseBiz.OnCallbackListener, OnDateSetListener {


    /**
     * Request code for opening OATaskRelationActivity; onActivityResult uses it to replace the
     * linked tasks with the ones returned.
     */
    private final int REQ = 99;

    private EditText mTaskTitleEt;
    private EditText mEtContent;
    private TextView mTvEnd;
    private TextView mTvLimit;

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private UploadVoiceFragment mVoiceFragment;

    private OATaskReleaseBiz mTaskReleaseBiz;

    /**
     * Set just before a release or library request is sent and cleared in the failure and success
     * callbacks, so submitTask ignores taps while a request is in flight.
     */
    private boolean isRequest = false;
    private String department_id;
    private TaskMemberCheckBean mMemberCheckBean;

    /**
     * Sent unchanged as the task type string "4" in every release request.
     */
    private int type = 4;
    /**
     * "100" is the starting value that validEdit treats as "no level chosen". updateUI replaces it
     * only with a positive library level, and dialogSelType replaces it with the wheel position
     * plus one.
     */
    private String task_level = "100";

    /**
     * Tasks linked to this one, sent with the release request. updateUI appends library links
     * here, while a result from the relation screen replaces the whole list.
     */
    private List<OATaskRelationBean> relevance = new ArrayList<OATaskRelationBean>();
    private ItemTouchHelper helper;
    /**
     * Initial wheel position handed to the level picker, then updated to the last position picked.
     */
    private int selectedIndex = 100;
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<Integer> daysList = new ArrayList<>();
    private ArrayList<Integer> hoursList = new ArrayList<>();
    private ArrayList<String> levelTexts = new ArrayList<>();
    private String is_loop, from_type;
    private String is_mouth_effect = "1";
    private int taskChildType = 1;
    private int libType = 0;

    private PerformanceIndexBiz getAchievementBiz; // 绩效相关
    private OATaskLibraryBiz oaTaskLibraryBiz;

    private ImageView chekceriv;
    ScrollView scrollView;
    private TextView task_tv_relate;
    private String taskTime;

    /**
     * Time limit shared by onDateSet, dialogSelDayHours and submitTask; submitTask adds
     * day*24+hour hours to the submission time to get the end time.
     */
    private int day, hour;
    OATimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The layout must be set here because findView looks up its views afterwards.
        setContentView(R.layout.oa_activity_task_myself_release);
    }
    @Override
    protected void findView() {
        scrollView=findViewById(R.id.scrollView);
        mTaskTitleEt = (EditText) findViewById(R.id.et_task_title);
        mEtContent = (EditText) findViewById(R.id.tv_task_content);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end_rl);
        mTvLimit = (TextView) findViewById(R.id.task_tv_limit);
        task_tv_relate = (TextView) findViewById(R.id.task_tv_relate);
        chekceriv=(ImageView)findViewById(R.id.check_avatar);
        // Routes taps on the time-limit row, relation row, end-time row and submit button to
        // onClick.
        setViewsOnClick(this,
                findViewById(R.id.task_btn_limit_rl),
                findViewById(R.id.task_btn_relate),
                findViewById(R.id.task_btn_end_rl),
                findViewById(R.id.submitTaskTv));
    }
    @Override
    protected void initialize() {
        // Member chosen before this screen opened; its avatar is shown here, and its id is later
        // sent as the checker id.
        mMemberCheckBean = getIntent().getParcelableExtra(IntentConfig.CHECK_BEAN);
        if (mMemberCheckBean!=null){
            Glide.with(mContext).load(mMemberCheckBean.avatar)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic).into(chekceriv);
        }
        ((TextView) findViewById(R.id.title_tv)).setText("发布自建任务");

        // Each upload fragment is committed into its own container. Their getList results supply
        // the pictures, attachments and voices sent on submit.
        FragmentManager manager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setTipShowContnet("添加照片");
        manager.beginTransaction().add(R.id.task_add_picture,mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        manager.beginTransaction().add(R.id.task_add_annex,mAnnexFragment).commit();

        mVoiceFragment = UploadVoiceFragment.newInstance();
        mVoiceFragment.setmOnvoiceChangeListener(new UploadVoiceFragment.OnvoiceChangeListener() {
            @Override
            public void onhasVoice(boolean hasVoice) {
            }
        });
        manager.beginTransaction().add(R.id.task_add_voice,mVoiceFragment).commit();
        mTaskReleaseBiz = new OATaskReleaseBiz(this);
        // The picker reports back through onDateSet; it is shown with the tag "end", which
        // onDateSet checks.
        mTimePickerDialog =
                new OATimePickerDialog.Builder()
                        .setCallBack (this)
                        .setType(Type.ALL)
                        .build ();
        // Fills the option lists with days 0 to 365 and hours 0 to 23.
        for (int i = 0; i < 366; i++) {
            daysList.add(i);
        }
        for (int i = 0; i < 24; i++) {
            hoursList.add(i);
        }

        String id = getIntent().getStringExtra("extra:id");

        // A bean passed in the intent is shown directly; the id is only used to fetch the library
        // entry when no bean was passed, and nothing is prefilled when both are absent.
        OATaskLibraryBean bean = (OATaskLibraryBean) getIntent().getSerializableExtra("extra:bean");
        if(bean == null){
            if(!TextUtils.isEmpty(id)) {
                //从任务库选择保存，进行创建任务操作
                OATaskLibraryBiz oaTaskLibraryBiz = new OATaskLibraryBiz(new OATaskLibraryBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(OATaskLibraryBean bean) {
                        dismissProgressDialog();
                        // The fetched library entry fills the form the same way a passed bean
                        // does.
                        updateUI(bean);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Clears the in-flight flag so a later submit is not blocked by this
                        // failed fetch.
                        isRequest = false;
                        dismissProgressDialog();
                        ToastUtil.show(mContext, msg);
                    }
                });
                oaTaskLibraryBiz.getData(id);
            }
        }else{
                updateUI(bean);
        }
        // Runs whether or not a library entry is loaded, so the performance rules can arrive
        // before the user submits.
        getAchievementInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 328) {//授予权限 -> 启动相机
            // After permission is granted, the photo the picture fragment asked for is taken; on
            // denial the user only gets a notice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(mPictureFragment != null)
                    mPictureFragment.takePhoto();
            } else {
                com.belvirix.zzsh.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                return;
            }
        }
    }

    /**
     * 从任务库进行创建任务 带入数据
     */
    private void updateUI(final OATaskLibraryBean bean) {
        // A null bean leaves the form unchanged.
        if (bean != null) {
            //更新任务标题，内容
            mTaskTitleEt.setText(bean.title);
            mEtContent.setText(bean.content);

            //任务图片
            Handler handler = new Handler();
            // Posting defers the fragment updates to a later turn of the main loop. By then the
            // fragment commits queued in initialize, which run asynchronously, have taken effect.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Copies the library picture list into a new ArrayList before handing it to
                    // the picture fragment.
                    ArrayList<String> strings = new ArrayList<>(bean.pic);
                   mPictureFragment.setShowEdit(strings);
                    mAnnexFragment.setShowEdit(bean.attach);

                }
            });
            //设置任务等级、关联任务
            if(bean.task_level >0){
                // A level of zero or less keeps the default "100".
                task_level = bean.task_level + "";
            }
            if (bean.relevance_data != null && bean.relevance_data.size() > 0) {
                task_tv_relate.setText("已关联");
                // Appends the library links to any already in the list rather than replacing them.
                relevance.addAll(bean.relevance_data);
            }
            List<OAMemberListBean> list=new ArrayList<>();
            OAMemberListBean bean2;
            if(!TextUtils.isEmpty(bean.charger)) {
                bean2 = new OAMemberListBean();
                bean2.id = bean.charger_id + "";
                bean2.avatar = bean.charger_avatar;
                bean2.name = bean.charger;
            }
            for(OATaskLibraryBean.PartinBean partinBean: bean.partin){
                bean2 = new OAMemberListBean();
                bean2.id = partinBean.member_id + "";
                bean2.avatar = partinBean.avatar;
                bean2.name = partinBean.name;
                list.add(bean2);
            }
            if(!TextUtils.isEmpty(bean.checker)) {
                bean2 = new OAMemberListBean();
                bean2.id = bean.checker_id + "";
                bean2.avatar = bean.checker_avatar;
                bean2.name = bean.checker;
            }
        }
    }

    /**
     * 发布任务 二次提醒
     */
    public void sendTaskDataDialog(final String title, final String content, final String charger_id, final String checker_id,
    final String partin_ids, final String start_time, final String end_time, final String task_member_num, final List<String> picIds,
    final List<OAAnnexBean> annexIds, final List<OAVoiceBean> voiceBeans) {
        // mIndexBean arrives asynchronously from getAchievementInfo, so a notice is shown until a
        // response with mouth_set has come in. A failed request leaves it null.
        if(mIndexBean == null || mIndexBean.mouth_set == null){
            ToastUtil.show(this, "当前尚未设置绩效规则，任何等级的任务均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
        }
        new CustomDialog.Builder(this)
                .setMessage("你当前正在发起自建任务，是否确认发布\n")
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Marked before the request so a second tap on submit returns early in
                        // submitTask.
                        isRequest = true;
                        // Self-created tasks are always sent with from_type and is_loop set to
                        // "0", along with the fixed type, child type and month-effect values from
                        // the fields.
                        from_type = "0";
                        is_loop = "0";
                        mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id,
                                partin_ids, start_time, end_time, picIds, annexIds, voiceBeans, type + "", task_level, task_member_num, department_id, relevance, from_type, is_loop,is_mouth_effect, taskChildType + "", 2,"", "");
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onSuccess(String data) {
        // Clears the in-flight flag before leaving, then tells listeners to refresh the task list
        // and returns RESULT_OK to the caller.
        isRequest = false;
        ToastUtil.show(this, "发布成功");
        dismissProgressDialog();
        EventBusUtils.post(EventBusConfig.UP_TASK_LIST);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Only clears the in-flight flag and shows the message, so the form stays filled for
        // another try.
        isRequest = false;
        dismissProgressDialog();

        ToastUtil.show(this, msg + "");
    }
    @Override
    public void onDateSet(OATimePickerDialog dialog, long millseconds) {
        long currTimeMillis=System.currentTimeMillis();
        // The chosen end must be at least two hours ahead. For example, picking 14:30 at 13:00 is
        // 1.5 hours ahead and is rejected with no field changed.
        if (millseconds-currTimeMillis<2*60*60*1000){
            ToastUtil.show(mContext,"结束时间必须大于当前时间2个小时以上");
            return;
        }
        String tag = dialog.getTag();
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        String currTime = OATimeUtils.getTime(currTimeMillis, "yyyy-MM-dd HH:mm");
        // Only the picker opened with the tag "end" updates the fields.
        if ("end".equals(tag)) {
            mTvEnd.setText(text);
            // The day and hour parts of the gap between now and the chosen end overwrite the
            // shared limit, so a later submit uses the picked end rather than an earlier typed
            // limit.
            String[] split = OATimeUtils.getTimeDifferencedayhout(currTime, text);
            day = Integer.valueOf(split[0]);
            hour = Integer.valueOf(split[1]);
            mTvLimit.setText(day + "天" + hour + "小时");
        }
    }

    /**
     * Bundle carrying the flag extra:is_self set to true.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", true);
        return bundle;
    }

    private String getID(ArrayList<OAMemberListBean> list) {
        return getID(list, false);
    }

    /**
     * Joins the non-empty member ids with commas and returns null for a null or empty list or when
     * no id is non-empty. For example, ids "3", "" and "7" give "3,7"; with isRemoveZero the entry
     * at index 0 is skipped, so the same list gives "7".
     */
    private String getID(ArrayList<OAMemberListBean> list, boolean isRemoveZero) {
        if (list == null || list.size() == 0) return null;
        StringBuilder builder = new StringBuilder();
        int i;
        if (isRemoveZero) {
            for (i = 1; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).id)) {
                    builder.append(list.get(i).id);
                    builder.append(",");
                }
            }
        } else {
            for (i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).id)) {
                    builder.append(list.get(i).id);
                    builder.append(",");
                }
            }
        }
        String str = builder.toString().trim();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Drops the trailing comma left by the loop.
        return str.substring(0, builder.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The department screen answers with result code 101, not RESULT_OK, so its result must be
        // read before the RESULT_OK check below returns.
        if (requestCode == 100 && resultCode == 101) {
            OADepartmentListBean bean = data.getParcelableExtra("RESULT_DATA");
            department_id = bean.id;
        }
        // Any other request that was cancelled or failed leaves the form unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQ:
                task_tv_relate.setText("已关联");

                List<OATaskRelationBean> relevance1 = (List<OATaskRelationBean>)
                        data.getSerializableExtra("content");
                // The relation screen returns the complete link list, so the old entries are
                // cleared before copying it in.
                relevance.clear();
                relevance.addAll(relevance1);
                break;
        }
    }
    /**
     * Reports whether any field differs from its starting state: title, content, pictures,
     * attachments, end time, limit, a chosen level other than "100", or linked tasks. Both back
     * paths ask before discarding when this is true.
     */
    private boolean validEdit(){
        if (!TextUtils.isEmpty(mTaskTitleEt.getText().toString().trim())){
            return true;
        }else if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())){
            return true;
        }else if (mPictureFragment.getList().size()>0){
            return true;
        } else if (mAnnexFragment.getList().size()>0){
            return true;
        } else if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())){
            return true;
        } else if (!TextUtils.isEmpty(mTvLimit.getText().toString().trim())){
            return true;
        } else if (!TextUtils.isEmpty(task_level) && !"100".equals(task_level)){
            return true;
        } else if (relevance.size()>0){
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It either asks to discard the entered content or
        // finishes at once when nothing was entered.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (validEdit()) {
                new CustomDialog.Builder(this).setTitle("清空内容").setMessage("返回将清空内容，是否继续？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 任务等级
    private void dialogSelType(){
        // The wheel position is zero-based, so position 0 stores level "1".
        Util.alertBottomWheelCustomOption(this, "请选择任务等级", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                task_level = (postion + 1)+"";
                selectedIndex = postion;
            }
        }, selectedIndex);
    }
    // 任务时限
    private void dialogSelDayHours() {
        // Dialog with a day field and an hour field for typing the time limit directly; confirming
        // sets the limit text and an end time counted from now.
        View dialogView = LayoutInflater.from(this).
                inflate(R.layout.oa_task_myself_time_dialog, null);
        Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setContentView(dialogView);
        final EditText input1 = (EditText) dialogView.findViewById(R.id.dialog_input_et1);
        final EditText input2 = (EditText) dialogView.findViewById(R.id.dialog_input_et2);
        TextView sureTv = (TextView) dialogView.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When one field is blank and the other is filled, the blank one becomes "0". When
                // both are blank, the dialog stays open with a prompt.
                if (StringUtils.isEmpty(input1.getText().toString())) {
                    if (StringUtils.isEmpty(input2.getText().toString())) {
                        com.belvirix.zzsh.utils.ToastUtil.show(mContext, "请选择时限");
                        return;
                    }
                    input1.setText("0");
                }
                if (StringUtils.isEmpty(input2.getText().toString())) {
                    if (StringUtils.isEmpty(input1.getText().toString())) {
                        com.belvirix.zzsh.utils.ToastUtil.show(mContext, "请选择时限");
                        return;
                    }
                    input2.setText("0");
                }
                // A limit of 0 days and 0 hours is rejected.
                if (Integer.valueOf(input1.getText().toString()) == 0 && Integer.valueOf(input2.getText().toString()) == 0) {
                    com.belvirix.zzsh.utils.ToastUtil.show(mContext, "请选择时限");
                    return;
                }
                day = Integer.valueOf(input1.getText().toString());
                hour = Integer.valueOf(input2.getText().toString());
                String limitText = hour + "小时";
                // The day part is shown only when positive: 2 days 5 hours shows "2天5小时", and 0
                // days 5 hours shows "5小时".
                if (day > 0) {
                    limitText = (day + "天") + limitText;
                }
                mTvLimit.setText(limitText);
                Calendar cd = Calendar.getInstance();
                // The end shown is now plus day*24+hour hours; 2 days 5 hours gives now plus 53
                // hours.
                cd.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
                String end = OATimeUtils.getTime(cd.getTimeInMillis(), "yyyy-MM-dd HH:mm");
                mTvEnd.setText(end);
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Returns the last second of the current month in milliseconds. The date is set to midnight on
     * the month's last day, and hour 24 rolls the lenient Calendar to 00:00 of the next day.
     * Subtracting 1000 ms then gives 23:59:59; for a 30-day month that is the 30th at 23:59:59.
     */
    public static long getLastTimeOfMonth() {
        Calendar ca = Calendar.getInstance();
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                ca.get(Calendar.DATE), 0, 0, 0);
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Hour 24 relies on the default lenient Calendar rolling into the next day.
        ca.set(Calendar.HOUR_OF_DAY, 24);
        return ca.getTime().getTime()-1000;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                if (validEdit()) {
                    new CustomDialog.Builder(this).setTitle("清空内容").setMessage("返回将清空内容，是否继续？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    finish();
                }
                break;
            case R.id.task_btn_dep://选择部门
               // Request code 100 is matched with result code 101 in onActivityResult to read the
               // chosen department.
               startActivityForResult(new Intent(mContext, OAArchiveSelectDepActivity.class).putExtra("extra:from_archive", false), 100);
                break;
            case R.id.task_btn_end_rl:
                // The tag "end" is what onDateSet checks before updating the end and limit fields.
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.task_btn_relate://任务关联
                startActivityForResult(new Intent(mContext, OATaskRelationActivity.class).
                        putExtra("relevance", (Serializable) relevance), REQ);
                break;
            case R.id.submitTaskTv:
                submitTask();
                break;
            case R.id.task_btn_limit_rl:
                dialogSelDayHours();
                break;
        }
    }

    private void submitTask() {
        // Ignores taps while a release request is in flight.
        if (isRequest) {
            return;
        }
        String title = mTaskTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请填写任务名称");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写任务内容");
            return;
        }
        String start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

        taskTime = mTvLimit.getText().toString();

        // The limit text is empty until a limit is set by the picker, the limit dialog or a
        // library entry.
        if(taskTime.equals("0")||TextUtils.isEmpty(taskTime)){
            ToastUtil.show(this, "请设置任务时限");
            return;
        }

        // The end time is recomputed from the submission moment, so it can be later than the end
        // text shown when the limit was chosen.
        Calendar cd = Calendar.getInstance();
        cd.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
        String end_time = OATimeUtils.getTime(cd.getTimeInMillis(), "yyyy-MM-dd HH:mm");

        // The chosen member's id is passed in the checker position of sendTaskDataDialog. The
        // current user's id fills both the charger and participant positions.
        String charger_id = mMemberCheckBean.id;

        String task_member_num = "";

        ArrayList<String> pics = mPictureFragment.getList();
        ArrayList<OAAnnexBean> attachs = mAnnexFragment.getList();
        ArrayList<OAVoiceBean> voices = mVoiceFragment.getList();

        sendTaskDataDialog(title, content, DaoSharedPreferences.getInstance().getUserId()+"", charger_id,
                DaoSharedPreferences.getInstance().getUserId()+"", start_time, end_time, task_member_num, pics, attachs, voices);
    }
    /**
     * Stores the performance rules for the current month. A failure is ignored and leaves
     * mIndexBean null, which sendTaskDataDialog treats as no rules set.
     */
    PerformanceIndexBiz.OnListener mIndexBiz = new PerformanceIndexBiz.OnListener() {

        @Override
        public void onSuccess(PerformanceIndexBean data) {

            // Stored even without mouth_set; sendTaskDataDialog checks mouth_set again and shows
            // the notice before asking to confirm.
            mIndexBean = data;
            if (mIndexBean.mouth_set == null) {
                // Warns as soon as the response shows no monthly rules, in addition to the warning
                // repeated at submit time.
                ToastUtil.show(OATaskCreatMyselfActivity.this, "当前尚未设置绩效规则，任何等级的任务均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
                return;
            }
        }

        @Override
        public void onFail(String msg, int code) {
        }
    };
    PerformanceIndexBean mIndexBean;

    /**
     * Creates the request helper once and reuses it, then asks for the current year's and month's
     * performance data.
     */
    private void getAchievementInfo() {
        if (getAchievementBiz == null) {
            getAchievementBiz = new PerformanceIndexBiz(mIndexBiz);
        }
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(), 0, 10);
    }
}
