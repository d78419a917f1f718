/*
 * Lets the user pick a confidentiality level and hands the choice back to the calling screen. The
 * values are 0 for none, or 1 (S) through 5 (D). The starting choice comes from "extra:type_id"
 * and is shown by making the matching mark view visible. The user's own authority, selfLevel, is
 * read from SPUtils in initialize, where originators and super managers are raised to 1 and
 * managers are capped at 3. A row click checks selfLevel against that row's level before moving
 * the single visible mark. Save returns the current level under "extra:id" with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OAJobConfidentialSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One mark view per row (S, A, B, C, D, none). After any allowed click, only the selected
     * row's mark is visible.
     */
    private TextView cb_s, cb_a, cb_b, cb_c, cb_d, cb_n;
    /**
     * The current selection. It starts from the intent extra and changes only on allowed row
     * clicks. Its value is returned on save.
     */
    private int level = 0;
    /**
     * The user's own level, where a lower number means more authority. A value of 0 blocks every
     * row except "none".
     */
    private int selfLevel;
    private boolean originator, superManager, manager;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_confidential_set);
    }

    @Override
    protected void findView() {
        cb_s = (TextView) findViewById(R.id.cb_s);
        cb_a = (TextView) findViewById(R.id.cb_a);
        cb_b = (TextView) findViewById(R.id.cb_b);
        cb_c = (TextView) findViewById(R.id.cb_c);
        cb_d = (TextView) findViewById(R.id.cb_d);
        cb_n = (TextView) findViewById(R.id.cb_n);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        manager = (boolean) SPUtils.get(mContext, "manager", false);
        // Originators and super managers always get level 1, whatever is stored. A manager whose
        // stored level is 0, 4 or 5 becomes 3, and a stored 1, 2 or 3 is kept. For example, a
        // manager stored at 5 ends up at 3, so B, C, D and none can be picked.
        if (originator || superManager) {
            selfLevel = 1;
        } else {
            if (manager) {
                if (selfLevel == 0 || selfLevel > 3) {
                    selfLevel = 3;
                }
            }
        }

        new TitleBuilder(this).setTitleText("配置机要等级").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).
                build();
        findViewById(R.id.rlS).setOnClickListener(this);
        findViewById(R.id.rlA).setOnClickListener(this);
        findViewById(R.id.rlB).setOnClickListener(this);
        findViewById(R.id.rlC).setOnClickListener(this);
        findViewById(R.id.rlD).setOnClickListener(this);
        findViewById(R.id.rlN).setOnClickListener(this);
        // Only values 0 to 5 show a mark. Any other value shows none, but it stays in level and is
        // returned as-is if the user saves without choosing.
        level = getIntent().getIntExtra("extra:type_id", 0);
        switch (level) {
            case 5:
                cb_d.setVisibility(View.VISIBLE);
                break;
            case 4:
                cb_c.setVisibility(View.VISIBLE);
                break;
            case 3:
                cb_b.setVisibility(View.VISIBLE);
                break;
            case 2:
                cb_a.setVisibility(View.VISIBLE);
                break;
            case 1:
                cb_s.setVisibility(View.VISIBLE);
                break;
            case 0:
                cb_n.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rlS:
                // Each restricted row rejects selfLevel 0 and every level from 1 to 5 that is
                // weaker than the row's own. So a user in that range may pick their own level or
                // any weaker one. For example, selfLevel 3 may pick B, C or D, but gets the toast
                // for S and A. A selfLevel outside 0 to 5 passes every check.
                if (selfLevel != 0 && selfLevel != 2 && selfLevel != 3 && selfLevel != 4 && selfLevel != 5) {
                    level = 1;
                    cb_s.setVisibility(View.VISIBLE);
                    cb_a.setVisibility(View.GONE);
                    cb_b.setVisibility(View.GONE);
                    cb_c.setVisibility(View.GONE);
                    cb_d.setVisibility(View.GONE);
                    cb_n.setVisibility(View.GONE);
                } else {
                    // A refused click shows the toast and leaves both level and the visible mark
                    // unchanged.
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.rlA:
                if (selfLevel != 0 && selfLevel != 3 && selfLevel != 4 && selfLevel != 5) {
                    level = 2;
                    cb_a.setVisibility(View.VISIBLE);
                    cb_s.setVisibility(View.GONE);
                    cb_b.setVisibility(View.GONE);
                    cb_c.setVisibility(View.GONE);
                    cb_d.setVisibility(View.GONE);
                    cb_n.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.rlB:
                if (selfLevel != 0 && selfLevel != 4 && selfLevel != 5) {
                    level = 3;
                    cb_b.setVisibility(View.VISIBLE);
                    cb_a.setVisibility(View.GONE);
                    cb_s.setVisibility(View.GONE);
                    cb_c.setVisibility(View.GONE);
                    cb_d.setVisibility(View.GONE);
                    cb_n.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.rlC:
                if (selfLevel != 0 && selfLevel != 5) {
                    level = 4;
                    cb_c.setVisibility(View.VISIBLE);
                    cb_a.setVisibility(View.GONE);
                    cb_b.setVisibility(View.GONE);
                    cb_s.setVisibility(View.GONE);
                    cb_d.setVisibility(View.GONE);
                    cb_n.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.rlD:
                if (selfLevel != 0) {
                    level = 5;
                    cb_d.setVisibility(View.VISIBLE);
                    cb_a.setVisibility(View.GONE);
                    cb_b.setVisibility(View.GONE);
                    cb_c.setVisibility(View.GONE);
                    cb_s.setVisibility(View.GONE);
                    cb_n.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            // Clearing the level needs no authority check, so any user can choose "none".
            case R.id.rlN:
                level = 0;
                cb_n.setVisibility(View.VISIBLE);
                cb_a.setVisibility(View.GONE);
                cb_b.setVisibility(View.GONE);
                cb_c.setVisibility(View.GONE);
                cb_d.setVisibility(View.GONE);
                cb_s.setVisibility(View.GONE);
                break;
            // The choice reaches the caller only through this path. Leaving via the back image
            // finishes without setResult, so the caller receives the default canceled result.
            case R.id.save:
                Intent i = new Intent();
                i.putExtra("extra:id", level);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }
}
