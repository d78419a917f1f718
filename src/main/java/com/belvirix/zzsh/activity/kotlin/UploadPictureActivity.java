/*
 * Collects up to a limit of pictures, taken with the camera (optionally cropped) or picked from a
 * local album. It uploads them through OAUploadPictureBiz and keeps the returned image URLs and
 * ids in two index-aligned lists, shown by a six-column grid that does not scroll. The adapter's
 * add tap opens a popup whose choices start the camera or the album. onActivityResult then sends
 * each result, by request code, to cropping, Luban compression or a direct upload, and onSuccess
 * appends the server's answers. mFilePath is reused as the batch of local paths for each upload
 * request. The public setters let a host switch between detail and edit display, or feed in
 * existing URLs; they call initialize when the adapter does not exist yet.
 */
package com.belvirix.zzsh.activity.kotlin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.common.lubanImageUtil.LuBanImageUtils;
import com.belvirix.zzsh.common.lubanImageUtil.LubanUtil;
import com.belvirix.zzsh.oa.adapter.UploadPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UploadPictureActivity extends BaseFragmentActivity implements OAUploadPictureBiz.OnCallbackListener, View.OnClickListener {

    /**
     * Image URLs shown in the grid. mIdList holds the matching ids at the same indexes: onSuccess
     * appends to both lists and onRemovePicture removes from both.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private ArrayList<String> mIdList;
    private RecyclerView mRecyclerView;
    private UploadPictureAdapter mAdapter;
    private PopupView mPopupView;
    private OAUploadPictureBiz mUploadPictureBiz;
    private ArrayList<String> mFilePath;
    /**
     * When true, a camera photo is first sent to a 360 by 360 crop; when false, the raw photo is
     * uploaded directly.
     */
    private boolean mIsToCrop = true;
    private UploadPictureFragment.onFragmentCreateListener mOnFragmentCreateListener;
    /**
     * Picture limit. Zero or less means the default cap of 20 applies everywhere the limit is
     * checked.
     */
    private int mSetPicNum = 0;
    private View mView;
    private TextView tipAddTv;
    /**
     * Set only when tip text arrives before findView has found tipAddTv. findView then shows the
     * stored tipValue, and setTipStatu only toggles the tip while this flag is set.
     */
    private boolean isSetTipShow;
    private String tipValue;
    private boolean setsetting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIdList and mFilePath have no field initializer, so they stay null until this point.
        mList = new ArrayList<>();
        mIdList = new ArrayList<>();
        mFilePath = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.fragment_add_picture);
    }

    @Override
    protected void findView() {
        mRecyclerView = findViewById(R.id.picture_recycler_view);
        tipAddTv = findViewById(R.id.tipAddTv);
        // Applies tip text that a host set before the views were looked up.
        if(isSetTipShow){
            setTipShowContnet(tipValue);
        }
    }

    @Override
    protected void initialize() {
        initPopup();
        mAdapter = new UploadPictureAdapter();
        // Six columns per row. Vertical scrolling is turned off here.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6){
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止RecyclerView滑动
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.setOnPictureListener(mAdapterListener);
        mUploadPictureBiz = new OAUploadPictureBiz(this);
        // Tells the host that mAdapter and mUploadPictureBiz now exist, so setters that depend on
        // the adapter can run.
        if(mOnFragmentCreateListener != null){
            mOnFragmentCreateListener.oncreatesuc();
        }
    }

    /**
     * Before findView, the text is only stored for later; after it, the text is shown at once.
     * Only the stored path sets isSetTipShow.
     */
    public void setTipShowContnet(String tipValue){
        if(tipAddTv == null) {
            isSetTipShow = true;
            this.tipValue = tipValue;
        }else {
            tipAddTv.setVisibility(View.VISIBLE);
            tipAddTv.setText(tipValue);
        }
    }

    private void setTipStatu(){
        // Hides the tip as soon as at least one picture is listed and shows it again when the list
        // becomes empty.
        if(isSetTipShow) tipAddTv.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
    }

    /**
     * Returns a new UploadPictureFragment, not an instance of this activity.
     */
    public static UploadPictureFragment newInstance() {
        UploadPictureFragment fragment = new UploadPictureFragment();
        return fragment;
    }

    /**
     * Never returns null. When mList exists, the live list itself is returned, so changes made by
     * the caller reach the grid data.
     */
    public ArrayList<String> getList() {
        if (mList == null) {
            return new ArrayList<String>();
        }
        return mList;
    }

    public ArrayList<String> getImageIdList() {
        if (mIdList == null) {
            return new ArrayList<String>();
        }
        return mIdList;
    }

    public void setmOnFragmentCreateListener(UploadPictureFragment.onFragmentCreateListener listener){
        this.mOnFragmentCreateListener = listener;
    }

    /**
     * Keeps the caller's list itself as mList and switches the adapter to detail (read-only)
     * display.
     */
    public void setDetailData(ArrayList<String> list){
        mList = list;
        if(mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.setData(list);
        }else {
            initialize();
        }
    }

    public void setShowEdit(){
        if(mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.notifyDataSetChanged();
        }else {
            initialize();
        }

    }

    public void setShowUnEdit(){
        if(mAdapter != null) {
            mAdapter.setShowDetail(true);
            mAdapter.notifyDataSetChanged();
        }else {
            initialize();
        }

    }

    /**
     * Copies datas into a new list, but mIdList is left unchanged. The id list can therefore be
     * shorter than mList, which is why onRemovePicture checks the index before removing an id.
     */
    public void setShowEdit(List<String> datas){
        mList = new ArrayList<>();
        mList.addAll(datas);

        if(mAdapter != null) {
            mAdapter.setShowDetail(false);
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
        }
        setTipStatu();
    }

    public void setmIsToCrop(boolean mIsToCrop) {
        this.mIsToCrop = mIsToCrop;
    }

    public void setMaxPicNum(int mSetPicNum) {
        this.mSetPicNum = mSetPicNum;
    }

    UploadPictureAdapter.onPictureListener mAdapterListener = new UploadPictureAdapter.onPictureListener() {
        @Override
        public void onAddPicture() {
            AppUtil.hideSoftInput(UploadPictureActivity.this);
            // Blocks the popup when the limit is reached. For example, with mSetPicNum 3 and three
            // pictures, the user sees a toast and nothing opens.
            if (mSetPicNum > 0) {
                if (mList != null && mList.size() >= mSetPicNum) {
                    ToastUtil.show(UploadPictureActivity.this, "图片最多只能是" + mSetPicNum + "张");
                    return;
                }
            } else {
                if (mList != null && mList.size() >= 20) {
                    ToastUtil.show(UploadPictureActivity.this, "图片最多只能是20张");
                    return;
                }
            }

            mPopupView.showView(mRecyclerView);
        }

        @Override
        public void onRemovePicture(int position) {
            // Removes the URL and, if present, the id at the same index, keeping the two lists
            // aligned. The size check avoids an out-of-range removal when there are fewer ids than
            // URLs.
            mList.remove(position);
            if (!CollectionUtil.isEmpty(mIdList) && position < mIdList.size()) {
                mIdList.remove(position);
            }
            mAdapter.setData(mList);
            mAdapter.setIdData(mIdList);
            setTipStatu();
        }
    };

    private void initPopup() {
        View popupContent = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);

        View take_photo_view = popupContent.findViewById(R.id.popup_take_phone);
        take_photo_view.setOnClickListener(this);


        View local_photo_view = popupContent.findViewById(R.id.popup_local_phone);
        local_photo_view.setOnClickListener(this);

        popupContent.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, popupContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_take_phone: //拍照
                mPopupView.dismissView();
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone: //本地
                // Reloads the local image list before the album screen opens.
                LocalImageHelper.getInstance().refreshImage();
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Passes the number of free slots to the album. For example, with the default cap
                // of 20 and 7 pictures already listed, 13 is passed.
                if (mSetPicNum > 0) {
                    bundle.putInt("extra:photo_size", mSetPicNum - mList.size());
                } else {
                    bundle.putInt("extra:photo_size", 20 - mList.size());
                }
                // Request code 114 is matched by the album case in onActivityResult.
                startActivityForResult(LocalAlbumActivity.class,bundle, 114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
        }

    }

    @Override
    public void onSuccess(List<OAPictureBean> datas) {
        dismissNotTouchDialog();
        for (OAPictureBean bean : datas) {
            if (!TextUtils.isEmpty(bean.img)) {
                mList.add(bean.img);
                mIdList.add(bean.id);
            }
        }

        mAdapter.setData(mList);
        mAdapter.setIdData(mIdList);
        setTipStatu();
        LocalImageHelper.getInstance().clearCheckDatas();
    }

    @Override
    public void onFailure(String msg, int times) {
        dismissNotTouchDialog();
        ToastUtil.show(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error comes back with result code 96, not RESULT_OK, so it must be handled before
        // the RESULT_OK filter below returns early.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //当剪裁出现错误
            CommonCropPhotoUtil.handleCropError(data, this);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO: //拍照之后
                if (!NetworkUtil.isNetworkConnected(this)) {
                    ToastUtil.show(this, "当前网络不可用");
                    return;
                }

                if (mIsToCrop) {
                    File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    CommonCropPhotoUtil.startCropActivity(file, this, 360, 360);
                }else {
                    // Even without cropping, the limit is checked again before the single temp
                    // photo is queued. A full list silently drops the photo.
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
            case CommonCropPhotoUtil.REQUEST_CROP: //处理裁剪结果
                // The cropped image is delivered to mPhotoListener, which saves it and uploads it.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case 96: //当剪裁出现错误
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            case 114: //本地图片选择之后
                if (!NetworkUtil.isNetworkConnected(this)) {
                    ToastUtil.show(this, "当前网络不可用");
                    return;
                }

                mFilePath.clear();
                List<LocalImageHelper.LocalFile> localFiles = null;
                // The helper's result flag is consumed by resetting it to false, so a later result
                // does not process the same selection again.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中的图片
                    localFiles = LocalImageHelper.getInstance().getCheckedItems();
                    // Upload count = selected count, capped by mSetPicNum when positive, then by
                    // 20. For example, 25 selected with no limit gives 20, and 5 selected with
                    // mSetPicNum 3 gives 3.
                    int totalSize = localFiles.size();
                    if (mSetPicNum > 0)
                        totalSize = mSetPicNum < totalSize ? mSetPicNum : totalSize;
                    if (totalSize > 20) {
                        totalSize = 20;
                    }
                    //调用鲁班压缩上传
                    List<File> images = new ArrayList<File>();
                    for (int i = 0; i < totalSize; i++) {
                        // Each chosen content URI is resolved to a file path before compression.
                        String imagePath = MomentImageUtils.getImagePath(Uri.parse(localFiles.get(i).getOriginalUri()), this);
                        images.add(new File(imagePath));
                    }
                    //显示加载动画
                    showLoadingProgressDialog();
                    /**
                     * 调用鲁班Adapter开始压缩
                     * @param compressList 修改后的图片集合
                     */
                    LubanUtil.INSTANCE.compress(this, images, new Function1<List<? extends File>, Unit>() {
                        @Override
                        public Unit invoke(List<? extends File> compressList) {
                            dismissNotTouchDialog();
                            mFilePath.clear();
                            // Null entries in the compressed list are skipped, and only real files
                            // are queued for upload.
                            for (int n = 0; n < compressList.size(); n++) {
                                File file = compressList.get(n);
                                if (file != null) {
                                    mFilePath.add(file.getAbsolutePath());
                                }
                            }
                            //上传图片到服务器
                            if (mFilePath != null && mFilePath.size() > 0) {
                                mUploadPictureBiz.request(mFilePath, "pic");
                                showNotTouchDialog();
                            }
                            // The helper's checked items are cleared once the compressed batch has
                            // been handed to the upload request.
                            LocalImageHelper.getInstance().getCheckedItems().clear();
                            return null;
                        }
                    });
                }

                //成功获取图片后清除已选的图片集合
                if (localFiles != null && localFiles.size() > 0) {
                    // The files to compress were already copied into their own images list, so
                    // clearing the selection here does not affect compression that is still
                    // running.
                    localFiles.clear();
                }
                break;
            default:
                break;
        }
    }

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap croppedBitmap) {
            mFilePath.clear();
            // The cropped bitmap is saved as pic.png, and its pixel size is read back and logged.
            // The path is then subject to the same limit check as the other routes before it is
            // uploaded.
            String imageFilePath = ImageUtil.saveBitmap(UploadPictureActivity.this, croppedBitmap, 0, null, "pic.png", true);
            int[] imageSize = LuBanImageUtils.get(UploadPictureActivity.this).getImageSize(imageFilePath);
            LogUtil.error(UploadPictureActivity.this.getClass(), imageSize[0] + " * " + imageSize[1]);
            if (mSetPicNum > 0) {
                if (mList.size() >= mSetPicNum) {
                    return;
                }
            } else {
                if (mList.size() >= 20) {
                    return;
                }
            }

            mFilePath.add(imageFilePath);

            if (mFilePath != null && mFilePath.size() > 0) {
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the non-touchable dialog so it is not left showing after the activity is gone.
        dismissNotTouchDialog();
    }

    public interface onFragmentCreateListener{
        void oncreatesuc();
    }

}
