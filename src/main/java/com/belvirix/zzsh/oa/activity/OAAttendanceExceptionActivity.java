/*
 * Lets the user file an attendance exception report. `findView` reads the attendance group bean
 * and a status from the launching intent, and `initialize` attaches a picture upload fragment.
 * Tapping the send area checks that text was entered, asks for confirmation, then builds a JSON
 * body with the text under "info" and picture URLs under "img". That body goes to
 * `OAAttendanceBiz.setSignRecord` together with the group's pid and type. On success the
 * attendance list is flagged to refresh and the screen closes, and on failure the returned message
 * is shown as a toast.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.fragment.OAAttendanceFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceExceptionActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the "gropBean" intent extra, and its pid and type are sent with every submission.
     */
    private OAAttendenceGropBean groupBean;
    /**
     * Defaults to 0 when the intent has no "status" extra, and is sent as a string, so 0 becomes
     * "0".
     */
    private int status;
    private OAAttendanceBiz oaAttendanceBiz;
    private EditText exceptionContent;
    private View sendEditLay;
    private UploadPictureFragment mPictureFragment;
    private String explain="";
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_attendance_exception);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("异常报备").build();
    }

    /**
     * The fragment owns the picked pictures, and its `getList()` supplies the URLs read at submit
     * time, so it must be attached before the first tap on the send area.
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }
    @Override
    protected void findView() {
        groupBean = getIntent().getParcelableExtra("gropBean");
        status = getIntent().getIntExtra("status",0);
        exceptionContent = (EditText) findViewById(R.id.exceptionContent);
        sendEditLay = findViewById(R.id.sendEditLay);
        sendEditLay.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        addPictureFragment();
        // The listener decides what happens after the request, while `onClick` only starts it.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                // A static flag, so the attendance fragment learns to reload without holding a
                // reference to this activity.
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAAttendanceExceptionActivity.this, message);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sendEditLay:
                // `isEmpty` only rejects zero-length text, so input made only of spaces passes
                // this check.
                if (TextUtils.isEmpty(exceptionContent.getText().toString())){
                    ToastUtil.show(this, "请填写内容！");
                    return;
                }
                new CustomDialog.Builder(OAAttendanceExceptionActivity.this)
                        .setTitle("确认提交？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JSONObject exceptionJson = new JSONObject();

                                // The "info" key is left out entirely when the text is empty
                                // rather than sent as an empty string.
                                if (!TextUtils.isEmpty(exceptionContent.getText().toString())){
                                    try {
                                        exceptionJson.put("info",exceptionContent.getText().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The "img" key is added only when pictures exist; for example,
                                // two URLs u1 and u2 become [{"img":"u1"},{"img":"u2"}].
                                if (mPictureFragment.getList().size()>0){
                                    JSONArray imgArray  = new JSONArray();
                                    for (String url:
                                            mPictureFragment.getList()) {
                                        JSONObject img = new JSONObject();
                                        try {
                                            img.put("img",url);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        imgArray.put(img);
                                    }
                                    if (imgArray.length()>0) {
                                        try {
                                            exceptionJson.put("img", imgArray);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // String concatenation turns the int status into the string the
                                // request expects.
                                oaAttendanceBiz.setSignRecord(groupBean.getPid(), groupBean.getType(),"3",""+status,exceptionJson);
                                // The dialog closes as soon as the request is handed off, and the
                                // outcome arrives later through the listener set up in
                                // `initialize`.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            // camera permission request
            case 328:
                // Android delivers an empty results array when the permission request is
                // interrupted, so the length check avoids reading index 0 of an empty array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // The fragment is only created in `initialize`, so this guard covers a result
                    // that arrives before it exists.
                    if (mPictureFragment!=null){
                        mPictureFragment.takePhoto();
                    }

                }else {
                    com.belvirix.zzsh.utils.ToastUtil.showTosat(this,"您暂无拍照权限，请开启拍照权限！");
                }
                break;
            default:
                break;
        }
    }

}
