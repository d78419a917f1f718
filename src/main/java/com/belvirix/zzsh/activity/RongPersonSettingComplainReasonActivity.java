/*
 * Collects the complaint text and up to three photos, then submits the complaint. On submit, empty
 * text is rejected and a blocking dialog is shown. Any photos are uploaded first, and the
 * complaint is then sent with the uploaded image ids as a JSONArray, or with null when there are
 * none. Two lists run in parallel: the adapter holds the URIs shown in the grid, and mPathList
 * holds a Banner per photo with its local file path in x2. Photos arrive from the camera result,
 * the multi-picker result (request 114) and EventBus UP_PHOTO messages, so the screen registers
 * with EventBus in findView and unregisters in onDestroy.
 */
package com.belvirix.zzsh.activity;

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

public class RongPersonSettingComplainReasonActivity extends BaseActivity implements View.OnClickListener, MyShopBannerPhotoAdapter.onRemoveListener {

    private EditText mComplainReasonEt;
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    private String mComplainReason;

    private MyShopUploadPhotoBiz mUploadBiz;
    private CityShopComplainBiz mCityShopComplainBiz;


    /**
     * The only photo type this screen passes to takePhoto.
     */
    private static final int TYPE_LOGO = 1;
    private ComplainBean mComplainBean;
    private ProgressDialog dialog;

    /**
     * Stays -1 until takePhoto stores the requested type.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_complain_reason_activity);
    }

    @Override
    protected void findView() {
        EventBusUtils.register(this);

        mComplainReasonEt = (EditText) findViewById(R.id.content_et);
        mRecyclerView = (RecyclerView) findViewById(R.id.banner_recycle);

        // Both the choose-photo area and the complete button are handled in onClick.
        setViewsOnClick(this, findViewById(R.id.choice_layout), findViewById(R.id.complete_tv));
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");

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
            case R.id.complete_tv:
                mComplainReason = mComplainReasonEt.getText().toString().trim();

                if (TextUtils.isEmpty(mComplainReason)) {
                    ToastUtil.show(this, "请输入投诉原因");
                    return;
                }

                // The dialog stays up until the complaint succeeds, or until the upload or
                // complaint fails.
                showCannotTouchDialog();

                if (!CollectionUtil.isEmpty(mPathList)) {
                    uploadPhoto();
                } else {
                    mCityShopComplain(null);
                }
                break;
        }
    }

    private void takePhoto(int type) {

        // The cap counts photos already in the grid; setSize passes the remaining slots, for
        // example 2 when one photo is present.
        if (mAdapter.getDataSize() >= 3) {
            ToastUtil.show(this, "投诉最多只能上传三张照片！");
            return;
        }
        this.mType = type;
        ComplainTakePhotoDialog dialog = new ComplainTakePhotoDialog(this);
        dialog.setSize(3 - mAdapter.getDataSize());
        dialog.showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or failed are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3: //拍照
                // The camera result is read from temp.jpg in the external storage root, shown in
                // the grid, and also saved to the gallery.
                String fileName = Environment.getExternalStorageDirectory() + "/" + "temp.jpg";
                String uriString = "file://" + fileName;

                addPhoto(uriString);

                //吧拍照获取的图片存放到本地
                Bitmap bitmap = BitmapFactory.decodeFile(fileName, new BitmapFactory.Options());
                ImageUtil.saveImageToPhotos(this, bitmap, true);
                break;
            case 1: // 相册选择图片
                if (mType == TYPE_LOGO) {
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                } else {
                    TakePhotoUtil.resultForLocalPicture(data, this, 1, 1, 360, 360);
                }
                break;
            case 114: // 相册选择图片
                // The helper flag is reset and its checked list cleared, so returning again does
                // not add the same images twice.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获得选中的图片的路径集合
                    List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < checkedItems.size(); i++) {
                        // 图片路径
                        Banner banner = new Banner();
                        // Each picked image goes into both lists in the same order: its file path
                        // into mPathList and its URI into the adapter.
                        banner.x2 = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(i).getOriginalUri()), RongPersonSettingComplainReasonActivity.this);
                        mPathList.add(banner);

                        addPhoto(checkedItems.get(i).getOriginalUri());
                    }
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                }
                break;
            default:
                break;
        }
    }


    private void addPhoto(String path) {
        mAdapter.addData(path);
    }

    @Override
    public void onRemove(int position) {
        mAdapter.remove(position);
        // The same position is removed from both lists, so their orders must match entry for
        // entry.
        mPathList.remove(position); // 上传图片的改变
    }

    private void showCannotTouchDialog() {
        // The dialog is created once and reused on later submits.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "提交中，请稍后...");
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

    @Override
    public void onChoice() {
        takePhoto(TYPE_LOGO);
    }


    //-------------------------api-----------------------------
    private List<Banner> mPathList = new ArrayList<>();

    /**
     * 上传banner图片
     */
    private void uploadPhoto() {
        // The upload client is created lazily on first use and reused after that.
        if (mUploadBiz == null) {
            mUploadBiz = new MyShopUploadPhotoBiz(mUploadPhotoCallBack);
        }
        mUploadBiz.requestReleaseImage(mPathList);
    }

    MyShopUploadPhotoBiz.OnUploadListener mUploadPhotoCallBack = new MyShopUploadPhotoBiz.OnUploadListener() {
        @Override
        public void onSuccess(List<AlbumInfo> albumInfos) {
            if (albumInfos != null && albumInfos.size() > 0) {

                // Uploaded image ids are collected in returned order and passed to the complaint
                // request.
                JSONArray array = new JSONArray();
                for (int i = 0; i < albumInfos.size(); i++) {
                    array.put(albumInfos.get(i).id);
                }

                mCityShopComplain(array);
            }
        }

        @Override
        public void onFail(String content, int flag) {
            dismissCannotTouchDialog();
            ToastUtil.show(RongPersonSettingComplainReasonActivity.this, content);
        }
    };


    /**
     * array is null when no photos were selected.
     */
    private void mCityShopComplain(JSONArray array) {
        if (mCityShopComplainBiz == null) {
            mCityShopComplainBiz = new CityShopComplainBiz(mCityShopComplainCallBack);
        }

        // Sends the reason text read at submit time, together with the bean carrying id, s_type
        // and type.
        mCityShopComplainBiz.request(mComplainReason, mComplainBean, array);
    }

    CityShopComplainBiz.OnListener mCityShopComplainCallBack = new CityShopComplainBiz.OnListener() {
        @Override
        public void onSuccess() {
            dismissCannotTouchDialog();
            // On success the completion screen opens and this one closes.
            startIntent(RongPersonSettingCompleteActivity.class);
            finish();
        }

        @Override
        public void onFail(String content, int flag) {
            dismissCannotTouchDialog();
            ToastUtil.show(RongPersonSettingComplainReasonActivity.this, content);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {

        // 更新图片
        if (message.type.equals(EventBusConfig.UP_PHOTO)) {

            // UP_PHOTO messages are expected to carry the image URI as a String.
            String uri = (String) message.obj;

            Banner banner = new Banner();
            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(uri), RongPersonSettingComplainReasonActivity.this);
            mPathList.add(banner);


            // replace the last local placeholder in the adapter with the new image
            for (int i = mAdapter.getDataSize() - 1; i >= 0; i--) {
                if (mAdapter.getPosition(i).startsWith("file:///")) {
                    mAdapter.setPositionNoNotice(i, uri);
                    return;
                }
            }
        }
    }

}
