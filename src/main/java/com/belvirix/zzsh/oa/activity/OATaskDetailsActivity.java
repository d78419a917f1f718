/*
 * Shows one task with its comments and lets the user act on it. initialize reads the task id,
 * member id and an origin flag from the extras, and loadData then requests the task details and
 * the comment list. The details callback fills the text views and decides which action buttons
 * appear, based on the bean's roles, status, progress and task type. Receive and give-up use their
 * own requests and then reload the details. Complete and delete go through the shared status
 * request, whose success either reloads the details or, after a delete, closes the screen with
 * RESULT_OK; comment replies open the input screen and reload everything when it returns.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OATaskCommentListAdapter;
import com.belvirix.zzsh.oa.bean.OAAvatarBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.biz.CommentListBiz;
import com.belvirix.zzsh.oa.biz.OATaskDetailsBiz;
import com.belvirix.zzsh.oa.biz.OATaskGiveUpBiz;
import com.belvirix.zzsh.oa.biz.OATaskReceiveBiz;
import com.belvirix.zzsh.oa.biz.OATaskStatusBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情：显示任务内容、负责人、时间、进度和评论；按角色提供领取、放弃、提交完成和删除
 */
public class OATaskDetailsActivity extends BaseActivity implements View.OnClickListener,
        OATaskDetailsBiz.OnCallbackListener, OATaskStatusBiz.OnModifyListener, CommentListBiz.OnCallbackListener {

    private TextView mTitleTv, mStatusTv, mPeopleTv, mTimeTv, mProgressTv, mContentTv;
    private TextView mReceiveBtn, mGiveUpBtn, mCompleteBtn, mDeleteBtn;
    private View mControlView;
    private ListView mCommentLv;
    private OAEmptyView mEmptyView;
    private OATaskCommentListAdapter mCommentAdapter;

    private String mTaskId;
    private String mMemberId;
    /**
     * A value of 1 marks read-only viewing. Any other value, including a missing extra, leaves the
     * controls enabled.
     */
    private int mFromWhere;
    /*** 最后一次提交的状态：2 完成，4 删除 */
    private String mTaskStatus;
    private OATaskDetailsBean mDetailBean;

    private OATaskDetailsBiz mTaskDetailsBiz;
    private OATaskStatusBiz mTaskStatusBiz;
    private CommentListBiz mCommentListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_details);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("任务详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.task_details_title_tv);
        mStatusTv = (TextView) findViewById(R.id.task_details_status_tv);
        mPeopleTv = (TextView) findViewById(R.id.task_details_people_tv);
        mTimeTv = (TextView) findViewById(R.id.task_details_time_tv);
        mProgressTv = (TextView) findViewById(R.id.task_details_progress_tv);
        mContentTv = (TextView) findViewById(R.id.task_details_content_tv);
        mControlView = findViewById(R.id.task_details_control_layout);
        mReceiveBtn = (TextView) findViewById(R.id.task_details_receive_btn);
        mGiveUpBtn = (TextView) findViewById(R.id.task_details_giveup_btn);
        mCompleteBtn = (TextView) findViewById(R.id.task_details_complete_btn);
        mDeleteBtn = (TextView) findViewById(R.id.task_details_delete_btn);
        mCommentLv = (ListView) findViewById(R.id.task_details_comment_lv);
        mEmptyView = new OAEmptyView(this);
        setViewsOnClick(this, findViewById(R.id.task_details_reply_btn), mReceiveBtn, mGiveUpBtn,
                mCompleteBtn, mDeleteBtn);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras all three keep their defaults: both ids are null and the origin is 0, so
        // the screen stays editable and the requests go out with a null task id.
        if (bundle != null) {
            mTaskId = bundle.getString("extra:id");
            mMemberId = bundle.getString("extra:member_id");
            mFromWhere = bundle.getInt("extra:from_where", 0);
        }
        // 从成员列表查看时只读
        if (mFromWhere == 1) {
            mControlView.setVisibility(View.GONE);
        }
        mCommentAdapter = new OATaskCommentListAdapter(this);
        mCommentLv.setAdapter(mCommentAdapter);
        mCommentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OACommentListBean bean = (OACommentListBean) parent.getItemAtPosition(position);
                // In read-only mode, or when the bean or its id is missing, the tap is ignored.
                if (mFromWhere == 1 || bean == null || TextUtils.isEmpty(bean.id)) {
                    return;
                }
                // 回复他人的评论
                if (!TextUtils.equals(bean.member_id, DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OATaskDetailsActivity.this, CommentInputActivity.class);
                    // Both ids go through OACommentDetailBaseActivity.toInt because the input
                    // screen receives them as ints.
                    intent.putExtra("log_id", OACommentDetailBaseActivity.toInt(mTaskId));
                    intent.putExtra("comment_id", OACommentDetailBaseActivity.toInt(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 3);
                    // Uses the same request code as the reply button, so onActivityResult reloads
                    // after either.
                    startActivityForResult(intent, 304);
                }
            }
        });
        mTaskDetailsBiz = new OATaskDetailsBiz(this);
        mTaskStatusBiz = new OATaskStatusBiz(this);
        mCommentListBiz = new CommentListBiz(this);
        loadData();
    }

    /**
     * Issues both requests back to back without waiting. Each callback updates only its own part
     * of the screen, so they can finish in either order.
     */
    private void loadData() {
        mTaskDetailsBiz.request(mTaskId, null);
        mCommentListBiz.request("405", mTaskId, "1000", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Goes through onBackPressed so the title's back button also sets RESULT_OK.
                onBackPressed();
                break;
            case R.id.task_details_reply_btn:
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", OACommentDetailBaseActivity.toInt(mTaskId));
                intent.putExtra("type", 3);
                startActivityForResult(intent, 304);
                break;
            case R.id.task_details_receive_btn:
                // Every action asks for confirmation first, and its request runs only from the
                // dialog's positive button.
                confirm("是否确认领取该任务?", new Runnable() {
                    @Override
                    public void run() {
                        new OATaskReceiveBiz(new OATaskReceiveBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OATaskDetailsActivity.this, "任务领取成功");
                                // Only the details are reloaded; the comments stay as they were.
                                mTaskDetailsBiz.request(mTaskId, null);
                            }

                            @Override
                            public void onFailure(String errorMessage, int errorCode) {
                                ToastUtil.show(OATaskDetailsActivity.this, "" + errorMessage);
                            }
                        }).request(mTaskId);
                    }
                });
                break;
            case R.id.task_details_giveup_btn:
                confirm("是否确认放弃任务？", new Runnable() {
                    @Override
                    public void run() {
                        new OATaskGiveUpBiz(new OATaskGiveUpBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(OATaskDetailsActivity.this, "任务已放弃");
                                mTaskDetailsBiz.request(mTaskId, null);
                            }

                            @Override
                            public void onFailure(String error, int errorCode) {
                                ToastUtil.show(OATaskDetailsActivity.this, "" + error);
                            }
                        }).request(mTaskId);
                    }
                });
                break;
            case R.id.task_details_complete_btn:
                confirm("确认该任务已完成？", new Runnable() {
                    @Override
                    public void run() {
                        // Recorded before the request so onModifySuccess knows this was a
                        // completion, and reloads rather than closing.
                        mTaskStatus = "2";
                        mTaskStatusBiz.request(mTaskId, mTaskStatus);
                    }
                });
                break;
            case R.id.task_details_delete_btn:
                confirm("是否删除该任务？", new Runnable() {
                    @Override
                    public void run() {
                        mTaskStatus = "4";
                        // Delete uses a separate call with an empty second argument. The "4"
                        // recorded just above makes the success callback close the screen.
                        mTaskStatusBiz.delete(mTaskId, "");
                    }
                });
                break;
        }
    }

    private void confirm(String message, final Runnable action) {
        new AlertDialog.Builder(this).setTitle("提醒").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        action.run();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onSuccess(OATaskDetailsBean bean) {
        mDetailBean = bean;
        // A null bean leaves every view and button as it was.
        if (bean == null) {
            return;
        }
        mTitleTv.setText(bean.title);
        mStatusTv.setText(statusText(bean.status));
        StringBuilder people = new StringBuilder();
        people.append("创建人：").append(nonNull(bean.creator));
        people.append("\n负责人：").append(nonNull(bean.charger));
        people.append("\n审核人：").append(nonNull(bean.checker));
        // The participant and notified-people lines appear only when their lists are non-empty,
        // with the names joined by names().
        if (bean.partin != null && bean.partin.size() > 0) {
            people.append("\n参与人：").append(names(bean.partin));
        }
        if (bean.noticer != null && bean.noticer.size() > 0) {
            people.append("\n知会人：").append(names(bean.noticer));
        }
        mPeopleTv.setText(people.toString());
        // Both ends of the time range go through the same shared formatter.
        mTimeTv.setText("时间：" + OACommentDetailBaseActivity.formatTime(bean.start_time) + " 至 " + OACommentDetailBaseActivity.formatTime(bean.end_time));
        // task_complete is shown as a percentage: 40 with empty progress text gives "进度：40%".
        // Non-empty text is appended after two spaces.
        mProgressTv.setText("进度：" + bean.task_complete + "%"
                + (TextUtils.isEmpty(bean.task_progress) ? "" : "  " + bean.task_progress));
        mContentTv.setText(bean.content);
        updateControls(bean);
    }

    private void updateControls(OATaskDetailsBean bean) {
        // A null role list counts as having no role, which is the only case where receive can
        // appear.
        List<String> role = bean.role == null ? new ArrayList<String>() : bean.role;
        String status = nonNull(bean.status);
        // Status "1" is the one statusText labels as in progress. Every button except give-up
        // requires it.
        boolean running = "1".equals(status);
        // 创建人在进行中且未上报进度时可删除
        mDeleteBtn.setVisibility(role.contains("1") && running && bean.task_progress_num <= 0 ? View.VISIBLE : View.GONE);
        // 负责人在进行中可提交完成
        mCompleteBtn.setVisibility(role.contains("2") && running ? View.VISIBLE : View.GONE);
        // 有领取权限的人可以放弃
        mGiveUpBtn.setVisibility(role.contains("7") && bean.task_type != 3 && bean.task_type != 4 ? View.VISIBLE : View.GONE);
        // 没有角色时，无人负责的进行中任务可以领取
        boolean noCharger = TextUtils.isEmpty(bean.charger_id) || "0".equals(bean.charger_id);
        // For example, no roles, status "1", no participants and charger_id "0" shows receive. Any
        // role, any participant or a real charger hides it.
        mReceiveBtn.setVisibility(role.isEmpty() && running && (bean.partin == null || bean.partin.isEmpty())
                && noCharger ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, "" + error);
    }

    @Override
    public void onModifySuccess() {
        // Only a delete closes the screen. A completion reloads the details so the new status
        // shows.
        if ("4".equals(mTaskStatus)) {
            setResult(RESULT_OK);
            finish();
        } else {
            mTaskDetailsBiz.request(mTaskId, null);
        }
    }

    @Override
    public void onModifyFailure(String errorMessage, int errorCode) {
        ToastUtil.show(this, "" + errorMessage);
    }

    @Override
    public void onSuccess(List<OACommentListBean> list) {
        // A null list is replaced with an empty one, so the adapter is cleared rather than handed
        // null.
        mCommentAdapter.setDataSource(list == null ? new ArrayList<OACommentListBean>() : list);
        boolean empty = list == null || list.isEmpty();
        mCommentLv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisible(empty);
        if (empty) {
            // The empty view's text is set only in the empty case; otherwise the view is hidden.
            mEmptyView.setFirstText("暂无评论");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the comment screen returns, whatever the resultCode, so even a cancelled
        // reply refreshes.
        if (requestCode == 304) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK on leaving, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A null or unknown status gives an empty label.
     */
    private static String statusText(String status) {
        if ("1".equals(status)) return "进行中";
        if ("2".equals(status)) return "已完成，待审核";
        if ("3".equals(status)) return "审核通过";
        if ("4".equals(status)) return "已删除";
        if ("5".equals(status)) return "已超时";
        if ("6".equals(status)) return "审核未通过";
        return "";
    }

    /**
     * Joins the names with "、", so A and B give "A、B". A null name becomes an empty entry.
     */
    private static String names(List<OAAvatarBean> list) {
        StringBuilder sb = new StringBuilder();
        for (OAAvatarBean b : list) {
            if (sb.length() > 0) sb.append("、");
            sb.append(nonNull(b.name));
        }
        return sb.toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
