/*
 * Lists the user's groups from GetGroupListBiz in a GroupListAdapter and opens the tapped one as a
 * RongIM group chat titled with its group_name. The list is fetched in onResume rather than once
 * in initialize, so it is fetched again each time the screen comes back to the front, for example
 * after returning from CommuAddGroupChatActivity.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.GroupListAdapter;
import com.belvirix.zzsh.bean.Group;
import com.belvirix.zzsh.biz.GetGroupListBiz;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 我的圈子: the group chats the user belongs to; a tap opens the group conversation, the right
 * button starts a new group chat.
 */
public class CommunicationMyGroupActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private GroupListAdapter mAdapter;
    private GetGroupListBiz mGetGroupListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.app_list_title_tv)).setText("我的圈子");
        TextView rightTv = (TextView) findViewById(R.id.app_list_right_tv);
        rightTv.setText("发起群聊");
        rightTv.setOnClickListener(this);
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new GroupListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's data as set by the last successful fetch.
                Group group = mAdapter.getItem(position);
                RongIM.getInstance().startGroupChat(CommunicationMyGroupActivity.this, group.group_id, group.group_name);
            }
        });
        mGetGroupListBiz = new GetGroupListBiz(new GetGroupListBiz.OnListener() {
            @Override
            public void onSuccess(List<Group> list) {
                // Each success replaces the adapter's data; the empty view set in findView shows
                // while there are no groups.
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String code, int id) {
                // The string argument, whatever its name, is what the user sees in the toast.
                ToastUtil.show(CommunicationMyGroupActivity.this, code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs mGetGroupListBiz, which is built in initialize, so initialize must have run before
        // the first resume.
        mGetGroupListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_list_back_tv:
                finish();
                break;
            case R.id.app_list_right_tv:
                Intent intent = new Intent(this, CommuAddGroupChatActivity.class);
                intent.putExtra("extra:is_new_group", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
