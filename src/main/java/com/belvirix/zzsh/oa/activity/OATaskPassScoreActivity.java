/*
 * Lets a reviewer pass a task by entering a completion percentage from 0 to 100 and an optional
 * note, then submits the score earned. getData reads the task details bean held by App and builds
 * one zero-score entry per member id. findView wires the score adapter, the submit button and a
 * completion text watcher, then requests this month's performance settings; their reply reaches
 * initView, which sets the full score from the task level and prefills completion with 80. The
 * fields mTaskScore and allCount are shared by the watcher, initView, onGetCount and both submit
 * paths. For child type 3 the per-member scores are sent as a JSON array; otherwise score ×
 * completion / 100 is sent.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.adapter.OATaskPassScoreAdapter;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.bean.OATaskPassUserBean;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.biz.OATaskStatusBiz;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's running total of assigned member scores through onGetCount.
 */
public class OATaskPassScoreActivity extends Activity implements OATaskPassScoreAdapter.OnPushOrLessCountOnClickListener {

    private TextView submitTv, taskLeverTipTv, scoreTv, scoreTipTv;

    private EditText input_extension_et, finishProgressEt;

    //协作任务时显示的人员分数列表
    private RecyclerView mRecyclerView;

    private OATaskPassScoreAdapter mAdapter;

    private OATaskStatusBiz mStatusBiz;

    private PerformanceIndexBiz getAchievementBiz;

    /**
     * Score available for the current completion. For child type 3 it is the per-member score
     * times the member id count; onGetCount compares the adapter's total against it.
     */
    private double allCount = 0;

    /**
     * Index-aligned with userIdList; getData replaces both lists with fixed-size lists made by
     * Arrays.asList.
     */
    private List<String> userNameList = new ArrayList<>(); //参与人员
    private List<String> userIdList = new ArrayList<>(); //参与人员id
    /**
     * One entry per member id, each starting at "0". It stays empty when the name and id counts
     * differ.
     */
    private List<OATaskPassUserBean> infos = new ArrayList<>();//接收数据的实体集合

    private String taskID;

    private int mTaskLever = 0;
    /**
     * Full score: the level score times task_member_num. It stays 0 until initView runs.
     */
    private double mTaskScore = 0;
    private double maverageTaskScore = 0;

    private OATaskDetailsBean mDetailbean;

