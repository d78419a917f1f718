/*
 * Shows and edits the signed-in user's personal data: a regular and a real avatar, nickname, sex,
 * verification state, and three business-card fields (main business, card description, email).
 * initialize sets up the business-logic callbacks and starts the profile and card requests. The
 * profile callback fills the header views through updateUI. The card callback fills the edit
 * fields and sets mCardStatus, which the submit button later uses to choose between editing and
 * creating the card. An avatar change runs popup, then camera or gallery, then crop, then
 * mPhotoListener, where selectphototype picks the upload; a successful upload then updates the
 * cached user info and notifies other screens.
 */
package com.belvirix.zzsh.setting.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongAlbumActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.MyIndexBean;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetMineBiz;
import com.belvirix.zzsh.biz.ModifyAvatarBiz;
import com.belvirix.zzsh.biz.ModifyRealAvatarBiz;
import com.belvirix.zzsh.city.activity.CityManageGoodsAddressActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.activity.GroupMyFileActivity;
import com.belvirix.zzsh.setting.bean.BusinessCardBean;
import com.belvirix.zzsh.setting.biz.SettingCreateBusinessCardBiz;
import com.belvirix.zzsh.setting.biz.SettingGetBusinessCardDetailBiz;
import com.belvirix.zzsh.shop.activity.MemberCardActivity;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.PopupView;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人数据
 */
