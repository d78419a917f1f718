/*
 * Collects the details of a new company (name, phone, introduction, map location, business circle,
 * opening hours, category, licence and logo images, and up to five banner images) and submits them
 * by one of two paths. The ordinary path sends everything through CreateFeeCompanyBiz, while the
 * no-limit path (mClickType 1) fetches package amounts and opens a purchase screen. When banner
 * images are queued in mPathList, they are uploaded first through MyShopUploadPhotoBiz, whose
 * success callback reads mType to decide whether the returned ids belong to the licence, the logo
 * or the banners; only the banner branch goes on to request(). Child screens report back through
 * onActivityResult, which routes camera, crop, album, location, category, tip-screen and purchase
 * results. A success marker left in the App singleton then triggers a combo-id lookup and a final
 * CreateCompanyBiz call.
 */
package com.belvirix.zzsh.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.activity.ShopServiceAgreementActivity;
import com.belvirix.zzsh.activity.kotlin.CustomTipActiivty;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.city.bean.Area;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.mine.activity.MineCommentBuyBottomPopActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardAmountBean;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.biz.GetPackageAmountBiz;
import com.belvirix.zzsh.oa.biz.OAGetNewBuyComboListBiz;
import com.belvirix.zzsh.shop.adapter.MyCompanySelectTypeAdapter;
import com.belvirix.zzsh.shop.adapter.MyShopBannerPhotoAdapter;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.belvirix.zzsh.shop.biz.CheckFreeUseBiz;
import com.belvirix.zzsh.shop.biz.CreateCompanyBiz;
import com.belvirix.zzsh.shop.biz.CreateFeeCompanyBiz;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.shop.widget.PickerView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.EditTextUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.UriUtils;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.BelowView;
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
 * Acts as its own click, location, checkbox, list-item and banner-adapter listener, so each
 * callback below tells its sources apart by view id, position or the shared mType field.
 */
public class CompanyCreateActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, MyShopBannerPhotoAdapter.onRemoveListener {

    private EditText mCompanyNameEt;
    private EditText mTeleEt;
    private EditText mIntrEt;
    private TextView mCurrentAddrEt;
    private EditText mDetailAddressEt;
    private CheckBox mCheckBox;

    private TextView mCircleTv;

    private ImageView mLicenceIv;
    private ImageView mLogoIv;

    private TextView mStartBussinessHourTv;

    private TextView mEndBussinessHourTv;

    private TextView mBannerChoiceTv;
    /**
     * Read only by request(); set to 0 by the ordinary submit buttons, set to 1 by commitNolimit,
     * and put back to 0 when a purchase started from the tip screen is cancelled.
     */
    private int mClickType = 0;  //默认点击创建，1为不限制点击按钮
    /**
     * Set from the free-use check; together with two stored flags, it decides whether submitting
     * first shows the tip screen with request code 208.
     */
    private boolean isFreeUse = false;
    /**
     * Passed unchanged to the purchase screen as the IS_FIRST_MONEY extra.
     */
    private boolean isFirstMoney = false; //首月资费标记

    private CheckFreeUseBiz mCheckFreeUseBiz;

    /**
     * These values are what mType holds; onChoice and both submit paths write the literal 2, which
     * equals TYPE_BANNER, so their results fall into the banner branches.
     */
    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    private static final int TYPE_BANNER = 2;
    /**
     * Reassigned on every showProgressDialog call, and dismissed when a location fix or a
     * GET_LOCATION result arrives.
     */
    private Dialog mProgressDialog = null;
    private AMapLocationClient mLocationClient;    //定位服务
    private AMapLocationClientOption mLocationOption;//定位参数
    private String mAddress; //店铺地址
    /**
     * Holds the id returned by the logo upload, not a file path; it stays null until that upload
     * succeeds and is sent in that state.
     */
    private String mLogoStr; //logo
    /**
     * Holds the id returned by the licence upload; like mLogoStr, it is null until the upload
     * callback fills it.
     */
    private String mSignStr; //营业执照，
    /**
     * A value of 0.0 means no location has been picked yet; business-circle selection is refused
     * while either coordinate is zero.
     */
    private Double mLat = 0.0d; //纬度
    private Double mLon = 0.0d; //经度
    private MyShopUploadPhotoBiz mFileUploadBiz; //上传图片文件
    private CreateCompanyBiz mCreateCompanyBiz; //创建公司

    private Area mArea;
    private boolean isOpen;
    private StoreDetail mStoreDetail; //店铺详情
    private MyCompanySelectTypeAdapter mSelectTypeAdapter;
    private BelowView mBelowView;
    private ListView mBelowList;

