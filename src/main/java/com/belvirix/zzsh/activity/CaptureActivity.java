/*
 * Runs a camera QR scanner and acts on each decoded code. CameraManager opens the camera once the
 * preview surface exists; the surface callback or onResume starts it, and CaptureActivityHandler
 * feeds decoded results back into handleDecode. Device codes go through hanldeEZCode, which
 * extracts a serial number, verify code and device type, checks the serial locally, then either
 * opens the add-camera screen or requests the add directly. Other codes go through
 * handleOtherCode, which sorts links by path keywords and other text by the keys it contains. The
 * hasSurface, mHasShow and mScanNow flags decide when the camera may reopen, and reScan restarts
 * scanning by running onPause and then onResume.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MyPaymentQr;
import com.belvirix.zzsh.bean.ShopQrResult;
import com.belvirix.zzsh.bean.WebLoginResult;
import com.belvirix.zzsh.biz.AddCarameDeviceBiz;
import com.belvirix.zzsh.biz.AddCompanySuperBiz;
import com.belvirix.zzsh.biz.GetToFloorQRCodeBiz;
import com.belvirix.zzsh.biz.QRCheckBiz;
import com.belvirix.zzsh.biz.QRStatusBiz;
import com.belvirix.zzsh.biz.RongIsFriendRelationBiz;
import com.belvirix.zzsh.biz.UploadFileToWebBiz;
import com.belvirix.zzsh.biz.WebLoginBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.biz.GroupQuitOrJoinBiz;
import com.belvirix.zzsh.mine.activity.MineAddCameraActivity;
import com.belvirix.zzsh.mine.activity.MineWalletTransferActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.zxing.camera.CameraManager;
import com.belvirix.zzsh.zxing.decoding.CaptureActivityHandler;
import com.belvirix.zzsh.zxing.decoding.InactivityTimer;
import com.belvirix.zzsh.zxing.view.ViewfinderView;
import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The screen implements SurfaceHolder.Callback so it can start the camera only after the preview
 * surface is ready, and View.OnClickListener for the flash button, the only view given this
 * listener here.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    public static final int REQUEST_CODE_CLOUD = 1;
    public static final int REQUEST_ADD_PROBE = 2;
    private CameraManager cameraManager;
    private CaptureActivityHandler mHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the callback.
     */
    private boolean hasSurface = false;

    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private boolean isLighOn = false;

    private ViewfinderView mViewfinderView;
    private ImageButton mFlashLightBtn;
    private final boolean mPlayBeep = false;
    private boolean mVibrate = false;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Holds the extra "a1_device_series"; when it is non-empty, hanldeEZCode takes its probe
     * branch and returns before any serial parsing.
     */
    private String mA1DeviceSeries = "";
    private TextView mResultTv;
    private LocalValidate mLocalValidate = null;
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    private String deviceType = "";
    /**
     * Together with mHasShow, this gates initCamera in onResume and surfaceCreated: the camera
     * opens only when mHasShow is true and mScanNow is false, and onPause resets both to those
     * values.
     */
    private boolean mScanNow = false;
    private boolean mHasShow = true;
    /**
     * Set from the launching intent; handleDecode uses it to choose between device-code parsing
     * and the general classifier.
     */
    private boolean mIsEZOpen = false;
    private String type; //添加摄像头类型
    private String mCompanyid;
    private String from;//comefrom
    /**
     * Decides where isValidate sends a valid serial: true opens MineAddCameraActivity, false sends
     * an add request through mAddCarameDeviceBiz. handleOtherCode also sets it to true for
     * device-like codes.
     */
    private boolean mIsMineEZOpen = false;
    private RongIsFriendRelationBiz mRongIsFriendRelationBiz;
    private String mMember_id;
    private AddCarameDeviceBiz mAddCarameDeviceBiz;
    /**
     * Read from the intent; in handleDecode both of its branches dispatch on mIsEZOpen in the same
     * way, so it mainly decides whether initialize shows the upload tips dialog.
     */
    private boolean isfromupannex = false;//true标识为好出行上传
    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;//加入公司
    private Dialog mCannotTouchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.yilepay_capture);
    }

    @Override
    protected void findView() {
        // CameraManager.init must run before CameraManager.get(), which returns the shared
        // instance that initCamera and onPause use later.
        CameraManager.init(getApplication());
        cameraManager = CameraManager.get();
        mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        inactivityTimer = new InactivityTimer(this);

        mFlashLightBtn = (ImageButton) findViewById(R.id.flash_light_btn);
        mFlashLightBtn.setOnClickListener(this);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        // The probe hint appears only if mA1DeviceSeries was already set when this runs; with the
        // empty default the layout text stays.
        if (!TextUtils.isEmpty(mA1DeviceSeries)) {
            mResultTv.setText(R.string.scan_search_probe_qrcode);
        }
    }

    @Override
    protected void initialize() {
        // Extras are read only when the intent has a bundle; otherwise every flag keeps its
        // default (false, empty or null).
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsEZOpen = getIntent().getBooleanExtra("extra:is_ezopen", false);
            mA1DeviceSeries = getIntent().getStringExtra("a1_device_series");
            mIsMineEZOpen = getIntent().getBooleanExtra("extra:is_mine_ezopen", false);//添加摄像头
            type = getIntent().getStringExtra("extra:ezcamere_create_type");
            mCompanyid = getIntent().getStringExtra("extra:ezcamera_create_from_id");
            from = getIntent().getStringExtra("extra:comefrom");
            isfromupannex = getIntent().getBooleanExtra("extra:is_up_file_annex", false);
        }
        mLocalValidate = new LocalValidate();
        // On a device without a camera this returns before the tips dialog and before initBiz, so
        // the biz fields stay null.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return;
        }
        // The stored "don't remind" choice means the upload tips dialog appears only until the
        // user taps its negative button once.
        isdialogselect = DaoSharedPreferences.getInstance().getIsSelectDontRemind();//是否点击了不再提醒
        if (isfromupannex && !isdialogselect) {//防止频繁弹tips
            showtipsDialog();
        }
        initBiz();
    }

    /**
     * Caches the stored "don't remind" flag for the check in initialize.
     */
    private boolean isdialogselect = false;

    /**
     * 提示在PC端打开网址上传文件
     */

    private void showtipsDialog() {
        // The positive button copies the upload address to the clipboard, and the negative button
        // saves the "don't remind" flag; either button closes the dialog through CustomDialog.
        new CustomDialog.Builder(CaptureActivity.this)
                .setMessage("请在PC端打开以下网址并扫描上传\n\r http://www.webupload.example/webupload，\n\r上传后请下拉刷新列表页")
                .setPositiveButton("复制网址", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText("http://www.webupload.example/webupload");
                    }
                }).setNegativeTextColor("#3395FE")
                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DaoSharedPreferences.getInstance().setIsSelectDontRemind(true);
            }
        }).create().show();
    }

    /**
     * Creates the request objects whose callbacks finish the screen on success and show the server
     * message on failure; handleOtherCode and isValidate use them later.
     */
    private void initBiz() {
        // On success it opens the profile page for mMember_id, the id that handleOtherCode stored
        // just before calling request; failures are ignored and scanning does not resume.
        mRongIsFriendRelationBiz = new RongIsFriendRelationBiz(new RongIsFriendRelationBiz.OnIsFriendRelationListener() {
            @Override
            public void onAcceptSuccess(String alias) {
                Intent intent = new Intent(CaptureActivity.this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, mMember_id);
                startActivity(intent);
            }

            @Override
            public void onAcceptFail(String msg, int errorCode) {

            }
        });
        mAddCarameDeviceBiz = new AddCarameDeviceBiz(new AddCarameDeviceBiz.OnAddCarameListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(CaptureActivity.this, "设备已添加");
                finish();
            }

            @Override
            public void onAddFail(String msg, int errcode) {
                ToastUtil.show(CaptureActivity.this, msg);
            }
        });
        // Used by the direct company-join dialog; success shows a toast and closes the scanner.
        mAddCompanySuperBiz = new AddCompanySuperBiz(new AddCompanySuperBiz.OnAddListener() {
            @Override
            public void onAcceptSuccess() {
                ToastUtil.show(CaptureActivity.this, "加入成功");
                finish();
            }

            @Override
            public void onAcceptFail(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });//扫描加入公司(申请加入公司)
        // Used by the company application dialog; success means the request is waiting for
        // approval.
        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CaptureActivity.this, "申请成功，等待审核通过！");
                finish();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });//处理申请加入公司二维码
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // A surface that still exists means surfaceCreated will not fire again, so the camera has
        // to be opened here.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            if (mHasShow && !mScanNow)
                initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // The push-buffers type is what camera preview needs on older Android releases; newer
            // releases ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Clears the decode hints, so a handler created after this point gets null formats and
        // charset.
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped and dropped before the camera driver closes; initCamera
        // builds a new one the next time it runs.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
        // Restoring these flags lets the next onResume or surfaceCreated reopen the camera.
        mHasShow = true;
        mScanNow = false;
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down before the base class's teardown.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Opens the camera driver on the given surface, then creates the decode handler if none
     * exists, so repeated calls reuse one handler.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // An I/O failure is treated as a denied camera permission; the dialog's button closes
            // the screen, and no handler is created.
            new CustomDialog.Builder(CaptureActivity.this).setMessage("请在手机中设置，允许示例应用访问您的相机").setNegativeTextColor("#3395FE").setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();
            return;
        } catch (RuntimeException e) {
            // A runtime failure from the camera open gets the same permission dialog and exit as
            // the I/O case.
            new CustomDialog.Builder(CaptureActivity.this).setMessage("请在手机中设置，允许示例应用访问您的相机").setNegativeTextColor("#3395FE").setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).create().show();
            return;
        }
        if (mHandler == null) {
            mHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation notice counts; it opens the camera under the same gate that
        // onResume uses.
        if (!hasSurface) {
            hasSurface = true;
            if (mHasShow && !mScanNow)
                initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback again instead of using a
        // surface that is gone.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();

    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult  The contents of the barcode.
     * @param scaleBitmap The bitmap of the expand.
     */
    public void handleDecode(Result rawResult, Bitmap scaleBitmap) {
        // The beep only plays if mPlayBeep is true and a player exists; vibration only happens if
        // mVibrate is true.
        playBeepSoundAndVibrate();


        // Both branches route by mIsEZOpen: device codes go to hanldeEZCode and all other codes to
        // handleOtherCode.
        if (isfromupannex) {//isfromupannex标识为好出行上传
            if (mIsEZOpen) {
                hanldeEZCode(rawResult);
            } else {
                handleOtherCode(rawResult);
            }

        } else {
            if (mIsEZOpen) {
                hanldeEZCode(rawResult);
            } else {
                handleOtherCode(rawResult);
            }

        }

    }

    private void handleOtherCode(Result rawResult) {
        Intent intent;
        Gson gson = new Gson();
        // The inactivity timer stops before any routing, because most routes below close the
        // screen or open another one.
        inactivityTimer.shutdown();
        LogHupa.eHupa(CaptureActivity.class.getSimpleName(), rawResult.toString());
        // Links are matched by substring in a fixed order, so the specific platform company URLs
        // are tested before the generic path check that rejects other hosts.
        if (rawResult.getText().startsWith("http://") || rawResult.getText().startsWith("https://")) {

            if (rawResult.getText().contains("oa/v1.0/1001?sid=")) {
                // The sid is everything after the last slash, query included; for a link ending in
                // "oa/v1.0/1001?sid=abc" the value sent is "1001?sid=abc".
                String sid = rawResult.getText().substring(rawResult.getText().toString().lastIndexOf("/") + 1, rawResult.getText().length());
                new UploadFileToWebBiz(new UploadFileToWebBiz.OnListListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(CaptureActivity.this, "登录成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg, int errorCode) {
                        ToastUtil.show(CaptureActivity.this, msg);
                    }
                }).request(sid);

            } else if (rawResult.getText().contains("home/wuye/getTempVisitorIndex")) {//临时访客登记

                // Fetches the visitor form address from the server; an empty failure callback
                // leaves the scanner open with no message.
                new GetToFloorQRCodeBiz(new GetToFloorQRCodeBiz.GetToFloorQRCodeCallBack() {
                    @Override
                    public void getMyControlListSuccess(String response) {
                        try {
                            JSONObject jsonResult = new JSONObject(response);
                            Intent visitorIntent = new Intent(CaptureActivity.this, WebViewActivity.class);
                            visitorIntent.putExtra(IntentConfig.TITLE, "临时访客登记");
                            // Uses the server's "urlapi" field, or the scanned link itself if that
                            // field is missing.
                            visitorIntent.putExtra(IntentConfig.URL, jsonResult.optString("urlapi", rawResult.getText()));
                            startActivity(visitorIntent);
                            finish();
                        } catch (Exception e) {
                            // A response that is not valid JSON is only logged, and the screen
                            // stays open.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFail(String msg, int errorCode) {

                    }
                }).request();

            } else if (rawResult.getText().contains("https://www.platform.example/Store/Store/company_replay_join?company_id=")) {//处理加入公司
                // The timestamp is whatever follows the last "timeStamp=", so it must be the final
                // parameter and numeric. If it is not, the code is rejected as unreadable. bid is
                // what follows the last "company_id=", up to the next parameter.
                String tss[] = rawResult.getText().split("timeStamp=");
                // For a text ending in "company_id=42&timeStamp=1000", tss ends with "1000" and
                // the last company_id piece, cut at "&", gives bid "42".
                String ts[] = rawResult.getText().split("company_id=");
                String timestamp = tss[tss.length - 1];
                String bid = ts[ts.length - 1].split("&")[0];
                // 现在的时间
                long now = System.currentTimeMillis();
                Double time;
                try {
                    // A timestamp that is not numeric, such as when timeStamp is not the last
                    // parameter, shows the unreadable-code tip and stops here.
                    time = Double.parseDouble(timestamp);
                } catch (NumberFormatException e) {
                    showDecodeFailedTip();
                    return;
                }
                // The timestamp is read as seconds: longValue drops any fraction before scaling to
                // milliseconds, so "1000.9" becomes 1000000 ms.
                long tim = new Double(time).longValue() * 1000;
                // 相差30分钟及以上视为过期
                if (((now - tim) / (60 * 5 * 1000)) > 5) {
                    // The age in milliseconds is integer-divided by five minutes (300000 ms) and
                    // counts as expired when the quotient is above 5: a 29-minute age gives 5 and
                    // passes, a 30-minute age gives 6 and is rejected.
                    ToastUtil.show(this, "二维码已过期，请重新申请"); //过期
                } else {
                    new CustomDialog.Builder(this).setTitle("提示")
                            .setMessage("是否直接加入公司？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The join is sent for the parsed company id and the member_id
                                    // of the stored user info; the dialog closes at once, and the
                                    // result arrives through the callback set up in initBiz.
                                    mAddCompanySuperBiz.request(bid, DaoSharedPreferences.getInstance().getUserInfo().member_id);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

            } else if (rawResult.getText().contains("https://www.platform.example/Store/Store/orginze_replay?company_id=")) {//处理申请加入公司
                // The application link is parsed and checked for age the same way as the
                // direct-join link above; only the request sent on confirmation differs.
                String tss[] = rawResult.getText().split("timeStamp=");
                String ts[] = rawResult.getText().split("company_id=");
                String timestamp = tss[tss.length - 1];
                String bid = ts[ts.length - 1].split("&")[0];
                // 现在的时间
                long now = System.currentTimeMillis();
                Double time;
                try {
                    time = Double.parseDouble(timestamp);
                } catch (NumberFormatException e) {
                    showDecodeFailedTip();
                    return;
                }
                long tim = new Double(time).longValue() * 1000;
                // 相差30分钟及以上视为过期
                if (((now - tim) / (60 * 5 * 1000)) > 5) {
                    ToastUtil.show(this, "二维码已过期，请重新申请"); //过期
                } else {
                    new CustomDialog.Builder(this).setTitle("提示")
                            .setMessage("是否申请加入公司？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirmed application goes through mGroupQuitOrJoinBiz,
                                    // whose success toast says it is waiting for approval.
                                    mGroupQuitOrJoinBiz.request(bid, "", 1);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }


            } else if (rawResult.getText().contains("Store/Store/company_replay_join?company_id=") || rawResult.getText().contains("Store/Store/orginze_replay?company_id=")) {
                // This matches the company paths only when the exact platform prefixes above did
                // not, so join links from any other host are refused.
                ToastUtil.show(this, "非本平台不允许申请加入公司");
            } else {
                // Any other link is read as a profile link whose last path segment is the member
                // id; split drops trailing empty pieces, so ".../123/" still gives "123".
                String[] st = rawResult.getText().split("/");
                mMember_id = st[st.length - 1];
                if (!TextUtils.isEmpty(mMember_id)) {
                    mRongIsFriendRelationBiz.request(mMember_id);
                }
            }

        } else {
            if (rawResult.getText().contains("store_id")) {//商户二维码
                // Non-link codes are parsed as JSON by Gson from the result's string form; a
                // store_id match is tested first, so a payload that also contains avatar still
                // goes to the shop payment route (type 2).
                ShopQrResult mShopQrResult1 = gson.fromJson(rawResult.toString(), ShopQrResult.class);
                intent = new Intent(CaptureActivity.this, MineWalletTransferActivity.class);
                intent.putExtra("extra:jump_to_transfer_type", 2);
                intent.putExtra("extra:shop_pay_bean", mShopQrResult1);
                startActivity(intent);
                finish();
            } else if (rawResult.getText().contains("avatar")) {//个人二维码
                // A personal payment code opens the same transfer screen with type 3 and the
                // personal payment bean.
                MyPaymentQr myQr1 = gson.fromJson(rawResult.toString(), MyPaymentQr.class);
                intent = new Intent(CaptureActivity.this, MineWalletTransferActivity.class);
                intent.putExtra("extra:jump_to_transfer_type", 3);
                intent.putExtra("extra:personal_pay_bean", myQr1);
                startActivity(intent);
                finish();
            } else if (rawResult.getText().contains("ys7") || isNumeric(rawResult.toString())) {
                //添加摄像头
                mIsMineEZOpen = true;
                // Numeric or device-style text goes to device parsing, and setting mIsMineEZOpen
                // first makes isValidate open the add-camera screen.
                hanldeEZCode(rawResult);
            } else if (rawResult.getText().contains("pc_login")) {
                // A PC login payload is parsed into WebLoginResult and passed to the login
                // request.
                Log.i("TTT", "===========" + rawResult.getText());
                WebLoginResult resultBean = gson.fromJson(rawResult.toString(), WebLoginResult.class);
                handleWebLogin(resultBean);
            } else {
                // Any text left over is treated as a ticket and checked on the server.
                checkOrder(rawResult.getText());

            }
        }
    }

    /**
     * 解析设备二维码，取出序列号、验证码和设备类型
     */
    private void hanldeEZCode(Result rawResult) {
        // When a device series is set, the code is only tried as a probe; if goAddProbe does not
        // accept it, the user sees either a probe-code error (the second line is a valid serial)
        // or the unreadable tip, and scanning restarts.
        if (!TextUtils.isEmpty(mA1DeviceSeries)) {
            if (!goAddProbe(rawResult.getText())) {
                if (isDeviceQRCode(rawResult.getText())) {
                    ToastUtil.show(this, R.string.scan_probe_qrcode_error);
                } else {
                    showDecodeFailedTip();
                }
                reScan();
            }
            return;
        }
        String resultString = rawResult.getText();
        // Https links with this intro path are ignored: no message, no rescan.
        if (resultString.startsWith("https://") && resultString.contains("h5/qrcode/intro")) {
            return;
        }
        // This link type carries its device data Base64-encoded in the "f=" parameter; the three
        // output fields are cleared first so values from an earlier scan cannot leak in.
        if (resultString.startsWith("http://") && resultString.contains("smart.jd.com")) {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            try {
                String decoded = URLDecoder.decode(resultString, "UTF-8");
                // Without an "f=" parameter, the whole decoded link is used as the serial number
                // and validated.
                int paramIndex = decoded.indexOf("f=");
                if (paramIndex < 0) {
                    mSerialNoStr = decoded;
                    isValidate();
                    return;
                }
                // Decodes everything after "f=" with surrounding whitespace trimmed; the bytes
                // become text in the platform default charset.
                byte[] contentBytes = Base64.decode(decoded.substring(paramIndex + 2).trim());
                String content = new String(contentBytes);
                // Without the "$$$" marker, the whole decoded text is used as the serial.
                int markIndex = content.indexOf("$$$");
                if (markIndex < 0) {
                    mSerialNoStr = content;
                    isValidate();
                    return;
                }
                String[] lines = content.substring(markIndex + 3).split("\r\n");
                if (lines.length >= 2) {
                    mSerialNoStr = lines[1];
                }
                if (lines.length >= 3) {
                    mSerialVeryCodeStr = lines[2];
                }
                if (lines.length >= 4) {
                    deviceType = lines[3];
                }
                isValidate();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Plain codes are read line by line: an optional first header line, then serial,
            // verify code and device type.
            if (goAddProbe(resultString)) {
                return;
            }
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            LogUtil.errorLog(TAG, resultString);
            // The delimiters are tried in this order, and the first one found in the text is used
            // at each step.
            String[] lineDelimiters = {"\n\r", "\r\n", "\r", "\n"};
            // 跳过第一行
            int headerEnd = -1;
            // Defaults to 1 in case no header delimiter is found; each later step overwrites it
            // with the length of the delimiter it actually found.
            int delimiterLength = 1;
            for (String lineDelimiter : lineDelimiters) {
                if (headerEnd == -1) {
                    headerEnd = resultString.indexOf(lineDelimiter);
                    // A delimiter in the last two characters does not count as a header break, so
                    // "ABC\n" is treated as having no header.
                    if (headerEnd > resultString.length() - 3) {
                        headerEnd = -1;
                    }
                    if (headerEnd != -1) {
                        delimiterLength = lineDelimiter.length();
                    }
                }
            }
            String remaining;
            if (headerEnd != -1) {
                // For "HDR\r\nABC123\r\n456789\r\nCS-C6", "\n\r" is absent and "\r\n" is found at
                // index 3, so remaining becomes "ABC123\r\n456789\r\nCS-C6".
                remaining = resultString.substring(headerEnd + delimiterLength);
            } else {
                remaining = resultString;
            }
            // 序列号
            int serialEnd = -1;
            // Continuing that example, the serial is "ABC123" and delimiterLength stays 2.
            for (String lineDelimiter : lineDelimiters) {
                if (serialEnd == -1) {
                    serialEnd = remaining.indexOf(lineDelimiter);
                    if (serialEnd != -1) {
                        mSerialNoStr = remaining.substring(0, serialEnd);
                        delimiterLength = lineDelimiter.length();
                    }
                }
            }
            // The bounds check keeps substring from throwing if the text ends at the delimiter.
            if (mSerialNoStr != null && serialEnd != -1) {
                int nextStart = serialEnd + delimiterLength;
                if (nextStart <= remaining.length()) {
                    remaining = remaining.substring(nextStart);
                }
            }
            // 验证码
            int codeEnd = -1;
            // The verify code is cut at the first delimiter found, and the skip after it uses the
            // delimiterLength from the serial step; in the example this gives "456789" and leaves
            // "CS-C6".
            for (String lineDelimiter : lineDelimiters) {
                if (codeEnd == -1) {
                    codeEnd = remaining.indexOf(lineDelimiter);
                    if (codeEnd != -1) {
                        mSerialVeryCodeStr = remaining.substring(0, codeEnd);
                    }
                }
            }
            if (mSerialNoStr != null && codeEnd != -1) {
                int nextStart = codeEnd + delimiterLength;
                if (nextStart <= remaining.length()) {
                    remaining = remaining.substring(nextStart);
                }
            }
            // 设备类型
            if (remaining != null && remaining.length() > 0) {
                // Whatever is left becomes the device type; for a one-line code such as "ABC123"
                // this is the whole text.
                deviceType = remaining;
            }
            // When no serial delimiter was found, the leftover text serves as the serial, so
            // "ABC123" gets both serial and type "ABC123".
            if (serialEnd == -1) {
                mSerialNoStr = remaining;
            }
            // This fallback only applies if the serial field is still null; the clearing above
            // sets it to an empty string, so it is not null at this point.
            if (mSerialNoStr == null) {
                mSerialNoStr = resultString;
            }
            LogUtil.debugLog(TAG, "mSerialNoStr = " + mSerialNoStr + ",mSerialVeryCodeStr = " + mSerialVeryCodeStr + ",deviceType = " + deviceType);
            isValidate();
        }
    }

    /**
     * Shows a blocking dialog, then asks the server for the code's status; only a successful
     * status check moves on to getConsumeOrder.
     */
    private void checkOrder(String toString) {
        showCannotTouchDialog();
        new QRStatusBiz(new QRStatusBiz.OnGetAddrListListener() {
            @Override
            public void onSuccess() {
                getConsumeOrder(toString);
            }

            @Override
            public void onFail(String msg, int errcode) {
                // A status failure closes the dialog and the scanner.
                ToastUtil.show(CaptureActivity.this, msg);
                dismissCannotTouchDialog();
                finish();
            }
        }).request(toString);
    }


    private AddCompanySuperBiz mAddCompanySuperBiz;//扫描普通成员加入公司接口

    /**
     * Validates the ticket on the server; either outcome closes the blocking dialog but keeps the
     * screen open.
     */
    protected void getConsumeOrder(final String toString) {
        new QRCheckBiz(new QRCheckBiz.OnCheckListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CaptureActivity.this, "验票通过~");
                dismissCannotTouchDialog();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CaptureActivity.this, msg);
            }
        }).request(toString);

    }

    /**
     * Matches the whole string: "-5", "12" and "1.5" return true, while "1.", ".5" and the empty
     * string return false.
     */
    public boolean isNumeric(String str) {
        // An optional sign, digits and an optional decimal part. "1.5", "12" and a single digit
        // match, and "12a34" does not.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * The blocking dialog is created lazily on first use and reused afterwards.
     */
    private Dialog dialog;

    /**
     * Shows the dialog only if it is not already visible, so repeated calls do not stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在验证，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe to call before the dialog has ever been created, since it does nothing while the dialog
     * is null or hidden.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Every click toggles the torch and swaps the button icon, and isLighOn records the new state.
     */
    @Override
    public void onClick(View v) {
        if (isLighOn) {
            cameraManager.closeFlash();
            mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_light_btn);
            isLighOn = false;
        } else {
            cameraManager.openFlash();
            mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_dis_light_btn);
            isLighOn = true;
        }

    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding to the start lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeepSound() {
    }

    private void playBeepSoundAndVibrate() {
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        // Vibration lasts VIBRATE_DURATION (200 ms).
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A cloud result is passed up with requestCode 1 as the result code, whatever resultCode was;
     * a probe result is passed up only on RESULT_OK; both close the scanner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CLOUD) {
            setResult(REQUEST_CODE_CLOUD, data);
            finish();
        } else if (requestCode == REQUEST_ADD_PROBE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tries each delimiter in order; the first one that splits the text into at least two parts
     * decides the answer, and true means the second part passes the local serial check.
     */
    private boolean isDeviceQRCode(String caputureResult) {
        String[] lineDelimiters = {"\n\r", "\r\n", "\r", "\n"},
                splits;
        // For "HDR\nSN001", "\n\r" and "\r\n" give one part each, so "\r" is tried and then "\n",
        // which gives ["HDR","SN001"] and checks "SN001".
        for (String lineDelimiter : lineDelimiters) {
            splits = caputureResult.split(lineDelimiter);
            if (splits != null && splits.length >= 2) {
                try {
                    mLocalValidate.localValidatSerialNo(splits[1]);
                } catch (BaseException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private void showDecodeFailedTip() {

        // The tip is skipped while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Uses a custom TextView so the tip is centered, large and padded; the padding values are
        // converted from dp to pixels.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        TextView textView = new TextView(this);
        textView.setText(R.string.unable_identify_two_dimensional_code_tip);
        textView.setTextSize(20f);
        textView.setTextColor(getResources().getColor(R.color.common_text));
        textView.setBackgroundResource(R.drawable.decode_failed_tip_bg);
        textView.setPadding(Utils.dip2px(this, 6), Utils.dip2px(this, 16), Utils.dip2px(this, 6), Utils.dip2px(this, 16));

        toast.setView(textView);
        toast.show();
    }


    /**
     * Restarts scanning by running the pause and resume paths directly: the decoder quits and the
     * driver closes, then the camera reopens on the existing surface.
     */
    private void reScan() {
        this.onPause();
        this.onResume();
    }

    /**
     * Uses a new LocalValidate on every call.
     */
    private void isValidate() {
        mLocalValidate = new LocalValidate();
        // 验证设备序列号
        try {
            mLocalValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.infoLog(TAG, mSerialNoStr);
        } catch (BaseException e1) {
            handleLocalValidateSerialNoFail(e1.getErrorCode());
            LogUtil.errorLog(TAG, "searchCameraBySN-> local validate serial no fail, errCode:" + e1.getErrorCode());
            return;
        }
        // The local check comes first, so a bad serial is reported even when the network is down;
        // an offline device shows a toast and does not rescan.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.query_camera_fail_network_exception);
            return;
        }
        // A non-empty serial is then routed to either the add-camera screen or the direct add
        // request.
        if (mIsMineEZOpen) {
            Intent intent = new Intent(CaptureActivity.this, MineAddCameraActivity.class);
            intent.putExtra("extra:ezcamera_serial_num", mSerialNoStr);
            intent.putExtra("extra:ezcamera_very_code", mSerialVeryCodeStr);
            // If no create type came with the intent, "5" is used and also stored back into the
            // field.
            if (TextUtils.isEmpty(type)) {
                type = "5";
            }
            intent.putExtra("extra:ezcamere_create_type", type);
            intent.putExtra("extra:comefrom", from);
            intent.putExtra("extra:ezcamera_create_from_id", mCompanyid);
            startActivity(intent);
            finish();
        } else {
            addCarame(mSerialNoStr, mSerialVeryCodeStr);
        }
        // Only reached after a valid serial with network available; the early returns above leave
        // mScanNow unchanged.
        mScanNow = false;
    }

    private void addCarame(String device_code, String validatecode) {
        mAddCarameDeviceBiz.request(device_code, validatecode);
    }

    /**
     * Two error codes get their own messages, and any other code is appended to the generic serial
     * error text; every path then restarts scanning.
     */
    private void handleLocalValidateSerialNoFail(int errorCode) {
        switch (errorCode) {
            case 410026:
                ToastUtil.show(this, R.string.serial_number_is_null);
                break;
            case 410030:
                showDecodeFailedTip();
                break;
            default:
                ToastUtil.show(this, getResources().getString(R.string.serial_number_error) + errorCode);
                LogUtil.errorLog(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errorCode);
                break;
        }
        reScan();
    }

    /**
     * Sends the parsed login payload; on success the scanner closes, and on failure nothing is
     * shown.
     */
    private void handleWebLogin(WebLoginResult resultBean) {
        new WebLoginBiz(new WebLoginBiz.OnListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        }).request(resultBean);
    }

    /**
     * Returns false for every input here, so callers always go on to their normal device-code
     * handling.
     */
    private boolean goAddProbe(final String result) {
        String[] lineDelimiters = {"\n\r", "\r\n", "\r", "\n"};
        return false;
    }
}
