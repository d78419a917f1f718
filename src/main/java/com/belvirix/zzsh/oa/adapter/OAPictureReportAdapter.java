/*
 * A RecyclerView version of the picture list: each path string is loaded through OAImageLoader
 * into a layout with a frame, an image and a delete badge. In remove mode, tapping the badge
 * passes the row's frame and its bind-time position to the registered listener. The listener's
 * owner must update the data and refresh the list.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OAPictureReportAdapter extends RecyclerViewAdapter<String> {

    private boolean isRemove = false;
    /**
     * The listener uses OAPictureAdapter's interface, whose first parameter is a ViewGroup, so the
     * row's FrameLayout is passed in that place.
     */
    private OAPictureAdapter.onRemoveListener listener;

    public OAPictureReportAdapter(Context context) {
        super(context, R.layout.oa_item_picture_reprot);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, String data) {
        final FrameLayout frameLayout = holder.getView(R.id.frameLayout);
        ImageView image = holder.getView(R.id.item_image);
        ImageView delete = holder.getView(R.id.item_delete);
        OAImageLoader.displayImage(data, image);
        // isRemove is read during binding, so the list must be rebound after setRemove before
        // badges change.
        if (isRemove) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemove(frameLayout, position);
                    }
                }
            });
        } else {
            delete.setVisibility(View.GONE);
            // Clearing the listener stops a reused holder from reporting a remove for its previous
            // position.
            delete.setOnClickListener(null);
        }

    }

    public void setRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public void setOnRemoveListener(OAPictureAdapter.onRemoveListener listener) {
        this.listener = listener;
    }

    public interface onRemoveListener {
        void onRemove(View view, int position);
    }
}
