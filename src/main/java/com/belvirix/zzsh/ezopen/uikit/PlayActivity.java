/*
 * Full-screen form of the camera card. It inflates its layout and wires the back button to finish.
 * It then sets the title bar from the intent's title extra and fills the content area through
 * PlayFragment.bind with the same extras.
 */
package com.belvirix.zzsh.ezopen.uikit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.ezopen.fragment.PlayFragment;

/**
 * 摄像头播放界面，参数同 PlayFragment（设备、通道、标题、序列号等）
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.ezopen_play_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle args = getIntent().getExtras();
        ((TextView) findViewById(R.id.title_tv)).setText(args == null ? "" : args.getString("title"));
        // bind accepts null extras by substituting an empty Bundle, so an intent without extras
        // still renders.
        PlayFragment.bind(findViewById(R.id.play_content_ll), args);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