    /**
     * Callbacks from the camera, album, crop and upload all read this field when they fire, so it
     * has to be set before any of those flows is launched.
     */
    private int mType = -1;//标识是去拍照，选择Logo图片还是轮播图
    private Dialog mStartCustomDialog;
    private String mStartHourString = "09";
    private String mStartMinusString = "00";
    private Dialog mEndCustomDialog;
    private String mEndHourString = "18";
    private String mEndMinusString = "00";
    private PopupView mPopupView;
    /**
     * Filled either from banner upload results or from a BUNNER_IMAGE result; both create requests
     * send this list.
     */
    private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<>();
    private PoiItem mpoiItem;

    /**
     * A copy of the package amounts returned on the no-limit path; only the first entry is used to
     * build the purchase request.
     */
    private List<MinePackageStandardAmountBean> mSelectedPackages;//创建店铺需要的套餐

    private CompanyCategoryBean mBussinessType;
    private TextView mBussinessTypeTv;
    /**
     * Null until a category is returned from CompanyCategoryActivity; it is passed as is to the
     * ordinary create request.
     */
    private String class_id;

    /**
     * 选择多张图片相关
     */
    private ArrayList<String> mPhotoDatas = new ArrayList<>();
    private MyShopBannerPhotoAdapter mPhotoAdapter;
    /**
     * Shows mPhotoDatas as a horizontal strip; its remove and add-slot callbacks come back to
     * onRemove and onChoice.
     */
    private MyShopBannerPhotoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The local files that get uploaded on submit; each index must match the same index in
     * mPhotoDatas, because onRemove deletes by position from both lists.
     */
    private List<Banner> mPathList = new ArrayList<>(); //图片路径集合
    private String status; //上传轮播图时置为"2"
    private OAGetNewBuyComboListBiz mBuyComboListBiz;

    /**
     * Used by refreshView to load the licence and logo images from URLs.
     */
    private ImageLoader mImageLoader;
    // 判断用户是否点击了不在创建无限人数公司
    private boolean ifCancelCreteFree = false;

    // 加载提示Dialog
    private Dialog dialog;

    /**
     * Sets the layout and creates the image loader; everything else is left to findView and
     * initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The layout has to be in place before any findViewById call made by findView.
        setContentView(R.layout.company_create_activity);
        mImageLoader = new ImageLoader(this);
    }

    /**
     * Looks up the form views, routes their clicks to onClick, builds both time-picker dialogs
     * once, and attaches the banner adapter to an empty list.
     */
    @Override
    protected void findView() {
        findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
        //创建无限人数公司
        findViewById(R.id.commit_fee_tv).setOnClickListener(this);
        //不限制创建公司
        findViewById(R.id.commit_nolimit_tv).setOnClickListener(this);

        mCompanyNameEt = findViewById(R.id.company_name_et);
        mTeleEt = findViewById(R.id.telephone_et);
        mIntrEt = findViewById(R.id.intr_et);
        mCurrentAddrEt = findViewById(R.id.location_et);
        mDetailAddressEt = findViewById(R.id.address_detail_et);
        mCheckBox = findViewById(R.id.check_box);
        findViewById(R.id.location_iv).setOnClickListener(this);
        mCurrentAddrEt.setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);

