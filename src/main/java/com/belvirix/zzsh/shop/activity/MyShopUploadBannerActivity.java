/*
 * Edits a shop's banner list of up to five images and saves it through MyShopUploadPhotoBiz. Two
 * parallel lists are kept in step: mShowList holds what the grid shows and is the very list the
 * adapter displays, while mBanners holds the Banner objects sent on save. Existing banners come
 * from the intent, new ones arrive from LocalAlbumActivity through the LocalImageHelper singleton,
 * and removals arrive through the adapter's onRemove callback. Save shows a progress dialog that
 * the upload listener dismisses on both outcomes; success returns the resulting AlbumInfo list to
 * the caller and finishes.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.shop.adapter.MyShopBannerPhotoAdapter;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构轮播图：extra:adbanner_list 为已有的图，可删可加（最多 5 张），保存后以 extra:img_list 返回
 */
public class MyShopUploadBannerActivity extends BaseActivity implements View.OnClickListener,
        MyShopBannerPhotoAdapter.onRemoveListener {

    /**
     * Hard limit on banner count, checked both before opening the album and while adding its
     * results.
     */
    private static final int MAX_SIZE = 5;
    /**
     * Request code matched in onActivityResult to recognise the album's reply.
     */
    private static final int REQUEST_ALBUM = 114;

    /**
     * Index i here must always describe the same image as index i of mBanners, so every add and
     * remove touches both lists.
     */
    private final ArrayList<String> mShowList = new ArrayList<>();
    /**
     * Sent as a whole to requestStoreSave; banners from the intent keep their own data, picked
     * ones carry only x2.
     */
    private final ArrayList<Banner> mBanners = new ArrayList<>();
    private MyShopBannerPhotoAdapter mAdapter;
    private String mShopId;
    private MyShopUploadPhotoBiz mUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_upload_banner_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("轮播图");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("保存");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.add_banner_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShopId = getIntent().getStringExtra("extra:shop_id");
        // A missing extra gives null and the page starts empty; existing banners are shown by
        // their img field.
        ArrayList<Banner> banners = getIntent().getParcelableArrayListExtra("extra:adbanner_list");
        if (banners != null) {
            for (Banner banner : banners) {
                mBanners.add(banner);
                mShowList.add(banner.img);
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.banner_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps this same list object, so changes made here appear after
        // notifyDataSetChanged; resource 0 makes the add cell use the adapter's default icon.
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mShowList, 0);
        recyclerView.setAdapter(mAdapter);
        mUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                dismissProgressDialog();
                Intent intent = new Intent();
                // A null result becomes an empty list; copying into an ArrayList is needed because
                // putParcelableArrayListExtra accepts only ArrayList.
                intent.putParcelableArrayListExtra("extra:img_list",
                        list == null ? new ArrayList<AlbumInfo>() : new ArrayList<AlbumInfo>(list));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String message, int errorCode) {
                dismissProgressDialog();
                // On failure the page stays open with both lists intact, so save can be pressed
                // again.
                ToastUtil.show(MyShopUploadBannerActivity.this, message);
            }
        });
    }

    @Override
    public void onRemove(int position) {
        // The adapter only sends positions below the list size; removing the same index from both
        // lists keeps them aligned.
        mShowList.remove(position);
        mBanners.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChoice() {
        pickPhotos();
    }

    private void pickPhotos() {
        // This guard covers both the grid's add cell and the add_banner_tv button, since both lead
        // here.
        if (mShowList.size() >= MAX_SIZE) {
            ToastUtil.show(this, "最多上传" + MAX_SIZE + "张轮播图");
            return;
        }
        Intent intent = new Intent(this, LocalAlbumActivity.class);
        // The album may return at most the free slots, e.g. 3 banners already shown gives 2.
        intent.putExtra("extra:photo_size", MAX_SIZE - mShowList.size());
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper's own result flag must also be set; it is cleared at once so a later OK
        // result does not add the same selection again.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
            // The size check stops at five even if more files came back than were asked for.
            for (int i = 0; i < files.size() && mShowList.size() < MAX_SIZE; i++) {
                String uri = files.get(i).getOriginalUri();
                Banner banner = new Banner();
                // A picked banner is shown by its original uri but carries the local file path
                // resolved from that uri in x2, which is what the save request receives.
                banner.x2 = MomentImageUtils.getImagePath(Uri.parse(uri), this);
                mBanners.add(banner);
                mShowList.add(uri);
            }
            // Empties the checked-file list obtained above once its entries have been copied into
            // both lists.
            files.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.add_banner_tv) {
            pickPhotos();
        } else if (id == R.id.right_tv) {
            showLoadingProgressDialog();
            // Sends the current mBanners list; the dialog shown just before is dismissed in the
            // upload listener.
            mUploadBiz.requestStoreSave(mShopId, mBanners);
        }
    }
}
