/*
 * Drives a form for opening a company shop. The user fills text fields, picks a location on a map
 * screen, sets opening and closing times in two wheel-picker dialogs, chooses a category, and adds
 * a licence image, a logo and up to five detail photos. Licence and logo images are uploaded as
 * soon as they are chosen, and the returned ids are kept in fields. Detail photos are uploaded
 * only on commit, once the form passes its checks, and that upload's success callback sends the
 * create request. The shared mType field decides which photo branch and which upload branch a
 * result goes to, so it must be set before each photo flow starts. Two parallel lists, one of
 * display paths and one of Banner upload entries, must keep the same order so that removals by
 * index stay in step.
 */
package com.belvirix.zzsh.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.shop.adapter.MyShopBannerPhotoAdapter;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.belvirix.zzsh.shop.biz.CheckMyShopNameBiz;
import com.belvirix.zzsh.shop.biz.CreateCompanyBiz;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.shop.widget.PickerView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.EditTextUtil;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 开店页
 */

public class CompanyInitActivity extends BaseActivity implements View.OnClickListener,
                                                                  AMapLocationListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, MyShopBannerPhotoAdapter.onRemoveListener {

    /**
     * Loading dialog built by createLoadingDialog; the location callback dismisses it only when it
     * exists and is showing.
     */
    private Dialog                     mProgressDialog      = null;
    /**
     * 创建人数
     */
    private EditText                   mCreateNumEt;
    /**
     * 公司名称
     */
    private EditText                   mCompanyNameEt;
    /**
     * 电话
     */
    private EditText                   mTeleEt;
    /**
     * 简介
     */
    private EditText                   mIntrEt;
    /**
     * 选择位置
     */
    private EditText                   mCurrentAddrEt;
    /**
     * Free-text street detail; request() appends it to the map-picked location after one space,
     * and commit refuses an empty value.
     */
    private EditText                   mDetailAddressEt;
    /**
     * 同意服务协议
     */
    private CheckBox                   mCheckBox;

    private CheckBox                   mGroupCheckBox;
    /**
     * 营业执照上传
     */
    private ImageView                  mLicenceIv;
    /**
     * logo上传
     */
    private ImageView                  mLogoIv;

    /**
     * Location client; stopLocation stops and destroys it and then sets it to null, so any later
     * stop call does nothing.
     */
    private AMapLocationClient         mLocationClient;
    private AMapLocationClientOption   mLocationOption;
    /**
     * City name and place title from the map picker joined by a space, shown in mCurrentAddrEt.
     */
    private String                     mAddress;
    private TextView                   mStartBussinessHourTv;
    private TextView                   mEndBussinessHourTv;
    /**
     * Both time dialogs are built once in findView and reused each time the matching text view is
     * tapped.
     */
    private Dialog                     mStartCustomDialog;
    private Dialog                     mEndCustomDialog;
    /**
     * 0.0 marks that no position is known yet: selectStreet does nothing until both values differ
     * from it, and request() sends whatever values are held, turned into strings by concatenation.
     */
    private Double                     mLat                 = 0.0;
    private Double                     mLon                 = 0.0;
    /**
     * 判断是营业执照、logo还是详情图片上传
     */
    private int                        mType                = -1;
    private ImageView                  mErrorIv;
    /**
     * One uploader serves the licence, the logo and the detail photos; its single success listener
     * tells them apart only by the value of mType when the callback runs.
     */
    private MyShopUploadPhotoBiz       mFileUploadBiz;
    private CheckMyShopNameBiz         mCheckMyShopNameBiz;
    /**
     * Server ids of the uploaded logo and licence, taken from the first AlbumInfo of the matching
     * upload; each stays null until that upload succeeds and is passed unchanged to the create
     * request.
     */
    private String                     mLogoStr;
    private String                     mSignStr;
    private CreateCompanyBiz           mCreateCompanyBiz;
    /**
     * Picker selections as two-digit strings; they keep these defaults until a wheel reports a
     * selection, and the confirm button copies them into the hour text views as HH:mm, e.g. 08:00.
     */
    private String                     mStartHourString     = "08";
    private String                     mStartMinusString    = "00";
    private String                     mEndHourString       = "18";
    private String                     mEndMinusString      = "00";
    private RecyclerView               mRecyclerView;
    private PopupView                  mPopupView;
    private MyShopBannerPhotoAdapter   mAdapter;
    /**
     * Display sources for the photo strip: cropped file paths or album URIs. addPhoto caps the
     * list at five, and it is kept index-aligned with mPathList.
     */
    private ArrayList<String>          mPhotoDatas;
    /**
     * Blocking upload dialog, created lazily by showCannotTouchDialog and reused for every upload.
     */
    private Dialog                     dialog;
    private List<AlbumInfo>            mAlbumInfos;
    /**
     * Values of mType: 0 for the licence, 1 for the logo and 2 for a detail photo; the photo and
     * upload callbacks compare mType against these.
     */
    private final static int           TYPE_BANNER          = 2;
    private final static int           TYPE_LOGO            = 1;
    private final static int           TYPE_LIENCENCE       = 0;
    /**
     * Banner entries whose x2 field holds a local file path; commit validates and uploads this
     * list, not mPhotoDatas.
     */
    private List<Banner>               mPathList            = new ArrayList<>();
    private CompanyCategoryBean        mBussinessType;
    private TextView                   mBussinessTypeTv;
    /**
     * Category id sent with the create request; it is read from the launching intent and replaced
     * when the user picks a category.
     */
    private String                     class_id;
    /**
     * Read from the extra:info extra and passed through unchanged to the create request.
     */
    private String                     buypackageid;


    /**
     * Only sets the layout. Views are bound in findView and the intent is read in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.company_init_activity);
    }

    /**
     * Binds views and click handlers, builds both time dialogs and the photo popup, and attaches
     * the photo adapter to mPhotoDatas. initialize uses mBussinessTypeTv and mCompanyNameEt from
     * here, so this method must run first.
     */
    @Override
    protected void findView() {
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);

        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        mGroupCheckBox = (CheckBox) findViewById(R.id.show_add_company_group_cb);

        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);
        mRecyclerView = (RecyclerView) findViewById(R.id.shop_manage_recycle_view);
        mPhotoDatas = new ArrayList<>();
        // The adapter gets this activity both as its context and as its listener, so taps in the
        // photo strip call onRemove and onChoice below.
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas,
            R.drawable.my_shop_manage_camera_default_ic);
        // Horizontal strip so the detail photos sit in one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        initPopView();
        mBussinessTypeTv=(TextView) findViewById(R.id.check_type_tv);
        mBussinessTypeTv.setOnClickListener(this);

    }


    /**
     * Builds the take-photo popup used for detail photos. Its three buttons route to onClick,
     * which dismisses the popup before acting.
     */
    private void initPopView() {

        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);

        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    /**
     * 添加一张照片
     * @param path
     */
    private void addPhoto(String path) {
        // Caps the strip at five. With five entries [a,b,c,d,e], adding f replaces the last one to
        // give [a,b,c,d,f]; with fewer entries it appends. Index i here matches index i in
        // mPathList only because the callers apply the same rule there.
        int size = mPhotoDatas.size();
        if (size == 5) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, path);
        } else {
            mPhotoDatas.add(size, path);
        }

        // Hands the list back to the adapter and redraws every item; the strip becomes visible
        // once it holds any photo.
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() > 0) mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemove(int position) {
        // Removes the same index from both the display list and the upload list so they stay
        // aligned; a position outside either list throws IndexOutOfBoundsException.
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        mPathList.remove(position);
    }

    @Override
    public void onChoice() {

        // Marks the next photo result as a detail photo before the popup opens under the strip, so
        // the crop callback takes the banner branch.
        mType = TYPE_BANNER;
        mPopupView.showView(mRecyclerView);
    }

    /**
     * 启分钟和小时的滚轴
     */
    private void initStartTimePickDialog() {
        // Builds the start-time dialog: two wheels filled with 00–23 and 00–59 whose selections go
        // to mStartHourString and mStartMinusString. The dialog itself is created only while
        // mStartCustomDialog is still null.
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timePickerView = inflate.inflate(R.layout.time_picker_view, null);
        PickerView hourPV = (PickerView) timePickerView.findViewById(R.id.hour_pv);
        PickerView minPV = (PickerView) timePickerView.findViewById(R.id.minutes_pv);
        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        // Zero-pads single digits so every entry has two characters, e.g. i = 7 gives 07 and i =
        // 15 gives 15.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minList.add("0" + i);
            } else {
                minList.add("" + i);
            }
        }
        hourPV.setData(hourList);
        hourPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minPV.setData(minList);
        minPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        hourPV.setSelected(9);
        minPV.setSelected(0);
        if (null == mStartCustomDialog) {
            mStartCustomDialog = new CustomDialog.Builder(this).setView(timePickerView).setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button writes the time. Cancel leaves the text view as
                        // it was, but the wheel values chosen stay in the fields for the next
                        // confirm.
                        mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    /**
     * 启分钟和小时的滚轴
     */
    private void initEndTimePickDialog() {
        // Built the same way as the start dialog, but writes to the end-time fields and to
        // mEndBussinessHourTv.
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timePickerView = inflate.inflate(R.layout.time_picker_view, null);
        PickerView hourPV = (PickerView) timePickerView.findViewById(R.id.hour_pv);
        PickerView minPV = (PickerView) timePickerView.findViewById(R.id.minutes_pv);
        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minList.add("0" + i);
            } else {
                minList.add("" + i);
            }
        }
        hourPV.setData(hourList);
        hourPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minPV.setData(minList);
        minPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        hourPV.setSelected(21);
        minPV.setSelected(0);
        if (null == mEndCustomDialog) {
            mEndCustomDialog = new CustomDialog.Builder(this).setView(timePickerView).setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    @Override
    protected void initialize() {
        // Only the three ids in the switch get a label here. Any other id leaves the label text as
        // the layout defines it, and commit then also needs that text to be non-empty.
        class_id = getIntent().getStringExtra("extra:type_id");
        if(!TextUtils.isEmpty(class_id)){
           switch (class_id){
               case "3":
                   mBussinessTypeTv.setText("酒店");
                   break;
               case "31":
                   mBussinessTypeTv.setText("公司");
               break;
               case "32":
                   mBussinessTypeTv.setText("咨询培训");
                   break;
           }
        }

        buypackageid=getIntent().getStringExtra("extra:info");
        // The name is checked when the field loses focus; see onFocusChange.
        mCompanyNameEt.setOnFocusChangeListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        // The agreement box starts ticked. The drawable is also set directly because setChecked
        // notifies the listener only when the state actually changes.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);

        initBiz();
    }

    /**
     * Wires the three helpers whose callbacks drive the rest of the flow: photo upload, name check
     * and company creation.
     */
    private void initBiz() {
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> airuikuImages) {
                // Every upload outcome closes the blocking dialog first. Licence and logo uploads
                // keep only the id of the first returned item. Any other mType, such as the detail
                // value set by commit, stores the whole list and at once sends the create request,
                // which is the only call to request() in this class.
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    mSignStr = airuikuImages.get(0).id;
                } else if (mType == TYPE_LOGO) {
                    mLogoStr = airuikuImages.get(0).id;
                } else {
                    mAlbumInfos = airuikuImages;
                    request();
                }

            }

            @Override
            public void onFail(String error, int code) {
                // Nothing is retried on failure; the toast shows the error text and the form stays
                // as filled.
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyInitActivity.this, error);
            }
        });

        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int status) {
                // Status 0 means the name is taken and shows the hint icon with a toast; any other
                // status shows the tick.
                mErrorIv.setVisibility(View.VISIBLE);
                if (status == 0) {
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(CompanyInitActivity.this, "名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String error, int code) {
                // On a failed check the icon is shown without changing its image, so it keeps the
                // last image it had.
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(CompanyInitActivity.this, error);
            }
        });

        mCreateCompanyBiz = new CreateCompanyBiz(new CreateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk(String success) {
                // Success shows the message, returns RESULT_OK to the caller and closes the
                // screen; failure only shows the message and leaves the form open for another try.
                ToastUtil.show(CompanyInitActivity.this, success);
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onCreateFail(String error, int code) {
                ToastUtil.show(CompanyInitActivity.this, error);
            }
        });

    }

    /**
     * 提交创建公司请求
     */
    private void request() {
        // Builds the create payload from the current form. For example, location "CityA Plaza" and
        // detail "Gate 2" give "CityA Plaza Gate 2". Hours are the two text views joined by a
        // dash, e.g. "08:00-18:00", and coordinates are doubles turned into strings such as
        // "120.15". mLogoStr and mSignStr are sent as they stand, which is null when those uploads
        // never finished.
        String address = mCurrentAddrEt.getText().toString().trim() + " "
                + mDetailAddressEt.getText().toString().trim();

        mCreateCompanyBiz.request(
            mCreateNumEt.getText().toString(),
            mCompanyNameEt.getText().toString(),
            mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
            mIntrEt.getText().toString(),
            mLogoStr, mSignStr,
            address,
            "" + mLon,"" + mLat,
            mTeleEt.getText().toString(),mAlbumInfos,"0","1",
            buypackageid,class_id);
    }


    @Override
    public void onClick(View v) {
        // One handler for the page, the photo popup and the commit button, chosen by view id.
        switch (v.getId()) {
            case R.id.popup_cancel:
                mPopupView.dismissView();

                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Tells the album how many more photos fit: with 2 already chosen it allows 3, and
                // with 5 it allows 0.
                bundle.putInt("extra:photo_size", 5 - mPhotoDatas.size());
                // Request code 114 is matched in onActivityResult to read the album selection.
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                break;
            case R.id.commit_tv:
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // name, category, at least one detail photo, located address, detail address,
                // agreement tick.
                if(TextUtils.isEmpty(mCompanyNameEt.getText().toString())){
                    ToastUtil.show(this,"您尚未填写名称！");
                    return;
                }
                if(TextUtils.isEmpty(mBussinessTypeTv.getText().toString())||class_id==null){
                    ToastUtil.show(this,"您尚未选择类别！");
                    return;
                }

                if (CollectionUtil.isEmpty(mPathList)) {
                    ToastUtil.show(this, "您尚未选择详情图片！");
                    return;
                }

                if(TextUtils.isEmpty(mCurrentAddrEt.getText().toString())){
                    ToastUtil.show(this,"您尚未定位您的位置！");
                    return;
                }
                if(TextUtils.isEmpty(mDetailAddressEt.getText().toString())){
                    ToastUtil.show(this,"请输入您的详细位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意示例联合会服务协议！");

                    return;
                }

                // The blocking dialog covers the detail upload. mType is forced to the detail
                // value because an earlier licence or logo pick may have left it at 0 or 1, which
                // would send the upload result to the id branch and never call request().
                showCannotTouchDialog();
                mType = TYPE_BANNER;
                mFileUploadBiz.requestReleaseImage(mPathList);
                break;
            case R.id.location_iv:
                // The map screen returns a PoiItem under GET_LOCATION, which onActivityResult
                // handles.
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.liencence_iv:
                // Licence and logo use the shared take-photo dialog; takePhoto records the target
                // slot in mType first.
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.bussiness_start_tv:
                // Both dialogs were built in findView, so they are not null here.
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.service_xy_tv:
                Intent intent1 = new Intent(this, ShopServiceAgreementActivity.class);
                // Opens the agreement page with its title and the path to load passed as extras.
                intent1.putExtra("extra:title", "示例联合会工作用户服务条款");
                intent1.putExtra("extra:url", "home/paper/workServiceProvision");
                startActivity(intent1);
                break;
            case R.id.check_type_tv:
                // The result arrives under BUSINESS_TYPE and replaces both the label and class_id.
                startActivityForResult(new Intent(mContext,CompanyCategoryActivity.class),ActivityRequestCode.BUSINESS_TYPE);
                break;
            default:
                break;
        }
    }

    private void selectStreet() {
        // Opens the street list only after a position exists; while either coordinate is still 0.0
        // the call does nothing. The result would return under request code 99.
        if (mLat != 0.0 && mLon != 0.0) {
            Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
            intent.putExtra("extra:logitude", mLon + "");
            intent.putExtra("extra:latitude", mLat + "");
            startActivityForResult(intent, 99);
        }
    }

    private void takePhoto(int type) {
        // Sets mType before the dialog opens so that whatever image comes back later goes to this
        // slot.
        mType = type;
        new TakePhotoDialog(this).showDialog(false, "");
    }

    /**
     * Receives a finished image and branches on mType. For the licence it comes straight from the
     * pick or camera path; for the logo and detail photos it comes from the crop result.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (mType == TYPE_LIENCENCE) {
                // Licence: loads the full image into its view with memory and disk caching turned
                // off, so each load reads the source again. It then saves the view's current
                // bitmap as business_license.png and uploads it under the business_license tag.
                // The blocking dialog is shown after the upload starts, and the upload callback
                // dismisses it.
                Glide.with(mContext.getApplicationContext()).load(fullPhotoUri).skipMemoryCache(
                    true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mLicenceIv);

                mLicenceIv.setVisibility(View.VISIBLE);
                BitmapDrawable logoDrawable = (BitmapDrawable) mLicenceIv.getDrawable();
                if (null != logoDrawable) {
                    List<String> postImages = new ArrayList<>();
                    postImages.add(ImageUtil.saveBitmap(CompanyInitActivity.this, logoDrawable.getBitmap(), 0,
                        null, "business_license.png", true));
                    mFileUploadBiz.request(postImages, "business_license");
                    showCannotTouchDialog();
                }


            } else if (mType == TYPE_BANNER) {
                // 裁剪后设置图片的Bitmap
                String path = ImageUtil.saveBitmap(CompanyInitActivity.this, bitmap, 0, null,
                    "pic_" + mPathList.size() + ".png", true);
                // The file name follows the current list size: the third photo becomes pic_2.png.
                // When the list is already full at five, the new file is named pic_5.png and
                // replaces the fifth entry.
                Banner banner = new Banner();
                banner.x2 = path;
                int size = mPathList.size();
                // Same five-item cap as addPhoto, so the Banner and the display path added below
                // end up at the same index.
                if (size == 5) {
                    mPathList.remove(size - 1);
                    mPathList.add(size - 1, banner);
                } else {
                    mPathList.add(banner);
                }

                addPhoto(path);

            } else {
                // Any other mType, including the logo value, follows the licence steps with
                // shoplogo.png and the logo tag.
                Glide.with(mContext.getApplicationContext()).load(fullPhotoUri).skipMemoryCache(
                    true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mLogoIv);

                mLogoIv.setVisibility(View.VISIBLE);
                BitmapDrawable logoDrawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (null != logoDrawable) {
                    List<String> postImages = new ArrayList<>();
                    postImages.add(ImageUtil.saveBitmap(CompanyInitActivity.this, logoDrawable.getBitmap(), 0,
                        null, "shoplogo.png", true));
                    mFileUploadBiz.request(postImages, "logo");
                    showCannotTouchDialog();
                }

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Crop errors are checked before the RESULT_OK test because their result code (96, per the
        // inline note) is not RESULT_OK and would otherwise be ignored. Other results that are not
        // RESULT_OK, such as a cancel, are dropped.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(intent, this);
            return;
        }
        if (resultCode == RESULT_OK) {
            // If decoding fails, bitmap stays null and the listener is still called; its licence
            // branch reads the image from the view rather than from this argument.
            Bitmap bitmap = null;
            switch (requestCode) {

                case ActivityRequestCode.BUSINESS_TYPE:
                    // The picked CompanyCategoryBean supplies both the label and the id sent on
                    // commit.
                    mBussinessType=(CompanyCategoryBean) intent.getSerializableExtra("extra:bussinessItem");
                    mBussinessTypeTv.setText(mBussinessType.name);
                    class_id=mBussinessType.id;
                    break;

                case CommonCropPhotoUtil.REQUEST_PICK:
                    // 调用相册返回
                    if (mType == TYPE_LIENCENCE) {
                        // Licence images skip cropping and keep their full size.
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                intent.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(intent.getData(), bitmap);
                    } else {
                        // Logo and detail photos go to a 360 by 360 crop whose result comes back
                        // under REQUEST_CROP.
                        CommonCropPhotoUtil.startCropActivity(intent.getData(), this, 360, 360);
                    }
                    break;
                case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO:
                    // 调用相机返回
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        // An empty temp path means the camera flow left no file to read, so the
                        // result is dropped with a toast.
                        ToastUtil.show(mContext, "拍照出错");
                        return;
                    }
                    File temp = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    if (mType == TYPE_LIENCENCE) {
                        Uri fullPhotoUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            fullPhotoUri = FileProvider.getUriForFile(mContext,
                                "com.belvirix.zzsh.FileProvider", temp);
                        } else {
                            fullPhotoUri = Uri.fromFile(temp);
                        }

                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                fullPhotoUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(fullPhotoUri, bitmap);
                    } else {
                        CommonCropPhotoUtil.startCropActivity(temp, this, 360, 360);
                    }
                    break;
                // The crop result is decoded by the utility and passed to mPhotoListener, which
                // branches on mType.
                case CommonCropPhotoUtil.REQUEST_CROP:
                    // 从剪切图片返回的数据
                    CommonCropPhotoUtil.handleCropResult(intent, this, mPhotoListener);
                    break;
                // Request code 96 is also handled as a crop error.
                case 96:
                    CommonCropPhotoUtil.handleCropError(intent, this);
                    break;
                case 114:
                    // The album screen signals a valid selection through the shared
                    // LocalImageHelper flag. The flag is reset at once so that a later return does
                    // not add the same files again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中图片的路径
                        List<LocalImageHelper.LocalFile> localFiles = LocalImageHelper.getInstance().getCheckedItems();

                        // Each checked file yields a Banner with its resolved file path for
                        // upload, while the display list gets the original URI string. Both go
                        // through the same five-item cap, so their indexes match.
                        for (int i = 0; i < localFiles.size(); i++) {
                            Banner banner = new Banner();
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(localFiles.get(i).getOriginalUri()), this);

                            int size = mPathList.size();
                            if (size == 5) {
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, banner);
                            } else {
                                mPathList.add(banner);
                            }


                            addPhoto(localFiles.get(i).getOriginalUri());

                        }

                        // Clears the shared selection so the next album visit starts empty.
                        localFiles.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
                case ActivityRequestCode.GET_LOCATION:
                    // Fills the coordinates from the PoiItem and shows "city title"; e.g. city
                    // "CityA" and title "Plaza" give "CityA Plaza".
                    if (intent != null) {
                        PoiItem resultPoiItem = intent.getParcelableExtra("poiItem");
                        mLon = resultPoiItem.getLatLonPoint().getLongitude();
                        mLat = resultPoiItem.getLatLonPoint().getLatitude();
                        mAddress = resultPoiItem.getCityName() + " "
                                + resultPoiItem.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Each call builds a new dialog and overwrites the field. Unlike the default from
     * createLoadingDialog, this dialog can be closed with the back key.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = createLoadingDialog(this, msg);
        // 设置是否可以按返回键取消
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a loading dialog that the back key cannot close, around the inflated layout, with the
     * image animation started and msg as its text; the caller decides when to show it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        return loadingDialog;
    }

    /**
     * 定位坐标回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The progress dialog and the client are torn down first, so a single fix ends the
        // location session. A null result or a non-zero error code sets the placeholder text.
        // Error code 0 stores the coordinates and shows the address from the fix.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            mLat = amapLocation.getLatitude();
            mLon = amapLocation.getLongitude();
            mCurrentAddrEt.setText(amapLocation.getAddress());
            String city = amapLocation.getCity();
            LogUtil.info(CompanyInitActivity.class, "当前定位城市：" + city);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * 停止定位并onDestory
     */
    private void stopLocation() {
        // The client is stopped before it is destroyed, and the field is cleared in every case.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused. The isShowing check stops repeated calls from
        // showing it twice, e.g. when a logo upload is still running and commit is tapped.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // Does nothing when the dialog was never created or is already hidden, so every upload
        // callback can call it without checking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The radio-button ids toggle the licence section; for the agreement box only the drawable
        // swap below applies, and it always follows the new checked state.
        if (buttonView.getId() == R.id.person_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }


        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The name is checked only when focus leaves the field and the trimmed text is non-empty;
        // gaining focus or blanking the field just hides the status icon. The trimmed name is what
        // gets sent, e.g. "  Shop A " is checked as "Shop A".
        if (hasFocus || mCompanyNameEt.getText().toString().trim().equals("")) {
            findViewById(R.id.error_iv).setVisibility(View.GONE);
            return;
        }


        mCheckMyShopNameBiz.request(mCompanyNameEt.getText().toString().trim());
    }
}
