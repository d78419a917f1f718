package com.belvirix.zzsh.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.ExplorePeopleFragment;

/**
 * 人民广场: the people/treasure map of ExplorePeopleFragment as a screen of its own. Results of the
 * screens it opens go to the fragment (support fragments receive them through the activity).
 */
public class ExplorePeopleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_explore_people_host);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        if (getSupportFragmentManager().findFragmentById(R.id.explore_people_container_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.explore_people_container_fl, new ExplorePeopleFragment())
                    .commitAllowingStateLoss();
        }
        setResult(RESULT_OK);
    }
}
