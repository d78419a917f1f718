/*
 * Holds one process-wide list of the phone's pictures and the user's checked pictures. init
 * creates it with the application context, and getInstance returns it (null before init).
 * refreshImage fills the picture list from MediaStore. LocalAlbumActivity edits the checked list
 * in place and sets the result flag, and the opener reads both back. clear resets the lists, the
 * flag and the current size together.
 */
package com.belvirix.zzsh.widget.release_moment;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册: the phone's pictures and the ones checked in LocalAlbumActivity, handed back to the
 * screen that opened the album (isResultOk tells that the user confirmed)
 */
public class LocalImageHelper {

    /**
     * Null until init runs.
     */
    private static LocalImageHelper sInstance;

    private final Context mContext;
    private final List<LocalFile> mImages = new ArrayList<>();
    private final List<LocalFile> mCheckedItems = new ArrayList<>();
    private boolean mResultOk;
    private int mCurrentSize;

    private LocalImageHelper(Context context) {
        // init always passes the application context, so no activity is kept alive here.
        mContext = context;
    }

    public static void init(Context context) {
        // Repeated calls are ignored, and the first context wins.
        if (sInstance == null) {
            sInstance = new LocalImageHelper(context.getApplicationContext());
        }
    }

    public static LocalImageHelper getInstance() {
        return sInstance;
    }

    /** reads the list of the phone's pictures, newest first */
    public synchronized void refreshImage() {
        // Cleared first so that repeated refreshes do not duplicate entries.
        mImages.clear();
        Cursor cursor = null;
        try {
            // Only the _ID column is read, newest first by DATE_ADDED.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Each id is appended to the images collection uri; for example, id 42 gives
                    // that uri with /42 at the end.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    LocalFile file = new LocalFile();
                    file.setOriginalUri(uri.toString());
                    // The thumbnail uses the same full-size uri; no separate thumbnail is looked
                    // up.
                    file.setThumbnailUri(uri.toString());
                    mImages.add(file);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the list empty instead of partly filled.
            mImages.clear();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<LocalFile> getImages() {
        // Returns the live list, not a copy, so the next refreshImage changes what callers hold.
        return mImages;
    }

    public List<LocalFile> getCheckedItems() {
        return mCheckedItems;
    }

    public boolean isResultOk() {
        return mResultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.mResultOk = resultOk;
    }

    public void setCurrentSize(int currentSize) {
        this.mCurrentSize = currentSize;
    }

    public void clearCheckDatas() {
        // Clears only the checked list; the pictures and the result flag stay.
        mCheckedItems.clear();
    }

    public void clear() {
        mCheckedItems.clear();
        mImages.clear();
        mResultOk = false;
        mCurrentSize = 0;
    }

    /**
     * Has no equals override, so list lookups compare object identity.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }
    }
}
