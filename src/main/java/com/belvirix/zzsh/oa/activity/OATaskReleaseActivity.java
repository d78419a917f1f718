/*
 * Runs the form for publishing a task: title and content fields, start and end times from a shared
 * picker dialog, three member grids (principal, participant, reviewer), and embedded picture and
 * attachment fragments. Each grid is filled by starting a selector activity with its own request
 * code (290, 291, 292). onActivityResult merges the returned members into that grid's list and
 * gives the list back to the grid's adapter. Submitting checks the fields in a fixed order, joins
 * member ids into comma-separated strings, asks for confirmation and passes everything to
 * OATaskReleaseBiz. The biz calls back onSuccess or onFailure, which clear the in-flight flag.
 * Leaving with any edited content, from the title bar or the back key, first shows a discard
 * dialog.
 */
package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.constants.ActivityRequestCode;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OATaskReleaseBiz;
import com.belvirix.zzsh.oa.fragment.OAAddAvatarFragment;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发起任务
 */
public class OATaskReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OATaskReleaseBiz.OnCallbackListener, OnDateSetListener{

    private TextView
            mSubmitTv;
    private EditText
            mEtTitle,
            mEtContent;
    private FragmentManager
            mFragmentManager;
    private UploadPictureFragment
            mPictureFragment;
    private UploadAnnexFragment
            mAnnexFragment;
    private OATaskReleaseBiz
            mTaskReleaseBiz;
    /**
     * One adapter per grid. After every add or remove, each adapter is given its own backing list
     * again through setData.
     */
    private OAAddAvatarAdapter
            mPrincipalAdapter,
            mParticipantAdapter,
            mReviewerAdapter;
    private RecyclerView
            mRvPrincipal,
            mRvParticipant,
            mRvReviewer;
    private TextView
            mTvStart,
            mTvEnd;
    private OATimePickerDialog
            mTimePickerDialog;
    /**
     * The principal, participant and reviewer lists are created once in initialize and only
     * changed in place after that. The adapters, the removal callbacks and onActivityResult
     * therefore all work on the same instances.
     */
    private ArrayList<OAMemberListBean>
            mSelectList,
            mPrincipalList,
            mParticipantList,
            mReviewerList;
    private ArrayList<OAAddAvatarFragment> mFragments;
    /**
     * True from the moment a confirmed request is sent until onSuccess or onFailure clears it. It
     * is checked both before opening the confirm dialog and again inside its positive button, so
     * two dialogs opened in turn cannot send two requests.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_release);
        // The left title-bar image reports its clicks to this activity's onClick.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("发起任务").build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code REQUEST_TAKEPHOTO is handled. Photo capture resumes in the picture fragment only
        // when the first permission is granted. If the request is interrupted, grantResults is
        // empty, which counts as denied.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            }else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void findView() {
        mSubmitTv = (TextView) findViewById(R.id.task_btn_submit);
        mEtTitle = (EditText) findViewById(R.id.task_et_title);
        mEtContent = (EditText) findViewById(R.id.task_et_content);
        mTvStart = (TextView) findViewById(R.id.task_tv_start);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end);
        mRvPrincipal = (RecyclerView) findViewById(R.id.task_principal_grid);
        mRvParticipant = (RecyclerView) findViewById(R.id.task_participant_grid);
        mRvReviewer = (RecyclerView) findViewById(R.id.task_reviewer_grid);

        findViewById(R.id.task_btn_start).setOnClickListener(this);
        findViewById(R.id.task_btn_end).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Order matters here. The three lists must exist before initPrincipal, initParticipant and
        // initReviewer, because each of them passes its list to the adapter's setData. Those
        // methods also use the RecyclerViews looked up in findView.
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
        mPrincipalList = new ArrayList<>();
        mParticipantList = new ArrayList<>();
        mReviewerList = new ArrayList<>();
        initPrincipal();
        initParticipant();
        initReviewer();
        mTaskReleaseBiz = new OATaskReleaseBiz(this);
        // A single picker serves both time fields. The tag given to show() ("start" or "end") is
        // read back in onDateSet to decide which text view gets the result.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv://返回
                // This is the same discard check the back key uses in onKeyDown. With no content
                // the screen closes at once; otherwise only the dialog's confirm button closes it.
                if(validEdit()){
                    CustomDialog.Builder mEditBuilder = new CustomDialog.Builder(this)
                            .setTitle("清空内容")
                            .setMessage("返回将清空内容，是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    Dialog mProgressHud = mEditBuilder.create();
                    mProgressHud.show();
                }else {
                    finish();
                }
                break;
            case R.id.task_btn_start://开始时间
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.task_btn_end://结束时间
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.task_btn_submit://提交
                // Checks run in order: title, content, principal, start time, end time, then start
                // before end. The first failure shows a toast and returns, so later fields are not
                // checked.
                String taskTitle = mEtTitle.getText().toString().trim();//任务名称（必填）
                if (TextUtils.isEmpty(taskTitle)) {
                    com.app.library.utils.ToastUtil.show(this, "请填写任务名称");
                    return;
                }
                String taskContent = mEtContent.getText().toString().trim();//任务内容（必填）
                if (TextUtils.isEmpty(taskContent)) {
                    com.app.library.utils.ToastUtil.show(this, "请填写任务内容");
                    return;
                }
                String charger_id = getID(mPrincipalList);//任务负责人(必填)
                if (TextUtils.isEmpty(charger_id)) {
                    com.app.library.utils.ToastUtil.show(this, "请添加负责人");
                    return;
                }
                // Participants are optional. getID returns null here when the grid is empty, and
                // that null is passed on as is.
                String partin_ids = getID(mParticipantList);//任务参与人
                String checker_id = getID(mReviewerList);//任务审核人
                // With no reviewer chosen, the current user's id from DaoSharedPreferences is used
                // as the reviewer.
                if (TextUtils.isEmpty(checker_id)){
                    checker_id = DaoSharedPreferences.getInstance().getUserId();
                }
                String start_time = mTvStart.getText().toString().trim();//任务开始时间(必填)
                if (TextUtils.isEmpty(start_time)) {
                    com.app.library.utils.ToastUtil.show(this, "请设置开始时间");
                    return;
                }
                String end_time = mTvEnd.getText().toString().trim();//任务结束时间(必填)
                if (TextUtils.isEmpty(end_time)) {
                    com.app.library.utils.ToastUtil.show(this, "请设置结束时间");
                    return;
                }
                //判断时间
                if (OATimeUtils.getTimestamp(start_time, "yyyy-MM-dd HH:mm") > OATimeUtils.getTimestamp(end_time, "yyyy-MM-dd HH:mm")) {
                    com.app.library.utils.ToastUtil.show(this, "开始时间不能大于结束时间");
                    return;
                }
                ArrayList<String> pictures = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annex = mAnnexFragment.getList();
                // While a request is in flight, a tap on submit passes validation but opens no
                // dialog.
                if (!isrequest) {
                    sendTaskDataDialog(taskTitle, taskContent, charger_id, checker_id, partin_ids, start_time, end_time, pictures, annex);
                }
                break;
        }
    }

    /**
     * Shows the confirmation dialog. The arguments are final so that the positive-button listener
     * can capture them. The flag is checked and set before request() is called, so only one
     * request runs until a callback resets it.
     */
    public void sendTaskDataDialog(final String title, final String content, final String charger_id, final String checker_id, final String partin_ids, final String start_time, final String end_time, final List<String> picIds, final List<OAAnnexBean> annexIds) {
        Dialog progressHud = new CustomDialog.Builder(this).setTitle("确认提交").setMessage("您将提交任务,是否继续？").setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (isrequest) return;
                isrequest = true;
                mTaskReleaseBiz.request(title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        progressHud.show();
    }

    @Override
    public void onSuccess(String id) {
        // Reports RESULT_OK to the starting activity and closes the form.
        isrequest = false;
        com.app.library.utils.ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int code) {
        // The form stays open with its content, so the user can submit again. Concatenating with
        // an empty string makes sure a String, never null, is passed to the toast.
        isrequest = false;
        com.app.library.utils.ToastUtil.show(this, error + "");
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millisecond) {
        // The time is shown in the same pattern that the submit check parses. A tag other than
        // "start" or "end" leaves both fields unchanged.
        String tag = timePickerView.getTag();
        String time = OATimeUtils.getTime(millisecond, "yyyy-MM-dd HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(time);
        } else if ("end".equals(tag)) {
            mTvEnd.setText(time);
        }
    }

    private void initPrincipal() {
        // Six columns, with vertical scrolling turned off in the layout manager.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(manager);
        // The removal callback deletes the item at the adapter's position from the backing list
        // and then gives the list back to the adapter. Positions therefore line up only because
        // the adapter always shows this exact list.
        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                mPrincipalList.remove(position);
                mPrincipalAdapter.setData(mPrincipalList);
            }
        },this);
        mPrincipalAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                // Opens the single-member selector with request code 290, which onActivityResult
                // treats as a principal result. The bundle carries every member already chosen in
                // any of the three grids.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(false), 290);
            }
        });
        // Principal and reviewer grids call setRadio(true); the participant grid does not, since
        // it takes several members.
        mPrincipalAdapter.setRadio(true);
        mRvPrincipal.setAdapter(mPrincipalAdapter);
        mPrincipalAdapter.setData(mPrincipalList);
    }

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
        },this);
        mParticipantAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                // Collects the members already chosen in all three grids, in principal,
                // participant, reviewer order, along with their ids.
                ArrayList<OAMemberListBean> selectList = new ArrayList<>();
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    selectList.addAll(mPrincipalList);
                }
                if (mParticipantList != null && mParticipantList.size() > 0) {
                    selectList.addAll(mParticipantList);
                }
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    selectList.addAll(mReviewerList);
                }

                List<String> list = new ArrayList<>();
                if(selectList.size() > 0){
                    for (OAMemberListBean bean : selectList) {
                        list.add(bean.id);
                    }
                }
                // Opens the multi-select activity with request code 291. The cast is valid because
                // list was created as an ArrayList. It passes both the chosen beans and their id
                // strings, and the result is appended to the participant list.
                startActivityForResult(new Intent(OATaskReleaseActivity.this,SelectOAMembersActivity.class).putExtra("isAdd",true).putExtra("extra:is_self",false).putStringArrayListExtra("otherMemberList",(ArrayList<String>) list).putParcelableArrayListExtra("extra:list",selectList), 291);
            }
        });
        mRvParticipant.setAdapter(mParticipantAdapter);
        mParticipantAdapter.setData(mParticipantList);
    }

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
        } , this);
        mReviewerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                // Same flow as the principal grid, but with request code 292 and true for
                // "extra:is_self".
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 292);
            }
        });
        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    private Bundle getBundle(boolean iAdd){
        // Builds the same merged list of chosen members that the participant click builds, plus
        // the iAdd flag stored as "extra:is_self". The principal grid passes false and the
        // reviewer grid passes true.
        Bundle mBundle = new Bundle();
        ArrayList<OAMemberListBean> selectList = new ArrayList<>();
        if (mPrincipalList != null && mPrincipalList.size() > 0) {
            selectList.addAll(mPrincipalList);
        }
        if (mParticipantList != null && mParticipantList.size() > 0) {
            selectList.addAll(mParticipantList);
        }
        if (mReviewerList != null && mReviewerList.size() > 0) {
            selectList.addAll(mReviewerList);
        }
        mBundle.putParcelableArrayList("extra:list",selectList);
        mBundle.putBoolean("extra:is_self",iAdd);
        return mBundle;
    }

    private String getID(ArrayList<OAMemberListBean> beanList) {
        // A null or empty list yields null, and the submit check treats null as missing through
        // TextUtils.isEmpty.
        if (beanList == null || beanList.size() == 0)
            return null;
        // Appends each id followed by a comma and then drops the last character. For example, ids
        // "12" and "7" build "12,7," and return "12,7".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beanList.size(); i++) {
            sb.append(beanList.get(i).id);
            sb.append(",");
        }

        String string = sb.toString().trim();
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string.substring(0, sb.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled selector, leaves all three grids as
        // they were.
        if (resultCode != RESULT_OK) return;
        OAMemberListBean bean;
        switch (requestCode){
            case 290://负责人---单选
                // Principal is single-select: the old pick is cleared before the returned bean is
                // read. If the bean is null, the grid is refreshed and left empty.
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    mPrincipalList.clear();
                }
                bean = data.getParcelableExtra("extra:bean");
                if(bean == null){
                    mPrincipalAdapter.setData(mPrincipalList);
                    return ;
                }
                mPrincipalList.add(bean);
                mPrincipalAdapter.setData(mPrincipalList);
                break;
            case 291://参与人
                // Participants are appended to the current list, not replaced. A null or empty
                // result changes nothing.
                ArrayList<OAMemberListBean> participantlist = data.getParcelableArrayListExtra("extra:list");
                if(participantlist == null || participantlist.size() == 0){
                    return;
                }
                mParticipantList.addAll(participantlist);
                mParticipantAdapter.setData(mParticipantList);
                break;
            case 292://评审人---单选
                // Same replace-or-empty handling as the principal case, applied to the reviewer
                // grid.
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    mReviewerList.clear();
                }
                bean = data.getParcelableExtra("extra:bean");
                if(bean == null){
                    mReviewerAdapter.setData(mReviewerList);
                    return;
                }
                mReviewerList.add(bean);
                mReviewerAdapter.setData(mReviewerList);
                break;
        }
    }

    /**
     * 是否已编辑
     */
    private boolean validEdit() {
        // Returns true as soon as any input holds content. It checks title, content, pictures,
        // attachments, start and end time, then the three member grids as their adapters hold
        // them.
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return true;
        }
        if(mPictureFragment.getList().size() > 0){
            return true;
        }
        if(mAnnexFragment.getList().size() > 0){
            return true;
        }
        if (!TextUtils.isEmpty(mTvStart.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())) {
            return true;
        }
        if (mPrincipalAdapter.getList() != null && mPrincipalAdapter.getList().size() > 0) {
            return true;
        }
        if (mParticipantAdapter.getList() != null && mParticipantAdapter.getList().size() > 0) {
            return true;
        }
        return mReviewerAdapter.getList() != null && mReviewerAdapter.getList().size() > 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true), whether it shows the discard dialog or
        // finishes. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(validEdit()){
                CustomDialog.Builder mEditBuilder = new CustomDialog.Builder(this)
                        .setTitle("清空内容")
                        .setMessage("返回将清空内容，是否继续？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                Dialog mProgressHud = mEditBuilder.create();
                mProgressHud.show();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
