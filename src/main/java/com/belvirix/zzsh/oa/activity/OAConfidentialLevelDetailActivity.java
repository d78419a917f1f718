/*
 * Shows the members of one confidential level and lets the user reassign them. The LEVEL_POS extra
 * (0 to 4) is turned into the server level string "1" to "5". MemberInfoBiz loads the members for
 * that level, and onSuccess lists their names. The set-members button opens
 * SelectOAMembersActivity. The ids it returns are sent with MemberEditBiz, and after a success the
 * list is fetched again.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.MemberLevelBean;
import com.belvirix.zzsh.oa.biz.MemberEditBiz;
import com.belvirix.zzsh.oa.biz.MemberInfoBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 机要等级详情：LEVEL_POS 0 到 4 对应 S 到 D 级(接口里的等级为 1 到 5)，LEVEL_NAME 是名称；
 * 可重新设置该等级的成员
 */
public class OAConfidentialLevelDetailActivity extends BaseActivity implements View.OnClickListener,
        MemberInfoBiz.OnListener {

    /**
     * Request code for SelectOAMembersActivity; onActivityResult ignores any other code.
     */
    private static final int REQUEST_MEMBERS = 301;
    private TextView mContentTv;
    /**
     * Server level as a string; for example, LEVEL_POS 2 gives "3". Both the info and the edit
     * requests use it.
     */
    private String mLevel;
    /**
     * Kept in a field so the member list can be requested again after an edit succeeds.
     */
    private MemberInfoBiz mInfoBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        String name = getIntent().getStringExtra("LEVEL_NAME");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(name) ? "机要等级" : name)
                .setLeftText("返回").setLeftOnClickListener(this).build();
        ((TextView) findViewById(R.id.oascreens_detail_title_tv)).setText(name);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        TextView setBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        setBtn.setText("设置成员");
        setBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing LEVEL_POS gives position 0, which is level "1".
        mLevel = String.valueOf(getIntent().getIntExtra("LEVEL_POS", 0) + 1);
        mInfoBiz = new MemberInfoBiz(this);
        mInfoBiz.request(mLevel);
    }

    @Override
    public void onSuccess(MemberLevelBean bean) {
        // A null bean leaves the previous text on screen.
        if (bean == null) return;
        StringBuilder names = new StringBuilder();
        int count = 0;
        if (bean.members != null) {
            for (MemberLevelBean.MemberBean m : bean.members) {
                // Names are joined with 、 and no leading separator; for example, members A and B
                // show as 成员(2)：A、B.
                if (names.length() > 0) names.append("、");
                names.append(m.name);
            }
            // count stays 0 when members is null, so the text reads 成员(0)： with no names.
            count = bean.members.size();
        }
        mContentTv.setText("成员(" + count + ")：" + names);
    }

    @Override
    public void onFail(String reason, int errorCode) {
        ToastUtil.show(this, "" + reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_detail_action1_btn:
                startActivityForResult(new Intent(this, SelectOAMembersActivity.class), REQUEST_MEMBERS);
                break;
        }
    }

    /**
     * Overrides BaseActivity's two-argument result hook. The result code is not looked at; the
     * edit runs only when data is present and selectIds is non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_MEMBERS || data == null) return;
        String ids = data.getStringExtra("selectIds");
        if (TextUtils.isEmpty(ids)) return;
        new MemberEditBiz(new MemberEditBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show(OAConfidentialLevelDetailActivity.this, "设置成功");
                // Re-requests the level so the shown names match what the server stored.
                mInfoBiz.request(mLevel);
            }

            @Override
            public void onFail(String reason, int errorCode) {
                ToastUtil.show(OAConfidentialLevelDetailActivity.this, "" + reason);
            }
        }).request(mLevel, ids);
    }
}
