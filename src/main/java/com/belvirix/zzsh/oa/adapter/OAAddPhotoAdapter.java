/*
 * Shows a RecyclerView of photo thumbnails from a list of Bitmaps the caller owns, each with a
 * delete button. A delete tap passes the row position to `onRemoveListener.onRemove`. The adapter
 * does not change the list itself.
 */
package com.belvirix.zzsh.oa.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvirix.zzsh.R;

import java.util.ArrayList;

public class OAAddPhotoAdapter extends RecyclerView.Adapter<OAAddPhotoAdapter.PhotoViewHolder> {

    /**
     * The caller's list is held by reference and not copied. Removing a photo means changing this
     * list and then notifying the adapter.
     */
    private ArrayList<Bitmap> mDatas;

    private onRemoveListener listener;

    public OAAddPhotoAdapter(onRemoveListener listener, ArrayList<Bitmap> mDatas) {
        this.listener = listener;
        this.mDatas = mDatas;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        holder.photo.setImageBitmap(mDatas.get(position));
        // The listener captures the position from bind time.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its layout params come from the RecyclerView's
        // layout manager instead of the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo, null);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        return holder;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photo;
        private ImageView delete;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.item_photo);
            delete = (ImageView) itemView.findViewById(R.id.item_delete);
        }

    }

    public interface onRemoveListener {

        void onRemove(int index);

    }
}
