/*
 * Lets the user edit a task loaded from a task library and resubmit it. initialize reads the task
 * id and kind from the Intent and asks OATaskLibraryBiz to load the task. When the load succeeds,
 * updateUI fills the form and the member lists. Pickers, wheel dialogs and child activities, whose
 * results arrive in onActivityResult, then update the form fields. The submit click checks the
 * form in a fixed order and passes the values to sendTaskDataDialog, which calls
 * OATaskLibraryBiz.edit. The edit-success callback finishes the screen, and the isrequest flag
 * blocks a second submit until a callback arrives.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OATaskReleaseEditActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    private EditText mEtTitle, mEtContent, task_et_person;
    private TextView mTvEnd, task_tv_relate, task_tv_level, task_tv_dep, mSubmitTv, task_tv_loop, singleTaskTv, moreTaskTv, teamTaskTv;

    /**
     * Task kind read from the "extra:type_id" extra, defaulting to 0. It picks the title, the
     * visible sections, the level options and the rules checked on submit: 1 is a reward task, 2 a
     * department task, 3 a designated-department task and 4 a personal task.
     */
    private int type;

    private RecyclerView mRvPrincipal, mRvParticipant, mRvReviewer;
    private OAAddAvatarAdapter mPrincipalAdapter, mParticipantAdapter, mReviewerAdapter;

    /**
     * The principal, participant and reviewer lists are handed to their adapters through setData,
     * so each one must be re-set on its adapter after every change.
     */
    private ArrayList<OAMemberListBean> mPrincipalList = new ArrayList<>();
    private ArrayList<OAMemberListBean> mParticipantList = new ArrayList<>();
    private ArrayList<OAMemberListBean> mReviewerList = new ArrayList<>();
    /**
     * Related-module links sent with the edit. An empty list makes sendTaskDataDialog ask for
     * confirmation before it submits.
     */
    private List<OATaskRelationBean> relevance = new ArrayList<>();

    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OATimePickerDialog mTimePickerDialog;

    private OATaskLibraryBiz oaTaskLibraryBiz;

    /**
     * Set to true just before OATaskLibraryBiz.edit is called and back to false in both callbacks.
     * The submit click returns early while it is true, so one edit request is in flight at a time.
     */
    private boolean isrequest = false;

    /**
     * Stored as "1" or "0" text. When from_type is "1", it is overwritten from the cbXH checkbox
     * at submit time.
     */
    private String is_loop;
    /**
     * Effective-time code sent with the edit: "1" for the first wheel option and "2" for the
     * second. It defaults to "1".
     */
    private String is_mouth_effect = "1";

    private CheckBox cbXH, cbRWK;
    /**
     * Copied from the loaded task. Only the value "1" shows the library and loop checkboxes, and
     * only that value lets them change this field and is_loop on submit.
     */
    private String from_type;

    /**
     * Letters shown in the level wheel. Their positions line up one to one with levelTexts, so
     * both lists must keep the same order and length.
     */
    private ArrayList<String> items = new ArrayList<String>();

    /**
     * Numeric level on a 1-to-5 scale, kept as text. It stays null until a level is loaded or
     * picked, and submit refuses to continue while it is empty.
     */
    private String task_level;
    private String department_id;

    private ArrayList<String> levelTexts = new ArrayList<String>();
    private ArrayList<String> loopTexts = new ArrayList<String>();

    /**
     * Only sets the layout. The base class is expected to call findView and then initialize, which
     * both depend on these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_release_new_edit);
    }

    @Override
    protected void findView() {
        singleTaskTv = findViewById(R.id.singleTaskTv);
        moreTaskTv = findViewById(R.id.moreTaskTv);
        teamTaskTv = findViewById(R.id.teamTaskTv);
        mSubmitTv = findViewById(R.id.task_btn_submit);
        mEtTitle = (EditText) findViewById(R.id.task_et_title);
        mEtContent = findViewById(R.id.et_content);
        task_et_person = findViewById(R.id.task_et_person);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end);
        task_tv_relate = (TextView) findViewById(R.id.task_tv_relate);
        task_tv_level = findViewById(R.id.task_tv_level);
        task_tv_dep = findViewById(R.id.task_tv_dep);
        mRvPrincipal = (RecyclerView) findViewById(R.id.task_principal_grid);
        mRvParticipant = (RecyclerView) findViewById(R.id.task_participant_grid);
        mRvReviewer = (RecyclerView) findViewById(R.id.task_reviewer_grid);

        findViewById(R.id.task_btn_end).setOnClickListener(this);
        findViewById(R.id.task_btn_level).setOnClickListener(this);
        findViewById(R.id.task_btn_relate).setOnClickListener(this);
        findViewById(R.id.task_btn_dep).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
        findViewById(R.id.task_btn_loop).setOnClickListener(this);
        task_tv_loop = findViewById(R.id.task_tv_loop);
        cbXH = findViewById(R.id.cbXH);
        cbRWK = findViewById(R.id.cbRWK);

        // The three child-type labels act as a group of exclusive selectors and share this
        // activity's click handler.
        setViewsOnClick(this, singleTaskTv,teamTaskTv,moreTaskTv);
    }

    /**
     * Task returned by the load request. It stays null until OATaskLibraryBiz delivers it, and
     * submit ignores clicks until then.
     */
    private OATaskLibraryBean libBean;
    private String mId;
    /**
     * Read from the IntentConfig.LIB_TYPE extra. Values 1 and 3 enable the child-type labels and 2
     * disables them; any other value leaves their layout default.
     */
    private int libType;

    /**
     * Sets up the fragments, the three member grids, the time picker and the option lists before
     * calling getData. The grids must exist first because updateUI writes into their adapters when
     * the load returns.
     */
    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");

        type = getIntent().getIntExtra("extra:type_id", 0);
        libType = getIntent().getIntExtra(IntentConfig.LIB_TYPE, 0);

        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // commit() only schedules the transaction, so the fragments may not be attached yet when
        // this method returns. updateUI therefore defers its calls into them.
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        initPrincipal();
        initParticipant();
        initReviewer();

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

        items.clear();
        levelTexts.clear();
        // Department tasks can only use levels B to D. The wheel then lists three letters, and
        // dialogSelType shifts the chosen position by 3 so the stored level still follows the
        // 1-to-5 scale.
        if (type == 2) {
            items.addAll(Arrays.asList("B", "C", "D"));
            levelTexts.addAll(Arrays.asList("普通·B级任务", "轻松·C级任务", "简单·D级任务"));
        } else {
            items.addAll(Arrays.asList("S", "A", "B", "C", "D"));
            levelTexts.addAll(Arrays.asList("极难·S级任务", "困难·A级任务", "普通·B级任务", "轻松·C级任务", "简单·D级任务"));
        }
        loopTexts.clear();
        loopTexts.addAll(Arrays.asList("立即生效", "次月生效"));

        // Checking the loop box hides the end-time row and shows the loop row; unchecking reverses
        // this. A looping task then relies on the end-of-month default when it is submitted.
        cbXH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean collection) {
                if (collection) {
                    findViewById(R.id.task_btn_end).setVisibility(View.GONE);
                    findViewById(R.id.llLoop).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.task_btn_end).setVisibility(View.VISIBLE);
                    findViewById(R.id.llLoop).setVisibility(View.GONE);
                }
            }
        });

        oaTaskLibraryBiz = new OATaskLibraryBiz(new OATaskLibraryBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                isrequest = false;
                ToastUtil.show(mContext, "发布成功");
                finish();
            }

            @Override
            public void onSuccess(OATaskLibraryBean result) {
                libBean = result;
                updateUI();
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                isrequest = false;
                ToastUtil.show(mContext, errMsg);
            }
        });
        // The load starts before the title and the enable states are set. Its result is only
        // applied when the callback runs.
        oaTaskLibraryBiz.getData(mId);

        setTitle();

        if (libType == 1 || libType == 3) {
            teamTaskTv.setEnabled(true);
            moreTaskTv.setEnabled(true);
            singleTaskTv.setEnabled(true);
        } else if (libType == 2) {
            teamTaskTv.setEnabled(false);
            moreTaskTv.setEnabled(false);
            singleTaskTv.setEnabled(false);
        }
    }

    /**
     * Builds the title bar from type and shows or hides the principal, participant, person and
     * department sections for that kind. A type outside 1 to 4 leaves an empty title and the
     * layout defaults. The back image's clicks go to onClick as left_iv.
     */
    private void setTitle() {
        String title = "";
        switch (type) {
            case 1:
                title = "发布悬赏任务";
                break;
            case 2:
                title = "发布部门任务";
                findViewById(R.id.ll_principal).setVisibility(View.VISIBLE);
                findViewById(R.id.task_btn_dep).setVisibility(View.VISIBLE);
                break;
            case 3:
                title = "发布指定部门任务";
                findViewById(R.id.task_btn_person).setVisibility(View.GONE);
                findViewById(R.id.task_btn_dep).setVisibility(View.VISIBLE);
                break;
            case 4:
                title = "发布个人任务";
                findViewById(R.id.ll_principal).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_participant).setVisibility(View.VISIBLE);
                findViewById(R.id.task_btn_person).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title)
                .build();
    }

    /**
     * Copies the loaded task into every field and list, and does nothing if libBean is null. It
     * runs once per load, and mPrincipalList, mReviewerList and relevance are appended to rather
     * than cleared here.
     */
    private void updateUI() {
        if (libBean != null) {

            // Child type 1, 2 or 3 preselects one of the three labels. Any other value leaves none
            // selected, and getTaskChileType then sends "0".
            if (libBean.task_child_type == 1) {
                singleTaskTv.setSelected(true);
            } else if (libBean.task_child_type == 2) {
                moreTaskTv.setSelected(true);
            } else if (libBean.task_child_type == 3) {
                teamTaskTv.setSelected(true);
            }
            mEtTitle.setText(libBean.title);
            mEtContent.setText(libBean.content);
            // Posting to the main-thread queue runs this after the fragment transactions scheduled
            // in initialize, so the picture and attachment fragments receive their lists once they
            // are attached.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    List<String> list = new ArrayList<>();
                    for (String pic : libBean.pic) {
                        list.add(pic);
                    }
                    mPictureFragment.setShowEdit(list);
                    mAnnexFragment.setShowEdit(libBean.attach);
                }
            });

            // A level of 0 or less leaves task_level null, so submit then asks the user to pick a
            // level.
            if (libBean.task_level > 0)
                task_level = libBean.task_level + "";

            // Same 1-to-5 scale as dialogSelType, 1 being S and 5 being D. For example, a stored 3
            // shows the B-level text; values outside 1 to 5 leave the label unchanged.
            switch (libBean.task_level) {
                case 1:
                    task_tv_level.setText("极难·S级任务");
                    break;
                case 2:
                    task_tv_level.setText("困难·A级任务");
                    break;
                case 3:
                    task_tv_level.setText("普通·B级任务");
                    break;
                case 4:
                    task_tv_level.setText("轻松·C级任务");
                    break;
                case 5:
                    task_tv_level.setText("简单·D级任务");
                    break;
            }

            if (libBean.relevance_data != null && libBean.relevance_data.size() > 0) {
                task_tv_relate.setText("已关联");
                relevance.addAll(libBean.relevance_data);
            }

            task_et_person.setText(libBean.task_member_num + "");

            // The department is only taken over for the kinds whose department row setTitle shows.
            if (type == 2 || type == 3) {
                department_id = "" + libBean.department_id;
                task_tv_dep.setText("" + libBean.department_title);
            }


            from_type = "" + libBean.from_type;
            is_loop = "" + libBean.is_loop;
            // Only tasks with from_type 1 get the loop and library checkboxes filled in. Any other
            // source hides the end-time, loop-setting and library rows, so those values pass
            // through unchanged on submit.
            if (libBean.from_type == 1) {
                cbXH.setChecked(libBean.is_loop == 1 ? true : false);
                cbRWK.setChecked(libBean.from_type == 1 ? true : false);
            } else {
                findViewById(R.id.task_btn_end).setVisibility(View.GONE);
                findViewById(R.id.llLoopSet).setVisibility(View.GONE);
                findViewById(R.id.llRWK).setVisibility(View.GONE);
            }
            // A stored effect code of 1 shows the first loop label; any other code shows the
            // second.
            if (libBean.is_loop == 1) {
                is_mouth_effect = "" + libBean.is_mouth_effect;
                task_tv_loop.setText(libBean.is_mouth_effect == 1 ? "立即生效" : "次月生效");
            }
            // A non-empty charger name becomes the single principal entry, built from the charger
            // id, avatar and name.
            if (!TextUtils.isEmpty(libBean.charger)) {
                OAMemberListBean memberListBean = new OAMemberListBean();
                memberListBean.id = "" + libBean.charger_id;
                memberListBean.avatar = libBean.charger_avatar;
                memberListBean.name = libBean.charger;
                mPrincipalList.add(memberListBean);
                mPrincipalAdapter.setData(mPrincipalList);
            }
            // Participants are rebuilt from partin on each load, so this list never repeats
            // earlier entries.
            mParticipantList.clear();
            for (OATaskLibraryBean.PartinBean bean : libBean.partin) {
                OAMemberListBean memberListBean = new OAMemberListBean();
                memberListBean.id = bean.member_id + "";
                memberListBean.avatar = bean.avatar;
                memberListBean.name = bean.name;
                mParticipantList.add(memberListBean);
            }
            mParticipantAdapter.setData(mParticipantList);

            if (!TextUtils.isEmpty(libBean.checker)) {
                OAMemberListBean memberListBean = new OAMemberListBean();
                memberListBean.id = "" + libBean.checker_id;
                memberListBean.avatar = libBean.checker_avatar;
                memberListBean.name = libBean.checker;
                mReviewerList.add(memberListBean);
                mReviewerAdapter.setData(mReviewerList);
            }
        }

    }

    /**
     * Submits the edit. When no related modules are linked, a confirmation dialog is shown first
     * and the request is only sent if the user accepts. Both paths set isrequest and, for
     * library-sourced tasks, read from_type and is_loop from the two checkboxes at this moment.
     * The field values come from the submit checks in onClick; the task type, level, department,
     * links and child type are read from fields.
     */
    public void sendTaskDataDialog(final String title, final String content, final String charger_id, final String checker_id, final String partin_ids, final String start_time, final String end_time, final String task_member_num, final List<String> picIds, final List<OAAnnexBean> annexIds) {

        if (relevance.size() == 0) {
            new CustomDialog.Builder(mContext).setMessage("您所布置的任务尚未关联其他\n模块，系统无法为您判断该任务是否\n达标，请确认是否发布？")
                    .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            isrequest = true;
                            // Only library-sourced tasks have visible checkboxes. For other tasks
                            // the values loaded by updateUI are sent as they are.
                            if (from_type.equals("1")) {
                                from_type = cbRWK.isChecked() == true ? "1" : "0";
                                is_loop = cbXH.isChecked() == true ? "1" : "0";
                            }
                            oaTaskLibraryBiz.edit(mId, title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds, "" + type, task_level, task_member_num, department_id, relevance, from_type, is_loop, is_mouth_effect, getTaskChileType());
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            isrequest = true;
            if (from_type.equals("1")) {
                from_type = cbRWK.isChecked() == true ? "1" : "0";
                is_loop = cbXH.isChecked() == true ? "1" : "0";
            }
            oaTaskLibraryBiz.edit(mId, title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds, "" + type, task_level, task_member_num, department_id, relevance, from_type, is_loop, is_mouth_effect, getTaskChileType());

        }
    }

    /**
     * Accepts only times at least 7,200,000 ms (2 hours) after now. For example, a pick 90 minutes
     * ahead gives a difference of 5,400,000, which is rejected with a toast and changes nothing.
     * An accepted time is written to the end label only when the dialog was shown with the "end"
     * tag, as onClick does.
     */
    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        if(millseconds - System.currentTimeMillis() < 7200000){
            ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上");
            return;
        }
        String tag = timePickerView.getTag();
        String timeStr = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        if ("end".equals(tag)) {
            mTvEnd.setText(timeStr);
        }
    }

    /**
     * 负责人
     */
    private void initPrincipal() {
        // Six columns with vertical scrolling turned off, so the avatar grid does not scroll by
        // itself.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(manager);
        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                // Removing an entry updates the list by position and then hands it to the adapter
                // again so the grid redraws.
                mPrincipalList.remove(position);
                mPrincipalAdapter.setData(mPrincipalList);
            }
        }, this);
        mPrincipalAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View itemView, int layoutPosition, OAMemberListBean item) {
                // Picks a single member through SelectMemberRadioActivity. The result comes back
                // to onActivityResult under request code 290.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 290);
            }
        });
        mPrincipalAdapter.setRadio(true);
        mRvPrincipal.setAdapter(mPrincipalAdapter);
        mPrincipalAdapter.setData(mPrincipalList);
    }

    /**
     * 参与者
     */
    private void initParticipant() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvParticipant.setLayoutManager(manager);
        mParticipantAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                mParticipantList.remove(position);
                mParticipantAdapter.setData(mParticipantList);
            }
        }, this);
        mParticipantAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View itemView, int layoutPosition, OAMemberListBean item) {
                // Sends a copy of the current participants as the preselected list. It also sends
                // the ids of the current participants and reviewers as otherMemberList, with the
                // result returned under request code 291.
                ArrayList<OAMemberListBean> memberListBeen = new ArrayList<>();
                if (mParticipantList != null && mParticipantList.size() > 0) {
                    memberListBeen.addAll(mParticipantList);
                }
                List<String> otherMember = new ArrayList<>();
                if (memberListBeen.size() > 0) {
                    for (OAMemberListBean bean : memberListBeen) {
                        otherMember.add(bean.id);
                    }
                }
                if (mReviewerAdapter != null && mReviewerAdapter.getList().size() > 0) {
                    for (OAMemberListBean oaMemberListBean : mReviewerAdapter.getList()) {
                        otherMember.add(oaMemberListBean.id);
                    }
                }
                Intent i = new Intent(mContext, SelectOAMembersActivity.class);
                i.putExtra("isAdd", true);
                i.putExtra("extra:is_self", false);
                i.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMember);
                i.putParcelableArrayListExtra("extra:list", memberListBeen);
                startActivityForResult(i, 291);
            }
        });
        mRvParticipant.setAdapter(mParticipantAdapter);
        mParticipantAdapter.setData(mParticipantList);
    }

    /**
     * 复核人
     */
    private void initReviewer() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReviewer.setLayoutManager(manager);
        mReviewerAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                mReviewerList.remove(position);
                mReviewerAdapter.setData(mReviewerList);
            }
        }, this);
        mReviewerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View itemView, int layoutPosition, OAMemberListBean item) {
                // Same single-member picker as the principal grid, with the result returned under
                // request code 292.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 292);
            }
        });
        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    /**
     * The isSelf flag is passed to the member picker under the "extra:is_self" key.
     */
    private Bundle getBundle(boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", isSelf);
        return bundle;
    }

    /**
     * 将集合里的Id拼接成id,id,id形式
     * @param memberList 集合
     * @return  id,id,id...
     */
    private String getID(ArrayList<OAMemberListBean> memberList) {
        // A null or empty list gives null, which the submit checks treat as "no member chosen".
        if (memberList == null || memberList.size() == 0)
            return null;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            ids.append(memberList.get(i).id);
            ids.append(",");
        }

        String idss = ids.toString().trim();
        if (TextUtils.isEmpty(idss)) {
            return null;
        }
        // Drops the trailing comma added by the loop. For example, ids "12" and "34" build
        // "12,34," and return "12,34".
        return idss.substring(0, ids.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The department picker answers with result code 101 rather than RESULT_OK. This check
        // therefore has to come before the RESULT_OK return below.
        if (requestCode == 100 && resultCode == 101) {
            OADepartmentListBean departmentListBean = data.getParcelableExtra("RESULT_DATA");
            department_id = departmentListBean.id;
            task_tv_dep.setText(departmentListBean.title);
        }
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 290://添加负责人
                // The principal is single-valued, so any previous choice is removed before the
                // returned member is added. A null bean leaves the list empty.
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    mPrincipalList.clear();
                }
                OAMemberListBean memberListBean = data.getParcelableExtra("extra:bean");
                if (memberListBean == null) {
                    mPrincipalAdapter.setData(mPrincipalList);
                    return;
                }
                mPrincipalList.add(memberListBean);
                mPrincipalAdapter.setData(mPrincipalList);
                break;
            case 291://添加参与人
                ArrayList<OAMemberListBean> memberListBeans = data.getParcelableArrayListExtra("extra:list");
                if (memberListBeans == null || memberListBeans.size() == 0)
                    return;
                // Participants returned by the picker are appended to the current list, and an
                // empty result changes nothing.
                mParticipantList.addAll(memberListBeans);
                mParticipantAdapter.setData(mParticipantList);
                break;
            case 292://添加复核人
                // The reviewer is replaced the same way as the principal, and a null bean leaves
                // no reviewer.
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    mReviewerList.clear();
                }
                OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                if (bean == null) {
                    mReviewerAdapter.setData(mReviewerList);
                    return;
                }
                mReviewerList.add(bean);
                mReviewerAdapter.setData(mReviewerList);
                break;
            case 99://关联任务
                task_tv_relate.setText("已关联");
                // The returned links replace the current ones entirely, and the label is marked as
                // linked.
                List<OATaskRelationBean> relevanceTemp = (List<OATaskRelationBean>) data.getSerializableExtra("content");
                relevance.clear();
                relevance.addAll(relevanceTemp);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否有修改数据
     *
     * @return true ：有修改
     */
    private boolean validEdit() {
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return true;
        }
        if (mPictureFragment.getList().size() > 0) {
            return true;
        }
        if (mAnnexFragment.getList().size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(task_level)) {
            return true;
        }
        if (relevance.size() > 0) {
            return true;
        }
        if (type == 1 || type == 2) {
            if (!TextUtils.isEmpty(task_et_person.getText().toString().trim())) {
                return true;
            }
        }
        if (type == 2 || type == 3) {
            if (!TextUtils.isEmpty(department_id)) {
                return true;
            }
        }
        if (mPrincipalAdapter.getList() != null && mPrincipalAdapter.getList().size() > 0) {
            return true;
        }
        if (mParticipantAdapter.getList() != null && mParticipantAdapter.getList().size() > 0) {
            return true;
        }
        if (mReviewerAdapter.getList() != null && mReviewerAdapter.getList().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through finish, either
        // directly or after the user confirms the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (validEdit()) {
                new CustomDialog.Builder(mContext).setTitle("清空内容").setMessage("返回将清空内容，是否继续？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                //不保存数据，关闭
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wheel position of the last level pick, reopened as the default selection. It starts at 0 and
     * is not set from the loaded task.
     */
    private int selectedIndex;


    /**
     * Turns a wheel position into the 1-to-5 level code. For example, with type 2 the position 0
     * is B and gives 0 + 3 = "3"; for other types the position 0 is S and gives "1". The label
     * text comes from levelTexts at the same position.
     */
    private void dialogSelType() {
        Util.alertBottomWheelCustomOption(this, "请选择任务等级", items,
                new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view,
                                        int postion) {
                        if (type == 2) {
                            task_level = "" + (postion + 3);
                        } else {
                            task_level = "" + (postion + 1);
                        }
                        selectedIndex = postion;
                        task_tv_level.setText(levelTexts.get(postion));
                    }
                }, selectedIndex);
    }

    /**
     * Wheel position 0 gives code "1" and position 1 gives code "2". This matches how updateUI
     * maps a loaded code back to a label.
     */
    private void dialogLoop() {
        Util.alertBottomWheelCustomOption(this, "请选择生效时间", loopTexts,
                new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view,
                                        int postion) {
                        is_mouth_effect = "" + (postion + 1);
                        loopIndex = postion;
                        task_tv_loop.setText(loopTexts.get(postion));
                    }
                }, loopIndex);
    }

    //获取当前月最后一秒：
    public static long getLastTimeOfMonth() {
        Calendar ca = Calendar.getInstance();
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE), 0, 0, 0);
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE));
        ca.set(Calendar.HOUR_OF_DAY, 24);
        return ca.getTime().getTime() - 1000L;
    }

    /**
     * Wheel position of the last effect-time pick. It is reused as the default when the wheel is
     * reopened.
     */
    private int loopIndex;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_iv:
                // Same discard check as the hardware back key, so both exits behave alike.
                if (validEdit()) {
                    new CustomDialog.Builder(mContext).setTitle("清空内容").setMessage("返回将清空内容，是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    //不保存数据，关闭
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    //不保存数据，关闭
                    finish();
                }
                break;
            case R.id.task_btn_end:
                // The "end" tag is what onDateSet checks before writing the chosen time.
                mTimePickerDialog.show(getSupportFragmentManager(),"end");
                break;
            case R.id.task_btn_level:
                dialogSelType();
                break;
            case R.id.task_btn_relate:
                startActivityForResult(new Intent(mContext, OATaskRelationActivity.class).putExtra("relevance", (Serializable) relevance), 99);
                break;
            case R.id.task_btn_dep:
                startActivityForResult(new Intent(mContext, OAArchiveSelectDepActivity.class).putExtra("extra:from_archive", false), 100);
                break;
            case R.id.task_btn_loop:
                dialogLoop();
                break;
            case R.id.task_btn_submit:
                // Clicks are ignored until the task has loaded and while an edit request is in
                // flight. This also keeps from_type from being read before updateUI sets it.
                if (libBean == null)
                    return;
                if (isrequest)
                    return;
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "请填写任务名称");
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请填写任务内容");
                    return;
                }
                // The start time is always the current time, formatted to the minute.
                String start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                String end_time = mTvEnd.getText().toString().trim();
                // An empty end time defaults to the last minute of this month. A library-sourced
                // task that is not looping must have an explicit end time, so that case stops here
                // with a toast.
                if (TextUtils.isEmpty(end_time)) {
                    end_time = OATimeUtils.getTime(getLastTimeOfMonth(), "yyyy-MM-dd HH:mm");
                    if (from_type.equals("1")) {
                        if (!cbXH.isChecked()) {
                            //需要设置任务结束时间
                            ToastUtil.show(this, "请设置任务结束时间");
                            return;
                        }
                    }
                }

                if (TextUtils.isEmpty(task_level)) {
                    ToastUtil.show(this, "请设置任务等级");
                    return;
                }
                String task_member_num = task_et_person.getText().toString().trim();
                // Reward and department tasks need a member count no larger than the stored
                // company size. The stored size defaults to 0 when missing, which rejects any
                // positive count. For example, with a stored 50, entering 60 is rejected.
                if (type == 1 || type == 2) {
                    if (TextUtils.isEmpty(task_member_num)) {
                        ToastUtil.show(this, "请填写任务所需人数");
                        return;
                    }
                    if (Integer.parseInt(task_member_num) > (Integer) SPUtils.get(mContext, "company_member_num", 0)) {
                        ToastUtil.show(this, "任务所需人数不能大于公司所有成员人数");
                        return;
                    }
                }
                if (type == 2 || type == 3) {
                    if (TextUtils.isEmpty(department_id)) {
                        ToastUtil.show(this, "请选择部门");
                        return;
                    }
                }
                // Department and personal tasks need a principal, and personal tasks also need
                // participants. Each member list is joined into comma-separated ids by getID.
                String charger_id = getID(mPrincipalList);
                if (type == 2 || type == 4) {
                    if (TextUtils.isEmpty(charger_id)) {
                        ToastUtil.show(this, "请添加任务负责人");
                        return;
                    }
                }
                String partin_ids = getID(mParticipantList);
                if (type == 4) {
                    if (TextUtils.isEmpty(partin_ids)) {
                        ToastUtil.show(this, "请添加任务参与人");
                        return;
                    }
                }
                // With no reviewer chosen, the current user's id is sent as the checker.
                String checker_id = getID(mReviewerList);
                if (TextUtils.isEmpty(checker_id)) {
                    checker_id = DaoSharedPreferences.getInstance().getUserId();
                }
                sendTaskDataDialog(title, content, charger_id, checker_id, partin_ids, start_time, end_time, task_member_num, mPictureFragment.getList(),mAnnexFragment.getList());
                break;
            case R.id.singleTaskTv: {
                setSelectView(singleTaskTv);
            }

            break;
            case R.id.moreTaskTv: {
                setSelectView(moreTaskTv);
            }
            break;
            case R.id.teamTaskTv: {
                setSelectView(teamTaskTv);
            }
            break;
        }
    }

    /**
     * Clears all three labels before selecting the clicked one, so at most one child type is
     * selected at a time.
     */
    private void setSelectView(View view) {
        singleTaskTv.setSelected(false);
        moreTaskTv.setSelected(false);
        teamTaskTv.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Turns the selected label into the child-type code "1", "2" or "3", or "0" when none is
     * selected.
     */
    private String getTaskChileType() {
        if (singleTaskTv.isSelected()) {
            return "1";
        } else if (moreTaskTv.isSelected()) {
            return "2";
        } else if (teamTaskTv.isSelected()) {
            return "3";
        }
        return "0";
    }

}
