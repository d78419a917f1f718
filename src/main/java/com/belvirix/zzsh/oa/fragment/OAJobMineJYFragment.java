/*
 * Shows the current user's confidential tier as a colored label with a tier icon, plus a text
 * block listing that tier's view permissions. The tier is read as an integer from shared
 * preferences under "confidential_level". initialize does all the work, and the other overrides
 * are empty. Levels 1 to 5 map to tiers S, A, B, C and D. A stored value of 0 or less, including
 * the default when nothing is stored, leaves both views as the layout defines them.
 */
package com.belvirix.zzsh.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;

public class OAJobMineJYFragment extends BaseFragment {
    /**
     * Shared by every tier. It starts and ends with a newline, so its lines sit apart from both
     * the heading before it and the tier-specific list after it.
     */
    private final String authTop = "\n审批查看权限\n档案查看权限\n任务查看权限\n";
    /**
     * The tier lists shrink from S to D, and each list holds only entries that also appear in the
     * list of the tier above it.
     */
    private final String authS = "签到查看权限\n电商查看权限\n视野查看权限\n财务查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n数据查看权限\n采购查看权限\n日志查看权限";
    private final String authA = "签到查看权限\n视野查看权限\n仓库查看权限\n客户查看权限\n人事查看权限\n采购查看权限\n日志查看权限";
    private final String authB = "签到查看权限\n视野查看权限\n仓库查看权限\n日志查看权限";
    private final String authC = "签到查看权限\n视野查看权限";
    private final String authD = "视野查看权限";


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String str) {
        return inflater.inflate(R.layout.fragment_job_mine_jy, parent, false);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        TextView tv = (TextView) findViewById(R.id.tv);
        TextView tvOwn = (TextView) findViewById(R.id.tvOwn);
        int level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
        if (level > 0) {
            tvOwn.setVisibility(View.VISIBLE);
            String levelStr = "";
            Drawable drawable = null;
            switch (level) {
                case 1:
                    tv.setTextColor(Color.parseColor("#ef5b5c"));
                    drawable = getResources().getDrawable(R.drawable.icon_task_s);
                    levelStr = "S级机要等级";
                    // For level 1 the permission text is the S heading, then the three shared
                    // lines from authTop, then the ten lines of authS.
                    tvOwn.setText("S级机要等级拥有以下权限：" + authTop + authS);
                    break;
                case 2:
                    tv.setTextColor(Color.parseColor("#fda23a"));
                    drawable = getResources().getDrawable(R.drawable.icon_task_a);
                    levelStr = "A级机要等级";
                    tvOwn.setText("A级机要等级拥有以下权限：" + authTop + authA);
                    break;
                case 3:
                    tv.setTextColor(Color.parseColor("#dd59f1"));
                    drawable = getResources().getDrawable(R.drawable.icon_task_b);
                    levelStr = "B级机要等级";
                    tvOwn.setText("B级机要等级拥有以下权限：" + authTop + authB);
                    break;
                case 4:
                    tv.setTextColor(Color.parseColor("#5cb5f2"));
                    drawable = getResources().getDrawable(R.drawable.icon_task_c);
                    levelStr = "C级机要等级";
                    tvOwn.setText("C级机要等级拥有以下权限：" + authTop + authC);
                    break;
                case 5:
                    tv.setTextColor(Color.parseColor("#50d76a"));
                    drawable = getResources().getDrawable(R.drawable.icon_task_d);
                    levelStr = "D级机要等级";
                    tvOwn.setText("D级机要等级拥有以下权限：" + authTop + authD);
                    break;
                default:
                    break;
            }
            // setCompoundDrawables draws a drawable inside its own bounds, so the bounds are first
            // set to the drawable's minimum size; without them the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(levelStr);
        }
    }

    @Override
    public void onClick(View view) {
    }

}
