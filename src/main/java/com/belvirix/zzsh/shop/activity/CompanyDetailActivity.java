/*
 * Loads one store's details by the store_id in the launching intent, shows them in an editable
 * form, and saves the edits back. initBiz requests the detail and builds a biz object for uploads
 * and one for updates. The detail callback fills the form and three index-aligned banner lists.
 * Images come back through onActivityResult to mPhotoListener, and the shared mType field decides
 * whether an image is the license, the logo or a banner. Commit uploads the banners first, and
 * only that upload's success sends the full updateCompany request; its success toasts, broadcasts
 * and finishes the screen.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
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
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.city.bean.Area;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.city.biz.GetCompanyDetailBiz;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.shop.adapter.MyCompanySelectTypeAdapter;
import com.belvirix.zzsh.shop.adapter.MyShopBannerPhotoAdapter;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.shop.biz.UpdateCompanyBiz;
import com.belvirix.zzsh.shop.widget.PickerView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.EditTextUtil;
import com.belvirix.zzsh.utils.StringUtils;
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
 * One instance handles view clicks, location callbacks, checkbox changes, settings-menu item
 * clicks, and the banner adapter's remove and choice callbacks.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, MyShopBannerPhotoAdapter.onRemoveListener {

    /**
     * These three values are stored in mType so that image results and upload results reach the
     * right slot.
     */
    private static final int TYPE_LIENCENCE = 0;//营业执照
    private static final int TYPE_LOGO = 1;//logo
    private static final int TYPE_BANNER = 2;//详情图片
    private Dialog mProgressDialog = null;
    private TextView mBussinessTypeTv;//经营类型
    private TextView mCompanyNameEt;//名称
    private EditText mTeleEt;//电话
    private EditText mIntrEt;//简介
    private EditText mCurrentAddrEt;//地址
    private EditText mDetailAddressEt;//详细地址
    private TextView mCircleTv;//选择商圈
    private ImageView mLicenceIv;//营业执照
    private ImageView mLogoIv;//logo图片
    private TextView mStartBussinessHourTv;//经营开始时间
    private TextView mEndBussinessHourTv;//经营结束时间
    private CheckBox mCheckBox;//是否同意服务协议
    /**
     * A value of 0.0 means no coordinate is known yet, and business-area selection is refused
     * until both coordinates are non-zero.
     */
    private Double mLat = 0.0;
    private Double mLon = 0.0;
    private ImageLoader mImageLoader;
    private Dialog dialog;
    /**
     * Comes from the intent and defaults to 0. Case 2 and case 3 choose which settings-menu items
     * load, and only those two values show toasts after an update.
     */
    private int mIndex;
    private Shop mShop;
    /**
     * Stays -1 until takePhoto, onChoice or commit sets it. Whatever value it holds when a
     * callback arrives decides how a picture or an upload result is used.
     */
    private int mType = -1;
    private ImageView mErrorIv;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Both ids are assigned only by upload success callbacks, so they remain null unless an image
     * of that kind is uploaded while this screen is open.
     */
    private String mSignStr;//营业执照上传后的id
    private String mLogoStr;//logo上传后的id
    private Area mArea;
    /**
     * These hold the last values the pickers reported. The positive button formats them as
     * "HH:mm", so a picker the user never scrolls contributes these defaults.
     */
    private String mStartHourString = "09";
    private String mStartMinusString = "00";
    private String mEndHourString = "18";
    private String mEndMinusString = "00";
    private CompanyCategoryBean mBussinessType;
    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;
    private TextView mBannerChoiceTv;
    /**
     * Holds id/img pairs, first copied from the detail's banners, then replaced by the banner
     * upload result or by the banner screen's result. It is sent with updateCompany.
     */
    private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<>();
    private UpdateCompanyBiz mUpdateCompanyBiz;
    private BelowView mBelowView;
    private ListView mBelowList;
    private MyCompanySelectTypeAdapter mSelectTypeAdapter;
    /**
     * Records which update was requested last: "2" for a full save, "0" or "1" for a status
     * toggle, "-1" for delete. onCreateOk reads it to pick a toast.
     */
    private String status;

    /**
     * Set from the detail status ("0" gives true, "1" gives false) and passed to the menu adapter.
     */
    private boolean isOpen;

    private RecyclerView mRecyclerView;
    /**
     * Holds the paths the banner strip displays. Entry i must match mPathList entry i, because
     * onRemove removes the same index from both lists.
     */
    private ArrayList<String> mPhotoDatas = new ArrayList<>();
    private MyShopBannerPhotoAdapter mPhotoAdapter;
    private PopupView mPopupView;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Holds the Banner list submitted by requestStoreSave. Detail banners come in as received, and
     * newly picked images carry a local file path in x2. Adding a sixth image replaces the last
     * one.
     */
    private List<Banner> mPathList = new ArrayList<>();
    private String mAddress;
    /**
     * Filled from the detail's store_class or from the category picker. Commit refuses to proceed
     * while it is null.
     */
    private String class_id;
    private StoreDetail mStoreDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.company_detail_activity);
        // refreshView uses this loader to show the license and logo images from their detail URLs.
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCompanyNameEt = (TextView) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);

        findViewById(R.id.location_iv).setOnClickListener(this);//地址
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mCircleTv.setOnClickListener(this);
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.banner_rv);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);
        // Both time dialogs are built once here, so the start and end hour clicks only need to
        // call show().
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);

        mRecyclerView = (RecyclerView) findViewById(R.id.banner_rv);
        // The adapter receives this list instance. initBiz and addPhoto then add to the same list
        // before notifying.
        mPhotoDatas = new ArrayList<>();
        // The second argument is the activity acting as the adapter's listener, which receives
        // onRemove and onChoice.
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas, R.drawable.my_shop_manage_camera_default_ic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The banner thumbnails scroll in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        initPopView();

        mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);
        mBussinessTypeTv.setOnClickListener(this);
    }

    /**
     * Builds the photo-source popup once. Its three buttons route through onClick: take photo,
     * pick from the album, cancel.
     */
    private void initPopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    /**
     * 动态添加照片
     */
    private void addPhoto(String photoPah) {
        // Adds a display path with a cap of five. With [a,b,c,d,e] present, adding f gives
        // [a,b,c,d,f]. Callers apply the same rule to mPathList first so the indexes stay aligned.
        int size = mPhotoDatas.size();
        if (size == 5) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, photoPah);
        } else {
            mPhotoDatas.add(size, photoPah);
        }
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        // Shows the strip once it holds at least one path.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter with the tapped position, which must be valid for both mPhotoDatas and
     * mPathList.
     */
    @Override
    public void onRemove(int index) {
        //移除对应位置的图片
        mPhotoDatas.remove(index);
        mAdapter.notifyDataSetChanged();
        // Removing the same index here keeps the upload list matched to what is displayed.
        // mAlbumInfos is not changed.
        mPathList.remove(index);
    }

    /**
     * Marks the next picture result as a banner before opening the photo-source popup, anchored to
     * the strip.
     */
    @Override
    public void onChoice() {
        mType = TYPE_BANNER;
        mPopupView.showView(mRecyclerView);
    }

    /**
     * Builds the start-time dialog from two pickers holding zero-padded strings. For example, i=7
     * gives "07" and i=15 gives "15", so hours run "00".."23" and minutes "00".."59".
     */
    private void initStartTimePickDialog() {
        View timepickerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_view, null);
        PickerView hourPV = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minutesPV = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hourDatas = new ArrayList<>();
        List<String> minutesDatas = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourDatas.add("0" + i);
            } else {
                hourDatas.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutesDatas.add("0" + i);
            } else {
                minutesDatas.add(i + "");
            }
        }
        hourPV.setData(hourDatas);
        // Each selection overwrites the start hour or minute field. The dialog reads both fields
        // only when it is confirmed.
        hourPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minutesPV.setData(minutesDatas);
        minutesPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        // Index 9 of the hour list is "09", the same value as the default in mStartHourString.
        hourPV.setSelected(9);
        minutesPV.setSelected(0);

        // The null check keeps the dialog from being rebuilt if this method runs again.
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this).setView(timepickerview).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Produces text such as "09:30". Commit joins the start and end texts with
                    // "-", and refreshView later splits on that "-".
                    mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    /**
     * Mirrors the start dialog but writes the end-time fields. The hour picker is preset to index
     * 21, which is "21".
     */
    private void initEndTimePickDialog() {
        View timepickerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_view, null);
        PickerView hourPV = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minutesPV = (PickerView) timepickerview.findViewById(R.id.minutes_pv);
        List<String> hourDatas = new ArrayList<>();
        List<String> minutesDatas = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourDatas.add("0" + i);
            } else {
                hourDatas.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutesDatas.add("0" + i);
            } else {
                minutesDatas.add(i + "");
            }
        }
        hourPV.setData(hourDatas);
        hourPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minutesPV.setData(minutesDatas);
        minutesPV.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        hourPV.setSelected(21);
        minutesPV.setSelected(0);

        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this).setView(timepickerview).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    /**
     * Reads the store and screen kind from the intent, sets the title and labels, sets up the
     * agreement checkbox, then starts loading through initBiz.
     */
    @Override
    protected void initialize() {
        // mShop.store_id is used by every request on this screen: the detail load, uploads, the
        // save and status changes.
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mIndex = getIntent().getIntExtra("extra:jump_to_home_shop_type", 0);
        TextView mTitleTv = (TextView) findViewById(R.id.title_tv);
        // All three branches set the same title and label texts, so mIndex does not change them
        // here.
        switch (mIndex) {
            case 2:
                mTitleTv.setText("详情");
                ((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
                ((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
                break;
            case 3:
                mTitleTv.setText("详情");
                ((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
                ((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
                break;
            default:
                mTitleTv.setText("详情");
                ((TextView) findViewById(R.id.name_title_tv)).setText("名称：");
                ((TextView) findViewById(R.id.location_title_tv)).setText("位置：");
                break;
        }
        // The drawable is also set directly, because setChecked does not call the listener when
        // the box is already checked.
        mCheckBox.setOnCheckedChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        initBiz();
    }

    /**
     * setBelowView runs first so that mSelectTypeAdapter exists before refreshView calls setOpen
     * on it.
     */
    private void initBiz() {
        setBelowView();
        // On success, copies the detail into the fields, the banner lists and the coordinates,
        // then fills the views. On failure, only shows the message.
        GetCompanyDetailBiz biz = new GetCompanyDetailBiz(new GetCompanyDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail storeDetail) {
                if (storeDetail != null) {
                    mStoreDetail = storeDetail;
                    mArea = storeDetail.area;
                    // The category id and name come from the detail, so a store that already has a
                    // category passes commit's category check unchanged.
                    if (storeDetail.store_class != null) {
                        class_id = storeDetail.store_class.class_id;
                        mBussinessTypeTv.setText(storeDetail.store_class.class_name);
                    }
                    // Each banner goes into mAlbumInfos as an id/img pair and into mPhotoDatas as
                    // its img. The Banner objects go into mPathList, so all three lists share one
                    // index order.
                    if (storeDetail != null && storeDetail.banner != null) {
                        for (int i = 0; i < storeDetail.banner.size(); i++) {
                            AlbumInfo info = new AlbumInfo();
                            info.id = storeDetail.banner.get(i).id;
                            info.img = storeDetail.banner.get(i).img;
                            mAlbumInfos.add(info);
                            mPhotoDatas.add(storeDetail.banner.get(i).img);
                        }
                        mPathList.addAll(storeDetail.banner);
                        mAdapter.setData(mPhotoDatas);
                        mAdapter.notifyDataSetChanged();
                        // Coordinates are parsed only inside this banner block. Otherwise they
                        // keep their earlier values, 0.0 at start, which keeps business-area
                        // selection blocked.
                        if (storeDetail.latitude != null) {
                            mLat = Double.parseDouble(storeDetail.latitude);
                        }
                        if (storeDetail.longitude != null) {
                            mLon = Double.parseDouble(storeDetail.longitude);
                        }
                    }
                    // The views are filled only for a non-null detail. A null detail leaves the
                    // form as laid out.
                    refreshView(storeDetail);
                }
            }

            @Override
            public void onFail(String message, int responseCode) {
                ToastUtil.show(CompanyDetailActivity.this, message);
            }
        });
        // Sends the detail request for the store passed in the intent.
        biz.request(mShop.store_id);
        // One upload callback serves the license, the logo and the banner save. mType, read when
        // the result arrives, picks the branch.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> infoList) {
                dismissCannotTouchDialog();
                // For a license or logo, only the first returned id is kept, for use in the next
                // updateCompany call.
                if (mType == TYPE_LIENCENCE) {
                    mSignStr = infoList.get(0).id;
                } else if (mType == TYPE_LOGO) {
                    mLogoStr = infoList.get(0).id;
                } else {
                    // After a banner save, the returned list replaces mAlbumInfos, and the full
                    // update is sent with every form value. For example, the hours are sent as
                    // "09:00-18:00".
                    mAlbumInfos.clear();
                    mAlbumInfos.addAll(infoList);
                    // The location and detail parts are joined with one space, the same separator
                    // refreshView splits on when the detail is loaded again.
                    String addr = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
                    mUpdateCompanyBiz.updateCompany(mShop.store_id, mCompanyNameEt.getText()
                            .toString(), mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                            mIntrEt.getText().toString(), mLogoStr, mSignStr, addr, String.valueOf(mLon),
                            String.valueOf(mLat), mTeleEt.getText().toString(), mArea.area_id, mAlbumInfos,
                            class_id);
                }
            }

            @Override
            public void onFail(String message, int responseCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyDetailActivity.this, message);
            }
        });
        // Handles both the full save and status-only changes. On success, status chooses the
        // toast, and the screen then broadcasts, closes the menu and finishes.
        mUpdateCompanyBiz = new UpdateCompanyBiz(new UpdateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk(String message) {
                // Toasts appear only when mIndex is 2 or 3. Status "2", a full save, shows the
                // server's message; the others show fixed texts.
                if (status.equals("0")) {
                    switch (mIndex) {
                        case 2:
                        case 3:
                            ToastUtil.show(CompanyDetailActivity.this, "关闭成功");
                            break;
                        default:
                            break;
                    }
                } else if (status.equals("-1")) {
                    switch (mIndex) {
                        case 2:
                        case 3:
                            ToastUtil.show(CompanyDetailActivity.this, "删除成功");
                            break;
                        default:
                            break;
                    }
                } else if (status.equals("1")) {
                    switch (mIndex) {
                        case 2:
                        case 3:
                            ToastUtil.show(CompanyDetailActivity.this, "开启成功");
                            break;
                        default:
                            break;
                    }
                } else if (status.equals("2")) {
                    switch (mIndex) {
                        case 2:
                        case 3:
                            ToastUtil.show(CompanyDetailActivity.this, message);
                            break;
                        default:
                            break;
                    }
                }
                // This runs after any successful update, whatever the status, before the activity
                // closes.
                sendBroadcast(39);
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                CompanyDetailActivity.this.finish();
            }

            @Override
            public void onCreateFail(String message, int responseCode) {
                ToastUtil.show(CompanyDetailActivity.this, message);
            }
        });
    }

    /**
     * Fills the form from a loaded detail. Any status other than "0" or "1" leaves isOpen at its
     * previous value.
     */
    private void refreshView(StoreDetail storeDetail) {
        if (storeDetail.status != null) {
            if (storeDetail.status.equals("1")) {
                isOpen = false;
            } else if (storeDetail.status.equals("0")) {
                isOpen = true;
            }
        }
        mSelectTypeAdapter.setOpen(isOpen);
        mCompanyNameEt.setText(TextUtils.isEmpty(storeDetail.store_name) ? "" : storeDetail.store_name);
        mIntrEt.setText(TextUtils.isEmpty(storeDetail.description) ? "" : storeDetail.description);
        mTeleEt.setText(TextUtils.isEmpty(storeDetail.telephone) ? "" : storeDetail.telephone);
        // indexOf(" ", 0) > 0 requires a space that is not the first character. For example,
        // "CityA RoadB No5" splits into three parts.
        if (!TextUtils.isEmpty(storeDetail.address) && storeDetail.address.indexOf(" ", 0) > 0) {
            String[] add = storeDetail.address.split(" ");
            if (add != null && add.length > 0) {
                // With three or more parts, the first two form the location text and the third
                // becomes the detail. For example, "CityA RoadB No5" gives "CityA RoadB" and
                // "No5", and any parts after the third are dropped.
                if (add.length >= 3) {
                    String city = add[0];
                    String road = add[1];
                    String detail = add[2];
                    mCurrentAddrEt.setText(city + " " + road);
                    mDetailAddressEt.setText(detail);
                } else {
                    // With fewer parts, for example "CityA RoadB", the first part fills the
                    // location and the second fills the detail.
                    String city = add[0];
                    String road = add[1];
                    mCurrentAddrEt.setText(city);
                    mDetailAddressEt.setText(road);
                }
            }
        }
        if (storeDetail.area != null && storeDetail.area.area_name != null) {
            mCircleTv.setText(storeDetail.area.area_name);
        }
        // The license and logo URLs are shown as they are, with no null check here.
        mImageLoader.DisplayImage(storeDetail.business_license, mLicenceIv, null, false, false);
        mImageLoader.DisplayImage(storeDetail.logo, mLogoIv, null, false, false);
        // A value such as "09:00-18:00" splits into start "09:00" and end "18:00". With fewer than
        // two parts, the default texts stay.
        if (!TextUtils.isEmpty(storeDetail.business_hour)) {
            String[] startEnd = storeDetail.business_hour.split("-");
            if (startEnd.length >= 2) {
                mStartBussinessHourTv.setText(TextUtils.isEmpty(startEnd[0]) ? "" : startEnd[0]);
                mEndBussinessHourTv.setText(TextUtils.isEmpty(startEnd[1]) ? "" : startEnd[1]);
            }
        }
        // The count label is taken from the detail's banner list and shows 0 when that list is
        // null.
        mBannerChoiceTv.setText("已选择" + (storeDetail.banner == null ? 0 : storeDetail.banner.size()) + "张");
    }

    /**
     * Dispatches every click registered in findView and initPopView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.circle_tv:
                // Choosing a business area needs coordinates from the detail or from the map
                // picker.
                if (mLat != 0.0 && mLon != 0.0) {
                    selectStreet();
                } else {
                    ToastUtil.show(this, "请先点击定位");
                }
                break;
            case R.id.liencence_iv:
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.location_iv://定位
                // Opens the map picker. Its result, under GET_LOCATION, sets the coordinates and
                // the location text.
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.service_xy_tv:
                // Opens the agreement page with a title and a relative URL path passed as extras.
                Intent intent1 = new Intent(this, ShopServiceAgreementActivity.class);
                intent1.putExtra("extra:title", "样例协会工作用户服务条款");
                intent1.putExtra("extra:url", "home/paper/workServiceProvision");
                startActivity(intent1);
                break;
            // Each check shows its own toast and returns, so only the first missing field is
            // reported. The photo check uses mPathList, not mAlbumInfos.
            case R.id.commit_tv:
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (TextUtils.isEmpty(mBussinessTypeTv.getText().toString()) || class_id == null) {
                    ToastUtil.show(this, "您尚未选择类别！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位您的位置！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的详细位置！");
                    return;
                }
                if (CollectionUtil.isEmpty(mPathList)) {
                    ToastUtil.show(this, "请选择详情照片");
                    return;
                }
                if (TextUtils.isEmpty(mIntrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写公司介绍！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意样例协会服务协议！");
                    return;
                }
                // Input is blocked while the banner save is uploading. Setting mType to
                // TYPE_BANNER makes the upload's success callback go on to updateCompany.
                showCannotTouchDialog();
                mType = TYPE_BANNER;
                mFileUploadBiz.requestStoreSave(mShop.store_id, mPathList);
                status = "2";
                break;
            case R.id.store_detail_setting_iv:
                // The settings icon toggles the menu: a second tap closes it.
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                } else {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.check_type_tv:
                // The picked category returns under BUSINESS_TYPE and sets both the label and
                // class_id.
                Intent intent2 = new Intent(mContext, CompanyCategoryActivity.class);
                startActivityForResult(intent2, ActivityRequestCode.BUSINESS_TYPE);
                break;
            case R.id.banner_layout:
                // Converts mAlbumInfos to Banner objects for the banner screen. The null check
                // matters because that screen's result can replace the list.
                Intent intent3 = new Intent(this, MyShopUploadBannerActivity.class);
                if (mAlbumInfos != null) {
                    ArrayList<Banner> datas = new ArrayList<>();
                    for (int i = 0; i < mAlbumInfos.size(); i++) {
                        Banner banner = new Banner();
                        AlbumInfo info = mAlbumInfos.get(i);
                        banner.img = info.img;
                        banner.id = info.id;
                        datas.add(i, banner);
                    }
                    intent3.putParcelableArrayListExtra("extra:adbanner_list", datas);
                }
                intent3.putExtra("extra:shop_id", mShop.store_id);
                startActivityForResult(intent3, ActivityRequestCode.BUNNER_IMAGE);
                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Limits album picks to the free slots. For example, with 3 photos shown, 5 - 3
                // allows 2 more.
                bundle.putInt("extra:photo_size", 5 - mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }
    }

    /*
       跳转到商圈选择
        */
    private void selectStreet() {
        // Repeats the coordinate check from onClick, then passes both coordinates as strings under
        // request code 99.
        if (mLat == 0.0 || mLon == 0.0) {
            return;
        }
        Intent intent = new Intent(CompanyDetailActivity.this, MyShopGetStreetListActivity.class);
        intent.putExtra("extra:logitude", "" + mLon);
        intent.putExtra("extra:latitude", "" + mLat);
        startActivityForResult(intent, 99);
    }

    /**
     * @param type 0代表营业执照  1代表logo  2代表详情图片
     */
    private void takePhoto(int type) {
        // mType is set before the dialog opens, so the picture that comes back is matched to the
        // slot tapped.
        mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    /**
     * Routes each returned result by request code. Photo results go through cropping or straight
     * to mPhotoListener, and picker results update the matching field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop error result code is not RESULT_OK, so it is handled before the RESULT_OK gate
        // below.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, this);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.REQUEST_PICK://本地图片
                    // A value of 1 tells mPhotoListener to fall back to the cropped-file path when
                    // the URI has no real path.
                    selecttypeforphoto = 1;
                    switch (mType) {
                        case TYPE_LIENCENCE:
                            // All three image kinds are cropped from the gallery URI with the same
                            // 360, 360 arguments.
                            CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                            break;
                        case TYPE_LOGO:
                            CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                            break;
                        case TYPE_BANNER:
                            CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                            break;
                    }
                    break;
                case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO://拍照
                    // A value of 0 makes mPhotoListener fall back to the camera's temp path
                    // instead.
                    selecttypeforphoto = 0;
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        ToastUtil.show(mContext, "拍照出错");
                        return;
                    }
                    File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    switch (mType) {
                        case TYPE_LIENCENCE:
                            Uri uri;
                            // From API 24 on, a content URI from the FileProvider authority is
                            // used; older versions use a plain file URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(mContext, "com.belvirix.zzsh.FileProvider", file);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            // A license photo from the camera skips cropping. If decoding fails,
                            // the bitmap stays null, and the license branch of mPhotoListener does
                            // not use it.
                            Bitmap bm = null;
                            try {
                                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mPhotoListener.onPictureSelected(uri, bm);
                            break;
                        case TYPE_LOGO:
                        case TYPE_BANNER:
                            // Logo and banner camera photos are cropped first, and the crop result
                            // then reaches mPhotoListener.
                            CommonCropPhotoUtil.startCropActivity(file, this, 360, 360);
                            break;
                    }
                    break;
                case 96://裁剪出错
                    CommonCropPhotoUtil.handleCropError(data, CompanyDetailActivity.this);
                    break;
                case CommonCropPhotoUtil.REQUEST_CROP://裁剪完成
                    // handleCropResult hands the cropped image to mPhotoListener, which reads
                    // mType to choose the slot.
                    CommonCropPhotoUtil.handleCropResult(data, CompanyDetailActivity.this, mPhotoListener);
                    break;
                case ActivityRequestCode.BUNNER_IMAGE:
                    // The returned list replaces mAlbumInfos entirely, and only the count label is
                    // refreshed.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case ActivityRequestCode.BUSINESS_TYPE:
                    // The picked category sets both the visible name and the class_id that commit
                    // checks.
                    mBussinessType = (CompanyCategoryBean) data.getSerializableExtra("extra:bussinessItem");
                    mBussinessTypeTv.setText(mBussinessType.name);
                    class_id = mBussinessType.id;
                    break;
                case 99://商圈
                    mArea = data.getParcelableExtra("extra:area_item");
                    mCircleTv.setText(mArea.area_name);
                    break;
                case ActivityRequestCode.GET_LOCATION://地图
                    // A picked point overwrites the coordinates and the location text.
                    dissmissProgressDialog();
                    if (data != null) {
                        PoiItem item = data.getParcelableExtra("poiItem");
                        mLon = item.getLatLonPoint().getLongitude();
                        mLat = item.getLatLonPoint().getLatitude();
                        mAddress = item.getCityName() + " " + item.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                        // The business-area label is cleared for the new point, but mArea keeps
                        // its previous value until a new area is picked.
                        mCircleTv.setText("");
                    }
                    break;
                case 114:
                    // The helper's result flag is reset first, so the same selection is not
                    // processed again on a later result.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        //获取选中图片的路径
                        List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < files.size(); i++) {
                            Banner banner = new Banner();
                            // The upload entry stores the resolved file path, while addPhoto
                            // displays the original URI string.
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), this);
                            // Applies the same five-item cap as addPhoto, so mPathList and
                            // mPhotoDatas stay index-aligned.
                            int size = mPathList.size();
                            if (size == 5) {
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, banner);
                            } else {
                                mPathList.add(banner);
                            }
                            addPhoto(files.get(i).getOriginalUri());
                        }
                        // The checked items are cleared so the next album visit starts with
                        // nothing selected.
                        files.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
            }
        }
    }

    /**
     * The dialog built by createLoadingDialog is non-cancelable, but this method switches it back
     * to cancelable.
     */
    private void showProgressDialog(String tipString) {
        mProgressDialog = createLoadingDialog(this, tipString);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog exists or when it is already hidden.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a dialog with the loading_dialog layout, a running animation and the given message
     * text. It is non-cancelable with the back key unless the caller changes that.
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
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Each callback dismisses the progress dialog and releases the client, so at most one location
     * fix is used per client.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        // An error code of 0 means the fix succeeded. Any other code shows a toast and a
        // placeholder address instead of new coordinates.
        if (amapLocation.getErrorCode() == 0) {
            mLat = amapLocation.getLatitude();//获取纬度
            mLon = amapLocation.getLongitude();//获取经度
            mCurrentAddrEt.setText(amapLocation.getAddress());//设置当前地址
            String cruuentCity = amapLocation.getCity();  // 获取城市信息
            LogUtil.info(CompanyDetailActivity.class, "当前定位城市：" + cruuentCity);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            //定位失败
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * The reference is nulled after stopping and destroying the client, so a second call does
     * nothing.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Setting the reference to null also covers the case where no client was ever created.
        mLocationClient = null;
    }

    private AMapLocationClient mLocationClient;
    /**
     * Written by onActivityResult before any photo is processed, and read by mPhotoListener to
     * choose a fallback path.
     */
    private int selecttypeforphoto;//判断为拍照还是本地图片 0-拍照 1-本地图片
    //图片选取完成后的回调
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        // Receives each final image, as a URI and a possibly null bitmap, and uses mType to upload
        // it or add it to the banner list.
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            String path = UriUtils.getRealPathFromUri(CompanyDetailActivity.this, fullPhotoUri);
            List<String> datas = new ArrayList<>();
            Boolean selectflag = true;
            // When the URI gives no real path, the path is taken from the crop file or the camera
            // temp file, depending on selecttypeforphoto.
            if (StringUtils.isEmpty(path)) {
                if (selecttypeforphoto == 1) {
                    path = CommonCropPhotoUtil.mCropImageFilePath;
                } else {
                    path = CommonCropPhotoUtil.mTempPhotoPath;
                }
            }
            switch (mType) {
                case TYPE_LIENCENCE:
                    mLicenceIv.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(path)) {
                        // Memory and disk caching are turned off, so the image is read again from
                        // the path each time it loads.
                        Glide.with(getApplicationContext())
                                .load(path)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mLicenceIv);
                        datas.add(path);
                        // The license is uploaded under the "business_license" key right away, and
                        // its success stores the returned id in mSignStr.
                        mFileUploadBiz.request(datas, "business_license");
                        showCannotTouchDialog();
                    }
                    break;
                case TYPE_LOGO:
                    mLogoIv.setVisibility(View.VISIBLE);
                    mLogoIv.setImageBitmap(null);
                    mLogoIv.setImageURI(fullPhotoUri);
                    // The logo is read back from the ImageView's drawable and saved as
                    // "avatar.png" before being uploaded under "logo". Nothing happens if there is
                    // no drawable.
                    BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                    if (drawable != null) {

                        Bitmap bitmap1 = drawable.getBitmap();
                        String logoPath = ImageUtil.saveBitmap(CompanyDetailActivity.this, bitmap1, 0, null, "avatar.png", selectflag);
                        datas.add(logoPath);
                        mFileUploadBiz.request(datas, "logo");
                    }
                    break;
                case TYPE_BANNER:
                    // The file name uses the current count. For example, with 2 entries the file
                    // is "pic_2.png".
                    String savePath = ImageUtil.saveBitmap(CompanyDetailActivity.this, bitmap, 0, null, "pic_" + mPathList.size() + ".png", selectflag);
                    Banner banner = new Banner();
                    banner.x2 = savePath;
                    int size = mPathList.size();
                    // Applies the same cap as addPhoto: a sixth banner replaces the fifth, and
                    // addPhoto then mirrors this in the display list.
                    if (size == 5) {
                        mPathList.remove(size - 1);
                        mPathList.add(size - 1, banner);
                    } else {
                        mPathList.add(banner);
                    }
                    addPhoto(savePath);
                    break;
            }
        }
    };


    /**
     * Menu position 0 toggles open/closed, and position 1 asks before deleting.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (mStoreDetail != null) {
                    // A loaded status of "1" requests "0" and "0" requests "1". Any other value
                    // sends whatever status was last set.
                    if (mStoreDetail.status.equals("1")) {
                        status = "0";
                    } else if (mStoreDetail.status.equals("0")) {
                        status = "1";
                    }
                    mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
                }
                break;
            // The menu closes after the confirmation dialog is shown.
            case 1:
                showDialog();
                if (mBelowView.isShowBelowView()) {
                    mBelowView.dismissBelowView();
                }
                break;
        }
    }

    /**
     * The radio-button ids toggle the license section. The agreement box's drawable follows its
     * checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.person_rb:
                findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
                break;
            case R.id.household_rb:
                findViewById(R.id.liencence_layout).setVisibility(View.GONE);
                break;
        }
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    /**
     * Builds the full-size settings popup. Its list items and adapter type depend on mIndex, and
     * it must exist before refreshView and onClick use it.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        mSelectTypeAdapter = new MyCompanySelectTypeAdapter(this);
        mBelowList.setAdapter(mSelectTypeAdapter);
        // Case 2 loads my_open_company_detail with adapter type 2, case 3 loads
        // my_open_group_detail with type 5, and any other mIndex leaves the list empty.
        String[] companyItemStrings = getResources().getStringArray(R.array.my_open_company_detail);
        String[] grounpItemStrings = getResources().getStringArray(R.array.my_open_group_detail);
        ArrayList<String> dataList = new ArrayList<>();
        switch (mIndex) {
            case 2:
                for (int i = 0; i < companyItemStrings.length; i++) {
                    dataList.add(companyItemStrings[i]);
                }
                mSelectTypeAdapter.setType(2);
                break;
            case 3:
                for (int i = 0; i < grounpItemStrings.length; i++) {
                    dataList.add(grounpItemStrings[i]);
                }
                mSelectTypeAdapter.setType(5);
                break;
            default:
                break;
        }
        mSelectTypeAdapter.setDataSource(dataList);
        // Any touch on the popup root dismisses it. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Asks for confirmation before deleting, and only the positive button sends a status change.
     */
    private void showDialog() {
        Dialog dialog = new CustomDialog.Builder(this).
                setTitle("提醒").setMessage("是否删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Status is set to "-1" before the request, so onCreateOk shows the
                        // deletion toast.
                        status = "-1";
                        mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id, status);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * The blocking dialog is created once and reused. The isShowing check stops repeated calls
     * from stacking it.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
