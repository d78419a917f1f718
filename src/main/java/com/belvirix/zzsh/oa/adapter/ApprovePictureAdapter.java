/*
 * Shows picture urls in reusable rows, each with a delete mark. The String form of setDataSource
 * splits comma-separated url text into a trimmed list and hands it to the List form. A click on a
 * delete mark reports that row's position to the onRemoveListener; the adapter itself removes
 * nothing.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.util.OAImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批表单图片: the pictures of a form item, each with a delete mark.
 */
public class ApprovePictureAdapter extends BaseAbsAdapter<String> {

    private onRemoveListener mOnRemoveListener;

    public ApprovePictureAdapter(Context context) {
        super(context);
    }

    public interface onRemoveListener {
        void onRemove(int index);
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.mOnRemoveListener = listener;
    }

    /**
     * The pictures as a comma-separated text of urls; null means none.
     */
    public void setDataSource(String urls) {
        // Example: " a.jpg, ,b.jpg," becomes [a.jpg, b.jpg], with spaces trimmed and blank pieces
        // dropped. A null or empty text yields an empty list.
        List<String> list = new ArrayList<String>();
        if (urls != null) {
            for (String x : urls.split(",")) {
                if (x.trim().length() > 0) list.add(x.trim());
            }
        }
        setDataSource(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_picture, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAImageLoader.displayImage(getItem(position), holder.image);
        // The listener is made on each bind so the position it captures matches the row now shown,
        // even on a recycled view.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveListener != null) {
                    // Rows capture their position when bound, so these indexes match the data
                    // again only after the list is redrawn following a change.
                    mOnRemoveListener.onRemove(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView delete;
    }
}
