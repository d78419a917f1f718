/*
 * Shows the user's privacy switches as CheckBoxes and lets the user change them. findView gives
 * each box a touch listener that sets that box's pressed flag, and a checked-change listener that
 * stores the new state as "1" or "0" and sends it through mUpdatePrivacy only once the flag is
 * set. initialize fetches the current settings with SettingGetPrivacyBiz and creates the update
 * Biz. The fetch callback ticks the boxes through updateCheckBox and copies the bean into the
 * string fields. saveState writes eight of those fields to DaoSharedPreferences after the fetch
 * and after each successful update.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.setting.bean.PrivacyBean;
import com.belvirix.zzsh.setting.biz.SettingGetPrivacyBiz;
import com.belvirix.zzsh.setting.biz.SettingUpdatePrivacyBiz;

/**
 * 类描述：隐私设置
 */
public class SettingPrivacyActivity extends BaseFragmentActivity {
    /**
     * 对泛粉丝显示名片
     */
    private CheckBox mNameFanCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bFanCardCbPressed;

    /**
     * 对泛粉丝显示工作
     */
    private CheckBox mWorkFanCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bFanWorkCbPressed;

    /**
     * 对泛粉丝显示交流圈
     */
    private CheckBox mComuFanCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bFanComuCbPressed;

    /**
     * 对泛粉丝显示相册
     */
    private CheckBox mAlbumFanCb;
    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bFanAlbumCbPressed;
    /**
     * 在附近对人显示
     */
    private CheckBox mShowNearbyCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bShowNearbyCbPressed;
    /**
     * 互为好友时允许陌生人发送消息
     */
    private CheckBox mChatToStrangerCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bChatToStrangerCbPressed;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bShowDetailToStrangerCbPressed;
    /**
     * 允许平台人员与我对话
     */
    private CheckBox mChatToServicesCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bChatToServicesCbPressed;
    /**
     * 将手机号显示给好友
     */
    private CheckBox mShowPhoneToFriendCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bShowPhoneToFriendCbPressed;
    /**
     * 实名认证
     */
    private CheckBox mShowRealNameCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bShowRealNameCbPressed;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bShowRealNameToFriendCbPressed;
    /**
     * 陌生观看粉昵称
     */
    private CheckBox mStrangerShowNameCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bStrangerShowNamePressed;
    /**
     * 陌生人观看粉度工作
     */
    private CheckBox mStrangerShowWorkCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bStrangerShowWorkPressed;
    /**
     * 陌生人观看粉度通讯
     */
    private CheckBox mStrangerShowCommunicationCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bStrangerShowCommunicationPressed;
    /**
     * 陌生观看粉相册
     */
    private CheckBox mStrangerShowGalleyCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bStrangerShowGalleyPressed;
    /**
     * 陌生人看交流圈的主动权
     */
    private CheckBox mStrangerLookMainPageCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bStrangerLookMainPagePressed;
    /**
     * 粉丝看交流圈的主动权
     */
    private CheckBox mFansLookMainPageCb;

    /**
     * 如果若点击指定的CheckBox就处理
     */
    private boolean bFansLookMainPagePressed;

    /**
     * Last known value of each setting as "1" or "0". The checked-change listeners fill these and
     * so does the fetch callback, and the update requests and saveState send them. Each stays null
     * until one of those writes it.
     */
    private String iFanCardCb;
    private String iFanWorkCb;
    private String iFanComuCb;
    private String iFanAlbumCb;
    private String iShowNearbyCb;
    private String iChatToStrangerCb;
    /**
     * Only the fetch callback writes this field, from meminfo_to_stranger. The four stranger-view
     * handlers resend it with each change, so it is null in those requests until a fetch succeeds.
     */
    private String iShowDetailToStrangerCb;
    private String isChatToServicesCb;
    private String iShowPhoneToFriendCb;
    /**
     * Written only from friend_to_realname in the fetch callback and saved by saveState; no box
     * changes it.
     */
    private String iShowNameToFriendCb;
    private String isShowRealNameCb;
    private String isShowStrangerName;
    private String isShowStrangerWork;
    private String isShowStrangerCommunication;
    private String isShowStrangerGalley;
    private String isStrangerLookMainPage;
    private String isFansLookMainPage;

