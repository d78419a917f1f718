/*
 * Drives a phone-number form for three flows chosen by intent extras: new registration, password
 * reset, and binding a phone after a QQ or WeChat sign-in. Tapping the code button first asks the
 * server for the phone's registration status. The reply picks a registration/reset code request, a
 * fast-login code request, or an error dialog, and a 60-second Handler countdown locks the button
 * meanwhile. Submitting validates four fields and sends a register request. Its success chains
 * into a login with the same phone and password, which connects RongIM and opens the next screen.
 */
package com.belvirix.zzsh.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CommonUtil;
import com.app.library.utils.DialogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetRongTokenBiz;
import com.belvirix.zzsh.city.bean.PhoneStatus;
import com.belvirix.zzsh.city.bean.QQLoginBean;
import com.belvirix.zzsh.city.bean.WXLoginBean;
import com.belvirix.zzsh.city.biz.ApplyRegVcBiz;
import com.belvirix.zzsh.city.biz.GetFastLoginSmsCodeBiz;
import com.belvirix.zzsh.city.biz.GetPhoneStatusBiz;
import com.belvirix.zzsh.city.biz.LoginBiz;
import com.belvirix.zzsh.city.biz.RegisterBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.AccountUtil;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.ClearEditText;
import com.belvirix.zzsh.widget.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.UUID;

