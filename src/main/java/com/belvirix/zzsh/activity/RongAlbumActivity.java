/*
 * Keeps the user's photos as AlbumInfo rows in PhotoAdapter, filled by the inner PhotoListBiz when
 * the screen opens and again after each successful upload. The upload label opens
 * LocalAlbumActivity, and onActivityResult turns the checked items of the shared LocalImageHelper
 * into file paths and hands them to AlbumUploadBiz while a non-touch dialog blocks the screen. A
 * grid tap hands every photo's url plus the tapped index to ImagePagerActivity. The grid's empty
 * view shows whenever the adapter holds no rows.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.biz.AlbumUploadBiz;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册: the user's photos (Communication/Album/photoList) in a grid; a tap shows them full
 * screen, "上传" adds pictures from the phone album (Communication/Album/addPhoto).
 */
public class RongAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to pick out the picker's result.
     */
    private static final int REQUEST_ALBUM = 114;

    private GridView mGridView;
    private PhotoAdapter mAdapter;
    private PhotoListBiz mPhotoListBiz;
    private AlbumUploadBiz mAlbumUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_album);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.rong_album_title_tv)).setText("我的相册");
        TextView uploadTv = (TextView) findViewById(R.id.rong_album_right_tv);
        uploadTv.setText("上传");
        uploadTv.setOnClickListener(this);
        findViewById(R.id.rong_album_back_tv).setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.rong_album_gv);
        mGridView.setEmptyView(findViewById(R.id.rong_album_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new PhotoAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Urls are collected from the whole data source in grid order, so the tapped
                // position is also the index in this list. Example: tapping the third photo sends
                // index 2.
                ArrayList<String> urls = new ArrayList<>();
                for (AlbumInfo info : mAdapter.getDataSource()) {
                    urls.add(info.img);
                }
                Intent intent = new Intent(RongAlbumActivity.this, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        mAlbumUploadBiz = new AlbumUploadBiz(new AlbumUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(AlbumInfo albumInfo) {
                // A successful upload reloads the full list from the server rather than adding the
                // returned AlbumInfo to the adapter.
                dismissNotTouchDialog();
                mPhotoListBiz.request();
            }

            @Override
            public void onUploadFail(String msg, int errorCode) {
                dismissNotTouchDialog();
                ToastUtil.show(RongAlbumActivity.this, msg);
            }
        });
        // The upload listener reads mPhotoListBiz only when a callback fires, so creating it after
        // the upload biz is fine.
        mPhotoListBiz = new PhotoListBiz();
        mPhotoListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rong_album_back_tv:
                finish();
                break;
            case R.id.rong_album_right_tv:
                Intent intent = new Intent(this, LocalAlbumActivity.class);
                // The picker is opened with extra:photo_size set to 9.
                intent.putExtra("extra:photo_size", 9);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick, or a helper without a result leaves the checked
        // items as they are and uploads nothing.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK
                || LocalImageHelper.getInstance() == null || !LocalImageHelper.getInstance().isResultOk()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
            // Each checked item's original uri is turned into a file path, and items that give an
            // empty path are dropped. Example: three checked pictures, one without a path, upload
            // two files.
            String path = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), this);
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        // LocalImageHelper is reached through getInstance, so its checked items are cleared here,
        // even when no path resolved, so the next pick starts empty.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        if (!paths.isEmpty()) {
            showNotTouchDialog();
            mAlbumUploadBiz.request(paths, "1");
        }
    }

    /** 相册照片列表 */
    private class PhotoListBiz extends HttpBiz {

        void request() {
            JSONObject params = new JSONObject();
            try {
                // The request carries the current token as key and the signed-in user's id as
                // member_id.
                params.put("key", getCurrentTokenCode());
                params.put("member_id", DaoSharedPreferences.getInstance().getUserId());
                doOInPost(HttpConstants.GET_ALBUM_PHOTO_LIST, params);
            } catch (JSONException e) {
                LogUtil.error(RongAlbumActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            List<AlbumInfo> list = parseList(result, new TypeToken<List<AlbumInfo>>() {
            }.getType());
            // Replaces the grid's rows with the parsed list.
            mAdapter.setDataSource(list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // On failure only a toast shows; the grid keeps the rows it had.
            ToastUtil.show(RongAlbumActivity.this, error);
        }
    }

    private class PhotoAdapter extends BaseAbsAdapter<AlbumInfo> {

        PhotoAdapter() {
            super(RongAlbumActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused views are inflated only once, but the image is loaded on every bind so a
            // recycled cell shows its new row's picture.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_rong_album, parent, false);
            }
            GlideUtil.load(mContext, getItem(position).img, (ImageView) convertView.findViewById(R.id.item_rong_album_iv));
            return convertView;
        }
    }
}