public class SettingPersonalDataActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mHeadIv, mRealHeadIv;  //头像
    private TextView mNickNameTv;  //昵称
    private TextView mSexTv;  //性别
    private TextView mAuthTv;  //认证描述
    private EditText mainSingleEdt;  //主营业务
    private EditText businessCardEdt;  //名片描述
    private EditText emailEdt;  //邮箱
    private EditText addressEdt;
    private TextView mModifyHeadIcon;  //修改头像描述
    private PopupView mPopupView;  //弹出框View
    private RelativeLayout mChangeSexRela;  //修改性别布局
    private TextView mainSingleNumTv; //主营业务字数描述
    private TextView businessCardNumTv; //名片描述字数描述

    private Dialog dialog; //不可点击的dialog提示框
    private ImageLoader mImageLoader;

    private MyIndexBean mMyIndexbean; //我的首页数据
    //业务类
    private GetMineBiz mGetMineBiz;
    private ModifyAvatarBiz mModifyAvatarBiz;
    private ModifyRealAvatarBiz mModifyRealAvatarBiz;

    //头部弹出框
    private TextView mTakePhoto;  //拍照
    private TextView mSelectPhoto;  //相册中获取
    private TextView mCancelTv;  //取消
    /**
     * It is set in onClick when the popup opens and read only when the crop result arrives, so it
     * must stay unchanged across the whole camera or gallery and crop round trip.
     */
    private int selectphototype = 0; //选择哪个头像类型（0：常规头像，1：真实头像）
    /**
     * Copied from the card detail's flag. 1 makes the submit button edit the existing card, 0
     * makes it create one, and any other value makes the button do nothing. It is 0 until the
     * detail arrives, so a failed detail request leads to a create.
     */
    private int mCardStatus; //自己是否有名片


    private SettingCreateBusinessCardBiz mSettingCreateBusinessCardBiz;
    private SettingGetBusinessCardDetailBiz mDetailBiz;
    /**
     * Set together with mCardStatus in the detail callback, so whenever mCardStatus is 1 this bean
     * holds the id that editing sends.
     */
    private BusinessCardBean mCardBean;

    /**
     * Only sets the layout here; views are looked up in findView and data is loaded in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // 设置布局
        setContentView(R.layout.setting_personal_data_activity);
    }
    /**
     * Refreshed from face_img each time updateUI runs.
     */
    private Uri mFaceUri;

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);  //头像
        mRealHeadIv = (ImageView) findViewById(R.id.real_head_iv);  //真实头像
        mNickNameTv = (TextView) findViewById(R.id.nickname_tv);  //昵称
        mSexTv = (TextView) findViewById(R.id.sex_tv);  //性别
        mAuthTv = (TextView) findViewById(R.id.auth_tv);  //是否认证
        mModifyHeadIcon = (TextView) findViewById(R.id.modify_head_icon);  //修改头像
        mChangeSexRela = (RelativeLayout) findViewById(R.id.change_sex_rela);  //修改性别


        mainSingleNumTv = (TextView) findViewById(R.id.index_des_num_tv);  //主营业务字数描述
        businessCardNumTv = (TextView) findViewById(R.id.card_des_num_tv);  //名片描述字数描述

        mainSingleEdt = (EditText) findViewById(R.id.mainSingleEdt);  //主营业务
        businessCardEdt = (EditText) findViewById(R.id.businessCardEdt);  //名片描述
        emailEdt = (EditText) findViewById(R.id.emailEdt);  //邮箱
        addressEdt = (EditText) findViewById(R.id.addressEdt);  //地址

        // The popup's own buttons are not in this list; showPhotoView registers them later. Every
        // registered view reaches the same onClick, which branches on the view id.
        setViewsOnClick(this, findViewById(R.id.change_nickname_rela),
                findViewById(R.id.change_goods_rela),
                findViewById(R.id.real_name_rela),
                findViewById(R.id.my_album_rela),
                findViewById(R.id.my_card_rela),
                findViewById(R.id.my_file_rela),
                mHeadIv, mRealHeadIv, mModifyHeadIcon,
                findViewById(R.id.modify_real_head_icon), mChangeSexRela, findViewById(R.id.rither_btn));
    }

    /**
     * initialize  初始化界面
     */
    @Override
    protected void initialize() {

        mImageLoader = new ImageLoader(this);
        mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);

        //获取个人中心数据
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            // The bean kept here gates the nickname, real-name and sex handlers in onClick, which
            // do nothing until the first load has arrived.
            @Override
            public void onListSuccess(MyIndexBean bean) {
                //成功
                mMyIndexbean = bean;
                //更新UI
                updateUI();
            }

            @Override
            public void onListFail(String msg, int code) {
                //失败
                ToastUtil.show(SettingPersonalDataActivity.this, msg);
            }
        });
        // Shared by the create and edit calls. On success the screen closes, so the saved card is
        // never shown again here.
        mSettingCreateBusinessCardBiz = new SettingCreateBusinessCardBiz(new SettingCreateBusinessCardBiz.CreateCardListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(SettingPersonalDataActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(SettingPersonalDataActivity.this, msg);
            }
        });

        // Runs once from initialize and fills the three card fields from the server. If it fails,
        // mCardStatus stays 0 and the submit button creates a new card.
        mDetailBiz = new SettingGetBusinessCardDetailBiz(new SettingGetBusinessCardDetailBiz.GetBusinessCardListener() {
            @Override
            public void onSuccess(BusinessCardBean bean) {
                mCardBean = bean;

                mainSingleEdt.setText(bean.rc_description);
                businessCardEdt.setText(bean.description);
                emailEdt.setText(bean.email);
                mCardStatus = bean.flag;

                // The counters are set here directly because the watchers added by initEditNum
                // exist only after the profile request succeeds, which may be later than this
                // response. For example, a 12-character description shows 12/30.
                mainSingleNumTv.setText(mainSingleEdt.getText().length() + "/30");
                businessCardNumTv.setText(businessCardEdt.getText().length() + "/30");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(SettingPersonalDataActivity.this, msg);
            }
        });


        /***************加载网络数据***************/
        mGetMineBiz.request();
        // The card is fetched for the member id in the locally cached user info, so that cache
        // must already hold a user when this screen opens.
        mDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, "");

        //弹出框View
        showPhotoView();
        //上传常规头像
        uploadHeadIcon();
        //上传真实头像
        uploadRealHeadIcon();
    }

    /**
     * uploadHeadIcon  上传常规头像
     */
    private void uploadHeadIcon() {
        // Only builds the biz and its listener here; the upload itself starts from mPhotoListener
        // after a crop.
        mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String avatar) {
                //停止hud
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");

                //设置本地头像
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                userInfo.avatar = avatar;
                App.getInstance().setUserInfo(userInfo);

                // The stored JSON is patched one key at a time rather than rebuilt from the
                // UserInfo object, so every other field in the stored string keeps its stored
                // value.
                String userInfoStr = DaoSharedPreferences.getInstance().getString("user_info");
                JSONObject obj = null;
                try {
                    obj = new JSONObject(userInfoStr);
                    obj.put("avatar", avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DaoSharedPreferences.getInstance().setUserInfo(obj.toString());
                sendBroadcast(48);

                //修改融云头像
                Event.REFRESH_HEAD.onNext(avatar);
                // Two channels carry the same change. The REFRESH_HEAD subject carries the URL,
                // while the EventBus message carries only the UP_USER_HEAD code.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_USER_HEAD));
                Uri uri = Uri.parse(avatar);
                // The chat profile is rebuilt from the cached user id and nickname plus the new
                // avatar URI, so RongIM shows the new picture for the current user.
                io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, uri);
                RongIM.getInstance().setCurrentUserInfo(info);
            }

            // Failure only closes the blocking dialog and shows the server message. The image view
            // keeps the cropped picture that mPhotoListener already put in it.
            @Override
            public void onModifyFail(String msg, int code) {
                //停止hud
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, msg);
            }
        });
    }

    /**
     * uploadRealHeadIcon  上传真实头像
     */
    private void uploadRealHeadIcon() {
        // Mirrors uploadHeadIcon for the real avatar, writing real_avatar instead of avatar.
        // Unlike the regular path, it does not update the RongIM user.
        mModifyRealAvatarBiz = new ModifyRealAvatarBiz(new ModifyRealAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String real_avatar) {
                //停止hud
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");

                //设置本地头像
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                userInfo.real_avatar = real_avatar;
                App.getInstance().setUserInfo(userInfo);

                String userInfoStr = DaoSharedPreferences.getInstance().getString("user_info");
                JSONObject obj = null;
                try {
                    obj = new JSONObject(userInfoStr);
                    obj.put("real_avatar", real_avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DaoSharedPreferences.getInstance().setUserInfo(obj.toString());
                sendBroadcast(48);

                // REFRESH_HEAD receives the real avatar URL here too, so its subscribers get
                // whichever avatar changed last.
                Event.REFRESH_HEAD.onNext(real_avatar);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_USER_HEAD));
            }

            @Override
            public void onModifyFail(String msg, int code) {
                //停止hud
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, msg);
            }
        });
    }

    /**
     * updateUI  更新UI页面
     */
    private void updateUI() {
        // Runs after every successful profile load, including the reloads started by
        // REQUEST_CODE_REFRESH results in onActivityResult.
        if (mMyIndexbean != null) {
            //头像
            GlideUtil.loadRoundFour(this, mHeadIv, mMyIndexbean.avatar, 5);
            //真实头像
            GlideUtil.getImageViewRound(this, mRealHeadIv, this.mMyIndexbean.face_img, 5);
            mFaceUri = Uri.parse(mMyIndexbean.face_img);
            //性别
            if (mMyIndexbean.gender.equals("0")) {
                // Gender codes 0, 1 and 2 map to the hidden, male and female labels. Any other
                // code leaves the label as it was.
                mSexTv.setText("保密");
            } else if (mMyIndexbean.gender.equals("1")) {
                mSexTv.setText("男");
            } else if (mMyIndexbean.gender.equals("2")) {
                mSexTv.setText("女");
            }
            //昵称
            mNickNameTv.setText(mMyIndexbean.nickname);

            // 0未认证  1已认证  2等待审核  3审核未通过
            if (mMyIndexbean.auth.equals("0")) {
                // Only states 1 and 3 set a text colour. States 0 and 2 change the text but keep
                // whatever colour the view already has.
                mAuthTv.setText("未认证");
            } else if (mMyIndexbean.auth.equals("1")) {
                mAuthTv.setText("已认证");
                mAuthTv.setTextColor(getResources().getColor(R.color.oa_blue_normal));
            } else if (mMyIndexbean.auth.equals("2")) {
                mAuthTv.setText("等待审核");
            } else if (mMyIndexbean.auth.equals("3")) {
                mAuthTv.setText("审核未通过");
                mAuthTv.setTextColor(getResources().getColor(R.color.red));
            }

            // Attaches the live counters and the 30-character limit to both edit fields.
            initEditNum();
        }
    }

    /**
     * 初始化字数
     */
    private void initEditNum() {

        // onTextChanged stores the new text in wordNum and afterTextChanged reads it. When the
        // text exceeds 30, the character just before the cursor is removed, the text is set back,
        // and the cursor moves one left. For example, a 31st character typed at the end puts the
        // cursor at 31, so range 30..31 is deleted and the cursor lands at 30.
        mainSingleEdt.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int max = 30;
                int number = s.length();   /** 得到你在edittext中已经输入的内容的长度 **/
                int total = max - number;   /** 继续得到还能输入的内容长度 **/

                // max - total equals s.length(), so 12 characters show 12/30. A 31st character
                // briefly shows 31/30; the setText below re-runs this watcher, which then shows
                // 30/30.
                mainSingleNumTv.setText(max - total + "/" + max);

                selectionStart = mainSingleEdt.getSelectionStart();
                selectionEnd = mainSingleEdt.getSelectionEnd();

                if (wordNum.length() > max) {
                    /** 删除多余的内容 **/
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    mainSingleEdt.setText(s);
                    mainSingleEdt.setSelection(tempSelection);
                }
            }
        });


        // Applies the same counting and trimming rules to the card description and its counter.
        businessCardEdt.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int max = 30;
                int number = s.length();   /** 得到你在edittext中已经输入的内容的长度 **/
                int total = max - number;   /** 继续得到还能输入的内容长度 **/

                businessCardNumTv.setText(max - total + "/" + max);

                selectionStart = businessCardEdt.getSelectionStart();
                selectionEnd = businessCardEdt.getSelectionEnd();

                if (wordNum.length() > max) {
                    /** 删除多余的内容 **/
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    businessCardEdt.setText(s);
                    businessCardEdt.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * showPhotoView  头像弹出框界面
     */
    private void showPhotoView() {
        // Built once in initialize and shared by both avatar types; only selectphototype tells
        // them apart.
        View view = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
        mPopupView = new PopupView(this, view);
        mTakePhoto = (TextView) view.findViewById(R.id.take_photo);
        mSelectPhoto = (TextView) view.findViewById(R.id.select_photo);
        mCancelTv = (TextView) view.findViewById(R.id.cancel_tv);

        //事件处理
        mTakePhoto.setOnClickListener(this);
        mSelectPhoto.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        //触摸弹出框布局时隐藏弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup root closes it. Returning false leaves the
                // event unconsumed.
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is made on each click; only the nickname branch puts anything in it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.change_nickname_rela:
                //修改昵称
                if (mMyIndexbean != null) {
                    Intent intent = new Intent(SettingPersonalDataActivity.this, SettingModifyNickNameActivity.class);
                    bundle.putString("extra:nickname", mMyIndexbean.nickname);
                    intent.putExtras(bundle);
                    // REQUEST_CODE_REFRESH re-fetches the personal data when the result is OK.
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
                }
                break;
            case R.id.change_goods_rela:
                //收货地址
                startIntent(CityManageGoodsAddressActivity.class);
                break;
            // Passes the raw auth and gender codes rather than labels. An OK result reloads the
            // whole profile.
            case R.id.real_name_rela:
                //实名制
                if (mMyIndexbean != null) {
                    Intent intent = new Intent(SettingPersonalDataActivity.this, SettingRealNameActivity.class);
                    //审核结果
                    intent.putExtra("extra:check_result", mMyIndexbean.auth);
                    intent.putExtra("extra:sex", mMyIndexbean.gender);
                    startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_REFRESH);
                }
                break;
            case R.id.change_sex_rela:
                //修改性别
                if (mMyIndexbean != null) {
                    if (mMyIndexbean.auth.equals("1")) {
                        ToastUtil.show(this, "实名用户不能更改性别");
                    } else {
                        // The displayed label is passed on, not the code. The label returned under
                        // SELECT_SEX is shown as is.
                        String selectSex = mSexTv.getText().toString().trim();
                        Intent intent = new Intent(SettingPersonalDataActivity.this, SettingModifySexActivity.class);
                        intent.putExtra("extra:select_sex", selectSex);
                        // SELECT_SEX is handled in onActivityResult, which shows the returned sex
                        // label.
                        startActivityForResult(intent, ActivityRequestCode.SELECT_SEX);
                    }
                }
                break;
            case R.id.my_album_rela:
                //我的相册
                startIntent(RongAlbumActivity.class);
                break;
            // Started without a result, so nothing on this screen refreshes when it returns.
            case R.id.my_card_rela:
                //我的名片
                Intent intent = new Intent(SettingPersonalDataActivity.this, MemberCardActivity.class);
                intent.putExtra("extra:comefrom", "SettingPersonalDataActivity");
                startActivity(intent);
                break;
            case R.id.my_file_rela:
                //我的文件
                startIntent(GroupMyFileActivity.class);
                break;
            case R.id.rither_btn:
                // Sends the field values in the order email, description, main business; editing
                // also sends the card id first.
                if (mCardStatus == 1) {
                    mSettingCreateBusinessCardBiz.editCard(mCardBean.id + "", emailEdt.getText().toString(), businessCardEdt.getText().toString(), mainSingleEdt.getText().toString());
                } else if (mCardStatus == 0) {
                    mSettingCreateBusinessCardBiz.createCard(emailEdt.getText().toString(), businessCardEdt.getText().toString(), mainSingleEdt.getText().toString());
                }
                break;
            case R.id.head_iv:
            case R.id.modify_head_icon:
                //显示弹出框
                if (mPopupView != null) {
                    mPopupView.showView(view);
                }
                // The type is set as the popup opens, before any choice is made, so it is in place
                // when the crop result arrives.
                selectphototype = 0;
                break;
            // Tapping the real avatar image itself reaches the default branch, so only this label
            // opens the popup for the real avatar.
            case R.id.modify_real_head_icon:
                //显示弹出框（真实头像）
                if (mPopupView != null) {
                    mPopupView.showView(view);
                }
                selectphototype = 1;
                break;
            case R.id.take_photo:
                //拍照获取
                if (ContextCompat.checkSelfPermission(SettingPersonalDataActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(SettingPersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The request code REQUEST_TAKEPHOTO must match the check in onRequestPermissionsResult,
                    // which starts the camera once permission is granted.
                    ActivityCompat.requestPermissions(SettingPersonalDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ActivityRequestCode.REQUEST_TAKEPHOTO);
                } else {
                    CommonCropPhotoUtil.startTakePhote(SettingPersonalDataActivity.this);
                }
                // The popup closes whether the camera started or permission was requested.
                // mPopupView is set in initialize, before any click can reach this case.
                mPopupView.dismissView();
                break;
            case R.id.select_photo:
                //从相册中获取
                CommonCropPhotoUtil.startPickFromGallery(SettingPersonalDataActivity.this);
                //隐藏弹出框
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
            case R.id.cancel_tv:
                //隐藏弹出框
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is checked before the RESULT_OK gate because a crop reporting result code 96 would
        // otherwise be ignored.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, this);
            return;
        }
        // Any other result that is not OK is ignored, including a cancelled pick, photo or crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_REFRESH:
                    //重新请求网络数据
                    mGetMineBiz.request();
                    break;
                case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO:
                    //拍照获取完成
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        // The photo path is read from CommonCropPhotoUtil; if it is empty, nothing
                        // is cropped and no upload follows. The screen width is passed for both
                        // size arguments.
                        CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), SettingPersonalDataActivity.this, ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());
                    }
                    break;
                case CommonCropPhotoUtil.REQUEST_PICK:
                    //相册中获取完成
                    CommonCropPhotoUtil.startCropActivity(data.getData(), SettingPersonalDataActivity.this, ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());
                    break;
                case CommonCropPhotoUtil.REQUEST_CROP:
                    //裁剪后的图片处理
                    CommonCropPhotoUtil.handleCropResult(data, SettingPersonalDataActivity.this, mPhotoListener);
                    break;
                case 96:
                    //处理裁剪失败
                    CommonCropPhotoUtil.handleCropError(data, SettingPersonalDataActivity.this);
                    break;
                case ActivityRequestCode.SELECT_SEX:
                    //修改性别成功
                    final String sex = data.getStringExtra("extra:sex");
                    if ((!TextUtils.isEmpty(sex))) {
                        mSexTv.setText(sex);
                    }
                    break;
            }
        }
    }

    //裁剪完成后回调
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        // The cropped picture is first shown in the image view. The view's drawable is then saved
        // to a file and that file is uploaded. If the view yields no drawable, nothing is uploaded
        // and no dialog appears.
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (selectphototype == 0) {  //上传常规头像

                // Clearing first makes setImageURI load the picture again even when the crop
                // returns the same URI as last time.
                mHeadIv.setImageBitmap(null);
                mHeadIv.setImageURI(fullPhotoUri);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) mHeadIv.getDrawable();
                if (bitmapDrawable != null) {
                    List<String> files = new ArrayList<>();

                    // The saved file path is the only entry in the upload list.
                    files.add(ImageUtil.saveBitmap(SettingPersonalDataActivity.this, bitmapDrawable.getBitmap(), 0, null, "avatar.png", true));

                    //需要创建一个透明的dialog显示不可点击的设置界面
                    showCannotTouchDialog();
                    mModifyAvatarBiz.request(files, "avatar");
                }
            } else if (selectphototype == 1) { //上传真实头像

                mRealHeadIv.setImageBitmap(null);
                mRealHeadIv.setImageURI(fullPhotoUri);

                BitmapDrawable bitmapDrawable = (BitmapDrawable) mRealHeadIv.getDrawable();
                if (bitmapDrawable != null) {
                    List<String> files = new ArrayList<>();

                    files.add(ImageUtil.saveBitmap(SettingPersonalDataActivity.this, bitmapDrawable.getBitmap(), 1, null, "avatar.jpg", true));

                    //需要创建一个透明的dialog显示不可点击的设置界面
                    showCannotTouchDialog();
                    // Only the biz object differs from the regular path; both pass avatar as the
                    // second argument.
                    mModifyRealAvatarBiz.request(files, "avatar");
                }
            }
        }


    };

    /**
     * showCannotTouchDialog     不可点击的dialog
     */
    private void showCannotTouchDialog() {
        // Created on first use and reused. The isShowing check avoids calling show on a dialog
        // that is already visible.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(SettingPersonalDataActivity.this, "正在上传，请稍后...");
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * dismissCannotTouchDialog     停止不可点击dialog
     */
    private void dismissCannotTouchDialog() {
        // Does nothing when no upload has shown the dialog yet.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0] is checked, which is the CAMERA entry given the permission order
        // requested in onClick.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonCropPhotoUtil.startTakePhote(SettingPersonalDataActivity.this);
            } else {
                com.belvirix.zzsh.utils.ToastUtil.showTosat(SettingPersonalDataActivity.this, "您暂无拍照权限，请开启拍照权限！");
            }
        }

    }
}
