/*
 * Picks an audio, video or image item through the system picker and turns the returned content URI
 * into a file path. select stores the activity and media type, then launches the pick.
 * onActivityResult reads the chosen row's data column through that stored activity and, for video,
 * saves a frame as a thumbnail.
 */
package com.app.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class SelectMediaUtil {
    private Activity activity;
    public static final int SelectMediaUtil_REQUEST_CODE_SELECT = 112;
    /**
     * These hold the last successful result, which onActivityResult returns again when a later
     * result is rejected.
     */
    private String path, thubmailpic;
    private SelectType selectType = SelectType.video;

    /**
     * Each type pairs the MediaStore collection to pick from with the column holding the file
     * path.
     */
    public enum SelectType {
        audio(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data"), video(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data"), image(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data");
        Uri externalContentUri;
        String data;

        SelectType(Uri uri, String string) {
            externalContentUri = uri;
            data = string;
        }
    }

    public void select(Activity activity, SelectType selectType) {
        this.activity = activity;
        this.selectType = selectType;
        Intent intent = new Intent(Intent.ACTION_PICK, selectType.externalContentUri);
        activity.startActivityForResult(intent, SelectMediaUtil_REQUEST_CODE_SELECT);
    }

    /**
     * Returns {path, thumbnail}. The thumbnail is a frame of a picked video; an audio or image pick
     * has none (null). If the result doesn't match, both values are left over from the previous
     * call, or null before any succeeds.
     */
    public String[] onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == SelectMediaUtil_REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] proj = {
                    selectType.data, MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.SIZE
            };
            // This uses the activity saved by select, not the context argument, so select must
            // have run on this same instance first.
            Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if (actualimagecursor != null) {
                try {
                    // An empty cursor leaves path and thubmailpic as they were.
                    if (actualimagecursor.moveToFirst()) {
                        path = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));//获取路径
                        thubmailpic = selectType == SelectType.video ? ImageUtil.saveBitmap(context, getVideoThumb(path)) : null;
                    }
                } finally {
                    actualimagecursor.close();
                }
            }
        }
        return new String[]{
                path, thubmailpic
        };
    }

    /**
     * Reads one frame with MediaMetadataRetriever. setDataSource throws on a path it cannot open,
     * and that error reaches the caller after release runs.
     */
    public static Bitmap getVideoThumb(String path) {
        Log.e("getVideoThumb", "path  " + path);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            // Failures while releasing are dropped so they cannot replace the frame or the
            // original exception.
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }
}
