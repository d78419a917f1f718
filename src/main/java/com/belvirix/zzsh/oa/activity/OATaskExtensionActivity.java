/*
 * Shows a task summary taken from a serialized detail bean in the intent, and lets the user either
 * file a delay request or approve or refuse one that is pending. initialize reads the intent
 * extras, fills the views through updataUI and builds two request helpers. On success each helper
 * shows a toast, posts an UP_TASK_DETAIL event and closes the screen. The day and hour fields hold
 * the requested delay: they start at 0 days and 1 hour, a pending request's delay overwrites them
 * in updataUI, dialogSelDayHours can edit them, and the submit button turns them into seconds.
 * updataUI writes to the view fields, so initView must have bound them first.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAvatarBean;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.biz.OATaskSendExtensionApproveBiz;
import com.belvirix.zzsh.oa.biz.OATaskSendExtensionBiz;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * @description：OA任务延期的申请与审核页面
 */
public class OATaskExtensionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Detail bean from the "detailinfo" extra. onClick reads its role and have_delay directly, so
     * the submit and approve paths expect it to be set.
     */
    private OATaskDetailsBean mDetailbean;
    /**
     * Task id from the "extra:id" extra, sent with a new delay request.
     */
    private String mTaskId;
    private OATaskSendExtensionBiz mSendExtensionBiz;
    private OATaskSendExtensionApproveBiz mExtensionApproveBiz;
    /**
     * From the "needapprove" extra, default false. Together with a role containing "5" it switches
     * the screen to approval mode, and when false the prefilled delay label is cleared.
     */
    private boolean isneedapprove;

    private ImageView item_task_status_left;
    private TextView task_tv_name;
    private TextView taskAchievementsTv;
    private TextView taskIntegralTv;
    private TextView task_endtime_tips;
    private TextView task_progress_tv;
    private TextView task_tv_creater;
    private TextView tvTitle2;
    private TextView responsibleTv;
    private TextView task_tv_participant;
    private TextView task_tv_reviewer;
    private TextView textViewlimit;
    private TextView task_tv_limit;
    private RelativeLayout task_btn_limit_rl;
    private TextView reason_tips_tv;
    /**
     * Reason text, sent as the request content. It is required unless the role contains "5", and
     * it is made read-only when it shows a pending request in approval mode.
     */
    private EditText input_extension_et;
    private TextView submitTaskTv;
    private RelativeLayout agree_rl;
    private RelativeLayout refuse_rl;
    /**
     * Agree/refuse bar, shown only in approval mode in place of submitTaskTv.
     */
    private LinearLayout bottom_for_approve_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_extension);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("任务延期").build();
    }
    @Override
    protected void findView() {
        // Binds every view field and the click listeners; updataUI and onClick depend on this
        // having run.
        initView();
    }

    /**
     * Requested delay. With these defaults a new request asks for 0 days and 1 hour unless a
     * pending request or the dialog changes them.
     */
    private int day = 0;
    private int hour = 1;

    @Override
    protected void initialize() {
        mTaskId = getIntent().getStringExtra("extra:id");
        isneedapprove = getIntent().getBooleanExtra("needapprove", false);
        mDetailbean = (OATaskDetailsBean) getIntent().getSerializableExtra("detailinfo");
        // Without the bean the views keep their layout defaults.
        if (mDetailbean != null) {
            updataUI();
        }

        // Sends a new delay request. The posted event lets other screens reload the task detail
        // before this one finishes; on failure only the message is shown and the screen stays open
        // for another try.
        mSendExtensionBiz = new OATaskSendExtensionBiz(new OATaskSendExtensionBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OATaskExtensionActivity.this, "申请成功");
                // 刷新任务详情
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            @Override
            public void onFail(String msg, int type) {
                ToastUtil.show(OATaskExtensionActivity.this, msg);
            }
        });

        //审核延期接口
        mExtensionApproveBiz = new OATaskSendExtensionApproveBiz(new OATaskSendExtensionApproveBiz.OnListener() {
            // Sends the approver's decision on the pending request, with the same success and
            // failure handling as the send helper.
            @Override
            public void onSuccess() {
                ToastUtil.show(OATaskExtensionActivity.this, "审核成功");
                // 刷新任务详情
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            @Override
            public void onFail(String msg, int type) {
                ToastUtil.show(OATaskExtensionActivity.this, msg);
            }
        });
    }

    private void updataUI() {
        // The times are numeric strings treated as seconds, as the divisions by 60 and 3600 below
        // show; a blank or non-numeric value makes Long.valueOf throw.
        long nowtime = Long.valueOf(mDetailbean.current_time);
        long start_time = Long.valueOf(mDetailbean.start_time);
        long last_end_time = Long.valueOf(mDetailbean.end_time) - nowtime;
        // Under an hour the remaining time is shown in whole minutes, otherwise in whole hours,
        // both truncated: 1500 s gives 25 minutes and 9000 s gives 2 hours. A past end time gives
        // a negative remainder and takes the minute branch.
        if (last_end_time < 3600) {
            int mininum = (int) last_end_time / 60;
            task_endtime_tips.setText("剩余时间：" + mininum + "分钟");
        } else {
            int hour = (int) last_end_time / 3600;
            task_endtime_tips.setText("剩余时间：" + hour + "小时");
        }
        double task_progress_value = 0.0;
        // Empty progress counts as 0. The value is already a percentage, so dividing by 100 and
        // multiplying back leaves it unchanged before formatting.
        if (TextUtils.isEmpty(mDetailbean.task_progress)) {
            task_progress_value = 0.0;
        } else {
            task_progress_value = Double.parseDouble(mDetailbean.task_progress);
        }
        if (task_progress_value == 100.00) {
            task_progress_tv.setText("当前进度：100%");
        } else {
            task_progress_tv.setText("当前进度：" + NumberUtils.format((task_progress_value / 100) * 100) + "%");
        }

        String str_task_title = TextUtils.isEmpty(mDetailbean.title) ? "" : mDetailbean.title;
        // The suffix names the task kind. For personal tasks a level of 100 takes precedence over
        // the child type, and any other type or child type leaves the layout's text in place.
        if (mDetailbean.task_type == 1) {//悬赏
            if (mDetailbean.is_infinite == 1) {//无限制
                task_tv_name.setText(str_task_title + "(悬赏多人任务)");
            } else {
                task_tv_name.setText(str_task_title + "(悬赏单人任务)");
            }
        } else if (mDetailbean.task_type == 2) {//部门
            task_tv_name.setText(str_task_title + "(部门任务)");
        } else if (mDetailbean.task_type == 3) {//指定部门
            task_tv_name.setText(str_task_title + "(指定部门任务)");
        } else if (mDetailbean.task_type == 4) {//个人任务
            if (mDetailbean.task_level == 100) {
                task_tv_name.setText(str_task_title + "(自建任务)");
            } else if (mDetailbean.task_child_type == 1) {
                task_tv_name.setText(str_task_title + "(单人任务)");
            } else if (mDetailbean.task_child_type == 2) {
                task_tv_name.setText(str_task_title + "(多人任务)");
            } else if (mDetailbean.task_child_type == 3) {
                task_tv_name.setText(str_task_title + "(团队任务)");
            }
        }

        taskAchievementsTv.setText("绩效得分："+mDetailbean.task_achievements);
        taskIntegralTv.setText("任务积分:"+mDetailbean.task_integral);//任务积分

        // A B C D级 任务
        switch (mDetailbean.task_level) {
            // The level picks the icon and the title colour; levels not listed keep the layout's
            // defaults.
            case 1://S级
                item_task_status_left.setImageResource(R.drawable.task_s);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.service_order_bg_color));
                break;
            case 2://A级
                item_task_status_left.setImageResource(R.drawable.task_a);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.color_fda23a));
                break;
            case 3://B级
                item_task_status_left.setImageResource(R.drawable.task_b);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.color_dd59f1));
                break;
            case 4://C级
                item_task_status_left.setImageResource(R.drawable.task_c);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.blue_txt));
                break;
            case 5://D级
                item_task_status_left.setImageResource(R.drawable.task_d);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.finace_green));
                break;
            case 100://自建
                item_task_status_left.setImageResource(R.drawable.fabu_zijian);
                task_tv_name.setTextColor(ContextCompat.getColor(OATaskExtensionActivity.this, R.color.oa_black_txt));
                break;
        }
        task_tv_creater.setText(mDetailbean.creator);
        String chargerName = TextUtils.isEmpty(mDetailbean.charger) ? "" : mDetailbean.charger;
        responsibleTv.setText(chargerName);
        // The responsible-person line is hidden when the charger name is empty.
        if (TextUtils.isEmpty(responsibleTv.getText().toString())) {
            responsibleTv.setVisibility(View.GONE);
        } else {
            responsibleTv.setVisibility(View.VISIBLE);
        }
        task_tv_reviewer.setText(TextUtils.isEmpty(mDetailbean.checker) ? "" : mDetailbean.checker);
        //部门任务 部门id 不为null 多人任务 参与人
        if (mDetailbean.task_type == 1) {
            // The participant row depends on the type: type 1 lists claimers from a
            // comma-separated string rewritten with "、", type 3 shows the department title, and
            // the others join the partin names.
            tvTitle2.setText("领取人（最多" + mDetailbean.task_member_num + "人）：");
            task_tv_participant.setText(TextUtils.isEmpty(mDetailbean.task_get_members) ? "" : mDetailbean.task_get_members.replace(",", "、"));
        } else if (mDetailbean.task_type == 3) {//指定部门类型
            tvTitle2.setText("领取部门：");
            task_tv_participant.setText(mDetailbean.department_title);
        } else {//拼接参与人
            tvTitle2.setText("参与人：");
            // A null or empty partin list hides both the label and the value.
            if (mDetailbean.partin != null && mDetailbean.partin.size() > 0) {//存在参与人
                StringBuilder sb = new StringBuilder();
                for (OAAvatarBean bean : mDetailbean.partin) {//遍历拼接参与人
                    if (!TextUtils.isEmpty(bean.name)) {
                        // The charger is left out here because their name already fills the
                        // responsible line. Entries with an empty name are skipped before the id
                        // comparison.
                        if (!bean.member_id.equals(mDetailbean.charger_id)) {//排除负责人
                            sb.append(bean.name);
                            sb.append("、");
                        }
                    }
                }

                // Each name is followed by "、", so the last character is cut: "A、B、" becomes
                // "A、B". If every entry was skipped, the value keeps its layout text.
                if (sb.length() > 0) {
                    String parters = sb.substring(0, sb.length() - 1);
                    task_tv_participant.setText(TextUtils.isEmpty(parters) ? "" : parters);
                }
            } else {//参与人为空
                findViewById(R.id.task_participant_view).setVisibility(View.GONE);
                task_tv_participant.setVisibility(View.GONE);
            }
        }

        // Approval mode needs both a role containing "5" and needapprove. Otherwise, a role
        // containing "5" hides the reason input, which matches onClick skipping the reason check
        // for that role.
        if (mDetailbean.role.contains("5") && isneedapprove) {//负责人审核
            reason_tips_tv.setVisibility(View.VISIBLE);
            if (mDetailbean.have_delay != null && !StringUtils.isEmpty(mDetailbean.have_delay.getContent())) {
                input_extension_et.setText(mDetailbean.have_delay.getContent());
                input_extension_et.setEnabled(false);
            }
            bottom_for_approve_ll.setVisibility(View.VISIBLE);
            submitTaskTv.setVisibility(View.GONE);
        } else {//参与人申请 或 任务经过审核后，修改延期申请
            if (mDetailbean.role.contains("5")) {
                reason_tips_tv.setVisibility(View.GONE);
                input_extension_et.setVisibility(View.GONE);
            }
            submitTaskTv.setVisibility(View.VISIBLE);
            bottom_for_approve_ll.setVisibility(View.GONE);
        }
        // A pending request's delay, in seconds, is split into whole days and leftover whole
        // hours: 97200 s gives 1 day and 3 hours, shown as "1天3小时". With 0 days only the hours are
        // shown. These values replace the defaults and are sent on submit unless the dialog
        // changes them.
        if (mDetailbean.have_delay != null && !StringUtils.isEmpty(mDetailbean.have_delay.getDelay_time())) {
            //秒--》天
            day = (int) (Double.valueOf(mDetailbean.have_delay.getDelay_time())/(3600*24));
            hour = (int)((Double.valueOf(mDetailbean.have_delay.getDelay_time())% (3600*24))/3600);
            task_tv_limit.setText((day > 0 ? (day + "天") : "") + hour + "小时");
        }
        // Outside approval mode the label is cleared, but day and hour keep any values set above.
        if (!isneedapprove){
            task_tv_limit.setText("");
        }
    }

    private void initView() {
        item_task_status_left = (ImageView) findViewById(R.id.item_task_status_left);
        task_tv_name = (TextView) findViewById(R.id.task_tv_name);
        taskAchievementsTv = (TextView) findViewById(R.id.taskAchievementsTv);
        taskIntegralTv = (TextView) findViewById(R.id.taskIntegralTv);
        task_endtime_tips = (TextView) findViewById(R.id.task_endtime_tips);
        task_progress_tv = (TextView) findViewById(R.id.task_progress_tv);
        task_tv_creater = (TextView) findViewById(R.id.task_tv_creater);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        responsibleTv = (TextView) findViewById(R.id.responsibleTv);
        task_tv_participant = (TextView) findViewById(R.id.task_tv_participant);
        task_tv_reviewer = (TextView) findViewById(R.id.task_tv_reviewer);
        textViewlimit = (TextView) findViewById(R.id.textViewlimit);
        task_tv_limit = (TextView) findViewById(R.id.task_tv_limit);
        task_btn_limit_rl = (RelativeLayout) findViewById(R.id.task_btn_limit_rl);
        reason_tips_tv = (TextView) findViewById(R.id.reason_tips_tv);
        input_extension_et = (EditText) findViewById(R.id.input_extension_et);
        submitTaskTv = (TextView) findViewById(R.id.submitTaskTv);
        agree_rl = (RelativeLayout) findViewById(R.id.agree_rl);
        refuse_rl = (RelativeLayout) findViewById(R.id.refuse_rl);
        bottom_for_approve_ll = (LinearLayout)  findViewById(R.id.bottom_for_approve_ll);
        // All four clickable views are routed to onClick.
        setViewsOnClick(this, task_btn_limit_rl, submitTaskTv, agree_rl, refuse_rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_btn_limit_rl:
                dialogSelDayHours();
                break;

            case R.id.submitTaskTv:
                String content = input_extension_et.getText().toString().trim();
                // The reason is required only when the role lacks "5".
                if (!mDetailbean.role.contains("5")) {
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(this, "请输入申请原因...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // This catches a prefilled delay shorter than one hour, which splits to 0 days and
                // 0 hours.
                if (day == 0 && hour == 0) {
                    Toast.makeText(this, "请输入延期时间...", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1 for a role containing "5" and 2 otherwise, passed to the send helper.
                int isColection = mDetailbean.role.contains("5") ? 1 : 2;
                // Computed in int arithmetic and then widened: 1 day 3 hours gives 27 × 3600 =
                // 97200 seconds, the same unit that updataUI splits back.
                long seconds = (day * 24 + hour) * 3600;
                mSendExtensionBiz.request(mTaskId, isColection, content, seconds);
                break;

            case R.id.agree_rl://同意
                // Decision codes 2 (agree) and 3 (refuse) are sent with the pending request's id.
                // Without a pending request the tap does nothing.
                if (mDetailbean.have_delay != null) {
                    mExtensionApproveBiz.request(mDetailbean.have_delay.getId(), 2);
                }
                break;
            case R.id.refuse_rl://拒绝
                if (mDetailbean.have_delay != null) {
                    mExtensionApproveBiz.request(mDetailbean.have_delay.getId(), 3);
                }
                break;
        }
    }

    /**
     * 选择天时限
     */
    private void dialogSelDayHours() {
        // Values are written back to day and hour only when the confirm button passes its checks,
        // so dismissing the dialog any other way leaves them unchanged.
        View timesView = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null);
        final Dialog timesDialog = new Dialog(mContext, R.style.cust_dialog);
        timesDialog.setContentView(timesView);
        final EditText input1 = (EditText) timesView.findViewById(R.id.dialog_input_et1);
        final EditText input2 = (EditText) timesView.findViewById(R.id.dialog_input_et2);
        TextView sureTv = (TextView) timesView.findViewById(R.id.sure_tv);

        // Prefilled with the current values, so reopening shows the last accepted choice.
        input1.setText(day + "");
        input2.setText(hour + "");
        input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hours above 24 are replaced with "24". That setText runs this watcher again with
                // "24", which passes, so it stops there.
                if (!TextUtils.isEmpty(s)) {
                    int hour = Integer.valueOf(s.toString());
                    if (hour > 24) {
                        input2.setText("24");
                    }
                }

            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(input1.getText().toString())) {
                    // An empty day with a filled hour falls back to 0 days, and the typed
                    // hour is kept.
                    if (StringUtils.isEmpty(input2.getText().toString())) {
                        com.belvirix.zzsh.utils.ToastUtil.show(mContext, "请选择时限");
                        return;
                    } else {
                        input1.setText("0");
                    }
                }
                // An empty hour becomes 0, or 1 when the day is 0. So "0" days with no hour means
                // one hour, and "2" days with no hour means 2 days 0 hours.
                if (StringUtils.isEmpty(input2.getText().toString())) {
                    input2.setText("0");
                    if (StringUtils.isEmpty(input1.getText().toString())) {
                        input2.setText("1");
                        input1.setText("0");
                    } else {
                        int day = Integer.valueOf(input1.getText().toString());
                        if (day == 0) {
                            input2.setText("1");
                        }
                    }

                }
                // An explicit 0 days and 0 hours is rejected and the dialog stays open.
                if (Integer.valueOf(input1.getText().toString()) == 0 && Integer.valueOf(input2.getText().toString()) == 0) {
                    ToastUtil.show(mContext, "请选择时限");
                    return;
                }
                // Stored and shown in the same format updataUI uses for a pending request.
                day = Integer.valueOf(input1.getText().toString());
                hour = Integer.valueOf(input2.getText().toString());
                task_tv_limit.setText((day > 0 ? (day + "天") : "") + hour + "小时");
                timesDialog.dismiss();
            }
        });
        timesDialog.create();
        timesDialog.show();
    }
}
