/*
 * Screen for writing and publishing a post whose type comes from the "extra:type_id" extra.
 * initialize uses that type to choose the title and which input sections are shown, then starts a
 * one-shot location request. Pictures, links and attachments come from three child fragments added
 * in findView. Video, visibility and a manually picked address come back through onActivityResult
 * and are kept in fields. submit gathers all of these and hands them to ReleaseMomentsBiz, and the
 * flags isSentMoment and isrequest stop a second submit while a request is pending.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.SelectMediaUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ReleaseMomentsBiz;
import com.belvirix.zzsh.biz.VedioNewUploadBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadLinkFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;

import java.util.ArrayList;

public class CreateAllStasusActivity extends BaseFragmentActivity
        implements View.OnClickListener, AMapLocationListener {

    private TextView backTv, submitTv, titletv, personalTv, companyTv,
            //附近
    addressTv,
            //可以看content
    visibleTangeTv,
            //可以看
    mVisibleTv;
    private LinearLayout addVedioLayout, visibleTangeLyout;
    private ImageView mThumbIv;
    private ArrayList<String> titleList = new ArrayList<String>();
    private EditText contentEdt;
    private ReleaseMomentsBiz mReleaseMomentsBiz;
    /**
     * True when a new submit may start; submit clears it before sending, and both release
     * callbacks set it back.
     */
    private boolean isSentMoment = true;
    /**
     * Post type read in initialize, default 1 when the extra is missing; it drives the visible
     * sections, the title and the EventBus message after success, and is sent to the server as a
     * string.
     */
    private int mContentType = 1;
    private AMapLocation mLocation;
    /**
     * Visibility choice from the result of WhoCanLookActivity; it stays 0 until such a result
     * arrives.
     */
    private int mType;
    /**
     * Sent together with mType; empty until a visibility result arrives, and forced to "0" when
     * mType is 1 or 2.
     */
    private String type_part = "";
    private String typePartStr = "";
    /**
     * Video URL and thumbnail, filled by an upload in onActivityResult or by a recorded clip; a
     * non-empty thumbnail lets submit accept text without pictures.
     */
    private String mMovieUrl;
    private String mMoviePicString;
    private SelectMediaUtil selectMediaUtil = new SelectMediaUtil();
    /**
     * Set once the map screen returns; from then on submit reads the address from LocationUtils
     * instead of mLocation.
     */
    private boolean isselectloaction = false;
    /**
     * True while a release request runs; onClick skips submit while it is set.
     */
    private boolean isrequest = false;
    //图片mPictureFragment
    private UploadPictureFragment mPictureFragment;
    //链接
    private UploadLinkFragment mLinkFragment;
    //附件
    private UploadAnnexFragment mAnnexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_create_all_status);
    }

    @Override
    protected void findView() {
        backTv = (TextView) findViewById(R.id.left_Tv);
        titletv = (TextView) findViewById(R.id.title);
        personalTv = (TextView) findViewById(R.id.personalTv);
        companyTv = (TextView) findViewById(R.id.companyTv);
        mThumbIv = (ImageView) findViewById(R.id.vedio_iv);
        mVisibleTv = (TextView) findViewById(R.id.visibleContentTv);
        contentEdt = (EditText) findViewById(R.id.contentEdt);
        visibleTangeTv = (TextView) findViewById(R.id.visibleTangeTv);
        visibleTangeLyout = (LinearLayout) findViewById(R.id.visibleTangeLayout);
        addVedioLayout = (LinearLayout) findViewById(R.id.add_vedio_layout);
        addressTv = (TextView) findViewById(R.id.addressTv);
        // Each fragment gets its own transaction; commit is asynchronous, so the fragments may not
        // be attached yet when findView returns.
        FragmentManager fm = getSupportFragmentManager();
        //图片相关
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setMaxPicNum(9);
        mPictureFragment.setTipShowContnet("添加照片");
        mPictureFragment.setmIsToCrop(true);
        //链接相关mLinkFragment
        mLinkFragment=UploadLinkFragment.newInstance();
        //附件相关
        mAnnexFragment=UploadAnnexFragment.newInstance();
        fm.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        fm.beginTransaction().add(R.id.annex_add_link, mLinkFragment).commit();
        fm.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();
        submitTv = (TextView) findViewById(R.id.tv_right);
        // All these clicks go to onClick below, which switches on the view id.
        setViewsOnClick(this, backTv, personalTv, companyTv, addressTv, submitTv, visibleTangeLyout, addVedioLayout);
        //赋予默认圈子
        personalTv.setSelected(true);
        companyTv.setSelected(false);
    }

    //此处动态的事件传播
    private void sendTypeEvent(int type) {
        // Picks the EventBus message sent after a successful release: types 1 to 5 each have one,
        // while 6, 7 and any other value post nothing.
        switch (type) {
            case 1:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TOPIC));
                break;
            case 2:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_INTERESTING));
                break;
            case 3:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_VIDEO));
                break;
            case 4:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_POLICY));
                break;
            case 5:
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_INVESTMENT));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initialize() {
        //动态类型
        mContentType = getIntent().getIntExtra("extra:type_id", 1);
        // Must run after mContentType is read, since the visible sections and the title depend on
        // it.
        initcontentview();
        // Registers this activity as the location listener, so the fix arrives in
        // onLocationChanged.
        LocationUtils.getInstance(this).activate(this, this);
        //上传动态的返回
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess(String msg) {
                // On success both guard flags are cleared, the type event is posted, and the
                // screen closes.
                isrequest = false;
                sendTypeEvent(mContentType);
                isSentMoment = true;
                ToastUtil.showTosat(CreateAllStasusActivity.this, msg);
                //提交成功重置图片数量
                LocalImageHelper.getInstance().setCurrentSize(0);
                // RESULT_OK goes back to the caller before the screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String msg, int code) {
                // On failure the screen stays open with the inputs kept, and both flags are
                // cleared so the user can submit again.
                isrequest = false;
                isSentMoment = true;
                ToastUtil.showTosat(CreateAllStasusActivity.this, msg);
            }
        });
        // Shows the thumbnail only when both video fields are non-empty; otherwise vedio_layout
        // keeps the visibility set by initcontentview.
        if (!TextUtils.isEmpty(mMoviePicString) && !TextUtils.isEmpty(mMovieUrl)) {
            findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
            Glide.with(this).load(mMoviePicString).placeholder(R.drawable.com_default_head_ic)
                    .transform(new CenterCrop(CreateAllStasusActivity.this), new GlideRoundTransform(CreateAllStasusActivity.this))
                    .error(R.drawable.com_default_head_ic)
                    .into(mThumbIv);
        }
        GlideUtil.load(this, mMoviePicString, mThumbIv);
        // Tapping the thumbnail plays the current video; request code 278 has no case in
        // onActivityResult, so its result falls to the default branch.
        mThumbIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateAllStasusActivity.this, RongVedioPlayActivity.class);
                intent.putExtra("path", mMovieUrl);
                intent.putExtra("extra:thumbnail", mMoviePicString);
                startActivityForResult(intent, 278);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Tv://返回
                finish();
                break;
            case R.id.visibleTangeLayout://--谁可以看
                // The result under 256 carries TYPE, TYPE_PART and TYPE_PARTSTR, which are read in
                // onActivityResult.
                startActivityForResult(new Intent(this, WhoCanLookActivity.class), 256);
                break;
            case R.id.personalTv://---个人
                personalTv.setSelected(true);
                companyTv.setSelected(false);
                break;
            case R.id.companyTv:
                personalTv.setSelected(false);
                companyTv.setSelected(true);
                break;
            case R.id.tv_right://---提交按钮
                // isrequest stops repeated taps while a release request is pending.
                if (!isrequest) {
                    submit();
                }
                break;
            case R.id.addressTv://地址
                // The result under 272 makes submit use the address held by LocationUtils.
                startActivityForResult(new Intent(this, LocationMapActivity.class), 272);
                break;
            case R.id.add_vedio_layout://添加小视频
                showchoiceDialog();
                break;
            default:
                break;
        }
    }

    //发布动态：内容、图片、位置、可见范围、视频、链接与附件
    private void submit() {
        //上传图片
        ArrayList<String> uploadPicList = mPictureFragment.getImageIdList();
        //上传附件
        ArrayList<OAAnnexBean> uploadAnnexList = mAnnexFragment.getList();
        // Each OAAnnexBean in this list supplies only its name, which is joined into linkString
        // below.
        ArrayList<OAAnnexBean> uploadLinkList = mLinkFragment.getList();
        //链接名称的字符串，逗号分割
        StringBuilder linkString=new StringBuilder();
        // Joins link names with commas and no leading comma: names a, b and c give "a,b,c", and no
        // links leave the string empty.
        if(uploadLinkList.size()>0){
            for (int i = 0; i <uploadLinkList.size() ; i++) {
              if(i==0){
                  linkString.append(uploadLinkList.get(i).name);
              }else{
                  linkString.append(","+uploadLinkList.get(i).name);
              }
            }
        }
        // When isSentMoment is false a request is in flight, and the tap does nothing.
        if (isSentMoment) {
            // The trimmed text must be non-empty, with at least one picture or a video thumbnail;
            // for example, text with zero pictures and no video fails and shows the error toast.
            if ((!TextUtils.isEmpty(contentEdt.getText().toString().trim()) && uploadPicList.size() > 0)||(!TextUtils.isEmpty(contentEdt.getText().toString().trim())
                    && !TextUtils.isEmpty(mMoviePicString))) {
                // Both flags are set before the asynchronous call, so further taps are ignored
                // until a callback resets them.
                isSentMoment = false;
                isrequest = true;
                // A manual pick from the map screen wins over the automatic fix.
                if (isselectloaction) {//手动选择的地址
                    mReleaseMomentsBiz.requestPic(contentEdt.getText().toString(),
                            uploadPicList,
                            LocationUtils.getInstance(this).getAddress(),
                            LocationUtils.getInstance(this).getLatitude(),
                            LocationUtils.getInstance(this).getLongitude(),
                            mType,
                            type_part,
                            LocationUtils.getInstance(this).getProvince(),
                            LocationUtils.getInstance(this).getCity(),
                            LocationUtils.getInstance(this).getCityCode(),
                            LocationUtils.getInstance(this).getAdCode(),
                            mMovieUrl,
                            mMoviePicString,
                            mContentType + "", linkString.toString(), "",uploadAnnexList);
                } else if (mLocation != null) {
                    // Falls back to the automatic fix stored by onLocationChanged.
                    mReleaseMomentsBiz.requestPic(contentEdt.getText().toString(),
                            uploadPicList,
                            mLocation.getAddress(), mLocation.getLatitude(), mLocation.getLongitude(),
                            mType,
                            type_part,
                            mLocation.getProvince(),
                            mLocation.getCity(),
                            mLocation.getCityCode(),
                            mLocation.getAdCode(),
                            mMovieUrl,
                            mMoviePicString,
                            mContentType + "", linkString.toString(), "",uploadAnnexList);
                } else {
                    // With no location at all, the flags are reset so the user can pick an address
                    // and retry.
                    isSentMoment = true;
                    isrequest = false;
                    ToastUtil.show(this, "未获取到位置，请选择地址");
                }
            } else {
                // isSentMoment stays true here, so the user can correct the input and retry.
                isrequest = false;
                ToastUtil.show(this, "必须上传发布内容与图片");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission request is handled; when it is granted the picture fragment
        // takes the photo, and when it is denied a toast is shown.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location stops after the first callback, so only one fix is taken. A null or failed fix
        // leaves the earlier address and mLocation unchanged.
        LocationUtils.getInstance(this).stopLocation();
        // An error code of 0 marks a successful AMap fix; only then are mLocation and the address
        // label replaced.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mLocation = aMapLocation;
            addressTv.setText(aMapLocation.getAddress());
            Double geoLat = aMapLocation.getLongitude();
            Double geoLng = aMapLocation.getLatitude();
            LatLng markerOption = new LatLng(geoLng, geoLat);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112: //视频
                // Index 0 of the array from selectMediaUtil is used as the video path and index 1
                // as the thumbnail path.
                String videoPath = selectMediaUtil.onActivityResult(this, requestCode, resultCode, data)[0];
                String thumbPath = selectMediaUtil.onActivityResult(this, requestCode, resultCode, data)[1];
                // A successful upload replaces the video fields, shows the thumbnail and hides the
                // add button, so only one video is attached at a time.
                VedioNewUploadBiz vedioNewUploadBiz = new VedioNewUploadBiz(new VedioNewUploadBiz.OnVedioNewUploadListener() {
                    @Override
                    public void onUploadSuccess(String urlPath, String thumbPah) {
                        dismissNotTouchDialog();
                        mMovieUrl = urlPath;
                        mMoviePicString = thumbPah;
                        LogUtils.e("onActivityResult: videoPath=" + mMovieUrl + "  ---  " + mMoviePicString);
                        findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
                        GlideUtil.load(mContext, mMoviePicString, mThumbIv);
                    }

                    @Override
                    public void onUploadFail(String msg) {
                        dismissNotTouchDialog();
                        ToastUtil.show(CreateAllStasusActivity.this, msg);
                    }
                });
                // The upload starts only with a thumbnail path; an empty one drops the selection
                // with no dialog and no message.
                if (!TextUtils.isEmpty(thumbPath)) {
                    vedioNewUploadBiz.init(videoPath, thumbPath);
                    // The blocking dialog is dismissed by either upload callback.
                    showNotTouchDialog();
                }
                break;
            case 256:
                if (data != null) {
                    // TYPE defaults to 1 when it is missing.
                    mType = data.getIntExtra("TYPE", 1);
                    type_part = data.getStringExtra("TYPE_PART");
                    String typepartstr = data.getStringExtra("TYPE_PARTSTR");
                    // Types 1 and 2 force type_part to "0" and show a fixed label; other types
                    // keep TYPE_PART and show TYPE_PARTSTR in the highlight color.
                    if (mType == 1) {// 1 公开 2 私密
                        type_part = "0";
                        mVisibleTv.setText("公开");
                        mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                    } else if (mType == 2) {
                        type_part = "0";
                        mVisibleTv.setText("私密");
                        mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.city_normal));
                    } else {
                        mVisibleTv.setText(typepartstr);
                        mVisibleTv.setTextColor(ContextCompat.getColor(this, R.color.color_4eec7e));
                    }
                }
                break;
            case 272:
                // The map screen's pick is read back from the LocationUtils singleton; the flag is
                // set whatever resultCode says.
                addressTv.setText(LocationUtils.getInstance(this).getAddress());
                isselectloaction = true;
                break;
            case ActivityRequestCode.REQUEST_COD_VIDEO:
                // A recorded clip comes back with URL and thumbnail extras already set, so no
                // upload step runs here, unlike the branch above.
                if (data != null) {
                    mMovieUrl = data.getStringExtra("extra:url");
                    mMoviePicString = data.getStringExtra("extra:thumbnail");
                    findViewById(R.id.vedio_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
                    GlideUtil.load(mContext, mMoviePicString, mThumbIv);
                }
                break;
            default:
                break;
        }
    }

    private void initcontentview() {
        // Types 1, 2 and 4 to 7 get the picture, link and divider sections, and only 4 and 5 also
        // get attachments; any other value, including 3, gets the video add button and no picture
        // section.
        if (mContentType == 1 || mContentType == 2 || mContentType == 4
                || mContentType == 5 || mContentType == 6 || mContentType == 7) {
            findViewById(R.id.add_vedio_layout).setVisibility(View.GONE);
            findViewById(R.id.vedio_layout).setVisibility(View.GONE);
            findViewById(R.id.task_add_picture).setVisibility(View.VISIBLE);
            //分割线
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            //显示链接
            findViewById(R.id.annex_add_link).setVisibility(View.VISIBLE);
            //这里判断附件是否显示
            if (mContentType == 4 || mContentType == 5) {
                findViewById(R.id.task_add_annex).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.task_add_annex).setVisibility(View.GONE);
            }

        } else {//视频的时候
            findViewById(R.id.vedio_layout).setVisibility(View.GONE);
            findViewById(R.id.add_vedio_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.task_add_picture).setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            findViewById(R.id.annex_add_link).setVisibility(View.VISIBLE);
        }
        // Values outside 1 to 7 leave the title text set by the layout.
        switch (mContentType) {
            case 1:
                titletv.setText("发布趣事");
                break;
            case 2:
                titletv.setText("发布话题");
                break;
            case 3:
                titletv.setText("发布视频");
                break;
            case 4:
                titletv.setText("发布政策");
                break;
            case 5:
                titletv.setText("发布投融资");
                break;
            case 6:
                titletv.setText("发布商会新闻");
                break;
            case 7:
                titletv.setText("发布成果展示");
                break;
            default:
                break;
        }
    }

    private void showchoiceDialog() {
        // A full-screen translucent dialog reuses the photo dialog layout, with its title hidden
        // and the button texts replaced for video.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View popup_view_add_task = getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
        dialog.setContentView(popup_view_add_task);
        popup_view_add_task.findViewById(R.id.title_layout).setVisibility(View.GONE);
        TextView btn1 = (TextView) popup_view_add_task.findViewById(R.id.take_phone);
        TextView btn2 = (TextView) popup_view_add_task.findViewById(R.id.local_phone);
        TextView btn3 = (TextView) popup_view_add_task.findViewById(R.id.take_phone_cancel);
        btn1.setText("从手机选择");
        btn2.setText("拍摄小视频");
        btn1.setTextColor(getResources().getColor(R.color.oa_black_txt));
        btn2.setTextColor(getResources().getColor(R.color.oa_black_txt));
        btn3.setTextColor(getResources().getColor(R.color.oa_black_txt));
        // Choosing from the phone goes through selectMediaUtil, while recording starts
        // RongRecordActivity, whose result returns under REQUEST_COD_VIDEO.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//从手机选择小视频
                //不是实时视频拍摄
                selectMediaUtil.select(CreateAllStasusActivity.this, SelectMediaUtil.SelectType.video);
                dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//视频拍摄
                Intent intent = new Intent(CreateAllStasusActivity.this, RongRecordActivity.class);
                intent.putExtra("extra:is_index", true);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_COD_VIDEO);
                dialog.dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // create builds the dialog's views before show displays it.
        dialog.create();
        dialog.show();
    }
}
