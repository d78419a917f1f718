/*
 * Holds the views of one avatar cell for a RecyclerView. The picture, name, arrow and delete mark
 * are looked up once when the holder is built, so binding code can use the public fields directly.
 */
package com.belvirix.zzsh.oa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * One avatar cell: picture, name, an arrow and a delete mark.
 */
public class BaseAvatarHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView name;
    public ImageView arrow;
    public ImageView delete;

    /**
     * findViewById returns null for any id the item layout lacks, which leaves that field null.
     */
    public BaseAvatarHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.oa_avatar_image);
        name = (TextView) itemView.findViewById(R.id.oa_avatar_name);
        arrow = (ImageView) itemView.findViewById(R.id.oa_avatar_arrow);
        delete = (ImageView) itemView.findViewById(R.id.oa_avatar_delete);
    }
}
