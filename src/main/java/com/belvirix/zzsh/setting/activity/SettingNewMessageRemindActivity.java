/*
 * Holds three notification switches: they load first from local preferences, then the server's
 * values overwrite them. Each later toggle by the user is written locally and sent to the server
 * with all three values. The mBinding flag keeps changes made from server values apart from the
 * user's, and sound and vibrate are greyed out while notifications are off.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.setting.biz.SettingNewMessageNoticeBiz;

/**
 * 新消息提醒：接收新消息通知、声音、振动三个开关，保存到服务器，本地留一份
 */
public class SettingNewMessageRemindActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Public so that other code can read the same stored switches.
     */
    public static final String PREFS = "setting_new_message_remind";
    public static final String KEY_NOTIFY = "notify";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_VIBRATE = "vibrate";

    private CheckBox mNotifyCb;
    private CheckBox mSoundCb;
    private CheckBox mVibrateCb;
    private SharedPreferences mPrefs;
    private SettingNewMessageNoticeBiz mNoticeBiz;
    /**
     * True only while server values are being applied, so those setChecked calls are not sent back
     * as updates.
     */
    private boolean mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_new_message_remind_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("新消息提醒");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mNotifyCb = (CheckBox) findViewById(R.id.notify_cb);
        mSoundCb = (CheckBox) findViewById(R.id.sound_cb);
        mVibrateCb = (CheckBox) findViewById(R.id.vibrate_cb);
    }

    @Override
    protected void initialize() {
        mPrefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Each switch defaults to on when nothing has been stored yet.
        mNotifyCb.setChecked(mPrefs.getBoolean(KEY_NOTIFY, true));
        mSoundCb.setChecked(mPrefs.getBoolean(KEY_SOUND, true));
        mVibrateCb.setChecked(mPrefs.getBoolean(KEY_VIBRATE, true));
        updateEnabled();
        // Listeners are attached after the first setChecked calls, so loading the stored values
        // sends nothing to the server.
        mNotifyCb.setOnCheckedChangeListener(this);
        mSoundCb.setOnCheckedChangeListener(this);
        mVibrateCb.setOnCheckedChangeListener(this);
        mNoticeBiz = new SettingNewMessageNoticeBiz(new SettingNewMessageNoticeBiz.OnNoticeListener() {
            @Override
            public void onLoaded(boolean notice, boolean sound, boolean vibrate) {
                mBinding = true;
                mNotifyCb.setChecked(notice);
                mSoundCb.setChecked(sound);
                mVibrateCb.setChecked(vibrate);
                mBinding = false;
                // The server values replace the local copy.
                saveLocal();
                updateEnabled();
            }

            @Override
            public void onSaved() {
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(SettingNewMessageRemindActivity.this, msg);
            }
        });
        mNoticeBiz.request();
    }

    private void saveLocal() {
        mPrefs.edit().putBoolean(KEY_NOTIFY, mNotifyCb.isChecked())
                .putBoolean(KEY_SOUND, mSoundCb.isChecked())
                .putBoolean(KEY_VIBRATE, mVibrateCb.isChecked())
                .apply();
    }

    private void updateEnabled() {
        // Disabled switches keep their checked state and are still sent with each update.
        mSoundCb.setEnabled(mNotifyCb.isChecked());
        mVibrateCb.setEnabled(mNotifyCb.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs even during binding, so the enabled states follow the server values.
        updateEnabled();
        if (mBinding) {
            return;
        }
        saveLocal();
        // Sends all three values on any change, not just the toggled one. The empty onSaved means
        // success shows nothing, while a failure only shows a toast and leaves the switch as
        // toggled.
        mNoticeBiz.update(mNotifyCb.isChecked(), mSoundCb.isChecked(), mVibrateCb.isChecked());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
