/*
 * One ListView switches between two modes: the user's groups and a single group's announcements.
 * mShowingAnnouncements records the mode and decides what a row tap and back do. showGroups and
 * showAnnouncements each set that flag, the title and the adapter before sending their request,
 * and each biz callback fills only its own adapter. In announcement mode, back (the key or the
 * title-bar button) returns to a newly requested group list instead of closing the screen.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.GroupAnnouncementListAdapter;
import com.belvirix.zzsh.adapter.GroupListAdapter;
import com.belvirix.zzsh.bean.Group;
import com.belvirix.zzsh.bean.GroupAnnouncementBean;
import com.belvirix.zzsh.biz.GetGroupAnnouncementListBiz;
import com.belvirix.zzsh.biz.GetGroupListBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

/**
 * 公告: the user's groups; a tap lists that group's announcements, back returns to the groups.
 */
public class CommunicationAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private TextView mTitleTv;
    private GroupListAdapter mGroupAdapter;
    private GroupAnnouncementListAdapter mAnnouncementAdapter;
    private GetGroupListBiz mGetGroupListBiz;
    private GetGroupAnnouncementListBiz mGetGroupAnnouncementListBiz;
    private boolean mShowingAnnouncements;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.app_list_title_tv);
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mGroupAdapter = new GroupListAdapter(this);
        mAnnouncementAdapter = new GroupAnnouncementListAdapter(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on announcement rows do nothing.
                if (!mShowingAnnouncements) {
                    showAnnouncements(mGroupAdapter.getItem(position));
                }
            }
        });
        mGetGroupListBiz = new GetGroupListBiz(new GetGroupListBiz.OnListener() {
            @Override
            public void onSuccess(List<Group> list) {
                // Each reply fills its own adapter even if the other mode is on screen, so a late
                // group reply only updates the hidden list.
                mGroupAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String code, int id) {
                ToastUtil.show(CommunicationAnnouncementActivity.this, code);
            }
        });
        mGetGroupAnnouncementListBiz = new GetGroupAnnouncementListBiz(new GetGroupAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<GroupAnnouncementBean> list) {
                mAnnouncementAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String code, int id) {
                ToastUtil.show(CommunicationAnnouncementActivity.this, code);
            }
        });
        showGroups();
    }

    private void showGroups() {
        mShowingAnnouncements = false;
        mTitleTv.setText("公告");
        mListView.setAdapter(mGroupAdapter);
        // The group list is requested again each time the user comes back from announcements; it
        // is not cached.
        mGetGroupListBiz.request();
    }

    private void showAnnouncements(Group group) {
        mShowingAnnouncements = true;
        mTitleTv.setText(group.group_name);
        // Clears the previous group's announcements first, so they do not show while the new
        // request is pending.
        mAnnouncementAdapter.setDataSource(null);
        mListView.setAdapter(mAnnouncementAdapter);
        mGetGroupAnnouncementListBiz.request(group.group_id, DaoSharedPreferences.getInstance().getUserId(), 0);
    }

    @Override
    public void onBackPressed() {
        if (mShowingAnnouncements) {
            showGroups();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_list_back_tv) {
            // Sends the title-bar back through onBackPressed so it follows the same two-step
            // behaviour as the back key.
            onBackPressed();
        }
    }
}
