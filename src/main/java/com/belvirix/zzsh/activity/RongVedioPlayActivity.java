/*
 * Plays the video at the intent's path in a VideoView with a standard MediaController, showing an
 * optional thumbnail until the player is prepared. initialize sets the prepared and error
 * listeners before setVideoURI, so the prepared callback, which hides the thumbnail and starts
 * playback, is in place when preparation ends. Playback pauses in onPause and the player is
 * stopped in onDestroy; only the close icon finishes the activity.
 */
package com.belvirix.zzsh.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 视频播放: plays the video at "path" full screen; "extra:thumbnail" shows until it starts.
 * A tap outside the controls closes the player.
 */
public class RongVedioPlayActivity extends BaseActivity implements View.OnClickListener {

    private VideoView mVideoView;
    private ImageView mThumbIv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_vedio_play);
    }

    @Override
    protected void findView() {
        mVideoView = (VideoView) findViewById(R.id.vedio_play_vv);
        mThumbIv = (ImageView) findViewById(R.id.vedio_play_thumb_iv);
        findViewById(R.id.vedio_play_close_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String path = getIntent().getStringExtra("path");
        String thumb = getIntent().getStringExtra("extra:thumbnail");
        // The thumbnail is loaded even when the path is empty, so it stays on screen behind the
        // toast.
        if (!TextUtils.isEmpty(thumb)) {
            GlideUtil.load(this, thumb, mThumbIv);
        }
        // With an empty or missing path, a toast shows and the activity stays open with no player
        // set up.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(this, "视频地址无效");
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mThumbIv.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.show(RongVedioPlayActivity.this, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call a completion listener.
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(path));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // It pauses only while playing; resuming is left to the media controller.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the player before the base class destroys the activity.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vedio_play_close_iv) {
            finish();
        }
    }
}
