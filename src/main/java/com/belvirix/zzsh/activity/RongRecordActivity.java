/*
 * Drives one camera round trip: initialize reads the mode extras, creates VedioNewUploadBiz and
 * launches the system video recorder at once, and the start label launches it again.
 * onActivityResult resolves the returned uri to a readable file, writes a JPEG thumbnail into the
 * external cache and hands both to the upload biz behind a non-touch dialog. onUploaded then picks
 * one of three endings in a fixed order: return the urls to the caller, send them into a chat, or
 * open the moment editor. A failed read or upload leaves the screen open so the user can record
 * again.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.VedioNewUploadBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.widget.RongVideoMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 小视频: records a short video with the camera, makes its thumbnail and uploads both. Then:
 * with extra:is_index the urls go back as extra:url / extra:thumbnail (RESULT_OK); with
 * extra:target_id the video is sent into that chat (extra:rong_comversation_type 1 = group);
 * otherwise the moment editor opens with the video.
 */
public class RongRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to pick out the recorder's result.
     */
    private static final int REQUEST_RECORD = 1;
    /**
     * Passed as EXTRA_DURATION_LIMIT, which MediaStore reads in seconds.
     */
    private static final int MAX_SECONDS = 10;

    private TextView mStatusTv;
    private boolean mIsIndex;
    private String mTargetId;
    private int mConversationType;
    private VedioNewUploadBiz mVedioNewUploadBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_record);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.rong_record_title_tv)).setText("小视频");
        findViewById(R.id.rong_record_back_tv).setOnClickListener(this);
        findViewById(R.id.rong_record_start_tv).setOnClickListener(this);
        mStatusTv = (TextView) findViewById(R.id.rong_record_status_tv);
    }

    @Override
    protected void initialize() {
        mIsIndex = getIntent().getBooleanExtra("extra:is_index", false);
        mTargetId = getIntent().getStringExtra("extra:target_id");
        // 0 when absent, which means a private chat; only 1 selects a group.
        mConversationType = getIntent().getIntExtra("extra:rong_comversation_type", 0);
        mVedioNewUploadBiz = new VedioNewUploadBiz(new VedioNewUploadBiz.OnVedioNewUploadListener() {
            @Override
            public void onUploadSuccess(String urlPath, String thumbPath) {
                dismissNotTouchDialog();
                onUploaded(urlPath, thumbPath);
            }

            @Override
            public void onUploadFail(String msg) {
                dismissNotTouchDialog();
                mStatusTv.setText("");
                ToastUtil.show(RongRecordActivity.this, msg);
            }
        });
        // Recording starts as soon as the screen opens; the start label is only for recording
        // again.
        startRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rong_record_back_tv:
                finish();
                break;
            case R.id.rong_record_start_tv:
                startRecord();
                break;
            default:
                break;
        }
    }

    private void startRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        // In MediaStore, quality 0 asks the recorder for low quality, which keeps the file small.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // No app can take the capture intent, so the user gets a toast and nothing is launched.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.show(this, "无法打开相机");
            return;
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or a result without a uri returns silently.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String videoPath = copyToCache(data.getData());
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.show(this, "视频读取失败");
            return;
        }
        // A thumbnail is required before uploading; if no frame can be saved, the same
        // read-failure toast shows.
        String thumbPath = saveThumbnail(videoPath);
        if (TextUtils.isEmpty(thumbPath)) {
            ToastUtil.show(this, "视频读取失败");
            return;
        }
        mStatusTv.setText("正在上传...");
        showNotTouchDialog();
        // The biz's listener brings the two uploaded urls back to onUploaded.
        mVedioNewUploadBiz.init(videoPath, thumbPath);
    }

    private void onUploaded(String url, String thumb) {
        // The checks run in this order, so extra:is_index wins: with both it and a target id set,
        // the urls go back to the caller and no message is sent.
        if (mIsIndex) {
            Intent intent = new Intent();
            intent.putExtra("extra:url", url);
            intent.putExtra("extra:thumbnail", thumb);
            setResult(RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(mTargetId)) {
            sendVideoMessage(url, thumb);
        } else {
            Intent intent = new Intent(this, CommunicationReleaseMomentsActivity.class);
            intent.putExtra("extra:url", url);
            intent.putExtra("extra:thumbnail", thumb);
            startActivity(intent);
            finish();
        }
    }

    private void sendVideoMessage(String url, String thumb) {
        // Without an IM client the screen closes without sending and without telling the user.
        if (RongIM.getInstance().getRongIMClient() == null) {
            finish();
            return;
        }
        Conversation.ConversationType type = mConversationType == 1
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        // The message carries the sender's id, the target, the thumbnail url and the video url.
        RongVideoMessage message = RongVideoMessage.obtain(DaoSharedPreferences.getInstance().getUserId(), mTargetId, thumb, url);
        // Both callbacks close the screen, so a failed send shows a toast but is not retried.
        RongIM.getInstance().getRongIMClient().sendMessage(type, mTargetId, message, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        finish();
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        ToastUtil.show(RongRecordActivity.this, "发送失败");
                        finish();
                    }
                });
    }

    /** The recorded video copied into the app cache, so it has a plain file path. */
    private String copyToCache(Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            // First tries the media store's DATA column to get a direct file path for the uri.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failing query only means the path lookup is skipped; the copy below still runs.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The looked-up path is used only if the file can be read; otherwise the content is
        // copied.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        // The timestamp in the name gives each recording its own file in the external cache.
        File out = new File(getExternalCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            // Any read or write error makes the method return null, which the caller reports as a
            // read failure.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private String saveThumbnail(String videoPath) {
        // MINI_KIND asks for a small frame; a null bitmap means no frame could be read and no
        // upload follows.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        File out = new File(getExternalCacheDir(), "record_thumb_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // Saved as JPEG at quality 85.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
