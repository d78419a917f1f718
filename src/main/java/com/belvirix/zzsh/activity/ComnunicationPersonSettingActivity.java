/*
 * Chat settings for a one-to-one conversation. initialize copies the partner's id, avatar URL and
 * name from the intent and shows the avatar and name. onClick either closes the screen, opens the
 * partner's person page by id, or starts CommuAddGroupChatActivity with the same three values plus
 * extra:is_new_group set to true.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;

/**
 * 聊天设置 of a one-to-one chat: the partner's head and name (tap opens the person page) and the
 * "+" that starts a group chat with this partner (CommuAddGroupChatActivity finishes this screen
 * once the group exists). Reads extra:member_id, extra:member_image and extra:member_name.
 */
public class ComnunicationPersonSettingActivity extends BaseActivity implements View.OnClickListener {

    private String mMemberId;
    private String mMemberImg;
    /**
     * Kept as fields because onClick forwards the same values to the next screens.
     */
    private String mMemberName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_comnunication_person_setting);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.person_setting_title_tv)).setText("聊天设置");
        findViewById(R.id.person_setting_back_tv).setOnClickListener(this);
        findViewById(R.id.person_setting_head_iv).setOnClickListener(this);
        findViewById(R.id.person_setting_add_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mMemberImg = getIntent().getStringExtra("extra:member_image");
        mMemberName = getIntent().getStringExtra("extra:member_name");
        GlideUtil.loadRoundHead(this, mMemberImg, (ImageView) findViewById(R.id.person_setting_head_iv));
        ((TextView) findViewById(R.id.person_setting_name_tv)).setText(mMemberName == null ? "" : mMemberName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_setting_back_tv:
                finish();
                break;
            case R.id.person_setting_head_iv:
                Intent personIntent = new Intent(this, PersonalMainPageAcivity.class);
                // The person page receives only the id, under IntentConfig.MEMBER_ID.
                personIntent.putExtra(IntentConfig.MEMBER_ID, mMemberId);
                startActivity(personIntent);
                break;
            case R.id.person_setting_add_iv:
                Intent groupIntent = new Intent(this, CommuAddGroupChatActivity.class);
                // Values are forwarded as read from the intent, including null if an extra was
                // absent.
                groupIntent.putExtra("extra:member_id", mMemberId);
                groupIntent.putExtra("extra:member_image", mMemberImg);
                groupIntent.putExtra("extra:member_name", mMemberName);
                // Set only here; GroupSettingActivity opens the same screen with extra:group_id
                // and without this flag.
                groupIntent.putExtra("extra:is_new_group", true);
                startActivity(groupIntent);
                break;
            default:
                break;
        }
    }
}
