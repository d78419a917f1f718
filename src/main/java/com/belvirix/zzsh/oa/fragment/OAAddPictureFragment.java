/*
 * Lets the user add up to 20 pictures, either from the camera (cropped to 360 by 360) or from the
 * local album. They are shown as bitmaps in a horizontal list, and each new batch is uploaded at
 * once through OAUploadPictureBiz. The server's img values are collected in mPicId, which getPicId
 * exposes. Once an upload finishes, onSuccess or onFailure trims the bitmaps so mPhotoDatas lines
 * up with mPicId by index, and removePhoto deletes the same index from both. A blocking dialog is
 * shown for each upload and dismissed on success, on failure or when the view is destroyed.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAAddPhotoAdapter;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片
 */
public class OAAddPictureFragment extends BaseFragment implements View.OnClickListener,
        OAAddPhotoAdapter.onRemoveListener, OAUploadPictureBiz.OnCallbackListener {

    private View         mView;
    private FrameLayout  mBtnAdd;
    private RecyclerView mRecyclerView;

    /**
     * This same list is handed to the adapter in initialize, so adding to it and calling
     * notifyDataSetChanged updates the display.
     */
    private ArrayList<Bitmap> mPhotoDatas;//图片数据
    private OAAddPhotoAdapter mPhotoAdapter;

    // 选取图片
    private PopupView mPopupView;
    private TextView  mBtnTake;
    private TextView  mBtnLocal;
    private TextView  mBtnCancel;

    /**
     * Holds img values in upload order. After each upload finishes, entry i belongs to bitmap i in
     * mPhotoDatas.
     */
    private ArrayList<String>       mPicId;
    /**
     * Holds only the files of the batch being uploaded. It is cleared before each new batch is
     * built.
     */
    private ArrayList<String>       mFilePath;
    private OAUploadPictureBiz      mUploadPictureBiz;

    public ArrayList<String> getPicId() {
        return mPicId;
    }

    public static OAAddPictureFragment newInstance() {
        OAAddPictureFragment fragment = new OAAddPictureFragment();
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mPageName) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_pictrue, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mBtnAdd = (FrameLayout) mView.findViewById(R.id.picture_btn_add);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.picture_recycler_view);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The lists are created here rather than in onCreate, so the click and result handlers
        // rely on initialize having run.
        mPhotoDatas = new ArrayList<>();
        mFilePath = new ArrayList<>();
        mPicId = new ArrayList<>();

        // The popup's take, album and cancel buttons all go through this fragment's onClick.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.oa_popup_take_photo, null);

        mBtnTake = (TextView) inflate.findViewById(R.id.popup_take_phone);
        mBtnLocal = (TextView) inflate.findViewById(R.id.popup_local_phone);
        mBtnCancel = (TextView) inflate.findViewById(R.id.popup_cancel);

        mBtnTake.setOnClickListener(this);
        mBtnLocal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mPopupView = new PopupView(getActivity(), inflate);
        // The upload object reports back to this fragment through onSuccess and onFailure.
        mUploadPictureBiz = new OAUploadPictureBiz(this);

        mPhotoAdapter = new OAAddPhotoAdapter(this, mPhotoDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPhotoAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.picture_btn_add: // 添加图片

                AppUtil.hideSoftInput(getActivity());

                // At 20 pictures a toast is shown instead of the popup.
                if (mPhotoDatas != null && mPhotoDatas.size() >= 20) {
                    ToastUtil.show(getActivity(), "图片最多只能是20张");

                } else {

                    mPopupView.showView(v);
                }

                break;

            case R.id.popup_take_phone:

                mPopupView.dismissView();
                // The camera result comes back as REQUEST_TAKE_PHOTO, with the photo at the
                // helper's temporary path.
                CommonCropPhotoUtil.startFragmentTakePhoto(this);

                break;

            case R.id.popup_local_phone:

                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Only the remaining slots are offered: with 15 pictures the album allows 5. The
                // album's result is handled under request code 114.
                bundle.putInt("extra:photo_size", 20 - mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, bundle, 114);

                break;

            case R.id.popup_cancel:

                mPopupView.dismissView();

                break;
        }
    }

    @Override
    public void onRemove(int position) {
        removePhoto(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Crop errors come back with result code 96 rather than RESULT_OK, so they must be handled
        // before the RESULT_OK check that follows.
        if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) { //裁剪出错
            CommonCropPhotoUtil.handleCropError(data, getActivity());
            return;
        }
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO: // 拍照

                // The photo just taken is sent to cropping at 360 by 360. The cropped picture
                // arrives under REQUEST_CROP.
                CommonCropPhotoUtil.startFragmentCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this,
                        360, 360);

                break;

            case 114: // 相册
                mFilePath.clear();
                List<LocalImageHelper.LocalFile> checkedItems = null;
                // LocalImageHelper is a shared singleton. Its result flag is reset to false so the
                // same selection is not read again on a later result.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中的图片
                    checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    for (LocalImageHelper.LocalFile image : checkedItems) {
                        // The 20-picture cap is checked again for each image. An image that cannot
                        // be decoded is skipped and takes no slot.
                        if (mPhotoDatas.size() < 20) {
                            Bitmap photoBitmap = originalUri2Bitmap(image.getOriginalUri());
                            if (photoBitmap == null) continue;
                            String imagePath = MomentImageUtils.getImagePath(Uri.parse(image.getOriginalUri()), getActivity());
                            mFilePath.add(imagePath);
                            mPhotoDatas.add(photoBitmap);
                        }
                    }
                }
                if (checkedItems != null && checkedItems.size() > 0)
                    checkedItems.clear();
                // The batch is uploaded and the blocking dialog stays up until onSuccess or
                // onFailure dismisses it.
                mUploadPictureBiz.request(mFilePath, "pics");
                showNotTouchDialog();
                mPhotoAdapter.notifyDataSetChanged();
                if (mPhotoDatas.size() > 0)
                    mRecyclerView.setVisibility(View.VISIBLE);
                // The helper's checked items are cleared after every album result.
                LocalImageHelper.getInstance().getCheckedItems().clear();

                break;

            case CommonCropPhotoUtil.REQUEST_CROP: // 裁剪结果
                CommonCropPhotoUtil.handleCropResult(data, getActivity(), mPhotoListener);
                break;

            case 96: // 裁剪出错
                CommonCropPhotoUtil.handleCropError(data, getActivity());
                break;
        }
    }

    /**
     * 裁剪图片监听
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        // The cropped bitmap is saved as a PNG under the external storage "/image" folder, named
        // by the current time in milliseconds, and uploaded as a one-file batch. The save happens
        // before the 20-picture check, so at the cap the file is written but not added or
        // uploaded.
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mFilePath.clear();
            String filePath = ImageUtil.saveBitmap(getActivity(), bitmap, 0, Environment
                    .getExternalStorageDirectory().getPath() + "/image", System
                    .currentTimeMillis() + ".png", false);
            if (mPhotoDatas.size() >= 20) return;
            mFilePath.add(filePath);
            mPhotoDatas.add(bitmap);
            mUploadPictureBiz.request(mFilePath, "pics");
            showNotTouchDialog();
            mPhotoAdapter.notifyDataSetChanged();
            if (mPhotoDatas.size() > 0)
                mRecyclerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Reads the content URI through the ContentResolver into bytes, then decodes and resizes them
     * with helpers that are both given 1000. Any exception leaves the result null, and the caller
     * skips null bitmaps.
     */
    private Bitmap originalUri2Bitmap(String originalUri) {
        Uri parsedUri = Uri.parse(originalUri);
        ContentResolver contentResolver = getActivity().getContentResolver();
        Bitmap bitmap = null;

        try {
            InputStream input = contentResolver.openInputStream(parsedUri);
            byte[] bytes = MomentImageUtils.readStream(input);
            Bitmap picFromBytes = MomentImageUtils.getPicFromBytes(bytes, 1000d);
            if (picFromBytes != null) {
                bitmap = MomentImageUtils.imageZoom(picFromBytes, 1000d);
            }
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Removes the same index from both the ids and the bitmaps, which relies on the two lists
     * being aligned after the last upload. The list is hidden once empty.
     */
    private void removePhoto(int position) {
        mPicId.remove(position);
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();

        if (mPhotoDatas.size() < 1)
            mRecyclerView.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(List<OAPictureBean> response) {
        // Entries with an empty img are skipped and add nothing to mPicId; their pictures are dropped.
        int position = mPicId.size();
        for (OAPictureBean bean : response) {
            if (!TextUtils.isEmpty(bean.img)) {
                mPicId.add(bean.img);
                position++;
            } else if (position < mPhotoDatas.size()) {
                mPhotoDatas.remove(position);
            }
        }
        // Drops any bitmap still without an id, such as when the response has fewer entries than
        // the batch.
        dropUnmatchedPhotos();
        dismissNotTouchDialog();

    }

    @Override
    public void onFailure(String msg, int errCode) {
        // No ids arrived, so every bitmap of this batch is dropped before the message is shown.
        dropUnmatchedPhotos();
        dismissNotTouchDialog();
        ToastUtil.show(getActivity(), "" + msg);
    }

    /**
     * Removes bitmaps from the end until the counts match. This works because each batch is
     * appended at the end of mPhotoDatas.
     */
    private void dropUnmatchedPhotos() {
        while (mPhotoDatas.size() > mPicId.size())
            mPhotoDatas.remove(mPhotoDatas.size() - 1);
        mPhotoAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() < 1)
            mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The blocking dialog is dismissed so it does not outlive the view.
        dismissNotTouchDialog();
    }
}