/**
 * 注册/忘记密码 页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * True when a new code may be requested. It is cleared when the countdown starts and set back
     * by runnable at zero, so repeated taps during the 60 seconds send nothing.
     */
    private boolean isEffective=true;
    /**
     * Main-thread handler that runs runnable once per second; onDestroy removes the pending
     * callback.
     */
    private Handler mHandler = new Handler();
    private ClearEditText mPhoneEt,mSmsPwdEt,pwdEt,pwdEtAgain;
    private TextView mPhoneAvailabelTv;
    private ImageView mTickGreenIv;
    private TextView mGetRandomPwdTv;
    /**
     * Original background and text colors of the code button, captured in findView before any
     * countdown changes them so initVcode can put them back.
     */
    private Drawable mGetRandomPwdBg;
    private ColorStateList mGetRandomPwdColor;
    private TextView mWarningTv;
    private CheckBox mRegisterCheckbox;
    private TextView mRegistrationAgreementTv;
    private TextView mRegisterTv;
    // 网络请求
    private GetPhoneStatusBiz mGetPhoneStatusBiz;//查询手机号状态
    private ApplyRegVcBiz mApplyRegVcBiz;//注册的时候获取短信验证码
    private GetFastLoginSmsCodeBiz mGetFastLoginSmsCodeBiz;//验证码快速登录获取验证码
    private RegisterBiz mRegisterBiz;//注册
    private LoginBiz mLoginBiz;//登录
    /**
     * Set back to this same value by effectiveVcodeCount's timer and by initVcodeState.
     */
    private String mTelVcode = "1x1";
    /**
     * Updated only by onCheckedChanged; register reads it to choose between sending the request
     * and showing the agreement dialog.
     */
    private boolean mIsAcceptClause = true; // 用户默认接受协议
    /**
     * Lets the keyboard action on the code field submit the form. actionId 6 is
     * EditorInfo.IME_ACTION_DONE, and returning true consumes it; other actions get default
     * handling.
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 6) {
                mRegisterTv.performClick();
                return true;
            }
            return false;
        }
    };
    private TextView titleTv;
    /**
     * isReg true means registration or binding, false means password reset. regType 0 is plain
     * phone registration; values above 0 mark a third-party account (1 QQ, 2 WeChat, per the
     * branches in findView).
     */
    private boolean isReg=false;
    private int regType=0;
    private LinearLayout registrationAgreementLay;
    private TextView serverTv;
    /**
     * Holds the timer started by effectiveVcodeCount so a later call can cancel it.
     */
    private CountDownTimer mVcodeTimer;
    /**
     * Only the bean matching regType is read from the "regData" extra. The other stays null, and
     * both are passed to requestThird.
     */
    private QQLoginBean qqLoginBean;
    private WXLoginBean wxLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.register_zjz_activity);
    }

    @Override
    protected void findView() {
        // Extras are read before any text is set because they select the mode. Example: isReg true
        // and regType 2 give the title "绑定手机号" and button "立即登录", and wxLoginBean is read below.
        isReg=getIntent().getBooleanExtra("isReg",false);
        regType=getIntent().getIntExtra("regType",0);
        titleTv= (TextView) findViewById(R.id.title_tv);
        mRegisterTv= (TextView) findViewById(R.id.register_tv);
        serverTv= (TextView) findViewById(R.id.serviceTv);
        registrationAgreementLay= (LinearLayout) findViewById(R.id.registrationAgreementLay);
        if(isReg){
            if(regType>0){
                titleTv.setText("绑定手机号");
                mRegisterTv.setText("立即登录");
            }else{
                titleTv.setText("注册");
                mRegisterTv.setText("立即注册");
            }
            registrationAgreementLay.setVisibility(View.VISIBLE);
        }else{
            titleTv.setText("忘记密码");
            mRegisterTv.setText("立即登录");
            registrationAgreementLay.setVisibility(View.VISIBLE);
        }
        if(regType==1){//QQ
            qqLoginBean= (QQLoginBean) getIntent().getSerializableExtra("regData");
        }else if(regType==2){//WX
            wxLoginBean= (WXLoginBean) getIntent().getSerializableExtra("regData");
        }
        // Submit starts disabled; EditChangedListener enables it once all four fields hold
        // non-blank text.
        mRegisterTv.setEnabled(false);
        mRegisterTv.setSelected(false);

        mPhoneEt = (ClearEditText) findViewById(R.id.phone_et);
        mPhoneAvailabelTv = (TextView) findViewById(R.id.phone_available_tv);
        mTickGreenIv = (ImageView) findViewById(R.id.tick_green_iv);
        mSmsPwdEt = (ClearEditText) findViewById(R.id.sms_pwd_et);
        mGetRandomPwdTv = (TextView) findViewById(R.id.get_random_pwd_tv);
        mGetRandomPwdBg = mGetRandomPwdTv.getBackground();
        mGetRandomPwdColor = mGetRandomPwdTv.getTextColors();
        mWarningTv = (TextView) findViewById(R.id.warning_tv);
        mRegisterCheckbox = (CheckBox) findViewById(R.id.register_checkbox);
        mRegistrationAgreementTv = (TextView) findViewById(R.id.registration_agreement_tv);
        mRegistrationAgreementTv.setOnClickListener(this);


        // 设置监听器
        mRegisterCheckbox.setOnCheckedChangeListener(this);
        // Each field gets its own watcher instance, but every instance checks all four fields, so
        // editing any one field re-evaluates the submit button.
        mPhoneEt.addTextChangedListener(new EditChangedListener());
        mSmsPwdEt.addTextChangedListener(new EditChangedListener());
        mSmsPwdEt.setOnEditorActionListener(mEditorActionListener);

        mGetRandomPwdTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);

        pwdEt= (ClearEditText) findViewById(R.id.pwd_et);
        pwdEtAgain= (ClearEditText) findViewById(R.id.pwd_et_again);

        pwdEt.addTextChangedListener(new EditChangedListener());
        pwdEtAgain.addTextChangedListener(new EditChangedListener());

        setViewsOnClick(this,serverTv);
    }

    @Override
    protected void initialize() {
        // Builds the request helpers and styles the agreement text. setPrivacy relies on
        // mRegistrationAgreementTv, which findView assigns.
        getIntent();
        initBiz();
        setPrivacy();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.get_random_pwd_tv:
                // Only emptiness is checked here; the format check runs in getTelVcode or
                // getFastTelVcode after the status reply. The status query sends the trimmed
                // number.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())){
                    ToastUtil.show(this,"请输入手机号码");
                    return;
                }
                // No code is requested directly. The status reply in initBiz decides which code
                // request, if any, follows.
                mGetPhoneStatusBiz.request(mPhoneEt.getText().toString().trim());
                break;
            // 注册or登录
            case R.id.register_tv:
                // The checkbox is read at tap time. register then also reads mIsAcceptClause,
                // which the same checkbox keeps in sync.
                if (mRegisterCheckbox.isChecked()){
                    register();
                    AppUtil.hideSoftInput(this, mRegisterTv);
                    AppUtil.hideSoftInput(this, mSmsPwdEt);
                }else {
                    ToastUtil.show(this,  "请先阅读并同意协议！");
                }
                break;
            case R.id.registration_agreement_tv:
                // The agreement page gets a display title and a relative page path through the
                // "extra:title" and "extra:url" extras.
                Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示例社团注册协议");
                intent.putExtra("extra:url", "home/paper/GVRP");
                startActivity(intent);
                break;
            case R.id.serviceTv://隐私服务协议
                Intent intent2 = new Intent(this, ShopServiceAgreementActivity.class);
                intent2.putExtra("extra:title", "示例社团隐私服务协议");
                intent2.putExtra("extra:url", "home/paper/AboutPrivacy_new");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Creates every request helper with its callbacks. The chains are status check to code
     * request, and register to login; the blocking dialog stays up across register and login.
     */
    private void initBiz() {
        mGetPhoneStatusBiz = new GetPhoneStatusBiz(new GetPhoneStatusBiz.OnGetPhoneStatusListener() {
            @Override
            public void onSuccess(PhoneStatus status) {
                // Routing for the status reply. An unregistered phone gets a code when registering
                // and a dialog when resetting. A registered phone gets a fast-login code when
                // binding a third-party account, a dialog for plain registration, and a code for
                // reset. A null status, or any isReg other than 0 or 1, does nothing.
                if (null!=status){
                    if (status.isReg==0){//当前手机号未注册过，只有注册的时候才去需要去验证手机号是否注册过
                        if(isReg){
                            getTelVcode();
                        }else{
                            showInvalidDialog(status.info);
                        }
                    }else if (status.isReg==1){//当前手机号已经注册过，只有忘记密码的时候才去需要去验证手机号是否注册过
                        if(isReg){
                            if(regType>0){
                                getFastTelVcode();
                            }else{
                                showInvalidDialog(status.info);
                            }
                        }else{
                            getTelVcode();
                        }
                    }
                }
            }

            @Override
            public void onFail(String info, int code) {
                ToastUtil.show(RegisterActivity.this, info);
            }
        });
        mGetPhoneStatusBiz.isShowLoading(false);
        mApplyRegVcBiz = new ApplyRegVcBiz(new ApplyRegVcBiz.OnListener() {
            @Override
            public void onSuccess(String data, int identity) {
                ToastUtil.show(RegisterActivity.this, "短信密码已发出，请注意接收");
            }

            @Override
            public void onFail(String info, int code) {
                ToastUtil.show(RegisterActivity.this, info);
            }
        });
        mRegisterBiz = new RegisterBiz(new RegisterBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Registration or reset succeeded, so the user is logged in with the same trimmed
                // phone and password. The blocking dialog from register stays up until a login
                // callback dismisses it.
                mLoginBiz.request(mPhoneEt.getText().toString().trim(), pwdEt.getText().toString().trim());//登录
            }

            @Override
            public void onFail(String info, int code) {
                // Dismissed here because no login follows a failed register request.
                dismissCannotTouchDialog();
                showInvalidDialog(info);
            }
        });


        mLoginBiz = new LoginBiz(this, new LoginBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The register-and-login chain ends here, so the blocking dialog is closed first.
                dismissCannotTouchDialog();
                if (!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode())) {
                    String userName = App.getInstance().getUserInfo().mobile;
                }
                //连接融云服务器
                connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
                //融云
                RongIM.getInstance();
                // Whatever userId RongIM asks for, the provider returns the logged-in user's
                // stored id, nickname and avatar, and also makes that record the current RongIM
                // user.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                        Uri imgUrl=Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                        io.rong.imlib.model.UserInfo userInfo=new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(),DaoSharedPreferences.getInstance().getUserInfo().nickname,imgUrl);
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        return userInfo;
                    }
                },true);
                // Any registered MainActivity2 instance is finished first, so the screen started
                // below is a fresh one.
                closeActivity(MainActivity2.class);

                UserInfo userInfo1 = App.getInstance().getUserInfo();
                // A new plain registration goes to SetPersonalDataActivity to fill in a profile. A
                // third-party binding or a password reset goes straight to MainActivity2.
                if(isReg){
                    ToastUtil.show(RegisterActivity.this, "欢迎进入示例社团~");
                    if (regType>0){
                        startIntent(MainActivity2.class);
                    }else{
                        startIntent(SetPersonalDataActivity.class);
                    }
                }else{
                    ToastUtil.show(RegisterActivity.this, "恭喜修改成功~");
                    startIntent(MainActivity2.class);
                }
                // Every success path finishes this activity after starting the next screen.
                finish();
            }

            @Override
            public void onFail(String info, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(RegisterActivity.this, info);
            }
        });
        mGetFastLoginSmsCodeBiz = new GetFastLoginSmsCodeBiz(new GetFastLoginSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String data, int identity) {
                ToastUtil.show(RegisterActivity.this, "短信密码已发出，请注意接收");
            }

            @Override
            public void onFail(String info, int code) {
                ToastUtil.show(RegisterActivity.this, info);
            }
        });
    }

    /**
     * 连接融云服务器，token失效时重新获取
     */
    private void connectRongCloud(String token) {
        Log.e("DEV", "LoginActivity--connectRongCloud");
        // Connects only in the main process: the current process name must equal the package name,
        // so a call from any other process of the app does nothing.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            Log.e("DEV", "LoginActivity--进程判断   ");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                // When the token is rejected, a new one is fetched, saved and passed to a
                // recursive connectRongCloud call. If that fetch fails, the empty callback ends
                // the chain without a retry.
                @Override
                public void onTokenIncorrect() {
                    GetRongTokenBiz getRongTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
                        @Override
                        public void onGetSuccess(String newRongToken) {
                            DaoSharedPreferences.getInstance().setRongCloudToken(newRongToken);
                            connectRongCloud(newRongToken);
                        }

                        @Override
                        public void onAcceptFail(String info, int errorCode) {
                        }
                    });
                    getRongTokenBiz.request();
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                    Log.e("DEV", "LoginActivity--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    // Sets the current RongIM user from the returned userId plus the stored
                    // nickname and avatar.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userId, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    if (RongCloudEvent.getInstance() != null)
                        RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.e("DEV", "LoginActivity--onError" + e);
                }
            });
        }
    }
    //验证码登录
    private void getFastTelVcode() {
        // Same checks and countdown as getTelVcode, but it also greys the button and requests a
        // fast-login code. It is reached only when binding a third-party account to an already
        // registered phone. Validation uses the untrimmed text, while the status check used the
        // trimmed one.
        String userPhone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn));
            return;
        }
        if (!CommonUtil.isMobile(userPhone)) {
            ToastUtil.show(this, getString(R.string.phone_wrong_warn));
            return;
        }

        // A trigger while a countdown is running returns here without sending a request.
        if (!isEffective) {
            return;
        }
        isEffective=false;
        // The countdown starts before the request is sent and runs whatever the request's outcome.
        // runnable first fires one second later.
        timeCount=60;
        mGetRandomPwdTv.setClickable(false);
        mGetRandomPwdTv.setText(getString(R.string.zjz_dynamic_pwd_code_count,""+timeCount));
        // initVcode undoes this grey style using the originals captured in findView.
        mGetRandomPwdTv.setBackgroundResource(R.drawable.mycollection_tag_bg_gray);
        mGetRandomPwdTv.setTextColor(getResources().getColor(R.color.title_color));
        mHandler.postDelayed(runnable, 1000);

        // The UUID is created once, persisted and reused, so the code request and the later
        // register request carry the same value.
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        mGetFastLoginSmsCodeBiz.request(userPhone, DaoSharedPreferences.getInstance().getCurrentUUID());
    }

    //注册或找回密码获取验证码
    private void getTelVcode() {
        // Used for new registration and password reset; isReg is passed on so the request can tell
        // them apart. Unlike getFastTelVcode, it keeps the button's original background during the
        // countdown.
        String userPhone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.show(this, getString(R.string.phone_blank_warn));
            return;
        }
        if (!CommonUtil.isMobile(userPhone)) {
            ToastUtil.show(this, getString(R.string.phone_wrong_warn));
            return;
        }

        if (!isEffective) {
            return;
        }
        isEffective=false;
        timeCount=60;
        mGetRandomPwdTv.setClickable(false);
        mGetRandomPwdTv.setText(getString(R.string.zjz_dynamic_pwd_code_count,""+timeCount));
        mHandler.postDelayed(runnable, 1000);

        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        mApplyRegVcBiz.request(userPhone, DaoSharedPreferences.getInstance().getCurrentUUID(),isReg);
    }


    /**
     * Starts a ten-minute timer (10*60*1000 ms, one-second ticks that do nothing) that resets
     * mTelVcode when it ends. Any earlier timer is cancelled first, so only one runs.
     */
    private void effectiveVcodeCount() {
        if (null != mVcodeTimer) {
            mVcodeTimer.cancel();
        }
        mVcodeTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mTelVcode = "1x1";
            }
        }.start();
    }


    /**
     * Seconds left on the code button; set to 60 when a code is requested and lowered by runnable.
     */
    private int timeCount=0;
    /**
     * Each run lowers timeCount and shows it. Example: from 60 the label reads 59, 58 … 1. On the
     * sixtieth run it reads 0, then initVcode swaps in the re-get text and isEffective becomes
     * true, about 60 seconds after the tap. Until zero, it reposts itself one second later.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            timeCount--;
            mGetRandomPwdTv.setText(getString(R.string.zjz_dynamic_pwd_code_count,""+timeCount));
            if(timeCount<=0){
                initVcode();
                isEffective=true;
            }else{
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /** 恢复获取验证码按钮 */
    private void initVcode() {
        // Restores clickability, the re-get text, and the background and text colors captured in
        // findView.
        mGetRandomPwdTv.setClickable(true);
        mGetRandomPwdTv.setText(getString(R.string.zjz_reget));
        mGetRandomPwdTv.setBackgroundDrawable(mGetRandomPwdBg);
        mGetRandomPwdTv.setTextColor(mGetRandomPwdColor);
    }


    /** 初始化验证码的状态 */
    private void initVcodeState() {
        // Full reset: the button is restored, mTelVcode is reset, the pending countdown callback
        // is removed, and requests are allowed again.
        initVcode();
        mTelVcode = "1x1";
        mHandler.removeCallbacks(runnable);
        isEffective=true;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the countdown from touching the button after the
        // activity is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mIsAcceptClause = isChecked;
    }
    /**
     * Blocking "please wait" dialog; showCannotTouchDialog creates it lazily and reuses it.
     */
    private Dialog dialog;

    /**
     * 注册
     */
    private void register() {
        // Checks run in order and stop at the first failure: empty phone, phone format
        // (AccountUtil.isTel), empty code, empty password, empty confirmation, then a mismatch,
        // which gets a dialog instead of a toast. Both passwords are trimmed, so "abc" and "abc "
        // match.
        String userPhone = mPhoneEt.getText().toString().trim();
        String vcode = mSmsPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.zjz_reg_phone_empty_warning));
            return;
        }
        if (!AccountUtil.isTel(userPhone)) {
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.zjz_login_code_input_box_hint2));
            return;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString().trim())) {
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.zjz_login_pwd_input_box_hint2));
            return;
        }
        if (TextUtils.isEmpty(pwdEtAgain.getText().toString().trim())) {
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.zjz_login_pwd_input_box_hint2_again));
            return;
        }
        if (!pwdEt.getText().toString().trim().equals(pwdEtAgain.getText().toString().trim())) {
            showInvalidDialog(getResources().getString(R.string.zjz_password_inconsistency));
            return;
        }
        // 必须接受协议
        if (mIsAcceptClause ) {
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }
            // The dialog is shown before the request; the register-failure or login callbacks
            // close it.
            this.showCannotTouchDialog();
            // Neither call passes the phone number; both send the code, the stored UUID and both
            // passwords. The third-party call sends regType and both login beans where the other
            // sends isReg.
            if(regType>0){//三方登录  绑定手机号 注册
                mRegisterBiz.requestThird(vcode, DaoSharedPreferences.getInstance().getCurrentUUID(),pwdEt.getText().toString().trim(), pwdEtAgain.getText().toString().trim(),regType,qqLoginBean,wxLoginBean);
            }else{
                mRegisterBiz.request(vcode, DaoSharedPreferences.getInstance().getCurrentUUID(), pwdEt.getText().toString().trim(), pwdEtAgain.getText().toString().trim(),isReg);
            }
        } else {
            showRegDialog();
        }
    }

    private void showInvalidDialog(String message) {
        // A new dialog is built on every call; its only button dismisses it.
        Dialog dialog = new CustomDialog.Builder(this).setTitle(message).setPositiveButton(R.string.comfirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private Dialog mRegDialog;

    private void showRegDialog() {
        // Built on first use and reused. "Read" opens the registration agreement page and
        // dismisses; cancel only dismisses.
        if (null == mRegDialog) {
            mRegDialog = new CustomDialog.Builder(RegisterActivity.this).setTitle("注册协议").setMessage("未阅读注册协议无法完成注册")
                    .setPositiveButton(R.string.zjz_read, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(RegisterActivity.this, ShopServiceAgreementActivity.class);
                            intent.putExtra("extra:title", "示例社团注册协议");
                            intent.putExtra("extra:url", "Home/Paper/GVRP");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mRegDialog.show();
    }

    /** 关闭指定的界面 */
    private void closeActivity(Class<?> cls) {
        // Finishes the registered instance of cls and removes it from App's activity list; if none
        // is registered, nothing happens.
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(cls));
        }
    }

    private void showCannotTouchDialog() {
        // Reuses the single dialog and skips show() when it is already visible.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在请求，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // Does nothing when the dialog was never created or is already hidden, so callbacks can
        // call it unconditionally.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * 设置隐私条款样式
     */
    private void setPrivacy() {
        // Builds "我已阅读并同意" + a blue clickable registration agreement + a grey "与" + a blue
        // clickable privacy agreement. Each clickable span covers its whole segment and opens
        // ShopServiceAgreementActivity with that page's title and path.
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder("我已阅读并同意");
        SpannableString registString = new SpannableString("示例社团注册协议");
        registString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(RegisterActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示例社团注册协议");
                intent.putExtra("extra:url", "home/paper/GVRP");
                startActivity(intent);
            }
        }, 0, registString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, registString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStringBuilder.append(registString);
        SpannableStringBuilder spanStringBuilder2 = new SpannableStringBuilder("与");
        spanStringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spanStringBuilder2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStringBuilder.append(spanStringBuilder2);

        SpannableString shopServiceString = new SpannableString("《示例社团隐私服务协议》");
        shopServiceString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示例社团隐私服务协议");
                intent.putExtra("extra:url", "home/paper/AboutPrivacy_new");
                startActivity(intent);
            }
        }, 0, shopServiceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shopServiceString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_txt)), 0, shopServiceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStringBuilder.append(shopServiceString);

        mRegistrationAgreementTv.setMovementMethod(LinkMovementMethod.getInstance()); // 必须要，否则不能点击
        mRegistrationAgreementTv.setText(spanStringBuilder);
        // A transparent highlight hides the colored background that LinkMovementMethod draws
        // behind a pressed span.
        mRegistrationAgreementTv.setHighlightColor(getResources().getColor(R.color.transparent));
    }


    /** 输入框文本监听 */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit in any of the four fields hides mWarningTv.
            mWarningTv.setVisibility(View.INVISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled and selected only when all four fields are non-blank after
            // trimming; clearing any field disables it again. Format and match checks are left to
            // register.
            if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim()) ||
                    TextUtils.isEmpty(mSmsPwdEt.getText().toString().trim())
                    || TextUtils.isEmpty(pwdEt.getText().toString().trim())
                    || TextUtils.isEmpty(pwdEtAgain.getText().toString().trim())
                    ) {
                mRegisterTv.setEnabled(false);
                mRegisterTv.setSelected(false);
            } else {
                mRegisterTv.setEnabled(true);
                mRegisterTv.setSelected(true);
            }
        }
    }
}
