/*
 * Builds a moment from the typed text and either picked pictures or a handed-over video, then
 * posts it in two steps. mPhotos and mPhotoPaths grow and shrink together, so index i in both is
 * the same picture. refreshPhotos shows them in the grid with an add cell appended while there is
 * room. send uploads the picture paths through MomentFileUploadBiz and calls release from its
 * success callback with the returned ids; with no pictures it calls release directly. mSending and
 * the not-touch dialog keep a second send from starting while one is under way.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.ReleaseMoodPhotoAdapter;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.MoodPhoto;
import com.belvirix.zzsh.biz.MomentFileUploadBiz;
import com.belvirix.zzsh.biz.ReleaseMomentsBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发朋友圈: text plus up to nine pictures from the album, or the short video handed over as
 * extra:url / extra:thumbnail. Pictures are uploaded first, then the moment is released with the
 * stored location; RESULT_OK tells the moments list to reload.
 */
public class CommunicationReleaseMomentsActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_ALBUM = 114;
    /**
     * Caps both the add cell and the count offered to the album, and onActivityResult stops adding
     * at this size.
     */
    private static final int MAX_PHOTOS = 9;

    private EditText mContentEt;
    private GridView mPhotoGv;
    private ReleaseMoodPhotoAdapter mPhotoAdapter;
    /**
     * Thumbnails for the grid. It is index-aligned with mPhotoPaths, which holds the file paths
     * that get uploaded.
     */
    private final List<MoodPhoto> mPhotos = new ArrayList<>();
    private final List<String> mPhotoPaths = new ArrayList<>();
    private String mMovieUrl;
    private String mMoviePic;
    /**
     * Reset only in sendFailed; on success the screen finishes instead.
     */
    private boolean mSending;
    private MomentFileUploadBiz mFileUploadBiz;
    private ReleaseMomentsBiz mReleaseMomentsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_communication_release_moments);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.release_moments_title_tv)).setText("发朋友圈");
        TextView sendTv = (TextView) findViewById(R.id.release_moments_right_tv);
        sendTv.setText("发布");
        sendTv.setOnClickListener(this);
        findViewById(R.id.release_moments_back_tv).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.release_moments_content_et);
        mPhotoGv = (GridView) findViewById(R.id.release_moments_photo_gv);
    }

    @Override
    protected void initialize() {
        mMovieUrl = getIntent().getStringExtra("extra:url");
        mMoviePic = getIntent().getStringExtra("extra:thumbnail");
        // In video mode the grid is hidden, so no pictures can be added, mPhotoPaths stays empty
        // and send skips the upload.
        if (!TextUtils.isEmpty(mMovieUrl)) {
            mPhotoGv.setVisibility(View.GONE);
            ImageView videoIv = (ImageView) findViewById(R.id.release_moments_video_iv);
            videoIv.setVisibility(View.VISIBLE);
            GlideUtil.load(this, mMoviePic, videoIv);
            videoIv.setOnClickListener(this);
        }
        mPhotoAdapter = new ReleaseMoodPhotoAdapter(this);
        mPhotoGv.setAdapter(mPhotoAdapter);
        mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoodPhoto photo = mPhotoAdapter.getItem(position);
                // type 1 marks the add cell built in refreshPhotos; picked pictures are type 0.
                if (photo.type == 1) {
                    Intent intent = new Intent(CommunicationReleaseMomentsActivity.this, LocalAlbumActivity.class);
                    // Passes the free slots; e.g. with 3 pictures picked the album is offered 6.
                    intent.putExtra("extra:photo_size", MAX_PHOTOS - mPhotoPaths.size());
                    startActivityForResult(intent, REQUEST_ALBUM);
                } else {
                    // Tapping a picture removes it. The add cell is always last, so a picture's
                    // grid position is also its index in both lists.
                    mPhotos.remove(position);
                    mPhotoPaths.remove(position);
                    refreshPhotos();
                }
            }
        });
        refreshPhotos();
        mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> albums) {
                List<String> images = new ArrayList<>();
                if (albums != null) {
                    for (AlbumInfo album : albums) {
                        // Each uploaded picture contributes its id, or img when id is null or
                        // empty, in the order the upload returned them.
                        images.add(!TextUtils.isEmpty(album.id) ? album.id : album.img);
                    }
                }
                release(images);
            }

            @Override
            public void onUploadFail(String errorMsg, int code) {
                // An upload failure ends the send without releasing anything.
                sendFailed(errorMsg);
            }
        });
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess(String msg) {
                dismissNotTouchDialog();
                ToastUtil.show(CommunicationReleaseMomentsActivity.this, "发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String msg, int code) {
                sendFailed(msg);
            }
        });
    }

    /** The picked pictures followed by the "add" cell while fewer than nine are picked. */
    private void refreshPhotos() {
        List<MoodPhoto> items = new ArrayList<>(mPhotos);
        // Example: with 9 pictures no add cell is shown; removing one brings it back.
        if (mPhotos.size() < MAX_PHOTOS) {
            MoodPhoto add = new MoodPhoto();
            add.type = 1;
            items.add(add);
        }
        mPhotoAdapter.setDataSource(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for an OK album result with the shared LocalImageHelper present and
        // reporting a valid result.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK
                || LocalImageHelper.getInstance() == null || !LocalImageHelper.getInstance().isResultOk()) {
            return;
        }
        for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
            // Stops at nine even if more were checked in the album.
            if (mPhotos.size() >= MAX_PHOTOS) {
                break;
            }
            String path = MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), this);
            // A URI that yields no file path is skipped, so neither list gets an entry and the two
            // stay aligned.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            MoodPhoto photo = new MoodPhoto();
            photo.type = 0;
            photo.thumbnailUri = file.getThumbnailUri();
            mPhotos.add(photo);
            mPhotoPaths.add(path);
        }
        // Empties the shared checked list so the next album result does not bring these files in
        // again.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        refreshPhotos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_moments_back_tv:
                finish();
                break;
            case R.id.release_moments_right_tv:
                send();
                break;
            case R.id.release_moments_video_iv:
                Intent intent = new Intent(this, RongVedioPlayActivity.class);
                intent.putExtra("path", mMovieUrl);
                intent.putExtra("extra:thumbnail", mMoviePic);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void send() {
        if (mSending) {
            return;
        }
        // Text counts only after trimming, so whitespace alone with no pictures or video is
        // rejected.
        if (TextUtils.isEmpty(mContentEt.getText().toString().trim()) && mPhotoPaths.isEmpty()
                && TextUtils.isEmpty(mMovieUrl)) {
            ToastUtil.show(this, "请输入内容或选择图片");
            return;
        }
        mSending = true;
        showNotTouchDialog();
        // No pictures, which includes every video moment, means nothing to upload, so release runs
        // at once with an empty list.
        if (mPhotoPaths.isEmpty()) {
            release(new ArrayList<String>());
        } else {
            mFileUploadBiz.request(new ArrayList<>(mPhotoPaths), "file");
        }
    }

    private void release(List<String> images) {
        LocationUtils location = LocationUtils.getInstance(this);
        boolean video = !TextUtils.isEmpty(mMovieUrl);
        // The text goes out untrimmed and the location fields are read from LocationUtils at
        // release time. The video URL and thumbnail are filled only in video mode, which also
        // sends "3" instead of "1" in that position.
        mReleaseMomentsBiz.requestPic(mContentEt.getText().toString(), images, location.getAddress(),
                location.getLatitude(), location.getLongitude(), 1, "0", location.getProvince(),
                location.getCity(), location.getCityCode(), location.getAdCode(),
                video ? mMovieUrl : "", video ? mMoviePic : "", video ? "3" : "1", "", "", null);
    }

    private void sendFailed(String msg) {
        // Clearing the flag and the dialog lets the user edit and send again.
        mSending = false;
        dismissNotTouchDialog();
        ToastUtil.show(this, msg);
    }
}
