/*
 * Binds a list of image strings into picture cells, loading each with Glide into the cell's image
 * view and showing the default-head drawable while loading or when loading fails. A per-adapter
 * remove mode, set through setRemove, decides at bind time whether each cell shows a delete icon;
 * cells already on screen keep their old state until they are bound again. A tap on the delete
 * icon only reports the parent and the position to the listener set with setOnRemoveListener, and
 * the adapter's data is not changed here.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;

/**
 * 客户详情图片
 */
public class OACRMCustomerPictureAdapter extends BaseAbsAdapter<String> {

    /**
     * While false, getView hides the delete icon and clears its click listener.
     */
    private boolean isRemove = false;
    /**
     * May be null; the delete click checks it before calling, so taps before setOnRemoveListener
     * do nothing.
     */
    private onRemoveListener listener;

    public OACRMCustomerPictureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_customer_picture, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.item_image));
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(getItem(position)).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(holder.image);
        if (isRemove) {
            holder.delete.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so a recycled cell reports the position it
            // is bound to now, not the one from its earlier use.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemove(parent, position);
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            // Clearing the listener stops a recycled cell that was bound in remove mode from still
            // reporting a stale position.
            holder.delete.setOnClickListener(null);
        }
        return convertView;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        this.listener = listener;
    }

    public interface onRemoveListener {
        void onRemove(ViewGroup parent, int position);
    }

    private class ViewHolder {
        private ImageView image;
        private ImageView delete;
    }
}
