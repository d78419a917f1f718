/*
 * Reuses the announcement list and adds a tappable '系统公告' row above the new-announcement tips
 * view, which opens the system announcement list.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 公告：工作台进入的公告列表，与 AnnouncementActivity 相同(extra:permission 可发布、extra:type_id)，
 * 列表上方多一行“系统公告”，打开平台发给公司的系统公告
 */
public class OAAnnouncementStatisticalIndexActivity extends AnnouncementActivity {

    @Override
    protected void findView() {
        super.findView();
        View tips = findViewById(com.belvirix.zzsh.R.id.announcement_new_tips_tv);
        ViewGroup parent = (ViewGroup) tips.getParent();
        TextView system = new TextView(this);
        system.setText("系统公告");
        system.setTextColor(Color.parseColor("#1E88E5"));
        // 12dp converted to pixels: at density 2.0 this is 24px on each side.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        system.setPadding(padding, padding, padding, padding);
        system.setBackgroundColor(Color.WHITE);
        system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(OASystemAnnouncementListActivity.class);
            }
        });
        // Inserting at the tips view's own index pushes tips down one slot, so the new row sits
        // directly above it in the same parent.
        parent.addView(system, parent.indexOfChild(tips));
    }
}
