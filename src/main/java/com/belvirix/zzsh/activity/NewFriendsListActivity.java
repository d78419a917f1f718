package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.NewFriendFromPhoneFragment;

/**
 * 新朋友: hosts the friend-request list (NewFriendFromPhoneFragment) and opens the add-friend
 * screen. Returns RESULT_OK so the contacts screen reloads its new-friend count.
 */
public class NewFriendsListActivity extends BaseActivity implements View.OnClickListener {

    private NewFriendFromPhoneFragment mFragment;
    private boolean mFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_friends_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.new_friends_title_tv)).setText("新朋友");
        TextView rightTv = (TextView) findViewById(R.id.new_friends_right_tv);
        rightTv.setText("添加朋友");
        rightTv.setOnClickListener(this);
        findViewById(R.id.new_friends_back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mFragment = new NewFriendFromPhoneFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.new_friends_container_fl, mFragment).commitAllowingStateLoss();
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment loads on its own the first time; later returns reload the list.
        if (mFirstResume) {
            mFirstResume = false;
        } else if (mFragment != null) {
            mFragment.setRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_friends_back_tv:
                finish();
                break;
            case R.id.new_friends_right_tv:
                startIntent(CommunicationAddFriendActivity.class);
                break;
            default:
                break;
        }
    }
}
