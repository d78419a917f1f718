/*
 * Lets a user attach pictures by camera or from the local album, uploads each selection, and shows
 * the returned images in a six-column grid that can switch between editable and read-only. Both
 * sources end in onActivityResult: camera shots are optionally cropped, album picks are
 * compressed, and the resulting paths are gathered in mFilePath and handed to OAUploadPictureBiz.
 * Its onSuccess callback appends each returned image and id to mList and mIdList in step,
 * refreshes the adapter and toggles the tip view. The picture limit is mSetPicNum when positive,
 * otherwise 20, and is checked before the chooser opens and again before each upload. The host
 * pushes data and mode through the public setters once oncreatesuc fires.
 */
package com.belvirix.zzsh.oa.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.common.lubanImageUtil.LuBanImageUtils;
import com.belvirix.zzsh.common.lubanImageUtil.LubanUtil;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.adapter.UploadPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片Fragment
 */
public class UploadPictureFragment extends BaseFragment implements OAUploadPictureBiz.OnCallbackListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private UploadPictureAdapter mAdapter;
    /**
     * Holds image locations shown by the adapter; getList returns this live list itself, not a
     * copy, so callers that change it change what the grid shows.
     */
    public ArrayList<String> mList = new ArrayList<>();//所有图片的路径
    /**
     * Kept index-aligned with mList when filled by onSuccess, but it can be shorter when paths
     * were set by setDetailData or setShowEdit(List) without ids.
     */
    private ArrayList<String> mIdList;//所有图片的id
    /**
     * Scratch list for one upload request; every upload path clears it first, so each request
     * carries only the newly chosen files.
     */
    private ArrayList<String> mFilePath;//上传的文件
    private PopupView mPopupView;
    private TextView tipAddTv;
    private String tipValue;
    /**
     * Set when a tip is requested before the view exists, and by setShowEdit(List); while true,
     * setTipStatu hides the tip as soon as any picture is present.
     */
    private boolean isSetTipShow;

    private boolean setsetting = false;//是否设置过了

    private boolean isHide = false;//编辑时是否隐藏提示信息


    /**
     * 上传图片路径
     */
    private OAUploadPictureBiz mUploadPictureBiz;

    private boolean mIsToCrop = true;//可不传，默认剪切图片 (是否剪切图片)
    /**
     * Zero or negative means no custom limit, and every limit check then falls back to 20
     * pictures.
     */
    private int mSetPicNum = 0;//最多能设置几张图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        mIdList = new ArrayList<>();
        mFilePath = new ArrayList<>();
    }

    private View mView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        // The inflated layout is cached, so a recreated view returns the same instance and the
        // same child widgets.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_add_picture, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        Bundle arguments = getArguments();
        // Reads the optional "isHide" argument before any data setter can consult it.
        if (arguments != null && arguments.containsKey("isHide")) {
            isHide = getArguments().getBoolean("isHide");
        }
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
        tipAddTv = (TextView) mView.findViewById(R.id.tipAddTv);
        tipAddTv.setVisibility(View.VISIBLE);

        // Replays a tip text stored by setTipShowContnet when it was called before tipAddTv
        // existed.
        if (isSetTipShow) {
            setTipShowContnet(tipValue);
        }
        tipAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                AppUtil.hideSoftInput(getActivity());
                // Same limit rule as onAddPicture: with mSetPicNum 3 and three pictures present,
                // the toast shows and the chooser popup stays closed.
                if (mSetPicNum > 0) {
                    if (mList != null && mList.size() >= mSetPicNum) {
                        ToastUtil.show(getActivity(), "图片最多只能是" + mSetPicNum + "张");
                        return;
                    }
                } else {
                    if (mList != null && mList.size() >= 20) {
                        ToastUtil.show(getActivity(), "图片最多只能是20张");
                        return;
                    }
                }
                mPopupView.showView(mRecyclerView);
            }
        });
    }

    @Override
    protected void initialize() {

        initPopup();

        mAdapter = new UploadPictureAdapter();

        // Six columns; vertical scrolling is turned off so the grid does not scroll on its own
        // inside its parent.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(fullyGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the same mList instance, so later in-place additions are seen once
        // setData or a notify call is made.
        mAdapter.setData(mList);//图片
        mAdapter.setOnPictureListener(mAdapterListener);

        mUploadPictureBiz = new OAUploadPictureBiz(this);

        // Signals the host that the adapter and upload helper now exist, so data setters will take
        // the adapter branch.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }


    public void setTipShowContnet(String tip) {
        // Before findView has run there is no view to update, so the text is remembered and
        // applied from findView.
        if (tipAddTv == null) {
            this.isSetTipShow = true;
            this.tipValue = tip;
            return;
        }
        tipAddTv.setVisibility(View.VISIBLE);
        tipAddTv.setText(tip);
    }

    private void setTipStatu() {
        if (isSetTipShow) {
            // Only acts after a tip was configured; otherwise visibility is left to the callers.
            tipAddTv.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static UploadPictureFragment newInstance() {
        return new UploadPictureFragment();
    }

    public ArrayList<String> getList() {
        // Returns the live list when present, so callers must not assume they own the result.
        return mList == null ? new ArrayList<String>() : mList;
    }

    public ArrayList<String> getImageIdList() {
        return mIdList == null ? new ArrayList<String>() : mIdList;
    }

    private onFragmentCreateListener mOnFragmentCreateListener;

    public void setmOnFragmentCreateListener(onFragmentCreateListener mOnFragmentCreateListener) {
        this.mOnFragmentCreateListener = mOnFragmentCreateListener;
    }

    public interface onFragmentCreateListener {
        void oncreatesuc();
    }

    public void setDetailData(ArrayList<String> mList) {
        // null (the screens pass it when there is nothing to show) stands for no pictures
        if (mList == null) mList = new ArrayList<String>();
        // Replaces the list reference; the previous list is no longer tied to the adapter.
        this.mList = mList;
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.setData(mList);
            if (isHide) {
                tipAddTv.setVisibility(mList.size() < 0 ? View.VISIBLE : View.GONE);
            } else {
                tipAddTv.setVisibility(mList.size() <= 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            // Falls back to building the adapter, which relies on findView having already located
            // mRecyclerView and tipAddTv.
            initialize();
        }
    }

    public void setShowEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        } else {
            initialize();
        }
        // Shows the add tip only while the grid is empty, so an empty edit screen still offers a
        // way to add pictures.
        if (mList != null && mList.size() > 0) {
            tipAddTv.setVisibility(View.GONE);
        } else {
            tipAddTv.setVisibility(View.VISIBLE);
        }
    }

    public void setShowUnEdit() {
        if (mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.notifyDataSetChanged();
        } else {
            initialize();
        }
    }

    public void setShowEdit(List<String> list) {
        // Copies the given entries into a fresh list, so later changes here do not touch the
        // caller's list.
        this.mList = new ArrayList<>();
        this.mList.addAll(list);
        // Turns on automatic tip toggling, so setTipStatu below hides the tip when the copied list
        // is non-empty.
        this.isSetTipShow = true;
        if (mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
        }
        setTipStatu();
    }

    public void setmIsToCrop(boolean mIsToCrop) {
        this.mIsToCrop = mIsToCrop;
    }

    public void setMaxPicNum(int picnum) {
        this.mSetPicNum = picnum;
    }

    UploadPictureAdapter.onPictureListener mAdapterListener = new UploadPictureAdapter.onPictureListener() {
        @Override
        public void onAddPicture() {
            //隐藏键盘
            AppUtil.hideSoftInput(getActivity());

            // Blocks the chooser once the limit is reached, e.g. 20 existing pictures with no
            // custom limit shows the 20-picture toast.
            if (mSetPicNum > 0) {
                if (mList != null && mList.size() >= mSetPicNum) {
                    ToastUtil.show(getActivity(), "图片最多只能是" + mSetPicNum + "张");
                    return;
                }
            } else {
                if (mList != null && mList.size() >= 20) {
                    ToastUtil.show(getActivity(), "图片最多只能是20张");
                    return;
                }
            }
            mPopupView.showView(mRecyclerView);
        }

        @Override
        public void onRemovePicture(int pos) {
            mList.remove(pos);
            if (!CollectionUtil.isEmpty(mIdList)) {
                // Ids are removed only when the position exists in mIdList, since it may hold
                // fewer entries than mList.
                if (pos < mIdList.size()) {
                    mIdList.remove(pos);
                }
            }
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
            // Tip becomes visible again when the last picture is removed.
            tipAddTv.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
            setTipStatu();
        }
    };

    private void initPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(getActivity(), view);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.popup_take_phone://拍照

                mPopupView.dismissView();

                // 判断是否有拍照和文件写入的权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有任意一项权限，则需要申请
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ActivityRequestCode.REQUEST_TAKEPHOTO);
                } else {
                    // The camera opens directly only when both camera and storage permissions are
                    // held; otherwise the grant result arrives in onRequestPermissionsResult.
                    CommonCropPhotoUtil.startFragmentTakePhoto(this);
                }
                break;
            case R.id.popup_local_phone://从相册中选择
                mPopupView.dismissView();

                // Refreshes the shared album cache before the album screen opens, so it lists
                // current device images.
                LocalImageHelper.getInstance().refreshImage();
                Bundle bundle = new Bundle();
                if (mSetPicNum > 0) {
                    // Passes the remaining free slots, e.g. a limit of 5 with 2 pictures present
                    // allows 3 more picks.
                    bundle.putInt("extra:photo_size", mSetPicNum - mList.size());
                } else {
                    bundle.putInt("extra:photo_size", 20 - mList.size());
                }
                // Request code 114 is matched by the album branch of onActivityResult.
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);

                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }

    }


    @Override
    public void onSuccess(List<OAPictureBean> model) {
        dismissNotTouchDialog();

        // Beans with an empty image are skipped, so mList and mIdList grow by the same count and
        // stay aligned.
        for (OAPictureBean beans : model) {
            if (!TextUtils.isEmpty(beans.img)) {
                mList.add(beans.img);
                mIdList.add(beans.id);
            }
        }

        mAdapter.setData(mList);
        mAdapter.setIdData(mIdList);
        setTipStatu();

        tipAddTv.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);

        // Clears the album selection so the next album visit starts with nothing checked.
        LocalImageHelper.getInstance().clearCheckDatas();


    }


    @Override
    public void onFailure(String msg, int code) {
        dismissNotTouchDialog();
        // Only a toast is shown; mList and mIdList stay unchanged, so the user can retry the pick.
        ToastUtil.show(getActivity(), "图片上传失败，请重试。");
    }


    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri originalUri, Bitmap croppedBitmap) {

            // Emptied before anything else so an early return below never leaves a stale path for
            // a later upload.
            mFilePath.clear();
            // Saves the cropped bitmap under the fixed name pic.png before its size is read and
            // logged.
            String imgPath = ImageUtil.saveBitmap(getActivity(), croppedBitmap, 0, null, "pic.png", true);

            int width = LuBanImageUtils.get(getContext()).getImageSize(imgPath)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(imgPath)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);

            // Limit rechecked here because the crop flow can return after other pictures were
            // added.
            if (mSetPicNum > 0) {
                if (mList.size() >= mSetPicNum) {
                    return;
                }
            } else {
                if (mList.size() >= 20) {
                    return;
                }
            }

            mFilePath.add(imgPath);

            if (mFilePath != null && mFilePath.size() > 0) {
                // The blocking dialog stays until onSuccess or onFailure dismisses it.
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Tested before the RESULT_OK filter, because a crop error reports result code 96 and
        // would otherwise be dropped by the return below.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, getActivity());
            return;
        }
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {

            case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO://自己添加拍照的照片
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    ToastUtil.show(getActivity(), "当前网络不可用");
                    return;
                }

                if (mIsToCrop) {
                    // Cropping to 360 by 360 hands the result to REQUEST_CROP, which reaches
                    // mPhotoListener; the upload then happens there.
                    CommonCropPhotoUtil.startFragmentCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                } else {
                    // Without cropping, the raw temporary photo file is uploaded directly under
                    // the same limit rule.
                    mFilePath.clear();
                    if (mSetPicNum > 0) {
                        if (mList.size() >= mSetPicNum) {
                            return;
                        }
                    } else {
                        if (mList.size() >= 20) {
                            return;
                        }
                    }
                    mFilePath.add(CommonCropPhotoUtil.mTempPhotoPath);
                    if (mFilePath != null && mFilePath.size() > 0) {
                        mUploadPictureBiz.request(mFilePath, "pic");
                        showNotTouchDialog();
                    }
                }

                break;
            case 114://从相册中选择返回

                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    ToastUtil.show(getActivity(), "当前网络不可用");
                    return;
                }
                mFilePath.clear();

                List<LocalImageHelper.LocalFile> files = null;
                // The flag is reset straight away so a later result with code 114 cannot reuse the
                // same selection.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    // 获取选中图片路径
                    files = LocalImageHelper.getInstance().getCheckedItems();

                    int count = files.size();
                    // Caps at the custom limit, e.g. mSetPicNum 3 with 5 checked files keeps only
                    // the first 3.
                    if (mSetPicNum > 0 && mSetPicNum < count) {
                        count = mSetPicNum;
                    }
                    // Also caps at 20, e.g. 25 checked files with no custom limit uploads the
                    // first 20.
                    if (count > 20) {
                        count = 20;
                    }

                    List<File> filesScalList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // Each album entry's original Uri is resolved to a file path before
                        // compression.
                        String mImagePath = MomentImageUtils.getImagePath(Uri.parse(files.get(i).getOriginalUri()), getActivity());
                        filesScalList.add(new File(mImagePath));
                    }
                    showLoadingProgressDialog();
                    // Compressed files arrive in the callback; null entries are skipped, and the
                    // upload starts only if at least one file remains.
                    LubanUtil.INSTANCE.compress(this.requireContext(), filesScalList, compressed -> {
                        dismissNotTouchDialog();
                        mFilePath.clear();
                        for (File file : compressed) {
                            if (file != null) {
                                mFilePath.add(file.getAbsolutePath());
                            }
                        }
                        if (mFilePath != null && mFilePath.size() > 0) {
                            mUploadPictureBiz.request(mFilePath, "pic");
                            showNotTouchDialog();
                        }
                        // Clears the shared selection once the compressed batch has been handed to
                        // the upload.
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    });
                }
                if (files != null && files.size() > 0) {
                    files.clear();
                }
                break;
            case CommonCropPhotoUtil.REQUEST_CROP://裁剪返回
                // Hands the crop result to mPhotoListener, which saves, checks the limit and
                // uploads.
                CommonCropPhotoUtil.handleCropResult(data, getActivity(), mPhotoListener);
                break;

            case 96://裁剪出错
                CommonCropPhotoUtil.handleCropError(data, getActivity());
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fires the creation callback again each time the fragment becomes visible, so the host
        // can push data again.
        if (mOnFragmentCreateListener != null) {
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any blocking upload dialog so it does not outlive the fragment's view.
        dismissNotTouchDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 328:
                // Only the first grant result is checked; 0 is PackageManager.PERMISSION_GRANTED,
                // and it opens the camera.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    //调用相机
                    CommonCropPhotoUtil.startFragmentTakePhoto(this);
                } else {
                    com.belvirix.zzsh.utils.ToastUtil.showTosat(getContext(), "您暂无拍照权限，请开启拍照权限！");
                }
                break;

        }
    }

    public void takePhoto() {
        // Opens the camera directly, without the permission check that the popup's camera option
        // performs.
        CommonCropPhotoUtil.startFragmentTakePhoto(this);
    }
}
