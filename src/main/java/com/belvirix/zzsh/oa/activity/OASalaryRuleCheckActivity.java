/*
 * Lets the user set the company salary approval flow: one default originator and an ordered chain
 * of approvers, both submitted through OASetCompanySalaryBiz. findView takes the current
 * SalaryCompany from the App singleton and binds the views, and initialize seeds the two adapters
 * from it. Members are picked in SelectOAMembersActivity under request codes 291 (originator) and
 * 288 (approvers), and onActivityResult applies the returned lists. On submit the approver ids are
 * joined with commas and a confirmation dialog summarizes the flow. Only its positive button sends
 * the request, and success posts a task-list refresh event and closes with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.adapter.OAApproveAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.MyCharSequence;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 设置公司薪酬审批流程
 * </pre>
 */
public class OASalaryRuleCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView topHineTv;
    private TextView submitTv;
    private RecyclerView mMemberRecyclerView;
    private RecyclerView mCheckRecyclerView;
    private ImageButton backTv;
    private SalaryCompany salaryCompany;
    private OAAddAvatarAdapter mMemberAdapter;
    private OAApproveAvatarAdapter mCheckAdapter;
    String hineText = "请根据提示添加用户到审批流程中，需先添加默认发起人，添加后发起人可以发起财务审批。\n" +
            "在审批流程中，添加一个用户相当于只发送给该用户审批，添加两个则是先发送给第一个用户，审批后在发送给第二个用户进行审批，以此类推\n" +
            "注：如遇到设置中的用户离职，则默认发起的审批不包括该用户。如默认发起人离职，则该流程默认关闭";
    private OASetCompanySalaryBiz mOASetCompanySalaryBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_check);
    }

    @Override
    protected void findView() {
        // The SalaryCompany must already be stored on App before this activity starts, because
        // initialize reads its originator fields and checker list without a null check.
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        setTitle(R.id.toolbar_id, "设置发送审批流程");
        submitTv = findViewById(R.id.toolbar_right_tv);
        topHineTv = findViewById(R.id.topHineTv);
        // MyCharSequence is given the phrase for the default originator so that it stands out
        // within the long hint.
        topHineTv.setText(MyCharSequence.getHighLightText(this, hineText, "默认发起人"));
        // mMemberRecyclerView shows the originator grid and mCheckRecyclerView shows the approver
        // grid, each bound to the layout id written here.
        mMemberRecyclerView = findViewById(R.id.mCheckRecyclerView);
        mCheckRecyclerView = findViewById(R.id.mUserRecyclerView);
        backTv = findViewById(R.id.id_back_ib);
        setViewsOnClick(this, submitTv, backTv);
    }

    @Override
    protected void initialize() {
        initCheckAdapter();
        initUserAdapter();
        // The saved originator is shown only when it has an id. The id lists below still skip
        // empty ids.
        OAMemberListBean bean = new OAMemberListBean();
        bean.id = salaryCompany.originator_member;
        bean.nickname = salaryCompany.originator_nickname;
        bean.name = salaryCompany.originator_name;
        bean.avatar = salaryCompany.originator_avatar;
        bean.levels = salaryCompany.originator_level;
        if (!TextUtils.isEmpty(bean.id)) {
            mMemberAdapter.add(0, bean);
        }

        // Saved approvers are inserted in their stored order, so the chain opens the same as when
        // it was last saved.
        mCheckAdapter.addAll(0, salaryCompany.checker_members);

    }

    private void initCheckAdapter() {
        // Six columns with vertical scrolling turned off, so the grid does not scroll on its own
        // inside its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mMemberRecyclerView.setLayoutManager(layoutManager);
        mMemberRecyclerView.setNestedScrollingEnabled(false);
        mMemberRecyclerView.setHasFixedSize(true);
        mMemberAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                // Removing the originator empties the slot, after which submit stops at the
                // missing-originator toast.
                mMemberAdapter.remove(position);
            }
        }, this);
        mMemberAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean bean) {
                // Only the position equal to the data size, one past the last member, opens the
                // picker. For example, with one originator at position 0, only a click at position
                // 1 goes on.
                if (position != mMemberAdapter.getSize()) return;
                // Every non-empty id from both grids is gathered and sent as otherMemberList. The
                // same person then reaches the picker as already in use, whether as originator or
                // approver.
                List<String> list = new ArrayList<>();
                if (mMemberAdapter.getSize() > 0) {
                    for (OAMemberListBean b : mMemberAdapter.getList()) {
                        if (!TextUtils.isEmpty(b.id)) {
                            list.add(b.id);
                        }
                    }
                }
                if (mCheckAdapter.getSize() > 0) {
                    for (OAMemberListBean b : mCheckAdapter.getmDatas()) {
                        if (!TextUtils.isEmpty(b.id)) {
                            list.add(b.id);
                        }
                    }
                }
                Intent intent = new Intent(OASalaryRuleCheckActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) mMemberAdapter.getList());
                // The result comes back under 291 and replaces the originator list in
                // onActivityResult.
                startActivityForResult(intent, 291);
            }
        });
        mMemberRecyclerView.setAdapter(mMemberAdapter);
    }

    private void initUserAdapter() {
        // Four columns for the approver chain, with vertical scrolling off as in the originator
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCheckRecyclerView.setLayoutManager(layoutManager);
        mCheckRecyclerView.setNestedScrollingEnabled(false);
        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // Non-empty approver ids plus the originator's id are sent as otherMemberList. The
                // originator's id is read from the first item without an empty check.
                List<String> list = new ArrayList<>();
                for (OAMemberListBean b : mCheckAdapter.getmDatas()) {
                    if (!TextUtils.isEmpty(b.id)) {
                        list.add(b.id);
                    }
                }
                if (mMemberAdapter.getSize() > 0) {
                    list.add(mMemberAdapter.getList().get(0).id);
                }

                Intent intent = new Intent(OASalaryRuleCheckActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) mCheckAdapter.getmDatas());
                // The result comes back under 288 and is appended to the chain, so approvers stay
                // in the order they were picked.
                startActivityForResult(intent, 288);

            }

            @Override
            public void onRemoveData(int position) {
                mCheckAdapter.remove(position);
            }
        }, this);
        mCheckRecyclerView.setAdapter(mCheckAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_back_ib) {
            finish();
        } else if (id == R.id.toolbar_right_tv) {
            String memberId;
            // The originator is always the first item of mMemberAdapter, and submitting stops here
            // with a toast when there is none.
            if (mMemberAdapter.getSize() > 0) {
                memberId = mMemberAdapter.getList().get(0).id;
            } else {
                com.belvirix.zzsh.utils.ToastUtil.show(this, "请添加发起人");
                return;
            }
            if (mCheckAdapter.getSize() <= 0) {
                com.belvirix.zzsh.utils.ToastUtil.show(this, "请添加流程中的用户");
                return;
            }
            // The biz object is made on the first submit only and reused, so the dialog's confirm
            // button always finds it set.
            if (mOASetCompanySalaryBiz == null) {
                mOASetCompanySalaryBiz = new OASetCompanySalaryBiz(mSalaryCallback);
            }
            // temp counts the items visited, so only the last id goes in without a comma. For
            // example, approver ids "7", "9" and "12" give "7,9,12".
            StringBuffer buffer = new StringBuffer();//审批人的当前ID
            int temp = 0;
            for (int i = 0; i < mCheckAdapter.getSize(); i++) {
                if (++temp == mCheckAdapter.getSize()) {
                    buffer.append(mCheckAdapter.getmDatas().get(i).id);
                } else {
                    buffer.append(mCheckAdapter.getmDatas().get(i).id + ",");
                }
            }
            // The type value 6 is passed unchanged to OASetCompanySalaryBiz.request when the
            // dialog is confirmed.
            showTipDialog(6, memberId, buffer.toString());
        }
    }

    private void showTipDialog(final int type, final String memberId, final String mSbCheckID) {
        new CustomDialog.Builder(this)
                .setMessage(setSubmitDialogTip())
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request goes out only here, after confirmation. Cancelling leaves
                        // both lists as they are and sends nothing.
                        mOASetCompanySalaryBiz.request(type, memberId, mSbCheckID);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private String setSubmitDialogTip() {
        // Reading index 0 relies on onClick having already checked that an originator and at least
        // one approver exist.
        OAMemberListBean bean = mMemberAdapter.getData(0);
        StringBuffer buffer = new StringBuffer();
        buffer.append("您已添加了" + bean.name + value2Lever(bean.levels) + "为默认发起人，该成员可编辑薪资并发起薪资审批。\n");
        buffer.append("审批流程为：");
        int i = 0;
        for (OAMemberListBean b : mCheckAdapter.getmDatas()) {
            // The last approver gets no arrow, so two approvers read as "A(机要等级S级)→B(未分配等级)".
            if (++i == mCheckAdapter.getSize()) {
                buffer.append(b.name + value2Lever(b.levels));
            } else {
                buffer.append(b.name + value2Lever(b.levels) + "→");
            }
        }
        buffer.append("\n是否确认该设置?");
        return buffer.toString();
    }

    private String value2Lever(String levelSr) {
        String level;
        // A null or empty level becomes 0 and falls to the unassigned label. Only 1 to 5 map to
        // the S to D labels.
        int i = Integer.parseInt(TextUtils.isEmpty(levelSr) ? "0" : levelSr);
        switch (i) {
            case 1:
                level = "(机要等级S级)";
                break;
            case 2:
                level = "(机要等级A级)";
                break;
            case 3:
                level = "(机要等级B级)";
                break;
            case 4:
                level = "(机要等级C级)";
                break;
            case 5:
                level = "(机要等级D级)";
                break;
            default:
                level = "(未分配等级)";
                break;
        }
        return level;
    }

    OASetCompanySalaryBiz.OnCallbackListener mSalaryCallback = new OASetCompanySalaryBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String data) {
            // On success the task list is told to refresh through EventBus before RESULT_OK is
            // returned and the screen closes.
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_LIST));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String msg, int type) {
            // On failure the server message is shown and the screen stays open, so the user can
            // submit again.
            ToastUtil.show(mContext, msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both lists unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 288) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list == null) return;
            // Appended, not replaced, so each pick adds to the end of the chain. A null list adds
            // nothing.
            mCheckAdapter.addAll(list);
        } else if (requestCode == 291) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list == null || list.size() == 0) return;
            // Replaces the originator list. An empty result keeps the current originator instead
            // of clearing it.
            mMemberAdapter.setData(list);
        }
    }
}
