/*
 * Hosts an approval list fragment filtered to one member, starting with the member from extra:id
 * and using extra:info as the name in the title. The title's right button fetches the company's
 * department leaders and shows them in a dialog. Choosing one retitles the page and swaps in a
 * fresh fragment for that leader's member_id.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.approve.biz.GetDeptLeaderListBiz;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批领导经手的审批：extra:id 是成员，extra:info 是姓名；右上角可换成公司里别的部门负责人
 */
public class OAApproveLeaderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the title can be changed after a leader is picked.
     */
    private TitleBuilder mTitle;

    /**
     * An empty or null name falls back to plain '审批'; otherwise the name is prefixed, e.g. 'X'
     * gives 'X的审批'.
     */
    private static String title(String name) {
        return TextUtils.isEmpty(name) ? "审批" : name + "的审批";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        mTitle = new TitleBuilder(this).setTitleText(title(getIntent().getStringExtra("extra:info")))
                .setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("部门负责人").setRightOnClickListener(this);
        mTitle.build();
    }

    @Override
    protected void initialize() {
        show(getIntent().getStringExtra("extra:id"));
    }

    private void show(String memberId) {
        OAApproveListFragment fragment = new OAApproveListFragment();
        Bundle args = new Bundle();
        args.putString("extra:member_id", memberId);
        fragment.setArguments(args);
        // replace discards any previous fragment in the container, so each call shows only the
        // newly chosen member's approvals.
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, fragment).commit();
    }

    /** 列出公司的部门负责人，选一人看他经手的审批 */
    private void chooseLeader() {
        new GetDeptLeaderListBiz(new GetDeptLeaderListBiz.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                JSONArray data = null;
                try {
                    // A body that is not valid JSON is caught here and leaves data null, which
                    // then ends in the same '暂无部门负责人' toast as an empty list.
                    data = new JSONObject(response).optJSONArray("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null || data.length() == 0) {
                    ToastUtil.show(OAApproveLeaderActivity.this, "暂无部门负责人");
                    return;
                }
                // Final copy so the dialog's click listener can read the same array; names[i] is
                // built from leaders[i], so the clicked index maps straight back to that leader.
                final JSONArray leaders = data;
                String[] names = new String[leaders.length()];
                for (int i = 0; i < names.length; i++) {
                    JSONObject o = leaders.optJSONObject(i);
                    String dept = o.optString("department_name");
                    // A leader with a department shows as 'name（dept）', and one without a
                    // department as just the name.
                    names[i] = o.optString("name") + (TextUtils.isEmpty(dept) ? "" : "（" + dept + "）");
                }
                new AlertDialog.Builder(OAApproveLeaderActivity.this).setTitle("部门负责人")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JSONObject o = leaders.optJSONObject(which);
                                mTitle.setTitleText(title(o.optString("name")));
                                show(o.optString("member_id"));
                            }
                        }).show();
            }

            @Override
            public void onFailure(String msg, int responseCode) {
                ToastUtil.show(OAApproveLeaderActivity.this, "" + msg);
            }
        }).request();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.right_tv) {
            chooseLeader();
        }
    }
}
