/*
 * Lists the members already notified about one item, given by its id and type, and for task or
 * approval types lets more be added. Adding opens the multi-member picker preselected with the
 * current ids. Any ids it returns are posted through the release request. On success the screen
 * sets RESULT_OK and reloads the list rather than closing.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.biz.NoticeListBiz;
import com.belvirix.zzsh.oa.biz.NoticeReleaseBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 知会人：extra:id 这件事(extra:notice_type 1 审批、3 任务、4 会议)已知会的成员；
 * 任务、审批可追加知会人，追加后返回 RESULT_OK
 */
public class SelectMembersNoticeListActivity extends BaseActivity implements View.OnClickListener,
        NoticeListBiz.Callback {

    /**
     * Request code that onActivityResult matches to pick up the member picker's answer.
     */
    private static final int REQUEST_SELECT = 301;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private NoticeListBiz mListBiz;
    private String mId;
    private int mType;
    /**
     * Ids of the members currently shown; they are sent to the picker as its preselection.
     */
    private final List<String> mMemberIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // Read here rather than in initialize because releasePath, called just below, needs it to
        // decide whether the add button exists.
        mType = getIntent().getIntExtra("extra:notice_type", 0);
        TitleBuilder title = new TitleBuilder(this).setTitleText("知会人").setLeftText("返回").setLeftOnClickListener(this);
        if (!TextUtils.isEmpty(releasePath())) {
            title.setRightText("添加").setRightOnClickListener(this);
        }
        title.build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    /*** 追加知会人的接口：任务、审批各自的知会列表接口 */
    private String releasePath() {
        // Type 3 picks the task path, type 1 the approval path, and anything else, including the
        // default 0, gives "", which hides the add button.
        return mType == 3 ? HttpConstants.OA_TASK_NOTIFY : mType == 1 ? HttpConstants.INFORMED_APPROVE_LIST : "";
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        // Kept in a field so the same request can be repeated after members are added.
        mListBiz = new NoticeListBiz(this);
        mListBiz.request(String.valueOf(mType), mId);
    }

    @Override
    public void onSuccess(List<DepartmentAndMemberBean> beans) {
        mMemberIds.clear();
        List<String> names = new ArrayList<>();
        if (beans != null) {
            for (DepartmentAndMemberBean group : beans) {
                // Groups without members add nothing; members with a null id are still listed but
                // left out of mMemberIds.
                if (group.members == null) continue;
                for (DepartmentAndMemberBean.Members m : group.members) {
                    names.add(m.name);
                    if (m.id != null) mMemberIds.add(String.valueOf(m.id));
                }
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    @Override
    public void onFailure(String reason, int errorCode) {
        ToastUtil.show(this, "" + reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                // For example, ids 7 and 9 are sent as "7,9".
                intent.putExtra("selectIds", TextUtils.join(",", mMemberIds));
                startActivityForResult(intent, REQUEST_SELECT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Other request codes and picks returning no Intent are ignored.
        if (requestCode != REQUEST_SELECT || data == null) return;
        String ids = data.getStringExtra("selectIds");
        // An empty selection posts nothing.
        if (TextUtils.isEmpty(ids)) return;
        new NoticeReleaseBiz(new NoticeReleaseBiz.Callback() {
            @Override
            public void onSuccess() {
                ToastUtil.show(SelectMembersNoticeListActivity.this, "已知会");
                // The result is set but the screen stays open, and the list is reloaded so newly
                // notified members appear.
                setResult(RESULT_OK);
                mListBiz.request(String.valueOf(mType), mId);
            }

            @Override
            public void onFailure(String reason, int errorCode) {
                ToastUtil.show(SelectMembersNoticeListActivity.this, "" + reason);
            }
        }).request(mId, ids, releasePath());
    }
}