        //业务商圈选择
        mCircleTv = findViewById(R.id.circle_tv);
        mCircleTv.setOnClickListener(this);
        mLicenceIv = findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);

        mLogoIv = findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);

        mStartBussinessHourTv = findViewById(R.id.bussiness_start_tv);

        mEndBussinessHourTv = findViewById(R.id.bussiness_end_tv);

        // mErrorIv is declared further down with the other image fields; it is only looked up
        // here.
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);

        //头部添加图的
        mRecyclerView = findViewById(R.id.publish_photo_rv);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);

        initStartTimePickDialog();
        initEndTimePickDialog();

        EditTextUtil.scrollEdit(mIntrEt);

        // A fresh list is made and handed to the adapter, so the adapter and addPhoto work on the
        // same list from here on.
        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(
                this,
                this,
                mPhotoDatas,
                R.drawable.my_shop_manage_camera_default_ic);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CompanyCreateActivity.this);
        // Horizontal orientation lays the up-to-five banner thumbnails out in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        initPopView();

        mBussinessTypeTv = findViewById(R.id.check_type_tv);
        mBussinessTypeTv.setOnClickListener(this);
        // The licence and logo container layouts are clickable too, and onClick sends them to the
        // same takePhoto calls as their image views.
        setViewsOnClick(this, findViewById(R.id.liencence_layout), findViewById(R.id.logo_layout));


    }

    /**
     * 初始化PopuView
     */
    private void initPopView() {
        // Builds the take-photo, choose-from-album and cancel popup; onClick handles all three
        // buttons and shows it for banners only, from onChoice.
        View popView = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        popView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        popView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        popView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, popView);
    }


    /***
     * 替换现有图片
     *
     * @param pathString
     */
    private void addPhoto(String pathString) {

        // The strip holds at most five paths, and a new path on a full list replaces the last one.
        // For example, with [a,b,c,d,e], adding f gives [a,b,c,d,f]; with three entries, f is
        // appended at index 3.
        int size = mPhotoDatas.size();
        if (size == 5) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, pathString);
        } else {
            mPhotoDatas.add(size, pathString);
        }
        // The list is the one the adapter already holds, but setData followed by
        // notifyDataSetChanged makes the redraw explicit.
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        // This check always passes right after an add; it reveals the strip, which may have been
        // hidden.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除图片
     *
     * @param position
     */
    @Override
    public void onRemove(int position) {
        // Removes the same index from both lists so later uploads stay lined up with what is
        // shown; this relies on entries having been added to both lists in the same order.
        mPhotoDatas.remove(position);
        mAdapter.notifyDataSetChanged();
        //同步移除mPathList中的图片
        mPathList.remove(position);
    }

    /**
     * Adapter callback for the empty add slot; setting mType to 2 routes the later camera or crop
     * result into the banner branch of mPhotoListener.
     */
    @Override
    public void onChoice() {
        // 选择图片
        mType = 2;
        mPopupView.showView(mRecyclerView);
    }

    /**
     * 初始化开始营业时间选择弹框
     */
    private void initStartTimePickDialog() {
        // 初始化时间选择弹框
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Both pickers show zero-padded two-digit strings, so that hour 7 appears as "07" and the
        // confirmed text reads like "07:05".
        View dialogView = factory.inflate(R.layout.time_picker_view, null);
        PickerView hourPicker = dialogView.findViewById(R.id.hour_pv);
        PickerView minutePicker = dialogView.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading zero, so both lists contain only two-character
            // strings: 24 for hours and 60 for minutes.
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        hourPicker.setData(hours);
        // The picker only updates the pending fields; the label changes when the positive button
        // is pressed, so cancelling leaves the previously shown time.
        hourPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minutePicker.setData(minuteList);
        minutePicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        // Index 9 is "09", which matches the default mStartHourString, so the initial wheel
        // position and the pending value agree.
        hourPicker.setSelected(9);
        minutePicker.setSelected(0);
        // The dialog is built only once; if this method ran again, the newly inflated pickers
        // would not be attached to any dialog.
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this)
                    .setView(dialogView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writes "HH:mm", and request() joins the start and end labels with
                            // "-", for example "09:00-18:00".
                            mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
    }

    /**
     * 初始化打烊时间选择弹框
     */
    private void initEndTimePickDialog() {
        // 初始化时间选择弹框
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Same construction as the start picker, but writes into the end-hour fields and the end
        // label.
        View dialogView = factory.inflate(R.layout.time_picker_view, null);
        PickerView hourPicker = dialogView.findViewById(R.id.hour_pv);
        PickerView minutePicker = dialogView.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        hourPicker.setData(hours);
        hourPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minutePicker.setData(minuteList);
        minutePicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        // Index 18 is "18", which matches the default mEndHourString.
        hourPicker.setSelected(18);
        minutePicker.setSelected(0);
        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this)
                    .setView(dialogView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The end label supplies the part after "-" in the business-hour
                            // string sent by the create requests.
                            mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }

    }

    /**
     * The listener is attached before setChecked, so any state change made here goes through
     * onCheckedChanged; the drawable is then set explicitly in either case.
     */
    @Override
    protected void initialize() {
        mCheckBox.setOnCheckedChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        initBiz();


    }

    /**
     * Starts the free-use check, then builds the single upload helper shared by the licence, logo
     * and banner uploads.
     */
    private void initBiz() {
        getCheckFreeUse();
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos) {
                //有些用户设置是添加轮播图的，所以在此回调要区分type类型
                //先取消dialog
                dismissCannotTouchDialog();
                // The branch is chosen from mType at the moment the upload returns; the licence
                // and logo each take only the first returned id.
                if (mType == TYPE_LIENCENCE) {
                    mSignStr = albumInfos.get(0).id;
                } else if (mType == TYPE_LOGO) {
                    mLogoStr = albumInfos.get(0).id;
                } else {
                    //选择轮播图
                    mAlbumInfos.clear();
                    mAlbumInfos.addAll(albumInfos);
                    request();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyCreateActivity.this, error);
            }
        });
    }

    /*
     * 查询是否支持免费创建公司
     */
    private void getCheckFreeUse() {
        // The helper is created once and reused for later checks.
        if (mCheckFreeUseBiz == null) {
            mCheckFreeUseBiz = new CheckFreeUseBiz(mCheckFreeUseCallBack);
        }
        mCheckFreeUseBiz.request();
    }

    /**
     * 是否支持免费
     */

    CheckFreeUseBiz.OnCreateListener mCheckFreeUseCallBack = new CheckFreeUseBiz.OnCreateListener() {
        // Only a value of 1 counts as true for either flag; any other value hides the free-create
        // button.
        @Override
        public void onCreateOk(int isFreeuse, int isFirstMoneyUse) {
            isFreeUse = isFreeuse == 1;
            isFirstMoney = isFirstMoneyUse == 1;

            if (isFreeuse == 1) {
                // 可以创建免费公司
                findViewById(R.id.commit_fee_tv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.commit_fee_tv).setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreateFail(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    /**
     * 创建公司
     */
    private void request() {
        // On the no-limit path nothing is created here; the first package from the list is offered
        // on the purchase screen, whose outcome returns under request code 256.
        if (mClickType == 1) {
            //创建无限制公司
            new GetPackageAmountBiz(new GetPackageAmountBiz.Callback() {
                @Override
                public void onSuccess(List<MinePackageStandardAmountBean> amountBeanList) {
                    // A null or empty list leads to no screen and no message, so the user stays on
                    // the form.
                    if (amountBeanList != null && amountBeanList.size() > 0) {
                        mSelectedPackages = new ArrayList<>();
                        mSelectedPackages.addAll(amountBeanList);
                        Intent intent = new Intent(CompanyCreateActivity.this, MineCommentBuyBottomPopActivity.class);
                        MinePackageStandardBean packageStandardBean = new MinePackageStandardBean();
                        packageStandardBean.setId(amountBeanList.get(0).getCombo_id());
                        packageStandardBean.setName(amountBeanList.get(0).getName());
                        // Only the combo id and name of the first entry are copied into the bean
                        // sent to the purchase screen.
                        intent.putExtra("extra:list_data", packageStandardBean);
                        intent.putExtra("extra:from_where", 3);
                        intent.putExtra("IS_FIRST_MONEY", isFirstMoney);
                        intent.putExtra("extra:package_opentype", 0);


                        startActivityForResult(intent, 256);
                    }
                }

                @Override
                public void onFailure(String error, int code) {
                    ToastUtil.show(CompanyCreateActivity.this, error);
                    // A failure on this path closes the whole screen, not just the attempt.
                    finish();
                }
            }).request("101", "2", "0", "1", "1");
        } else {
            // Location and detail are joined with one space, which refreshView splits again. For
            // example, "CityX PlaceY" plus "R12" becomes "CityX PlaceY R12", which splits back
            // into "CityX PlaceY" and "R12".
            String address = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
            String floor = mCurrentAddrEt.getText().toString();
            String roomNo = mDetailAddressEt.getText().toString();
            // Success shows the returned tip and closes the screen; failure only shows the error,
            // so the form can be resubmitted.
            new CreateFeeCompanyBiz(new CreateFeeCompanyBiz.OnCreateListener() {
                @Override
                public void onCreateOk(String tips) {
                    ToastUtil.show(CompanyCreateActivity.this, tips);
                    finish();
                }

                @Override
                public void onCreateFail(String error, int errorCode) {
                    ToastUtil.show(CompanyCreateActivity.this, error);
                }
            }).request("", mCompanyNameEt.getText().toString(), mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                    mIntrEt.getText().toString(), this.mLogoStr, this.mSignStr, address, this.mLon + "", this.mLat + "", mTeleEt.getText().toString(),
                    this.mAlbumInfos, "0", "1", "100", class_id, mpoiItem.getProvinceName(), mpoiItem.getCityName(), mpoiItem.getCityCode(), mpoiItem.getAdCode());

        }
    }

    private ImageView mErrorIv;

    /**
     * 加载详情，页面大部分数据
     */
    private void refreshView(StoreDetail storeDetail) {
        // Status "1" sets the store closed and "0" sets it open; any other value leaves isOpen
        // unchanged.
        if (storeDetail.status != null) {
            if (storeDetail.status.equals("1")) {
                isOpen = false;
            } else if (storeDetail.status.equals("0")) {
                isOpen = true;
            }
        }
        mSelectTypeAdapter.setOpen(isOpen);
        mCompanyNameEt.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" :
                storeDetail.store_name);
        mIntrEt.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        mTeleEt.setText(TextUtils.isEmpty(storeDetail.telephone) ? "" : storeDetail.telephone);

        // A space must occur after the first character before any split is done. For "A B C D",
        // the three-part branch shows "A B" and "C"; the fourth part is not shown.
        if (!TextUtils.isEmpty(storeDetail.address) && storeDetail.address.indexOf(" ", 0) > 0) {
            String[] tempAddresss = storeDetail.address.split(" ");
            if (tempAddresss != null && tempAddresss.length > 0) {
                if (tempAddresss.length >= 3) {
                    String fristAddress = tempAddresss[0];
                    String secondAddress = tempAddresss[1];
                    String lastAddress = tempAddresss[2];
                    mCurrentAddrEt.setText(fristAddress + " " + secondAddress);
                    mDetailAddressEt.setText(lastAddress);
                } else {
                    String fristAddress = tempAddresss[0];
                    String secondAddress = tempAddresss[1];
                    mCurrentAddrEt.setText(fristAddress);
                    mDetailAddressEt.setText(secondAddress);
                }

            }

        }
        if (storeDetail.area != null && storeDetail.area.area_name != null) {
            mCircleTv.setText(storeDetail.area.area_name);
        }
        mImageLoader.DisplayImage(storeDetail.business_license, mLicenceIv, null, false, false);
        mImageLoader.DisplayImage(storeDetail.logo, mLogoIv, null, false, false);
        if (storeDetail.business_hour != null) {
            // The stored hours are split at "-", so "09:00-18:00" fills the start label with
            // "09:00" and the end label with "18:00".
            String[] time = storeDetail.business_hour.split("-");
            mStartBussinessHourTv.setText(TextUtils.isEmpty(time[0]) ? "" : time[0]);
            mEndBussinessHourTv.setText(TextUtils.isEmpty(time[1]) ? "" : time[1]);
        }
        mBannerChoiceTv.setText("已选择" + storeDetail.banner.size() + "张");
    }


    /**
     * One dispatcher handles every clickable view, including the popup buttons inflated in
     * initPopView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.popup_take_phone: //拍照
                mPopupView.dismissView();
                // The photo comes back as REQUEST_TAKE_PHOTO, and mType decides which image slot
                // it fills.
                CommonCropPhotoUtil.startTakePhote(this);

                break;
            case R.id.popup_local_phone: //从相册选择
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // The album picker is limited to the free slots: with three banners shown, it
                // allows two more. Its result returns under code 114.
                bundle.putInt("extra:photo_size", 5 - mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                break;
            case R.id.popup_cancel: //取消
                mPopupView.dismissView();
                break;
            case R.id.circle_tv: //业务商圈
                // Zero coordinates mean no location has been picked yet, and circles are looked up
                // by coordinates.
                if ((mLat == 0 || mLon == 0)) {
                    ToastUtil.show(this, "请先点击定位");
                    return;
                } else {
                    selectStreet();
                }
                break;
            case R.id.liencence_iv: //营业执照
                // The image view and its container layout lead to the same licence flow.
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.liencence_layout: //营业执照
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.logo_layout:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.location_iv: //定位
                Intent intent1 = new Intent(this, LocationMapActivity.class);
                intent1.putExtra("isEditRule", true);
                // GET_LOCATION returns the picked map point that fills mpoiItem and the
                // coordinates.
                startActivityForResult(intent1, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.location_et: //定位
                Intent intent2 = new Intent(this, LocationMapActivity.class);
                intent2.putExtra("isEditRule", true);
                startActivityForResult(intent2, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.service_xy_tv: //查看用户服务协议
                Intent intent3 = new Intent(this, ShopServiceAgreementActivity.class);
                intent3.putExtra("extra:title", "示例机构工作用户服务条款");
                intent3.putExtra("extra:url", "home/paper/workServiceProvision");
                startActivity(intent3);
                break;
            case R.id.check_type_tv: //选择经营类型
                Intent intent = new Intent(mContext, CompanyCategoryActivity.class);
                startActivityForResult(intent, ActivityRequestCode.BUSINESS_TYPE);
                break;
            case R.id.commit_fee_tv:
            // Both ids share the ordinary create path. The checks run in order (name, detail
            // address, location, agreement), and the first one that fails shows a message and
            // stops.
            case R.id.store_detail_setting_iv:
                //申请创建店铺
                mClickType = 0;
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的详细位置！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位公司位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }

                // A stored flag that defaults to false when absent; it is one of three conditions
                // that suppress the tip screen.
                boolean isNotFirstMoneyUse = (boolean) SPUtils.get(CompanyCreateActivity.this, "is_not_first_money", false);
                // The tip screen is shown only when free creation is allowed and neither the App
                // flag nor the stored flag is set; its answer returns under code 208.
                if (isFreeUse && !App.getInstance().isNotCreateFreeCompany && !isNotFirstMoneyUse) {
                    Intent tagIntent = new Intent(CompanyCreateActivity.this, CustomTipActiivty.class);
                    tagIntent.putExtra(IntentConfig.TYPE, 2);
                    tagIntent.putExtra(IntentConfig.TIP_CONTENT, "Hello");
                    tagIntent.putExtra(IntentConfig.CONTENT, "首月创建无限人数公司仅需0.99元，原价300.00元，是否立即创建无限人数公司");
                    tagIntent.putExtra(IntentConfig.BUTTON_TIP_CONTNET, "立即创建");
                    startActivityForResult(tagIntent, 208);
                } else {
                    //有轮播图需要先上传图片到文件服务器，然后在根据上传图片返回值数组参数
                    if (CollectionUtil.isEmpty(mPathList)) {
                        request();
                    } else {
                        // Banner files are uploaded first, and the upload success callback calls
                        // request(); mType 2 makes sure the callback takes that branch.
                        showCannotTouchDialog();
                        mType = 2;
                        status = "2";
                        mFileUploadBiz.requestReleaseImage(mPathList);
                    }
                }
                break;
            case R.id.commit_nolimit_tv:
                commitNolimit();
                break;
            default:
                break;

        }
    }

    /**
     * Runs the same checks as the ordinary path but skips the tip screen. mClickType is set to 1
     * before validating, so it stays 1 even when a check fails.
     */
    private void commitNolimit() {
        //申请创建店铺
        mClickType = 1;
        if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
            ToastUtil.show(this, "您尚未填写名称！");
            return;
        }
        if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
            ToastUtil.show(this, "请输入您的详细位置！");
            return;
        }
        if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
            ToastUtil.show(this, "您尚未定位公司位置！");
            return;
        }
        if (!mCheckBox.isChecked()) {
            ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
            return;
        }
        //有轮播图需要先上传图片到文件服务器，然后在根据上传图片返回值数组参数
        if (CollectionUtil.isEmpty(mPathList)) {
            request();
        } else {
            showCannotTouchDialog();
            mType = 2;
            status = "2";
            mFileUploadBiz.requestReleaseImage(mPathList);
        }
    }

    /**
     * 选择商圈
     */
    private void selectStreet() {
        // Checks the coordinates again because this method is also guarded here, not only in
        // onClick; the circle comes back under request code 99.
        if (this.mLat != 0 && this.mLon != 0) {
            Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
            intent.putExtra("extra:logitude", this.mLon + "");
            intent.putExtra("extra:latitude", this.mLat + "");
            startActivityForResult(intent, 99);
        }
    }

    /**
     * 调取图库  type==0表示营业执照，type==1表示logo
     */
    private void takePhoto(int type) {
        // mType is stored before the dialog opens because the camera, album and crop results read
        // it to decide which image they fill.
        mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    /**
     * 显示操作中加载框
     */
    private void showProgressDialog(String text) {
        // Each call creates a new dialog and overwrites the reference, then makes it cancellable,
        // overriding the setting made in createLoadingDialog.
        mProgressDialog = createLoadingDialog(this, text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * 隐藏操作中加载框
     */
    private void dissmissProgressDialog() {
        // Safe to call when no dialog was ever shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Builds a loading dialog with a spinning image and a message. The dialog receives the inner
     * dialog_view layout, not the inflated root, stretched to fill the window.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        // The dialog starts out non-cancellable; callers may change that afterwards, as
        // showProgressDialog does.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * The client is stopped and released before the fix is examined, so each start yields one fix.
     * A null location or a non-zero error code leaves placeholder text in the location field.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
        } else if (amapLocation.getErrorCode() == 0) {
            //获取纬度
            mLat = amapLocation.getLatitude();
            // 获取经度
            mLon = amapLocation.getLongitude();
            // 地址
            mCurrentAddrEt.setText(amapLocation.getAddress());
            // 当前定位城市
            String areaName = amapLocation.getCity();
            LogUtil.info(CompanyCreateActivity.class, "当前定位城市：" + areaName);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }

    }

    /**
     * Stops, then releases the client and drops the reference, so locating again needs a new
     * client.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * The blocking dialog is created once and reused, and it is shown only if it is not already
     * visible, so repeated submits do not stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(CompanyCreateActivity.this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only position 1 reacts, and it closes the below view when that view is showing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 1:
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.person_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);

        } else if (buttonView.getId() == R.id.household_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    /**
     * Used only by toCreateCompany; success closes the screen and failure leaves the form open.
     */
    CreateCompanyBiz.OnCreateListener createCompanyCallBack = new CreateCompanyBiz.OnCreateListener() {
        @Override
        public void onCreateOk(String tips) {
            ToastUtil.show(CompanyCreateActivity.this, tips);
            finish();
        }

        @Override
        public void onCreateFail(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    /**
     * Sends the form with the given combo id. It rebuilds the address the same way request() does,
     * but trims the name and hours and sends area and city codes instead of the category.
     */
    private void toCreateCompany(String combos_id) {
        String address = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
        // The create helper is made on first use and reused afterwards.
        if (mCreateCompanyBiz == null) {
            mCreateCompanyBiz = new CreateCompanyBiz(createCompanyCallBack);
        }
        mCreateCompanyBiz.request("", mCompanyNameEt.getText().toString().trim(), mStartBussinessHourTv.getText().toString().trim() + "-" + mEndBussinessHourTv.getText().toString().trim(),
                mIntrEt.getText().toString(), this.mLogoStr, this.mSignStr, address, this.mLon + "", this.mLat + "", mTeleEt.getText().toString(),
                this.mAlbumInfos, "0", "1", combos_id, "", mpoiItem.getAdCode(), mpoiItem.getCityCode());
    }

    //获取套餐
    OAGetNewBuyComboListBiz.OnCallbackListener mNewBuyComboListCallback = new OAGetNewBuyComboListBiz.OnCallbackListener() {
        // The id of the returned package becomes the combo id for the final create call.
        @Override
        public void onSuccess(MineAllPaidPackageBean myCompanyPackageBean) {
            toCreateCompany(myCompanyPackageBean.getId());
        }

        @Override
        public void onFailure(String error, int errorCode) {
            ToastUtil.show(CompanyCreateActivity.this, error);
        }
    };

    /**
     * 获取套餐ID后创建公司
     */
    private void getCombosId() {
        // The helper is created once; every successful purchase marker calls request() again on
        // it.
        if (mBuyComboListBiz == null) {
            mBuyComboListBiz = new OAGetNewBuyComboListBiz(mNewBuyComboListCallback);
        }
        mBuyComboListBiz.request();
    }

    /**
     * The request code sent in each startActivityForResult call tells this method which flow is
     * coming back; mType then picks the image slot for camera, album and crop results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tip screen (208) is handled before the result-code switch and returns early, so the
        // App result-object check at the end of this method is skipped for it. Result code 2000
        // creates with the current mClickType. 30000 (the offer taken) goes through the no-limit
        // flow and records that an order left unpaid falls back to the ordinary create.
        if (208 == requestCode) {
            if (resultCode == 2000) {
                request();
            } else if (resultCode == 30000) {
                ifCancelCreteFree = true;
                commitNolimit();
            }
            return;
        }
        // A crop error arrives with result code 96 rather than RESULT_OK, so it is handled before
        // the RESULT_OK switch.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, this);
        }
        if (resultCode == Activity.RESULT_OK) {
            File tempFile;
            switch (requestCode) {
                case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO: //拍照
                    // The path is a static field set when the camera was launched; if it is empty,
                    // there is no file to crop.
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        ToastUtil.show(mContext, "拍照出错");
                        return;
                    }
                    tempFile = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    switch (mType) {
                        case TYPE_LIENCENCE: // 营业执照
                        case TYPE_LOGO: // Logo
                        case TYPE_BANNER:  //轮播图，
                            // All three image types are cropped to 360 by 360, and the crop result
                            // returns as REQUEST_CROP.
                            CommonCropPhotoUtil.startCropActivity(tempFile, this, 360, 360);
                            break;
                        default:
                            break;
                    }
                    break;
                case CommonCropPhotoUtil.REQUEST_PICK: // 选择相册
                    switch (mType) {
                        case TYPE_LOGO: // Logo
                        case TYPE_BANNER: //选择轮播图
                            // The logo and banners from the album are cropped; the licence is
                            // decoded directly without cropping.
                            CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                            break;
                        case TYPE_LIENCENCE:  //选择营业执照图片
                            Bitmap bitmap = null;
                            try {
                                // If decoding throws, bitmap stays null and the listener is still
                                // called with the URI.
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mPhotoListener.onPictureSelected(data.getData(), bitmap);
                            break;

                    }
                    break;
                case CommonCropPhotoUtil.REQUEST_CROP: //拍照后裁剪
                    // The cropped image is handed to mPhotoListener, which reads mType to place
                    // it.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 96: //裁剪错误
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case 99: //选择商圈
                    // The returned area fills the circle label; mArea itself is not included in
                    // either create request.
                    mArea = (Area) data.getParcelableExtra("extra:area_item");
                    mCircleTv.setText(mArea.area_name);
                    break;
                case ActivityRequestCode.GET_LOCATION://获取位置信息
                    dissmissProgressDialog();
                    if (data != null) {
                        // The picked point supplies the coordinates and the province, city and
                        // area codes later sent by both create requests; the shown address is the
                        // city name and the title joined by a space.
                        mpoiItem = data.getParcelableExtra("poiItem");
                        mLon = mpoiItem.getLatLonPoint().getLongitude();
                        mLat = mpoiItem.getLatLonPoint().getLatitude();
                        mAddress = mpoiItem.getCityName() + " " + mpoiItem.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                        // The circle label is cleared because a circle chosen for the previous
                        // coordinates no longer applies.
                        mCircleTv.setText("");
                    }
                    break;
                case 208:
                    commitNolimit();
                    break;
                case ActivityRequestCode.BUSINESS_TYPE://经营类型选择
                    mBussinessType = (CompanyCategoryBean) data.getSerializableExtra("extra:bussinessItem");
                    mBussinessTypeTv.setText(mBussinessType.name);
                    // The category id becomes class_id, which request() sends on the ordinary
                    // path.
                    class_id = mBussinessType.id;
                    break;
                case ActivityRequestCode.BUNNER_IMAGE://轮播图的选择
                    // Replaces the whole album list with the returned images, so banner ids from
                    // earlier uploads are discarded.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case 114:
                    // The helper's flag is reset at once, so a later return under 114 is ignored
                    // unless the picker sets it again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);

                        //获取选中的图片
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < files.size(); i++) {
                            Banner band = new Banner();
                            // The resolved file path goes into mPathList for upload, while the
                            // strip shows the original URI string; both lists are capped at five
                            // by replacing the last entry.
                            String pathString = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                            band.x2 = pathString;
                            int size = mPathList.size();
                            if (size == 5) {
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, band);
                            } else {
                                mPathList.add(band);
                            }
                            addPhoto(files.get(i).getOriginalUri());
                        }
                        // Both the local reference and the helper's checked list are cleared so
                        // the same picks are not added again next time.
                        files.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The purchase screen ends without a result, paid or not. Only an order left unpaid
            // after the tip's offer falls back to the ordinary create; a paid one left
            // IntentConfig.SUCCESS and is created with its package below. The flag is reset first.
            if (requestCode == 256 && ifCancelCreteFree && !IntentConfig.SUCCESS.equals(App.getInstance().getObject())) {
                // 用户支付取消
                ifCancelCreteFree = false;
                // Resetting to 0 makes request() take the direct create instead of reopening the
                // purchase screen.
                mClickType = 0;
                request();
            }
        }
        // Checked after every result except 208. The marker is cleared before getCombosId, so a
        // single purchase success leads to a single create.
        String resultKey = (String) App.getInstance().getObject();
        if (resultKey != null && resultKey.equals(IntentConfig.SUCCESS)) {
            App.getInstance().setObject(null);
            getCombosId();
        }
    }

    /**
     * Places a picked or cropped image according to mType. The licence and logo are uploaded
     * immediately; banners are only queued locally until submit.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            String tempPath = UriUtils.getRealPathFromUri(CompanyCreateActivity.this, fileUri);
            List<String> fileNames = new ArrayList<String>();
            switch (mType) {
                case TYPE_LIENCENCE: //营业执照
                    mLicenceIv.setVisibility(View.VISIBLE);
                    mLicenceIv.setImageBitmap(null);
                    // The image is loaded from the URI and its bitmap is read back from the view,
                    // so nothing is uploaded if the drawable ends up null.
                    mLicenceIv.setImageURI(fileUri);
                    BitmapDrawable bmLicence = (BitmapDrawable) mLicenceIv.getDrawable();
                    if (bmLicence != null) {
                        // The bitmap is saved as "avatar.png" and uploaded with the
                        // "business_license" tag; the returned id lands in mSignStr.
                        tempPath = ImageUtil.saveBitmap(CompanyCreateActivity.this, bmLicence.getBitmap(), 0, null, "avatar.png", true);
                        fileNames.add(tempPath);
                        mFileUploadBiz.request(fileNames, "business_license");
                    }
                    break;
                case TYPE_LOGO: //logo
                    mLogoIv.setVisibility(View.VISIBLE);
                    mLogoIv.setImageBitmap(null);
                    mLogoIv.setImageURI(fileUri);
                    BitmapDrawable bmLogo = (BitmapDrawable) mLogoIv.getDrawable();
                    if (bmLogo != null) {
                        // Saved under the same file name as the licence, then uploaded with the
                        // "logo" tag; the returned id lands in mLogoStr.
                        tempPath = ImageUtil.saveBitmap(CompanyCreateActivity.this, bmLogo.getBitmap(), 0, null, "avatar.png", true);
                        fileNames.add(tempPath);
                        mFileUploadBiz.request(fileNames, "logo");
                    }
                    break;
                case TYPE_BANNER:  //头部轮播图
                    // The file name uses the current count: with two queued banners it is
                    // "pic_2.png", and on a full list it is "pic_5.png", which then replaces the
                    // last entry.
                    String path = ImageUtil.saveBitmap(CompanyCreateActivity.this, bitmap, 0, null, "pic_" + mPathList.size() + ".png", true);
                    Banner band = new Banner();
                    band.x2 = path;
                    int size = mPathList.size();
                    if (size == 5) {
                        mPathList.remove(size - 1);
                        mPathList.add(size - 1, band);
                    } else {
                        mPathList.add(band);
                    }
                    // The strip shows the saved file path, which matches the path queued in
                    // mPathList at the same index.
                    addPhoto(path);
                    break;
            }
        }
    };


}