    /**
     * Holds the parsed completion from the last submit that passed validation.
     */
    int taskCompletionDemo = 0;//任务完成度
    private int mTaskChildType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_pass_score);
        getData();
        findView();
    }

    private void getData() {
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("请选择");
        taskID = getIntent().getStringExtra(IntentConfig.ID);
        // The cast expects the screen that opened this one to have stored an OATaskDetailsBean in
        // App beforehand.
        mDetailbean = (OATaskDetailsBean) App.getInstance().getObject();
        mTaskChildType = mDetailbean.task_child_type;
        userNameList = Arrays.asList(mDetailbean.task_get_members.split(","));
        userIdList = Arrays.asList(mDetailbean.task_get_members_id.split(","));

        // Rows are built only when both comma lists have the same length; otherwise the adapter
        // gets no rows.
        if (userNameList.size() == userIdList.size()) {
            for (int i = 0; i < userIdList.size(); i++) {
                OATaskPassUserBean el = new OATaskPassUserBean("0", userIdList.get(i));
                infos.add(el);
            }
        }
        LogHupa.eLogHupa("infos.size() :" + infos.size());
    }

    protected void findView() {
        taskLeverTipTv = (TextView) findViewById(R.id.taskLeverTipTv);
        finishProgressEt = (EditText) findViewById(R.id.finishProgressEt);
        scoreTipTv = (TextView) findViewById(R.id.scoreTipTv);
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        submitTv = (TextView) findViewById(R.id.lib_submit_tv);

        input_extension_et = (EditText) findViewById(R.id.input_extension_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Names are passed separately and match the rows in infos by index.
        mAdapter = new OATaskPassScoreAdapter(this, mTaskChildType, userNameList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnPushOrLessCountOnClickListener(this);
        mAdapter.addAll(infos);

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getTaskCompletion = finishProgressEt.getText().toString().trim();
                if (TextUtils.isEmpty(getTaskCompletion)) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入完成度");
                    return;
                }
                // Accepts only whole numbers from 0 to 100 inclusive.
                if (Integer.parseInt(getTaskCompletion) > 100 || Integer.parseInt(getTaskCompletion) < 0) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入正确完成度");
                    return;
                }
                taskCompletionDemo = Integer.parseInt(getTaskCompletion);

                String extension = input_extension_et.getText().toString();
                // Created on the first submit and reused afterwards. Its listener handles both
                // success and failure.
                if (mStatusBiz == null) {
                    mStatusBiz = new OATaskStatusBiz(mListener);
                }
                /**如果任务是无图的情况*/
                if (mDetailbean.task_progress_pic == 0) {
                    // A task with no progress picture needs a confirmation dialog first. The same
                    // request is sent only from the dialog's positive button.
                    shownopicorfilesdialog(taskCompletionDemo, extension);
                    return;
                }

                /**如果任务是协作任务,把对应的人的数组进行传值**/
                if (mTaskChildType == 3) {
                    // Builds one {value, member_id} object per adapter row. The array's JSON text
                    // is sent in place of a single score.
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        JSONObject jsobj = new JSONObject();
                        try {
                            jsobj.put("value", mAdapter.getList().get(i).value);
                            jsobj.put("member_id", mAdapter.getList().get(i).member_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        arr.put(jsobj);
                    }
                    mStatusBiz.request2(taskID, "3", getTaskCompletion, arr.toString(), extension, null);
                } else {

                    LogHupa.eLogHupa("mTaskScore :" + mTaskScore + "* taskCompletionDemo:" + taskCompletionDemo + "=" + (mTaskScore * taskCompletionDemo));
                    // Example: mTaskScore 50 and completion 80 give 50 × 80 / 100 = 40.0, sent as
                    // the string "40.0".
                    mStatusBiz.request2(taskID, "3", getTaskCompletion, (mTaskScore * taskCompletionDemo) / 100 + "", extension, null);
                }
                // This event is posted as soon as the request is issued, before any reply arrives.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
            }
        });

        finishProgressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Runs on every keystroke, so the score shown follows the input as it is typed.
                // Decimals are accepted here.
                double aDouble = Double.valueOf(s.toString());
                if (aDouble < 0 || aDouble > 100) {
                    ToastUtil.show(OATaskPassScoreActivity.this, "请输入正确的完成进度");
                    // Clearing the text triggers this watcher again, and the empty check above
                    // then returns at once.
                    finishProgressEt.setText("");
                    scoreTv.setText("");
                    return;
                }

                if (mTaskChildType == 3) {
                    scoreTipTv.setText("");
                    // Example: mTaskScore 100 at 80% gives 80.0 per member; with 3 ids allCount is
                    // 240.0.
                    allCount = saveTowValue(mTaskScore * (aDouble / 100)) * userIdList.size();
                } else {
                    allCount = saveTowValue(mTaskScore * (aDouble / 100));
                }

                scoreTv.setText(saveTowValue(allCount) + "分");
                // Each member's cap is allCount split evenly by id count. For child type 3 this
                // gives back the per-member score; for other types the total is divided among the
                // members.
                mAdapter.setFullScore(saveTowValue(allCount / userIdList.size()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //如果是协作任务,对应的人都可以设置每个人的分数
        if (mTaskChildType == 3) {
            // The per-member tip and score list appear only for collaborative tasks, child type 3.
            findViewById(R.id.scrooTipTv).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //如果任务不是协作任务,隐藏每个人的分数列表
        } else {
            findViewById(R.id.scrooTipTv).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
        getAchievementBiz = new PerformanceIndexBiz(mPerformanceIndexBiz);
        // The reply arrives in mPerformanceIndexBiz, which forwards successful data to initView.
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(), 0, 10);

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 是否没有图文件的情况下的数据
     */
    private void shownopicorfilesdialog(final int taskCompletionDemo, final String extension) {
        new CustomDialog.Builder(this).setMessage("该条任务无相关凭证，您是否以此分数通过?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (mTaskChildType == 3) {
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < mAdapter.getList().size(); i++) {
                                JSONObject jsobj = new JSONObject();
                                try {
                                    jsobj.put("value", mAdapter.getList().get(i).value);
                                    jsobj.put("member_id", mAdapter.getList().get(i).member_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                arr.put(jsobj);
                            }

                            mStatusBiz.request2(taskID, "3", taskCompletionDemo + "", arr.toString(), extension, null);
                        } else {
                            LogHupa.eLogHupa("mTaskScore :" + mTaskScore + "* taskCompletionDemo:" + taskCompletionDemo + "=" + (mTaskScore * taskCompletionDemo));
                            mStatusBiz.request2(taskID, "3", taskCompletionDemo + "", (mTaskScore * taskCompletionDemo) / 100 + "", extension, null);
                        }

                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * When the assigned total is greater than allCount, the submit button is disabled and turns
     * red. A total exactly equal to allCount is still allowed.
     */
    @Override
    public void onGetCount(double count) {
        if (count > allCount) {
            submitTv.setClickable(false);
            submitTv.setText("总分" + NumberUtils.formatTwo(allCount) + "分，超过总得分，无法提交");
            submitTv.setBackgroundColor(getResources().getColor(R.color.cart_red));
        } else {
            submitTv.setClickable(true);
            submitTv.setText("分配完成，点击提交");
            submitTv.setBackgroundColor(getResources().getColor(R.color.blue_txt));
        }
    }

    /**
     * On success it posts UP_TASK_DETAIL and closes the screen. On failure it only shows the
     * message, so the user can retry.
     */
    OATaskStatusBiz.OnModifyListener mListener = new OATaskStatusBiz.OnModifyListener() {

        @Override
        public void onModifySuccess() {
            ToastUtil.show(OATaskPassScoreActivity.this, "提交成功");
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
            finish();
        }

        @Override
        public void onModifyFailure(String fail_msg, int fail_code) {
            ToastUtil.show(OATaskPassScoreActivity.this, fail_msg);
        }
    };


    /**
     * Successful settings feed initView. On failure the full score stays 0.
     */
    PerformanceIndexBiz.OnListener mPerformanceIndexBiz = new PerformanceIndexBiz.OnListener() {

        @Override
        public void onSuccess(PerformanceIndexBean data) {
            initView(data);
        }

        @Override
        public void onFail(String fail_msg, int fail_code) {
            ToastUtil.show(OATaskPassScoreActivity.this, fail_msg);
        }
    };

    /**
     * Maps task_level 1–5 to the S, A, B, C and D score strings. A missing mouth_set or empty
     * score counts as 0 and is shown as "-". Example: level 3, b_score "20" and task_member_num 2
     * give mTaskScore 40. A level outside 1–5 leaves mTaskScore unchanged.
     */
    private void initView(PerformanceIndexBean data) {
        PerformanceIndexBean.MouthSetBean mouth_set = data.mouth_set;
        int task_member_num = mDetailbean.task_member_num;

        int task_level = mDetailbean.task_level;
        StringBuffer result = new StringBuffer();
        switch (task_level) {
            case 5:
                mTaskLever = 5;
                mTaskScore = (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.d_score) ? Integer.parseInt(data.mouth_set.d_score) : 0) * task_member_num;
                result.append("该任务为D级，绩效满分为" + (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.d_score) ? data.mouth_set.d_score : "-") + "分");
                break;
            case 4:
                mTaskLever = 4;
                mTaskScore = (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.c_score) ? Integer.parseInt(data.mouth_set.c_score) : 0) * task_member_num;
                result.append("该任务为C级，绩效满分为" + (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.c_score) ? data.mouth_set.c_score : "-") + "分");
                break;
            case 3:
                mTaskLever = 3;
                mTaskScore = (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.b_score) ? Integer.parseInt(data.mouth_set.b_score) : 0) * task_member_num;
                result.append("该任务为B级，绩效满分为" + (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.b_score) ? data.mouth_set.b_score : "-") + "分");
                break;
            case 2:
                mTaskLever = 2;
                mTaskScore = (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.a_score) ? Integer.parseInt(data.mouth_set.a_score) : 0) * task_member_num;
                result.append("该任务为A级，绩效满分为" + (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.a_score) ? data.mouth_set.a_score : "-") + "分");
                break;
            case 1:
                mTaskLever = 1;
                mTaskScore = (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.s_score) ? Integer.parseInt(data.mouth_set.s_score) : 0) * task_member_num;
                result.append("该任务为S级，绩效满分为" + (mouth_set != null && !TextUtils.isEmpty(data.mouth_set.s_score) ? data.mouth_set.s_score : "-") + "分");
                break;
        }

        // For child type 2 the full score is split evenly across task_member_num, and the tip says
        // each member gets the same score.
        if (mTaskChildType == 2) {
            maverageTaskScore = mTaskScore / task_member_num;
            if (task_member_num > 1 && mTaskChildType != 3) {
                result.append("\n此次任务有" + task_member_num + "人参与，每人将获取同样的分数");
            }
        } else {
            // For other types each member can earn the full score. Example: 40 with 3 ids allows
            // at most 120 in total.
            maverageTaskScore = mTaskScore;
            if (userIdList.size() > 1) {
                result.append("\n此次任务有" + userIdList.size() + "人参与，总得分最多为" + (maverageTaskScore * userIdList.size()) + "分");
            }
        }

        taskLeverTipTv.setText(result.toString());
        // Setting "80" triggers the watcher, which computes allCount once. The lines below then
        // compute it again at 0.8.
        finishProgressEt.setText("80");
        if (mTaskChildType == 3) {
            scoreTipTv.setText("");
            allCount = saveTowValue(mTaskScore * 0.8) * userIdList.size();
        } else {
            allCount = saveTowValue(mTaskScore * 0.8);
        }

        scoreTv.setText(saveTowValue(allCount) + "分");
        mAdapter.setFullScore(saveTowValue(allCount / userIdList.size()));
    }


    //保留两位小数
    private double saveTowValue(double input) {
        // Rounds half-up to two decimals, for example 26.6666… to 26.67. BigDecimal(double) uses
        // the exact binary value of the input.
        return new BigDecimal(input).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
