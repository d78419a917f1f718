/*
 * Collects a complaint reason and up to three photos, then submits the complaint with the
 * ComplainBean from the previous page. Photos arrive through onActivityResult or an UP_PHOTO
 * EventBus message and are shown in the grid adapter, with their paths kept in mPathList as Banner
 * entries. On completion, an empty photo list submits straight to CityShopComplainBiz. Otherwise
 * MyShopUploadPhotoBiz uploads the photos first, and the returned album ids are sent along as a
 * JSON array. A blocking progress dialog covers the requests and is dismissed by the failure
 * callbacks, or by submit success before moving to the completion page.
 */
package com.belvirix.zzsh.city.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.city.bean.ComplainBean;
import com.belvirix.zzsh.city.biz.CityShopComplainBiz;
import com.belvirix.zzsh.city.widget.ComplainTakePhotoDialog;
import com.belvirix.zzsh.shop.adapter.MyShopBannerPhotoAdapter;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.utils.TakePhotoUtil;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 投诉原因 Activity
 */
public class CityShopComplainReasonActivity extends BaseActivity
        implements MyShopBannerPhotoAdapter.onRemoveListener, View.OnClickListener {

    /**
     * Set by takePhoto before the picker dialog opens, and compared with TYPE_LOGO in
     * onActivityResult.
     */
    private int mType = -1;
    private ProgressDialog dialog;
    private EditText mComplainReasonEt;    //投诉原因文本
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    private String mComplainReason;   //投诉原因
    private ComplainBean mComplainBean; // 投诉数据
    /**
     * This is the upload source. onRemove removes the same position from both lists, so it relies
     * on the entries lining up by index with the adapter's images.
     */
    private List<Banner> mPathList = new ArrayList<>();//图片上传
    private MyShopUploadPhotoBiz mUploadBiz;
    private static final int TYPE_LOGO = 1;         //拍照类型
    private CityShopComplainBiz mCityShopComplainBiz;

    /**
     * Turns the uploaded album ids into a JSONArray in list order and submits it. For example, two
     * albums give a two-element array. A null or empty result makes no request.
     */
    MyShopUploadPhotoBiz.OnUploadListener mUploadPhotoCallBack = new MyShopUploadPhotoBiz.OnUploadListener() {
        @Override
        public void onSuccess(List<AlbumInfo> albumInfos) {
            if (albumInfos != null && albumInfos.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < albumInfos.size(); i++)
                    array.put(albumInfos.get(i).id);
                mCityShopComplain(array);
            }

        }

        @Override
        public void onFail(String result, int code) {
            // An upload failure ends the flow here: the dialog closes, the message is shown and
            // nothing is submitted.
            dismissCannotTouchDialog();
            ToastUtil.show(CityShopComplainReasonActivity.this, result);
        }
    };

    CityShopComplainBiz.OnListener mCityShopComplainCallBack = new CityShopComplainBiz.OnListener() {
        @Override
        public void onSuccess() {
            // On success this page is replaced by the completion page.
            dismissCannotTouchDialog();
            startIntent(CityShopComplainCompleteActivity.class);
            finish();
        }

        @Override
        public void onFail(String result, int code) {
            dismissCannotTouchDialog();
            ToastUtil.show(CityShopComplainReasonActivity.this, result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_complain_reason_activity);
    }

    @Override
    protected void findView() {
        // Registered here and unregistered in onDestroy, so upDate receives UP_PHOTO messages
        // while the page exists.
        EventBusUtils.register(this);
        mComplainReasonEt = (EditText) findViewById(R.id.content_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setViewsOnClick(this, findViewById(R.id.choice_layout), findViewById(R.id.complete_tv));
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");
        // Thumbnails are laid out in a four-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MyShopBannerPhotoAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_layout:
                takePhoto(TYPE_LOGO);
                break;
            case R.id.complete_tv: // 投诉完成
                // The text is trimmed, so whitespace-only input counts as empty.
                mComplainReason = mComplainReasonEt.getText().toString().trim();
                if (TextUtils.isEmpty(mComplainReason)) {
                    ToastUtil.show(this, "请输入投诉原因");
                    return;
                }
                // The dialog is shown before either request and closed only from the callbacks.
                showCannotTouchDialog();
                if (CollectionUtil.isEmpty(mPathList)) {
                    mCityShopComplain(null);
                } else {
                    uploadPhoto();
                }
                break;
        }
    }

    private void takePhoto(int type) {
        // The limit is three photos. With one already added, the dialog is told it may pick two
        // more.
        if (mAdapter.getDataSize() >= 3) {
            ToastUtil.show(this, "投诉最多只能上传三张照片！");
        } else {
            mType = type;
            ComplainTakePhotoDialog mDialog = new ComplainTakePhotoDialog(this);
            mDialog.setSize(3 - mAdapter.getDataSize());
            mDialog.showDialog(false, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request code 1 is a gallery pick, 3 is a camera shot and 114
        // is a multi-select from LocalImageHelper.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1: // 从相册取
                    // Both branches make the same call.
                    if (mType == TYPE_LOGO) {
                        TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    } else {
                        TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                    }
                    break;
                case 3: // 拍照
                    // The camera shot is read from temp.jpg on external storage. Its file URI is
                    // shown in the grid, and the decoded bitmap is also saved to the photo
                    // gallery.
                    String path = Environment.getExternalStorageDirectory() + "/temp.jpg";
                    addPhoto("file://" + path);
                    Bitmap bm = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                    ImageUtil.saveImageToPhotos(this, bm,true);
                    break;
                case 114:
                    // The flag is reset at once, so a later 114 result does not add the same
                    // selection again. Each selected file gets a Banner holding its resolved path
                    // plus a grid entry, and the checked items are cleared afterwards.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        List<LocalImageHelper.LocalFile> localFiles = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < localFiles.size(); i++) {
                            Banner mBanner = new Banner();
                            mBanner.x2 = MomentImageUtils
                                    .getImagePath(Uri.parse(localFiles.get(i).getOriginalUri()), this);
                            mPathList.add(mBanner);
                            //添加到图片列表
                            addPhoto(localFiles.get(i).getOriginalUri());
                        }
                        LocalImageHelper.getInstance().getCheckedItems().clear();

                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void addPhoto(String path) {
        mAdapter.addData(path);
    }

    @Override
    public void onRemove(int position) {
        // The same position is removed from both lists, so later uploads match the grid.
        mAdapter.remove(position);
        mPathList.remove(position);
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused, and show is skipped when it is already visible.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "提交中，请稍后...");
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onChoice() {
        takePhoto(TYPE_LOGO);
    }

    //图片上传
    private void uploadPhoto() {
        // The uploader is created once and reused across submits.
        if (mUploadBiz == null) {
            mUploadBiz = new MyShopUploadPhotoBiz(mUploadPhotoCallBack);
        }
        mUploadBiz.requestReleaseImage(mPathList);
    }

    private void mCityShopComplain(JSONArray array) {
        if (mCityShopComplainBiz == null) {
            mCityShopComplainBiz = new CityShopComplainBiz(mCityShopComplainCallBack);
        }
        // array is null when there are no photos.
        mCityShopComplainBiz.request(mComplainReason, mComplainBean, array);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * 接收MessageEvent处理的结果，
     *
     * @param mEventBusMessage EventBus订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage mEventBusMessage) {
        if (mEventBusMessage.type.equals(EventBusConfig.UP_PHOTO)) {

            String photoPath = (String) mEventBusMessage.obj;
            Banner mBanner = new Banner();
            mBanner.x2 = MomentImageUtils.getImagePath(Uri.parse(photoPath), this);
            mPathList.add(mBanner);
            for (int i = mAdapter.getDataSize() - 1; i >= 0; i--) {
                if (mAdapter.getPosition(i).startsWith("file:///")) {
                    mAdapter.setPositionNoNotice(i, photoPath);
                    break;
                }
            }
        }
    }
}