    /**
     * Settings from the last successful fetch. updateCheckBox reads its fields directly, so it
     * must be assigned before that call.
     */
    private PrivacyBean mPrivacyBean;

    // 修改隐私信息的Biz
    private SettingUpdatePrivacyBiz mUpdatePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout. Views are looked up in findView and data is loaded in
        // initialize, and both rely on this content view being set first.
        setContentView(R.layout.setting_privacy_activity);
    }

    @Override
    protected void findView() {
        // 对泛粉丝显示名片
        mNameFanCb = (CheckBox) this.findViewById(R.id.show_name_to_fan_cb);
        // Marks that the user has touched this box, so that later checked changes count as user
        // edits. Returning false leaves the event to the CheckBox, so the tap still toggles it.
        // Nothing resets the flag, so after the first touch every later change of this box is
        // sent.
        mNameFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanCardCbPressed = true;
                return false;
            }
        });
        mNameFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Boxes are stored as strings: 1 + "" gives "1" when ticked, and 0 + "" gives "0"
                // otherwise.
                if (isChecked) {
                    iFanCardCb = 1 + "";
                } else {
                    iFanCardCb = 0 + "";
                }
                // This guard stops the setChecked calls in updateCheckBox from sending requests.
                // When the fetched bean ticks this box the listener fires with the flag still
                // false, so only the field is updated. A user touch can only arrive after
                // initialize has returned, so mUpdatePrivacy exists by then.
                if (bFanCardCbPressed) {
                    // requestFans takes four values and only this box's slot is filled; the other
                    // three are null. For example, ticking the box sends ("1", null, null, null).
                    mUpdatePrivacy.requestFans(iFanCardCb, null, null, null);
                }

            }

        });

        // 对泛粉丝显示工作
        mWorkFanCb = (CheckBox) this.findViewById(R.id.show_work_to_fan_cb);
        mWorkFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanWorkCbPressed = true;
                return false;
            }
        });
        mWorkFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanWorkCb = 1 + "";
                } else {
                    iFanWorkCb = 0 + "";
                }
                if (bFanWorkCbPressed) {
                    // Same pattern, with the value in the second of the four requestFans slots.
                    mUpdatePrivacy.requestFans(null, iFanWorkCb, null, null);
                }
            }
        });

        // 对泛粉丝显示交流圈
        mComuFanCb = (CheckBox) this.findViewById(R.id.show_communication_to_fan_cb);
        mComuFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanComuCbPressed = true;
                return false;
            }
        });
        mComuFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanComuCb = 1 + "";
                } else {
                    iFanComuCb = 0 + "";
                }
                if (bFanComuCbPressed) {
                    // Same pattern, third requestFans slot.
                    mUpdatePrivacy.requestFans(null, null, iFanComuCb, null);
                }
            }
        });

        // 对泛粉丝显示相册
        mAlbumFanCb = (CheckBox) this.findViewById(R.id.show_album_to_fan_cb);
        mAlbumFanCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFanAlbumCbPressed = true;
                return false;
            }
        });
        mAlbumFanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iFanAlbumCb = 1 + "";
                } else {
                    iFanAlbumCb = 0 + "";
                }
                if (bFanAlbumCbPressed) {
                    // Same pattern, fourth requestFans slot.
                    mUpdatePrivacy.requestFans(null, null, null, iFanAlbumCb);
                }
            }
        });

        // 在附近对人显示
        mShowNearbyCb = (CheckBox) this.findViewById(R.id.show_nearby_cb);

        mShowNearbyCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShowNearbyCbPressed = true;
                return false;
            }
        });
        mShowNearbyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShowNearbyCb = 1 + "";
                } else {
                    iShowNearbyCb = 0 + "";
                }

                if (bShowNearbyCbPressed) {
                    // The nearby setting goes through request, the ten-value call, in its first
                    // slot with the other nine null. Unticking after a touch sends ("0", null, …,
                    // null).
                    mUpdatePrivacy.request(iShowNearbyCb, null, null, null, null, null, null, null, null, null);
                }

            }
        });

        // 允许平台人员与我对话
        mChatToServicesCb = (CheckBox) this.findViewById(R.id.chat_to_from_services_stranger_cb);
        mChatToServicesCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bChatToServicesCbPressed = true;
                return false;
            }
        });
        mChatToServicesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box itself instead of isChecked; inside this listener the two agree,
                // so the result is the same "1" or "0".
                isChatToServicesCb = mChatToServicesCb.isChecked() ? "1" : "0";
                if (bChatToServicesCbPressed) {
                    // Third slot of the ten-value request, all others null.
                    mUpdatePrivacy.request(null, null, isChatToServicesCb, null, null, null, null, null, null, null);
                }
            }
        });

        // 将手机号显示给好友
        mShowPhoneToFriendCb = (CheckBox) this.findViewById(R.id.show_phone_to_friend_cb);
        mShowPhoneToFriendCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bShowPhoneToFriendCbPressed = true;
                return false;
            }
        });
        mShowPhoneToFriendCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iShowPhoneToFriendCb = 1 + "";
                } else {
                    iShowPhoneToFriendCb = 0 + "";
                }
                if (bShowPhoneToFriendCbPressed) {
                    // Fourth slot of request, all others null.
                    mUpdatePrivacy.request(null, null, null, iShowPhoneToFriendCb, null, null, null, null, null, null);
                }
            }
        });

        // 陌生观看粉昵称
        mStrangerShowNameCb = (CheckBox) findViewById(R.id.show_name_to_stranger_cb);
        mStrangerShowNameCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowNamePressed = true;
                return false;
            }
        });
        mStrangerShowNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerName = "1";
                } else {
                    isShowStrangerName = 0 + "";
                }
                if (bStrangerShowNamePressed) {
                    // Sends its own value in the seventh slot and also iShowDetailToStrangerCb in
                    // the second. That field holds the fetched meminfo_to_stranger as a string, or
                    // null if no fetch has succeeded.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, isShowStrangerName,
                            null, null, null);
                }
            }
        });

        // 陌生人观看粉度丝工作
        mStrangerShowWorkCb = (CheckBox) findViewById(R.id.show_work_to_stranger_cb);
        mStrangerShowWorkCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowWorkPressed = true;
                return false;
            }
        });
        mStrangerShowWorkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerWork = "1";
                } else {
                    isShowStrangerWork = 0 + "";
                }
                if (bStrangerShowWorkPressed) {
                    // Eighth slot, again paired with iShowDetailToStrangerCb in the second.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null,
                            isShowStrangerWork, null, null);
                }
            }
        });

        // 陌生人观看粉度丝交流圈
        mStrangerShowCommunicationCb = (CheckBox) findViewById(R.id.show_communication_to_stranger_cb);
        mStrangerShowCommunicationCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowCommunicationPressed = true;
                return false;
            }
        });
        mStrangerShowCommunicationCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerCommunication = "1";
                } else {
                    isShowStrangerCommunication = 0 + "";
                }
                if (bStrangerShowCommunicationPressed) {
                    // Ninth slot, paired with iShowDetailToStrangerCb in the second.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null, null,
                            isShowStrangerCommunication, null);
                }
            }
        });

        // 陌生人观看粉度丝相册
        mStrangerShowGalleyCb = (CheckBox) this.findViewById(R.id.show_hupa_to_stranger_cb);
        mStrangerShowGalleyCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerShowGalleyPressed = true;
                return false;
            }
        });
        mStrangerShowGalleyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowStrangerGalley = "1";
                } else {
                    isShowStrangerGalley = 0 + "";
                }
                if (bStrangerShowGalleyPressed) {
                    // Tenth slot, paired with iShowDetailToStrangerCb in the second.
                    mUpdatePrivacy.request(null, iShowDetailToStrangerCb, null, null, null, null, null, null, null,
                            isShowStrangerGalley);
                }
            }
        });

        // 陌生人看交流圈
        mStrangerLookMainPageCb = (CheckBox) this.findViewById(R.id.isStragerLookMainPageCb);
        mStrangerLookMainPageCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bStrangerLookMainPagePressed = true;
                return false;
            }
        });
        mStrangerLookMainPageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isStrangerLookMainPage = "1";
                } else {
                    isStrangerLookMainPage = 0 + "";
                }
                if (bStrangerLookMainPagePressed) {
                    // Sends its value in the ninth slot of request, as the stranger communication
                    // box does, but leaves the second slot null, unlike the four stranger boxes
                    // above.
                    mUpdatePrivacy.request(null, null, null, null, null, null, null, null, isStrangerLookMainPage, null);
                }
            }
        });

        // 粉丝看交流圈
        mFansLookMainPageCb = (CheckBox) this.findViewById(R.id.isFansLookMainPageCb);
        mFansLookMainPageCb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bFansLookMainPagePressed = true;
                return false;
            }
        });
        mFansLookMainPageCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFansLookMainPage = "1";
                } else {
                    isFansLookMainPage = 0 + "";
                }
                if (bFansLookMainPagePressed) {
                    // Sends its value through requestFans in the third slot, the same slot the fan
                    // 交流圈 box uses.
                    mUpdatePrivacy.requestFans(null, null, isFansLookMainPage, null);
                }
            }
        });
    }

    /**
     * Starts the fetch before mUpdatePrivacy is created. The listeners reach mUpdatePrivacy only
     * after a user touch, and touches are handled once this method has returned.
     */
    @Override
    protected void initialize() {
        // 获取隐私设置数据
        SettingGetPrivacyBiz biz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {

            @Override
            public void onSuccess(PrivacyBean bean) {
                // A null bean is ignored: the boxes keep their layout state, the string fields
                // stay as they were and nothing is saved.
                if (bean != null) {
                    mPrivacyBean = bean;
                    // Ticking the boxes first fires their listeners, which already set the string
                    // fields. The assignments below then set fields straight from the bean,
                    // including iShowDetailToStrangerCb, iChatToStrangerCb and
                    // iShowNameToFriendCb, which no listener writes. Example: with nearby == 0 an
                    // unticked box does not change, so no listener fires and iShowNearbyCb would
                    // stay null without the next line, which sets "0".
                    updateCheckBox();
                    // Bean values become strings by concatenation, so nearby 1 gives "1". A value
                    // of 2 would be kept as "2" here, while updateCheckBox leaves the box unticked
                    // because it only ticks on 1.
                    iShowNearbyCb = mPrivacyBean.nearby + "";
                    iShowDetailToStrangerCb = mPrivacyBean.meminfo_to_stranger + "";
                    iChatToStrangerCb = mPrivacyBean.receive_msg_from_stranger + "";
                    iShowPhoneToFriendCb = mPrivacyBean.is_friend_phone + "";
                    // Takes receive_msg_from_stranger, the same bean field that ticks
                    // mChatToServicesCb in updateCheckBox.
                    isChatToServicesCb = mPrivacyBean.receive_msg_from_stranger + "";
                    iShowNameToFriendCb = mPrivacyBean.friend_to_realname + "";
                    isFansLookMainPage = mPrivacyBean.look_all_moments + "";
                    isStrangerLookMainPage = mPrivacyBean.stranger_to_circle + "";
                    isShowStrangerName = mPrivacyBean.stranger_to_card + "";
                    isShowStrangerWork = mPrivacyBean.stranger_to_work + "";
                    isShowStrangerCommunication = mPrivacyBean.stranger_to_circle + "";
                    isShowStrangerGalley = mPrivacyBean.stranger_to_photo + "";

                    // Stores the freshly loaded values locally. All eight saved fields have just
                    // been assigned, so none is null at this point.
                    saveState();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                // Failure only shows the message. The boxes keep their layout state, and the
                // pressed flags still let later edits be sent.
                ToastUtil.show(SettingPrivacyActivity.this, msg);
            }
        });
        // The result comes back through the listener above, not as a return value.
        biz.request();

        // 修改隐私设置的Biz初始化
        mUpdatePrivacy = new SettingUpdatePrivacyBiz(new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(SettingPrivacyActivity.this, msg);

            }

            @Override
            public void onSuccess() {
                ToastUtil.show(SettingPrivacyActivity.this, "修改成功");

                // Each listener sets its string field before sending, so after a successful update
                // the fields already hold the edited value and saving here stores it. If the fetch
                // failed, fields no listener has set are still null and are passed on as null. Fan
                // settings are not part of saveState.
                saveState();
            }
        });
    }

    /**
     * 更新CheckBox
     */
    private void updateCheckBox() {

        // 在附近对人显示
        mShowNearbyCb.setVisibility(View.VISIBLE);
        // 允许平台人员与我对话
        mChatToServicesCb.setVisibility(View.VISIBLE);
        // 将手机号显示给好友
        mShowPhoneToFriendCb.setVisibility(View.VISIBLE);

        // Each box is ticked only when its bean field equals 1; any other value leaves it
        // unticked. setChecked fires the listeners set in findView, which is why those listeners
        // check the pressed flags.
        mShowNearbyCb.setChecked(mPrivacyBean.nearby == 1 ? true : false);
        mShowPhoneToFriendCb.setChecked(mPrivacyBean.is_friend_phone == 1 ? true : false);
        mChatToServicesCb.setChecked(mPrivacyBean.receive_msg_from_stranger == 1 ? true : false);

        // 陌生人
        // 观看粉 昵称
        mStrangerShowNameCb.setVisibility(View.VISIBLE);
        mStrangerShowNameCb.setChecked(mPrivacyBean.stranger_to_card == 1 ? true : false);
        // 观看粉 工作
        mStrangerShowWorkCb.setVisibility(View.VISIBLE);
        mStrangerShowWorkCb.setChecked(mPrivacyBean.stranger_to_work == 1 ? true : false);
        // 观看粉 交流圈
        mStrangerShowCommunicationCb.setVisibility(View.VISIBLE);
        mStrangerShowCommunicationCb.setChecked(mPrivacyBean.stranger_to_circle == 1 ? true : false);
        // 观看粉 相册
        mStrangerShowGalleyCb.setVisibility(View.VISIBLE);
        mStrangerShowGalleyCb.setChecked(mPrivacyBean.stranger_to_photo == 1 ? true : false);

        // 对泛粉
        // 观看昵称
        mNameFanCb.setVisibility(View.VISIBLE);
        mNameFanCb.setChecked(mPrivacyBean.look_card == 1 ? true : false);
        // 观看 工作
        mWorkFanCb.setVisibility(View.VISIBLE);
        mWorkFanCb.setChecked(mPrivacyBean.look_work == 1 ? true : false);
        // 观看 交流圈
        mComuFanCb.setVisibility(View.VISIBLE);
        mComuFanCb.setChecked(mPrivacyBean.look_all_moments == 1 ? true : false);
        // 观看 相册
        mAlbumFanCb.setVisibility(View.VISIBLE);
        mAlbumFanCb.setChecked(mPrivacyBean.look_album == 1 ? true : false);

        // 粉丝看交流圈
        mFansLookMainPageCb.setVisibility(View.VISIBLE);
        // look_all_moments drives both this box and the fan 交流圈 box above.
        mFansLookMainPageCb.setChecked(mPrivacyBean.look_all_moments == 1 ? true : false);

        // 陌生人看交流圈
        mStrangerLookMainPageCb.setVisibility(View.VISIBLE);
        // stranger_to_circle drives both this box and mStrangerShowCommunicationCb.
        mStrangerLookMainPageCb.setChecked(mPrivacyBean.stranger_to_circle == 1 ? true : false);
    }

    /**
     * 保存当前的状态
     */
    private void saveState() {
        // Writes eight of the string fields through the shared DaoSharedPreferences instance. The
        // four fan settings, iChatToStrangerCb, iShowDetailToStrangerCb, isFansLookMainPage and
        // isStrangerLookMainPage are not saved here.
        DaoSharedPreferences.getInstance().setDisplayInTheNearby(iShowNearbyCb);
        DaoSharedPreferences.getInstance().setReceiveMsgFromStranger(isChatToServicesCb);
        DaoSharedPreferences.getInstance().setShowPhoneToFriend(iShowPhoneToFriendCb);
        DaoSharedPreferences.getInstance().setShowRealNameToFriend(iShowNameToFriendCb);

        DaoSharedPreferences.getInstance().setAllowStrangersToViewName(isShowStrangerName);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewWork(isShowStrangerWork);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewCommunication(isShowStrangerCommunication);
        DaoSharedPreferences.getInstance().setAllowStrangersToViewGallery(isShowStrangerGalley);
    }

    /**
     * Overrides the base click callback with no action; the boxes work through their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
    }

}
