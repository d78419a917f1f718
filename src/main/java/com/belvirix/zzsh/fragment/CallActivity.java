/*
 * Call screen that shows the caller's name and head image from the launching intent. Its two
 * buttons toggle microphone mute and the speakerphone through the system AudioManager, and the
 * static handler_ is cleared when the activity is destroyed.
 */
package com.belvirix.zzsh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.RoundImageView;

/**
 * 通话界面
 */
public class CallActivity extends Activity implements View.OnClickListener {
    private TextView mNameTv;
    private RoundImageView mHeadIv;
    private ImageButton mMuteIb, mSpeakerIb;
    private AudioManager mAudioManager;
    public static Handler handler_ = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_call_activity_anim);
        mAudioManager = null;
        initView();
    }

    private void initView() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mHeadIv = (RoundImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.call_name);

        mMuteIb = (ImageButton) findViewById(R.id.new_img_call_mute);
        mSpeakerIb = (ImageButton) findViewById(R.id.new_img_call_speaker);

        final Intent intent = getIntent();
        String name = intent.getStringExtra("extra:phone_name");//获取到传过来的名字
        // A missing bitmap extra falls back to the bundled contact_head_1 image.
        Bitmap bitmap = intent.getParcelableExtra("extra:phone_head");
        if (bitmap == null) {
            mHeadIv.setImageResource(R.drawable.contact_head_1);
        } else {
            mHeadIv.setImageBitmap(bitmap);
        }
        // A null or empty name shows a fixed placeholder text instead.
        mNameTv.setText(TextUtils.isEmpty(name) ? "未知" : name);

        mMuteIb.setOnClickListener(this);
        mSpeakerIb.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the static reference is cleared here; any mute or speaker change made by the
        // buttons is not undone.
        handler_ = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_img_call_mute:
                // Toggles from the state the AudioManager reports rather than from a local flag.
                // It then reads that state back, so the icon matches the actual setting.
                mAudioManager.setMicrophoneMute(!mAudioManager.isMicrophoneMute());
                mMuteIb.setImageResource(mAudioManager.isMicrophoneMute() ? R.drawable.new_call_icon_mute_sel : R.drawable.new_call_icon_mute_nor);
                break;

            case R.id.new_img_call_speaker:
                // Uses the same read-toggle-read pattern for the speakerphone, so the icon follows
                // the reported state.
                mAudioManager.setSpeakerphoneOn(!mAudioManager.isSpeakerphoneOn());
                mSpeakerIb.setImageResource(mAudioManager.isSpeakerphoneOn() ? R.drawable.new_call_icon_speaker_sel : R.drawable.new_call_icon_speaker_nor);
                break;
        }

    }


}
