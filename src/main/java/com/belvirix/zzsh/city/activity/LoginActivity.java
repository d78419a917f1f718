/*
 * Runs the login screen, which offers phone-and-password login and QQ or WeChat login through the
 * Umeng share SDK, and each of these three is blocked until the agreement checkbox is ticked.
 * Password login checks its fields in login() and passes them to LoginBiz. Third-party login first
 * fetches the platform profile into cachData, then sends either its openid or its unionid through
 * LoginUmenBiz. When a login succeeds, either path clears the logged-out flag, connects RongIM
 * with the token the server returned, registers a RongIM user-info provider built from
 * DaoSharedPreferences and posts the login-success event. It then opens MainActivity2, or returns
 * RESULT_OK when the caller passed comefrom 35. A third-party reply with status "113" instead
 * opens RegisterActivity, prefilled from the cached profile.
 */
package com.belvirix.zzsh.city.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.FindPwdActivity;
import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.GetRongTokenBiz;
import com.belvirix.zzsh.biz.OpenSwitchBiz;
import com.belvirix.zzsh.city.bean.QQLoginBean;
import com.belvirix.zzsh.city.bean.WXLoginBean;
import com.belvirix.zzsh.city.biz.LoginBiz;
import com.belvirix.zzsh.city.biz.LoginUmenBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.utils.AccountUtil;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.ClearEditText;
import com.belvirix.zzsh.widget.RongCloudEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mPhoneEt;
    /**
     * 密码
     */
    private ClearEditText mPwdEt;
    private TextView mFastLoginTv;
    private TextView mLoginTv;
    private TextView mHintMsgTv;
    private CheckBox agreeRb;
    private TextView toServerUrlTv;
    private TextView toServerUrlTv2;
    private TextView workServerTv;
    private ImageView closeImg;


    /**
     * Caller code read from the "extra:comefrom" extra, or -1 when the extra is absent. A value of
     * 35 makes a successful login return RESULT_OK to the caller instead of opening MainActivity2.
     */
    private int mFromCode;
    private LoginBiz mLoginBiz;
    private TextView qqLogin;
    private TextView wxLogin;
    /**
     * Assigned only in initBiz, which initialize calls, so a third-party login callback depends on
     * initialize having run first.
     */
    private LoginUmenBiz loginUmenBiz;
    /**
     * Profile map from the last completed QQ or WeChat authorization. It is set in
     * authListener.onComplete before requestUmen is called, and the LoginUmenBiz callback reads it
     * back to build the registration bean.
     */
    private Map<String, String> cachData;
    /**
     * Agreement checkbox that gates the password, QQ and WeChat logins in onClick, separate from
     * agreeRb.
     */
    private CheckBox register_checkbox;
    private TextView registration_agreement_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uri) {
        setContentView(R.layout.login_zjz_activity);
    }

    @Override
    protected void findView() {
        agreeRb = (CheckBox) findViewById(R.id.agreeRb);
        toServerUrlTv = (TextView) findViewById(R.id.toServerUrlTv);
        toServerUrlTv2 = (TextView) findViewById(R.id.toServerUrlTv2);
        workServerTv = (TextView) findViewById(R.id.workServerTv);
        closeImg = (ImageView) findViewById(R.id.closeImg);

        mPhoneEt = (ClearEditText) findViewById(R.id.phone_et);
        mPwdEt = (ClearEditText) findViewById(R.id.pwd_et);
        mFastLoginTv = (TextView) findViewById(R.id.fast_login_tv);
        mHintMsgTv = (TextView) findViewById(R.id.hint_msg_tv);
        // The hint label starts hidden, and EditChangedListener hides it again on every edit to
        // either field.
        mHintMsgTv.setVisibility(View.INVISIBLE);
        mLoginTv = (TextView) findViewById(R.id.login_tv);

        /*注册*/
        register_checkbox = (CheckBox) findViewById(R.id.register_checkbox);
        registration_agreement_tv = (TextView) findViewById(R.id.registration_agreement_tv);

        mLoginTv.setOnClickListener(this);
        findViewById(R.id.register_tv).setOnClickListener(this);
        mFastLoginTv.setOnClickListener(this);
        findViewById(R.id.forget_pwd_tv).setOnClickListener(this);

        mPhoneEt.addTextChangedListener(new EditChangedListener());
        mPwdEt.addTextChangedListener(new EditChangedListener());
        // The keyboard's Done action on the password field goes through the login button's click,
        // so it passes the same checkbox gate as a tap.
        mPwdEt.setOnEditorActionListener(mEditorActionListener);

        qqLogin = (TextView) findViewById(R.id.qqLogin);
        qqLogin.setOnClickListener(this);

        wxLogin = (TextView) findViewById(R.id.wxLogin);
        wxLogin.setOnClickListener(this);

        closeImg.setOnClickListener(this);

        // toServerUrlTv, toServerUrlTv2 and workServerTv have matching cases in onClick. agreeRb
        // has no case, so its clicks fall into the default branch and do nothing.
        setViewsOnClick(this, toServerUrlTv, agreeRb, toServerUrlTv2, workServerTv);


        // The QQ button is made visible only when the switch response holds is_open_qqlogin equal
        // to 1. For example, {"is_open_qqlogin":1} shows it, while 0, a null value, a missing key,
        // unparsable text or a failed request all leave the button as the layout set it.
        new OpenSwitchBiz(new OpenSwitchBiz.CallBackListener() {
            @Override
            public void onSuccess(String mResults) {
                try {
                    JSONObject jsonObject=new JSONObject(mResults);
                    if(!jsonObject.isNull("is_open_qqlogin")){//是否开启qq登录开关
                        if (jsonObject.optInt("is_open_qqlogin")==1){
                            qqLogin.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int errorNo) {

            }
        }).request();
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // -1 when the extra is absent, which counts as "not 35" in the success callbacks.
        mFromCode = intent.getIntExtra("extra:comefrom", -1);
        String mobile = intent.getStringExtra("extra:mobile");
        // Extras are prefilled only when non-empty, so a null or "" extra leaves the field blank.
        if (!TextUtils.isEmpty(mobile)) {
            mPhoneEt.setText(mobile);
        }
        String loginPwd = intent.getStringExtra("extra:login_pwd");
        if (!TextUtils.isEmpty(loginPwd)) {
            mPwdEt.setText(loginPwd);
        }
        // Creates both biz objects before the Umeng config and privacy text are set up.
        initBiz();


        UMShareConfig config = new UMShareConfig();
        // Asks the Umeng SDK to authorize again when getPlatformInfo fetches the profile. Together
        // with delAuth after every attempt, each QQ or WeChat login starts from a fresh
        // authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);


        setPrivacy();


    }


    /**
     * 隐私协议
     */
    private void setPrivacy() {
        // Builds the agreement sentence: the lead-in text, then the privacy title, a one-character
        // connector and the service-terms title. Each title is blue and clickable and opens
        // ShopServiceAgreementActivity with the same title and relative url extras that the
        // toServerUrlTv and workServerTv clicks use.
        SpannableStringBuilder registrationPrivacyAgreementBuilder = new SpannableStringBuilder("我已阅读并同意");
        SpannableString PrivacyAgreementString = new SpannableString("《隐私服务协议》");
        PrivacyAgreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示范协会隐私服务协议");
                intent.putExtra("extra:url", "home/paper/AboutPrivacy_new");
                startActivity(intent);
            }
        }, 0, PrivacyAgreementString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PrivacyAgreementString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_txt)), 0, PrivacyAgreementString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registrationPrivacyAgreementBuilder.append(PrivacyAgreementString);

        SpannableStringBuilder withAgreementString = new SpannableStringBuilder("与");
        // The connector gets an explicit dark color over its single character, the 0 to 1 range,
        // so it stays distinct from the blue titles around it.
        withAgreementString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registrationPrivacyAgreementBuilder.append(withAgreementString);
        SpannableString serviceProvisionString = new SpannableString("《工作服务条款》");
        serviceProvisionString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示范协会工作用户服务条款");
                intent.putExtra("extra:url", "home/paper/workServiceProvision");
                startActivity(intent);
            }
        }, 0, serviceProvisionString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceProvisionString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_txt)), 0, serviceProvisionString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registrationPrivacyAgreementBuilder.append(serviceProvisionString);

        // LinkMovementMethod is what routes taps to ClickableSpan. Without it the titles would
        // still show in blue but ignore clicks.
        registration_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        registration_agreement_tv.setText(registrationPrivacyAgreementBuilder);
        // A transparent highlight keeps the tapped title from flashing a background color.
        registration_agreement_tv.setHighlightColor(getResources().getColor(R.color.transparent)); //设置点击后的颜色为透明
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to Umeng so QQ and WeChat authorization results reach
        // authListener. It must stay, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request code 4, the activity opens MainActivity2 and closes, unless the launching
        // intent carried comefrom 35, in which case it stays on screen.
        if (requestCode == 4) {
            if (getIntent().getIntExtra("extra:comefrom", -1) == 35) {
            } else {
                startIntent(MainActivity2.class);
                finish();
            }
        }
    }


    /**
     * Handles the result of getPlatformInfo for both QQ and WeChat. Every outcome (complete,
     * error, cancel) ends with delAuth on that platform.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("---", "onComplete " + platform);
            // Kept for the LoginUmenBiz callback, which reads openid, unionid, screen_name,
            // iconurl and gender from it.
            cachData=data;
            // An empty or missing unionid sends type 1 with the openid, and otherwise type 2 with
            // the unionid. For example, {openid:"A"} becomes requestUmen(1,"A",""), and
            // {unionid:"U"} becomes requestUmen(2,"","U"). The callback treats type 1 as QQ and
            // any other type as WeChat.
            if (TextUtils.isEmpty(cachData.get("unionid"))){
                loginUmenBiz.requestUmen(1,cachData.get("openid"),"");
            }else {//如果获取到了unionid
                loginUmenBiz.requestUmen(2,"",cachData.get("unionid"));
            }

            delAuth(platform);

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("---", t.toString());
            delAuth(platform);

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            delAuth(platform);
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg://返回

                // Closing exits the whole app when App's stored object equals
                // IntentConfig.IS_EXIT, and otherwise finishes only this screen.
                if (IntentConfig.IS_EXIT.equals(App.getInstance().getObject())) {
                    App.getInstance().exitApp();
                } else {
                    finish();
                }
                break;

            case R.id.qqLogin:

                // Without the agreement tick, the QQ login shows a toast and stops before any
                // Umeng call.
                if (!register_checkbox.isChecked()){
                    ToastUtil.show(this,"请先阅读并同意隐私协议！");
                    return;
                }

                // Starts platform authorization; the profile or failure arrives in authListener,
                // through onActivityResult.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.wxLogin:

                if (!register_checkbox.isChecked()){
                    ToastUtil.show(this,"请先阅读并同意隐私协议！");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.forget_pwd_tv:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            // Fast login and register both open RegisterActivity and differ only in isReg: false
            // here, true in the register_tv case.
            case R.id.fast_login_tv: {
                Intent fastLoginIntent = new Intent(this, RegisterActivity.class);
                fastLoginIntent.putExtra("isReg", false);
                startActivity(fastLoginIntent);
            }
            break;

                // 隐私协议
            case R.id.toServerUrlTv:
            case R.id.toServerUrlTv2:
            {
                Intent serverIntent = new Intent(this, ShopServiceAgreementActivity.class);
                serverIntent.putExtra("extra:title", "示范协会隐私服务协议");
                serverIntent.putExtra("extra:url", "home/paper/AboutPrivacy_new");
                startActivity(serverIntent);
            }
            break;

            // 用户协议
            case R.id.workServerTv:

            {
                Intent serverIntent = new Intent(this, ShopServiceAgreementActivity.class);
                serverIntent.putExtra("extra:title", "示范协会工作用户服务条款");
                serverIntent.putExtra("extra:url", "home/paper/workServiceProvision");
                startActivity(serverIntent);
            }
            break;

            case R.id.register_tv: {
                Intent fastLoginIntent = new Intent(this, RegisterActivity.class);
                fastLoginIntent.putExtra("isReg", true);
                startActivity(fastLoginIntent);
            }
            break;
            // 登录
            case R.id.login_tv:

                // The checkbox gate returns before the keyboard is hidden. Once past it, the
                // keyboard is hidden even when login() stops on a validation toast.
                if (!register_checkbox.isChecked()){
                    ToastUtil.show(this,"请先阅读并同意隐私协议！");
                    return;
                }
                login();
                AppUtil.hideSoftInput(this, mLoginTv);
                AppUtil.hideSoftInput(this, mPwdEt);
                break;
            default:
                break;
        }
    }
    /**
     * Removes the stored authorization for the platform so the next login authorizes again. All
     * outcomes of the removal are ignored.
     */
    private void delAuth(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).deleteOauth(LoginActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls BaseActivity's requestExit and finishes, and the event still goes to super so
        // its return value is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestExit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通知登录成功
     */
    private void sendLoginSuccess() {
        // Announces login through EventBusUtils with the LOGIN_SUCCESS code so any subscriber can
        // react; both success callbacks call it.
        EventBusUtils.post(new EventBusMessage(EventBusConfig.LOGIN_SUCCESS));
    }

    /**
     * Checks run in order: empty phone, then phone format by AccountUtil.isTel, then empty
     * password. The first failure shows its toast and stops. Both values are trimmed, so a
     * password of only spaces counts as empty, and " abc " is sent as "abc".
     */
    private void login() {
        String phone = mPhoneEt.getText().toString().trim();
        String pwd = mPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_phone_empty_warning));
            return;
        }
        if (!AccountUtil.isTel(phone)) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {

            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_pwd_empty_warning));
            return;
        }
        mLoginBiz.request(phone, pwd);
    }

    private void initBiz() {
        mLoginBiz = new LoginBiz(getApplicationContext(), new LoginBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo data) {

                // Marks the user as no longer logged out, before any other success work.
                SPUtils.put(App.getInstance(), "is_login_out", false);

                String rongToken = DaoSharedPreferences.getInstance().getCurrentTokenCode();

                if (!TextUtils.isEmpty(rongToken)) {
                    String phoneStr = App.getInstance().getUserInfo().mobile;
                }
                // Connects with the token from the login response, not the one read from
                // DaoSharedPreferences above.
                connectRongCloud(data.token);
                // Whatever userId is asked for, the provider builds its entry from the stored
                // profile of the current user and also sets it as RongIM's current user. The true
                // flag lets RongIM cache the result.
                RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {

                        Uri uri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, uri);
                        RongIM.getInstance().setCurrentUserInfo(userInfo);

                        return userInfo;
                    }
                }, true);
                sendBroadcast(3);

                App.getInstance().getUserInfo();


                ToastUtil.show(LoginActivity.this, "恭喜登录成功~");


                sendLoginSuccess();
                // Resets the nextToDo flag before leaving the screen.
                SPUtils.put(LoginActivity.this, "nextToDo", false);
                // Comefrom 35 means a caller is waiting for a result, so RESULT_OK is returned
                // instead of opening MainActivity2. Either way this screen finishes.
                if (mFromCode != 35) {

                    startIntent(MainActivity2.class);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }


            }

            @Override
            public void onFail(String data, int statusCode) {
                // The server's failure text becomes the dialog title.
                showInvalidDialog(data);
            }
        });


        loginUmenBiz = new LoginUmenBiz(getApplicationContext(), new LoginUmenBiz.OnListener() {
            @Override
            public void onSuccess(UserInfo data,int type) {
                SPUtils.put(App.getInstance(), "is_login_out", false);

                // Status "113" means the account is not yet registered. RegisterActivity is opened
                // with isReg true, regType 1 or 2 and the platform bean, and this screen stays
                // open underneath.
                if (data.status.equals("113")){//未注册
                    if (type==1){//qq
                        QQLoginBean qqLoginBean=new QQLoginBean();
                        qqLoginBean.setOpenid(cachData.get("openid"));
                        qqLoginBean.setNickname(cachData.get("screen_name"));
                        qqLoginBean.setFigureurl_qq_1(cachData.get("iconurl"));
                        qqLoginBean.setGender(cachData.get("gender"));
                        Intent fastLoginIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                        fastLoginIntent.putExtra("isReg", true);
                        fastLoginIntent.putExtra("regType", 1);
                        fastLoginIntent.putExtra("regData", qqLoginBean);
                        startActivity(fastLoginIntent);
                    }else {
                        WXLoginBean wxLoginBean=new WXLoginBean();
                        wxLoginBean.setUnionid(cachData.get("unionid"));
                        wxLoginBean.setNickname(cachData.get("screen_name"));
                        wxLoginBean.setHeadimgurl(cachData.get("iconurl"));
                        // Only the male gender value maps to sex 1; every other gender value maps
                        // to 2.
                        if (cachData.get("gender").equals("男")){
                            wxLoginBean.setSex(1);
                        }else{
                            wxLoginBean.setSex(2);
                        }
                        Intent fastLoginIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                        fastLoginIntent.putExtra("isReg", true);
                        fastLoginIntent.putExtra("regType", 2);
                        fastLoginIntent.putExtra("regData", wxLoginBean);
                        startActivity(fastLoginIntent);
                    }

                }else {
                    // A registered third-party account follows the same success steps as password
                    // login, though here the event is posted before the toast.
                    connectRongCloud(data.token);
                    RongIM.getInstance().setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                            Uri uri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, uri);
                            RongIM.getInstance().setCurrentUserInfo(userInfo);

                            return userInfo;
                        }
                    }, true);
                    sendBroadcast(3);

                    sendLoginSuccess();


                    ToastUtil.show(getApplicationContext(), "恭喜登录成功~");

                    SPUtils.put(LoginActivity.this, "nextToDo", false);
                    if (mFromCode != 35) {

                        startIntent(MainActivity2.class);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            };



            @Override
            public void onFail(String data, int statusCode) {

            }
        });
    }

    // 展示错误提示
    private void showInvalidDialog(String msg) {
        // Showing a dialog on a finishing or destroyed activity throws, so a late failure callback
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new CustomDialog.Builder(this)
                .setTitle(msg)
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void connectRongCloud(String token) {
        Log.e("LLJ", "LoginActivity--connectRongCloud");

        // Connects only in the app's main process, where the package name equals the current
        // process name; in any other process nothing happens.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            Log.e("LLJ", "LoginActivity--进程判断   ");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // On a rejected token it requests a new one, stores it and calls
                    // connectRongCloud again with it. A failed token request ends the retry.
                    GetRongTokenBiz getRongTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
                        @Override
                        public void onGetSuccess(String result) {
                            DaoSharedPreferences.getInstance().setRongCloudToken(result);
                            connectRongCloud(result);
                        }

                        @Override
                        public void onAcceptFail(String data, int statusCode) {

                        }
                    });
                    getRongTokenBiz.request();

                    // The RongCloudEvent listener is set up both after a token failure and after a
                    // successful connect.
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("LLJ", "LoginActivity--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    // Sets the current RongIM user from the id the connect returned, plus the
                    // stored nickname and avatar.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));

                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connect errors are only logged and do not affect the login flow.
                    Log.e("LLJ", "LoginActivity--onError" + errorCode);
                }
            });
        }
    }


    /**
     * 密码输入框键盘的完成事件
     */
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                // Only the Done action is consumed. Returning false for every other action leaves
                // the default handling in place.
                case EditorInfo.IME_ACTION_DONE:
                    mLoginTv.performClick();
                    return true;
            }
            return false;
        }
    };

    /**
     * 手机号与密码文本输入监听类
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the phone or password field hides the hint label.
            mHintMsgTv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the Umeng share API's references to this activity when it is destroyed.
        UMShareAPI.get(this).release();

    }
}
