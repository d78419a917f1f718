/*
 * Screen for approving a task: the reviewer picks one task grade, types a completion percentage
 * and a closing remark, and sends them with a computed score through OATaskStatusBiz. findView
 * wires the views, the submit button and a progress watcher, and initialize then reads the task
 * id, task details, stored level and month score settings, builds the grade list and sets the
 * click and request callbacks; initialize uses mRecyclerView and mAdapter, so findView must run
 * first. Picking a grade sets currentmouthvalue and selectitem, which the progress watcher and
 * submit then read. A successful request posts UP_TASK_DETAIL on the event bus and closes the
 * screen.
 */
package com.belvirix.zzsh.oa.activity;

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
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CreateTaskAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CreateTaskBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.oa.biz.OATaskStatusBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OATaskApproveActivity extends BaseActivity{
    private String taskID;
    private OATaskDetailsBean mDetailbean;
    private EditText taskProgressTv,contentTv;
    private TextView part_score_tv,level_result_tips_tv;
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;
    private CreateTaskAdapter mAdapter;
    private List<CreateTaskBean> mBeans=new ArrayList<>();
    private CreateTaskBean selectitem;
    private RecyclerView mRecyclerView;
    /**
     * Lowest level number offered in the grade list; initData lists levels from this value up to
     * 5, and the stored default of 5 leaves only the D grade.
     */
    private int level;
    //當前月的等級分
    private int currentmouthvalue=0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_approve);
    }

    @Override
    protected void findView() {
        ((TextView)findViewById(R.id.tvCenterTitle)).setText("审核");
        mRecyclerView=(RecyclerView)findViewById(R.id.rv_vertival_layout);
        level_result_tips_tv=(TextView)findViewById(R.id.level_result_tips_tv);
        taskProgressTv=(EditText)findViewById(R.id.taskProgressTv);
        part_score_tv=(TextView)findViewById(R.id.part_score_tv);
        contentTv=(EditText)findViewById(R.id.contentTv);
        mAdapter=new CreateTaskAdapter(this);
        // The list does not scroll vertically on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setShowcheck(true);

        findViewById(R.id.submitTaskTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        taskProgressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text must parse as an int, since Integer.valueOf throws
                // NumberFormatException for anything else.
                if(s!=null&&!StringUtils.isEmpty(s.toString())){
                    int progress=Integer.valueOf(s.toString());
                    // A negative progress leaves the score text as it was.
                    if(progress>=0) {
                        // Score is the percentage of the selected grade's full score, not capped
                        // at 100: with progress 80 and currentmouthvalue 50 it shows "40.0", with
                        // 120 it shows "60.0", and with no grade picked yet the value is 0 and it
                        // shows "0.0".
                        float part = progress / 100f * currentmouthvalue;
                        part_score_tv.setText(""+ part);
                    }
                }
            }
        });
    }

    @Override
    protected void initialize() {
        taskID= getIntent().getStringExtra(IntentConfig.ID);
        // The shared object in App must be an OATaskDetailsBean here, or the cast throws; submit
        // later reads it without a null check.
        mDetailbean=(OATaskDetailsBean)App.getInstance().getObject();
        level=(int)SPUtils.get(this,"confidential_level",5);
        // May be null; every use below falls back to 0, an empty string or "-" when it is null or
        // a score is not positive.
        mouthSetBean= DaoSharedPreferences.getInstance().getAchievementsInfo();
        initData();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CreateTaskBean>() {
            @Override
            public void onItemClick(View view, int positon, CreateTaskBean item) {
                // Toggle, then keep the selection single: the bean with the same taskName takes
                // the toggled state and every other bean is cleared.
                item.isselect=!item.isselect;
                for(CreateTaskBean bean:mBeans){
                    if(item.taskName.equals(bean.taskName)){
                        bean.isselect=item.isselect;
                    }else{
                        bean.isselect=false;
                    }
                }
                if(item.isselect){
                    selectitem=item;
                }else{
                    selectitem=null;
                }
                // Deselecting skips this block, so the tips text, the score and currentmouthvalue
                // keep their last values.
                if(selectitem!=null){
                    //通过选择的任务，实时计算得出其等级分
                    StringBuffer buffer=new StringBuffer();
                    buffer.append("该任务为"+selectitem.taskName);
                    // 1:S级任务

                    // 2:A级任务
                    if(selectitem.taskLevel==1){
                        // Example: taskLevel 1 with sScore 30 gives "该任务为S级任务绩效满分为30" and
                        // currentmouthvalue 30; with sScore 0 the text ends after "绩效满分为" and the
                        // value is 0.
                        buffer.append("绩效满分为"+(mouthSetBean!=null&&mouthSetBean.sScore>0?mouthSetBean.sScore:""));
                        currentmouthvalue=mouthSetBean!=null&&mouthSetBean.sScore>0?mouthSetBean.sScore:0;
                    }else if(selectitem.taskLevel==2){

                        buffer.append("绩效满分为"+(mouthSetBean!=null&&mouthSetBean.aScore>0?mouthSetBean.aScore:""));
                        currentmouthvalue=mouthSetBean!=null&&mouthSetBean.aScore>0?mouthSetBean.aScore:0;
                    }else if(selectitem.taskLevel==3){

                        buffer.append("绩效满分为"+(mouthSetBean!=null&&mouthSetBean.bScore>0?mouthSetBean.bScore:""));
                        currentmouthvalue=mouthSetBean!=null&&mouthSetBean.bScore>0?mouthSetBean.bScore:0;
                    }else if(selectitem.taskLevel==4){
                        buffer.append("绩效满分为"+(mouthSetBean!=null&&mouthSetBean.cScore>0?mouthSetBean.cScore:""));
                        currentmouthvalue=mouthSetBean!=null&&mouthSetBean.cScore>0?mouthSetBean.cScore:0;
                    }else if(selectitem.taskLevel==5){
                        buffer.append("绩效满分为"+(mouthSetBean!=null&&mouthSetBean.dScore>0?mouthSetBean.dScore:""));
                        currentmouthvalue=mouthSetBean!=null&&mouthSetBean.dScore>0?mouthSetBean.dScore:0;
                    }


                    level_result_tips_tv.setText(buffer.toString());
                    //动态计算分数
                    if(!StringUtils.isEmpty(taskProgressTv.getText().toString())) {
                        int progress = Integer.valueOf(taskProgressTv.getText().toString());
                        // Unlike the text watcher, a progress of 0 leaves the shown score
                        // unchanged here.
                        if (progress > 0) {
                            float part = progress / 100f * currentmouthvalue;
                            part_score_tv.setText("" + part);
                        }
                    }
                }
                // Redraws the list from mBeans so the cleared flags show.
                mAdapter.clearAndAddAll(mBeans);
            }
        });
        // Callbacks for the approval request: success shows a toast, tells other screens to
        // refresh task details and closes this one; failure shows the reason and ignores
        // errorCode.
        mStatusBiz=new OATaskStatusBiz(new OATaskStatusBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                ToastUtil.show(OATaskApproveActivity.this, "提交成功");
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DETAIL));
                finish();
            }

            @Override
            public void onModifyFailure(String reason, int errorCode) {
                ToastUtil.show(OATaskApproveActivity.this, reason);
            }
        });
    }

    /**
     * Builds one bean per level from level to 5, each with its month full score or "-" when none
     * is set. Example: level 3 gives B, C and D in that order; a level of 0 or below adds nothing,
     * and a level above 5 runs no loop pass.
     */
    private void initData(){
        if(level>0){
            CreateTaskBean bean = null;
            for(int i=level;i<=5;i++){
                if(i==1){

                    bean=new CreateTaskBean("S级任务",i,"公司最高等级的任务，属于程度最紧急或贡献度最高任务，最高可获得"+(mouthSetBean!=null&&mouthSetBean.sScore>0?mouthSetBean.sScore:"-")+"绩效得分");
                }else if(i==2){
                    bean=new CreateTaskBean("A级任务",i,"公司高等级的任务，属于程度紧急或贡献度高任务，最高可获得"+(mouthSetBean!=null&&mouthSetBean.aScore>0?mouthSetBean.aScore:"-")+"绩效得分");
                }else if(i==3){
                    bean=new CreateTaskBean("B级任务",i,"部门最高等级的任务，属于较困难级别任务，最高可获得"+(mouthSetBean!=null&&mouthSetBean.bScore>0?mouthSetBean.bScore:"-")+"绩效得分");
                }else if(i==4){
                    bean=new CreateTaskBean("C级任务",i,"部门任务，属于普通级别任务，最高可获得"+(mouthSetBean!=null&&mouthSetBean.cScore>0?mouthSetBean.cScore:"-")+"绩效得分");
                }else if(i==5){
                    bean=new CreateTaskBean("D级任务",i,"部门任务，属于日常任务，最高可获得"+(mouthSetBean!=null&&mouthSetBean.dScore>0?mouthSetBean.dScore:"-")+"绩效得分");
                }
                if(bean!=null){
                    mBeans.add(bean);
                }

            }
            // mBeans stays the backing list that the click handler later redraws with
            // clearAndAddAll.
            mAdapter.addAll(mBeans);
        }

    }

    private OATaskStatusBiz mStatusBiz;
    /**
     * Asks for confirmation when the task has no evidence attached; confirming sends the same
     * request as the direct path in submit, and cancelling only closes the dialog.
     */
    private void shownopicorfilesdialog(String taskProgressTvString, String scoreString,String contentTvString){
        CustomDialog.Builder dBuilder=new CustomDialog.Builder(this).setMessage("该条任务无相关凭证，您是否以此分数通过?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // selectitem is read when the button is pressed; submit has already
                        // checked that it was set.
                        mStatusBiz.request2(taskID, "3", taskProgressTvString, scoreString, contentTvString,selectitem.taskLevel+"");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dBuilder.create().show();
    }


    /**
     * Checks progress, score, remark and grade in that order, and the first missing one shows a
     * toast and stops. The score sent is the text already shown in part_score_tv, not recomputed
     * here. A task_progress_pic of 0 routes through the confirmation dialog; any other value sends
     * at once.
     */
    private void submit() {
        String taskProgressTvString=taskProgressTv.getText().toString().trim();

        if(TextUtils.isEmpty(taskProgressTvString)){
            Toast.makeText(this,"请输入任务完成度，默认80%",Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty only until the watcher or a grade click has written a score.
        String scoreString=part_score_tv.getText().toString().trim();
        if(TextUtils.isEmpty(scoreString)){
            Toast.makeText(this,"分数不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String contentTvString=contentTv.getText().toString().trim();
        if(TextUtils.isEmpty(contentTvString)){
            Toast.makeText(this,"请输入结语",Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectitem==null){
            ToastUtil.show(this,"请评定任务等级");
            return;
        }
        if(mDetailbean.task_progress_pic==0) {
            shownopicorfilesdialog(taskProgressTvString, scoreString,contentTvString);
        }else{
            mStatusBiz.request2(taskID, "3", taskProgressTvString, scoreString, contentTvString,selectitem.taskLevel+"");
        }
    }
}
