/*
 * Manages the settings of one group chat. initialize reads the group's id, name and head from the
 * intent, binds MemberAdapter to the member grid and GroupAnnouncementListAdapter to the
 * announcement list, creates the four request objects and loads the announcements once. onResume
 * reloads the members each time the screen comes to the front, so changes made on screens opened
 * from here show on return. Renaming goes through a dialog that stores the typed name in mNewName
 * and applies it to mGroupName only when ModifyGroupNameBiz reports success. Quitting asks for
 * confirmation, posts through the inner QuitGroupBiz and, on success, finishes with result code
 * 501.
 */
package com.belvirix.zzsh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.GroupAnnouncementListAdapter;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.bean.GroupAnnouncementBean;
import com.belvirix.zzsh.biz.GetGroupAnnouncementListBiz;
import com.belvirix.zzsh.biz.GetGroupMembersListBiz;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.biz.ModifyGroupNameBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置: the group's members (tap opens a member page, "+" adds friends to the group), its name
 * (editable), its announcements, and the quit button. Reads extra:group_id, extra:member_id,
 * extra:group_name and extra:group_head. After quitting, result code 501 closes the conversation.
 */
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * From extra:group_id; every request on this screen uses it.
     */
    private String mGroupId;
    /**
     * Current name: shown on screen, preset in the rename dialog and forwarded to the add screen;
     * it changes only after a successful rename.
     */
    private String mGroupName;
    private String mGroupHead;
    private TextView mGroupNameTv;
    private UnScrollGridView mMemberGv;
    private UnScrollListView mAnnouncementLv;
    private MemberAdapter mMemberAdapter;
    private GroupAnnouncementListAdapter mAnnouncementAdapter;
    private GetGroupMembersListBiz mGetGroupMembersListBiz;
    private GetGroupAnnouncementListBiz mGetGroupAnnouncementListBiz;
    private ModifyGroupNameBiz mModifyGroupNameBiz;
    private QuitGroupBiz mQuitGroupBiz;
    /**
     * Name sent by the latest rename request, held until its success callback copies it into
     * mGroupName.
     */
    private String mNewName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_group_setting);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.group_setting_title_tv)).setText("群设置");
        findViewById(R.id.group_setting_back_tv).setOnClickListener(this);
        mGroupNameTv = (TextView) findViewById(R.id.group_setting_name_tv);
        mMemberGv = (UnScrollGridView) findViewById(R.id.group_setting_member_gv);
        mAnnouncementLv = (UnScrollListView) findViewById(R.id.group_setting_announcement_lv);
        findViewById(R.id.group_setting_name_layout).setOnClickListener(this);
        findViewById(R.id.group_setting_add_tv).setOnClickListener(this);
        findViewById(R.id.group_setting_quit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:group_name");
        mGroupHead = getIntent().getStringExtra("extra:group_head");
        mGroupNameTv.setText(mGroupName == null ? "" : mGroupName);
        GlideUtil.loadRoundHead(this, mGroupHead, (ImageView) findViewById(R.id.group_setting_head_iv));

        mMemberAdapter = new MemberAdapter();
        mMemberGv.setAdapter(mMemberAdapter);
        mMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupSettingActivity.this, PersonalMainPageAcivity.class);
                // The grid position maps straight to the adapter's item, and only its member_id is
                // passed on.
                intent.putExtra(IntentConfig.MEMBER_ID, mMemberAdapter.getItem(position).member_id);
                startActivity(intent);
            }
        });
        mAnnouncementAdapter = new GroupAnnouncementListAdapter(this);
        mAnnouncementLv.setAdapter(mAnnouncementAdapter);

        mGetGroupMembersListBiz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
            @Override
            public void onSuccess(List<CommunicationUser> list) {
                mMemberAdapter.setDataSource(list);
                ((TextView) findViewById(R.id.group_setting_member_count_tv))
                        .setText("群成员(" + (list == null ? 0 : list.size()) + ")");
            }

            @Override
            public void onFail(String code, int id) {
                ToastUtil.show(GroupSettingActivity.this, code);
            }
        });
        mGetGroupAnnouncementListBiz = new GetGroupAnnouncementListBiz(new GetGroupAnnouncementListBiz.OnListener() {
            @Override
            public void onSuccess(List<GroupAnnouncementBean> list) {
                mAnnouncementAdapter.setDataSource(list);
                // The empty hint is visible for a null or empty list and hidden otherwise.
                findViewById(R.id.group_setting_announcement_empty_tv)
                        .setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String code, int id) {
            }
        });
        mModifyGroupNameBiz = new ModifyGroupNameBiz(new ModifyGroupNameBiz.OnModifyGroupNameListener() {
            @Override
            public void onModifySuccess() {
                // Applied only here, so a failed rename leaves the old name both on screen and in
                // mGroupName.
                mGroupName = mNewName;
                mGroupNameTv.setText(mGroupName);
                ToastUtil.show(GroupSettingActivity.this, "修改成功");
            }

            @Override
            public void onModifyFail(String errorMsg, int code) {
                ToastUtil.show(GroupSettingActivity.this, errorMsg);
            }
        });
        mQuitGroupBiz = new QuitGroupBiz();
        // Loaded once per screen creation, unlike the members, which load in onResume;
        // extra:member_id is read only for this call.
        mGetGroupAnnouncementListBiz.request(mGroupId, getIntent().getStringExtra("extra:member_id"), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, for example after friends were added on
        // CommuAddGroupChatActivity.
        mGetGroupMembersListBiz.request(mGroupId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_setting_back_tv:
                finish();
                break;
            case R.id.group_setting_name_layout:
                showModifyNameDialog();
                break;
            case R.id.group_setting_add_tv:
                Intent intent = new Intent(this, CommuAddGroupChatActivity.class);
                intent.putExtra("extra:group_id", mGroupId);
                intent.putExtra("extra:group_name", mGroupName);
                // The members currently in the adapter are copied into a new ArrayList and passed
                // as a parcelable list, so the add screen gets the members as shown at this
                // moment.
                intent.putParcelableArrayListExtra("extra:list_data",
                        new ArrayList<CommunicationUser>(mMemberAdapter.getDataSource()));
                startActivity(intent);
                break;
            case R.id.group_setting_quit_tv:
                new AlertDialog.Builder(this).setMessage("确定退出该群？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Quit is sent only after the user confirms; 取消 has no listener
                                // and just closes the dialog.
                                mQuitGroupBiz.request(mGroupId);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }
    }

    private void showModifyNameDialog() {
        final EditText editText = new EditText(this);
        // Prefilled with the current name, so a small edit is enough.
        editText.setText(mGroupName);
        new AlertDialog.Builder(this).setTitle("修改群名称").setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed; a blank or whitespace-only name stops here with a
                        // toast and no request, while the dialog itself still closes.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.show(GroupSettingActivity.this, "请输入群名称");
                            return;
                        }
                        // Stored before the request so the success callback knows which name to
                        // show.
                        mNewName = name;
                        mModifyGroupNameBiz.request(mGroupId, name, null);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** 退出群组 */
    private class QuitGroupBiz extends HttpBiz {

        void request(String groupId) {
            JSONObject params = new JSONObject();
            try {
                // Only the session token and the group id are posted.
                params.put("key", getCurrentTokenCode());
                params.put("group_id", groupId);
                doOInPost(HttpConstants.QUIT_GROUP, params);
            } catch (JSONException e) {
                LogUtil.error(GroupSettingActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            ToastUtil.show(GroupSettingActivity.this, "已退出该群");
            // Set before finish so the caller receives 501 instead of the default canceled result.
            setResult(501);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // On failure the screen stays open and nothing changes locally.
            ToastUtil.show(GroupSettingActivity.this, error);
        }
    }

    private class MemberAdapter extends BaseAbsAdapter<CommunicationUser> {

        MemberAdapter() {
            super(GroupSettingActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Grid cells are recycled; avatar and name are set on every call so reused cells
                // show the right member.
                convertView = mInflater.inflate(R.layout.item_app_grid_member, parent, false);
            }
            CommunicationUser user = getItem(position);
            GlideUtil.loadRoundHead(mContext, user.avatar, (ImageView) convertView.findViewById(R.id.item_app_grid_member_iv));
            // The name falls back from nickname to name to member_name, skipping each that is null
            // or empty: nickname "" and name "A" shows "A".
            String name = !TextUtils.isEmpty(user.nickname) ? user.nickname
                    : (!TextUtils.isEmpty(user.name) ? user.name : user.member_name);
            ((TextView) convertView.findViewById(R.id.item_app_grid_member_tv)).setText(name);
            return convertView;
        }
    }
}
