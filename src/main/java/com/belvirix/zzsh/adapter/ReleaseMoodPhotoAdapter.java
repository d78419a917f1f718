/*
 * Shows the photos chosen for a mood post in a grid, where each MoodPhoto is either a photo (type
 * 0) or the add slot (type 1). For a photo, the stored bitmap is used if present; otherwise the
 * thumbnailUri is opened through the ContentResolver and decoded with MomentImageUtils. A null
 * item or any other type value leaves a recycled cell showing whatever it showed before.
 */
package com.belvirix.zzsh.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MoodPhoto;
import com.belvirix.zzsh.widget.release_moment.MomentImageUtils;

public class ReleaseMoodPhotoAdapter extends BaseAbsAdapter<MoodPhoto> {


    /**
     * These match the values of MoodPhoto.type that getView switches on.
     */
    private final static int TYPE_PHOTO = 0;
    private final static int TYPE_ADD = 1;

    public ReleaseMoodPhotoAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        MoodPhoto photo = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.release_mood_photo_item, null);
            holder = new ViewHolder();
            holder.photoIV = (ImageView) view.findViewById(R.id.photo_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        if (photo != null) {
            switch (photo.type) {
                case TYPE_PHOTO:
                    if (getItem(position).photo == null) {
                        // The bitmap decoded here is not saved back to photo, so the stream is
                        // read and decoded again every time this cell is bound.
                        Uri mUri = Uri.parse(getItem(position).thumbnailUri);
                        ContentResolver mContentResolver = mContext.getContentResolver();
                        // Cleared first, so a recycled cell does not keep showing the previous
                        // photo while this one is decoded.
                        holder.photoIV.setImageBitmap(null);
                        try {
                            //获得图片的bitmap对象
                            Bitmap  bitmap = MomentImageUtils.getPicFromBytes(MomentImageUtils.readStream(mContentResolver.openInputStream(mUri)),1000.0);
                            // On a null bitmap or a failed read, the view is left empty.
                            if (bitmap != null) {
                                holder.photoIV.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                    } else {
                        holder.photoIV.setImageBitmap(getItem(position).photo);
                    }
                    break;
                case TYPE_ADD:
                    // The add slot always shows this fixed drawable, whatever else the item holds.
                    holder.photoIV.setImageResource(R.drawable.zx);
                    break;
            }
        }
        return view;
    }

    private class ViewHolder {
         public ImageView photoIV;
    }
}
